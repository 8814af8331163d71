// Stand-in for the Bukkit API (no registry serves it): an online player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	Location getLocation();

	boolean teleport(Location location);

	/** The player who killed this one in its last death, or null. */
	Player getKiller();
}
