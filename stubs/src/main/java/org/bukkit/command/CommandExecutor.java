// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.command;

public interface CommandExecutor {
	/** Returns false to have the server send the command's usage text. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
