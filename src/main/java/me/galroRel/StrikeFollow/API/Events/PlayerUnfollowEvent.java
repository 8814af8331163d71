/*
 * Carries the player who is leaving and the player they followed through Bukkit's event system.
 * The /unfollow command fires it with callEvent and leaves the follow maps unchanged if a listener
 * marks it cancelled.
 */
package me.galroRel.StrikeFollow.API.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerUnfollowEvent extends Event implements Cancellable {

    Player unfollower;
    Player unfollowed;
    boolean isCancelled;

    public PlayerUnfollowEvent(Player f, Player fd) {

        unfollower = f;
        unfollowed = fd;

    }

    private static final HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks up this static method to register listeners, so it must return the same shared
     * list as getHandlers.
     */
    public static HandlerList getHandlerList() {return handlers;}

    public Player getUnfollower() { return unfollower;}

    public Player getWhoWasFollowed() {
        return unfollowed;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.isCancelled = cancelled;
    }
}
