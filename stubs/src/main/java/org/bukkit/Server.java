// Stand-in for the Bukkit API (no registry serves it): what a plugin asks of its server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	/** The command a plugin declared in its plugin.yml, whatever the case of the name. */
	PluginCommand getPluginCommand(String name);

	/** The online player of that name, whatever its case, or null. */
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();
}
