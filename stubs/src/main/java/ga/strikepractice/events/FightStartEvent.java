// Stand-in for StrikePractice's FightStartEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import ga.strikepractice.api.Fight;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FightStartEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Fight fight;

	public FightStartEvent(Fight fight) {
		this.fight = fight;
	}

	public Fight getFight() {
		return fight;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
