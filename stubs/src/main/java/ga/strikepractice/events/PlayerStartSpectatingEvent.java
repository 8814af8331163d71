// Stand-in for StrikePractice's PlayerStartSpectatingEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerStartSpectatingEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	public PlayerStartSpectatingEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
