/*
 * A cancellable event that holds the player who wants to follow and the player to be followed, so
 * listeners can read the pair and stop the follow.
 */
package me.galroRel.StrikeFollow.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerFollowEvent extends Event implements Cancellable {
    /**
     * One handler list is shared by every instance: Bukkit finds it through the static
     * getHandlerList, and getHandlers returns the same object.
     */
    private static final HandlerList handlers = new HandlerList();

    boolean isCancelled;

    Player follower;
    Player followed;

    public PlayerFollowEvent(Player f, Player fd) {
        follower = f;
        followed = fd;
    };

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Player getFollower() {
        return follower;
    }

    public Player getWhoIsFollowed() {
        return followed;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }
}
