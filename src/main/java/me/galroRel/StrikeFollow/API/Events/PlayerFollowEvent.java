/*
 * Carries the follower and the followed player of a follow request through Bukkit's event system.
 * The /follow command builds it, fires it with callEvent, and stops before recording the follow if
 * any listener marks it cancelled.
 */
package me.galroRel.StrikeFollow.API.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerFollowEvent extends Event implements Cancellable {

    Player follower;
    Player followed;
    boolean isCancelled;

    public PlayerFollowEvent(Player f, Player fd) {

        follower = f;
        followed = fd;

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

    public Player getFollower() { return follower;}

    public Player getWhoIsFollowed() {
        return followed;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.isCancelled = cancelled;
    }
}
