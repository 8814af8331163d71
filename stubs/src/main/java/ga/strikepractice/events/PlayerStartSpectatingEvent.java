// Stand-in for StrikePractice's PlayerStartSpectatingEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerStartSpectatingEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerStartSpectatingEvent(Player player) {
		super(player);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
