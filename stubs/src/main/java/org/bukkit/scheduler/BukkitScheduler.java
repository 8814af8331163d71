// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task on the server's main thread after delay ticks, 20 a second; returns its id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
