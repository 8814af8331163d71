// Stand-in for the Bukkit API (no registry serves it): each event type also has a static
// getHandlerList() returning the same list as getHandlers().
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
