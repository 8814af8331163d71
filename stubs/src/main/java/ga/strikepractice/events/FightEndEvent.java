// Stand-in for StrikePractice's FightEndEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import ga.strikepractice.api.Fight;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FightEndEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Fight fight;

	public FightEndEvent(Fight fight) {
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
