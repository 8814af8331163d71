/*
 * Handles /follow for a player with the use permission who names one online player. The sender
 * must be in the lobby and not already following anyone. A cancellable follow event is then fired,
 * and afterwards both shared maps on the plugin instance are updated. The following map ties each
 * follower to one target, while the followers map lists everyone following a target. If the target
 * is in a fight, the sender is also made a spectator and moved to them.
 */
package me.galroRel.StrikeFollow.Commands;

import ga.strikepractice.StrikePractice;
import ga.strikepractice.api.StrikePracticeAPI;

import java.util.ArrayList;

import me.galroRel.StrikeFollow.API.Events.PlayerFollowEvent;
import me.galroRel.StrikeFollow.StrikeFollow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Follow implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(!(s instanceof Player)) {
			return true;
		}
		if(!s.hasPermission("StrikeFollow.use")) {
			return true;
		}
		
		Player p = (Player)s;
		
		// Only exactly one argument goes on; zero, or two or more, shows the usage line.
		if(args.length == 0) {
			StrikeFollow.getInstance().sendTranselatedMessage(p,ChatColor.RED + "USAGE: /follow <player>");
			return true;
		}else if(args.length >= 2) {
			StrikeFollow.getInstance().sendTranselatedMessage(p,ChatColor.RED + "USAGE: /follow <player>");
			return true;
		}else if(args.length == 1) {
			Player f = Bukkit.getPlayer(args[0]);
			StrikePracticeAPI api = StrikePractice.getAPI();

			// An offline or unknown name, or the sender naming themselves, gets the not-found
			// message.
			if(f == null || f.getUniqueId() == null || f == p) {
				StrikeFollow.getInstance().sendTranselatedMessage(p,StrikeFollow.getInstance().getMessage("Follow fail not found").replace("<player>", args[0]));
				return true;
			}

			if(api.isInFight(p) || api.isEditingKit(p) || api.isSpectator(p) || api.isInEvent(p) || api.isInQueue(p)) {
				StrikeFollow.getInstance().sendTranselatedMessage(p,StrikeFollow.getInstance().getMessage("Follow fail not in lobby"));
				return true;
			}
			
			// A player can follow only one target at a time, so an existing entry blocks a new
			// follow and names the current target.
			if(StrikeFollow.getInstance().getFollowing().get(p) != null) {
					StrikeFollow.getInstance().sendTranselatedMessage(p, StrikeFollow.getInstance().getMessage("Follow fail already following").replace("<player>",
							 StrikeFollow.getInstance().getFollowing().get(p).getName()));
					
					return true;
			}
			PlayerFollowEvent event = new PlayerFollowEvent(p, f);
            Bukkit.getPluginManager().callEvent(event);
            // A cancelling listener stops the command here, before either map changes.
            if(event.isCancelled()) return true;

			
			// Creates the target's follower list the first time anyone follows them.
			if(StrikeFollow.getInstance().getFollowers().get(f) == null) {
				ArrayList<Player> followers = new ArrayList<>();
				StrikeFollow.getInstance().getFollowers().put(f,followers);
			}
			
			StrikeFollow.getInstance().getFollowers().get(f).add(p);
			StrikeFollow.getInstance().getFollowing().put(p,f);
			
			if(api.isInFight(f)) {
				
				api.addSpectator(p,f);
				
				// The teleport runs 9 ticks later on the main thread, after the addSpectator call
				// has been made.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(StrikeFollow.getInstance(), new Runnable() {
					
					@Override
					public void run() {
						p.teleport(f.getLocation());
						
					}
				}, 9L);
				
				
			}

			
			StrikeFollow.getInstance().sendTranselatedMessage(p, StrikeFollow.getInstance().getMessage("Follow").replace("<player>",f.getName()));
			return true;
		}
		return false;
	}

}
