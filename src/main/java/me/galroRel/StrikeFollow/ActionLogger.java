/*
 * Tells followers what the player they follow is doing in StrikePractice: kills, party creation
 * and disbanding, starting and stopping spectating, and fight start and end. Each handler checks
 * the config switches through logged, loads its template from Messages.yml, then scans every
 * online player and messages those whose entry in the shared following map is the acting player,
 * filling in <prefix>, <player> and, for kills, <killed>. The fight handlers repeat that scan once
 * per fighter.
 */
package me.galroRel.StrikeFollow;

import ga.strikepractice.events.FightEndEvent;
import ga.strikepractice.events.FightStartEvent;
import ga.strikepractice.events.PartyCreatedEvent;
import ga.strikepractice.events.PartyDisbandEvent;
import ga.strikepractice.events.PlayerStartSpectatingEvent;
import ga.strikepractice.events.PlayerStopSpectatingEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class ActionLogger implements Listener {
	
	/**
	 * Read once when the listener is built, so onEnable must write the "Logs Prefix" default
	 * before constructing it; later edits to that message only show in a newly built ActionLogger.
	 */
	String prefix = StrikeFollow.getInstance().getMessage("Logs Prefix");
	
	/**
	 * True while "Log Player Actions" is on in config.yml and, for an action with a switch of its
	 * own under "Logged Actions" (null for none), that switch is on too.
	 */
	private boolean logged(String action) {
		FileConfiguration config = StrikeFollow.getInstance().getConfig();
		return config.getBoolean("Log Player Actions") && (action == null || config.getBoolean("Logged Actions." + action));
	}
	
	@EventHandler
	public void playerkill(PlayerDeathEvent e) { //A Player killed another player
		if(!logged("Kill")) {
			return;
		}
		Player killer = e.getEntity().getKiller();
		// A death with no player killer produces no log.
		if(killer == null) {
			return;
		}
		// Templates are reread from Messages.yml at each event, so edits to that file apply
		// without a restart.
		String s = StrikeFollow.getInstance().getMessage("Logs.Kill");
		for(Player a : Bukkit.getOnlinePlayers()) {
			// Compares by reference, so a follower matches only when its stored target is the very
			// same Player object as the killer.
			if(StrikeFollow.getInstance().getFollowing().get(a) == killer) {
				StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
						.replace("<player>", killer.getName()).replace("<killed>", e.getEntity().getName()));
			}
		}
	}
	@EventHandler
	public void pcreate(PartyCreatedEvent e) { //Party created
		if(!logged("Party Create")) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Party Create");
		// The owner's followers are the ones told, not the other party members' followers.
		Player owner = e.getParty().getOwnerPlayer();
		for(Player a : Bukkit.getOnlinePlayers()) {
			if(StrikeFollow.getInstance().getFollowing().get(a) == owner) {
				StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
						.replace("<player>", owner.getName()));
			}
		}
	}
	@EventHandler
	public void pdisband(PartyDisbandEvent e) { //Party Disbanded
		if(!logged("Party Disband")) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Party Disband");
		Player owner = e.getParty().getOwnerPlayer();
		for(Player a : Bukkit.getOnlinePlayers()) {
			if(StrikeFollow.getInstance().getFollowing().get(a) == owner) {
				StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
						.replace("<player>", owner.getName()));
			}
		}
	}
	@EventHandler
	public void spec(PlayerStartSpectatingEvent e) { //Player Started Spectating
		// Spectating has no switch of its own under "Logged Actions", so only the master "Log
		// Player Actions" switch gates it.
		if(!logged(null)) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Spectate Start");
		Player spectator = e.getPlayer();
		for(Player a : Bukkit.getOnlinePlayers()) {
			if(StrikeFollow.getInstance().getFollowing().get(a) == spectator) {
				StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
						.replace("<player>", spectator.getName()));
			}
		}
	}
	@EventHandler
	public void stopspec(PlayerStopSpectatingEvent e) { //Player Stopped Spectating
		if(!logged(null)) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Spectate Stop");
		Player spectator = e.getPlayer();
		for(Player a : Bukkit.getOnlinePlayers()) {
			if(StrikeFollow.getInstance().getFollowing().get(a) == spectator) {
				StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
						.replace("<player>", spectator.getName()));
			}
		}
	}
	
	@EventHandler
	public void fightstart(FightStartEvent e) { //Player started a fight
		if(!logged("Fight Start")) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Fight Start");
		// Each fighter is handled separately, so in a one-on-one fight the online list is scanned
		// twice and each follower hears only about the fighter it follows.
		for(Player f : e.getFight().getPlayersInFight()) {
			for(Player a : Bukkit.getOnlinePlayers()) {
				if(StrikeFollow.getInstance().getFollowing().get(a) == f) {
					StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
							.replace("<player>", f.getName()));
				}
			}
		}
	}
	@EventHandler
	public void fightend(FightEndEvent e) { //Player ended a fight
		if(!logged("Fight End")) {
			return;
		}
		String s = StrikeFollow.getInstance().getMessage("Logs.Fight End");
		for(Player f : e.getFight().getPlayersInFight()) {
			for(Player a : Bukkit.getOnlinePlayers()) {
				if(StrikeFollow.getInstance().getFollowing().get(a) == f) {
					StrikeFollow.getInstance().sendTranselatedMessage(a, s.replace("<prefix>", prefix)
							.replace("<player>", f.getName()));
				}
			}
		}
	}

}
