// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Files each @EventHandler method under the HandlerList its event type's getHandlerList() returns. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Runs the handlers of event.getHandlers() in EventPriority order. */
	void callEvent(Event event);

	/** The enabled plugin of that name, or null. */
	Plugin getPlugin(String name);
}
