/*
 * A cancellable event that holds the player who stops following and the player they were
 * following, so listeners can read the pair or cancel the unfollow.
 */
package me.galroRel.StrikeFollow.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerUnfollowEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Starts false, so the unfollow goes ahead unless a listener calls setCancelled(true); nothing
     * else in the class changes it.
     */
    boolean isCancelled;

    Player unfollower;
    Player unfollowed;

    public PlayerUnfollowEvent(Player f, Player fd) {
        unfollower = f;
        unfollowed = fd;
    };

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Player getUnfollower() {
        return unfollower;
    }

    public Player getWhoWasFollowed() {
        return unfollowed;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }
}
