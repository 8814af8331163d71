/*
 * Handles /unfollow for a player with the use permission who names the player they currently
 * follow. Once a cancellable unfollow event passes, the sender is removed from that target's
 * followers list and from the following map. Any other name gets the failure message.
 */
package me.galroRel.StrikeFollow.Commands;

import java.util.ArrayList;

import me.galroRel.StrikeFollow.API.Events.PlayerUnfollowEvent;
import me.galroRel.StrikeFollow.StrikeFollow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Unfollow implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(!(s instanceof Player)) {
			return true;
		}
		if(!s.hasPermission("StrikeFollow.use")) {
			return true;
		}
		
		Player p = (Player)s;
		
		if(args.length == 0 || args.length >= 2) {
			StrikeFollow.getInstance().sendTranselatedMessage(p,ChatColor.RED + "Usage: /unfollow <player>");
			return true;
		}
		
		Player f = Bukkit.getPlayer(args[0]);
		
		// This is a reference comparison, so the sender's recorded target must be the same online
		// player object the name resolves to.
		if(f != null && StrikeFollow.getInstance().getFollowing().get(p) == f) {

			PlayerUnfollowEvent event = new PlayerUnfollowEvent(p, f);
            Bukkit.getPluginManager().callEvent(event);
            if(event.isCancelled()) return true;


            // The null check covers a target that has no follower list.
            if(StrikeFollow.getInstance().getFollowers().get(f) != null) {
					StrikeFollow.getInstance().getFollowers().get(f).remove(p);
			}
			
			StrikeFollow.getInstance().getFollowing().remove(p);
			
			StrikeFollow.getInstance().sendTranselatedMessage(p, StrikeFollow.getInstance().getMessage("Unfollow").replace("<player>",f.getName()));
		}else {
			// When the named player is offline, the typed argument fills the placeholder instead.
			StrikeFollow.getInstance().sendTranselatedMessage(p, StrikeFollow.getInstance().getMessage("Unfollow fail").replace("<player>", f != null ? f.getName() : args[0]));
		}
		return true;
	}

}
