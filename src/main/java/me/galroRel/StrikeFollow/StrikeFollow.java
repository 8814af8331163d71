/*
 * Plugin entry point that owns the follow state and the message file. onEnable sets the static
 * instance, writes defaults to config.yml and Messages.yml, detects PlaceholderAPI, then registers
 * itself, the action logger and the Follow and Unfollow commands. Its handlers make each follower
 * spectate the followed player when that player's fight starts, and on quit detach the leaving
 * player both as a target and as a follower. Other classes reach the two follow maps and the
 * message helpers through getInstance, so instance must be set before any of them run.
 */
package me.galroRel.StrikeFollow;

import ga.strikepractice.StrikePractice;
import ga.strikepractice.api.StrikePracticeAPI;
import ga.strikepractice.events.FightStartEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.clip.placeholderapi.PlaceholderAPI;
import me.galroRel.StrikeFollow.API.Events.PlayerUnfollowEvent;
import me.galroRel.StrikeFollow.API.StrikeFollowAPI;
import me.galroRel.StrikeFollow.Commands.Follow;
import me.galroRel.StrikeFollow.Commands.Unfollow;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StrikeFollow extends JavaPlugin implements Listener {
	
	/**
	 * Set once in onEnable; when true, outgoing messages go through PlaceholderAPI first.
	 */
	boolean PAPI = false;
	/**
	 * Target to the players following it; lists are made on first follow and can be left empty.
	 */
	HashMap<Player, ArrayList<Player>> follow = new HashMap<>();
	/**
	 * Follower to its single target, the reverse of follow; every change must update both maps
	 * together.
	 */
	HashMap<Player, Player> following = new HashMap<>();
	FileConfiguration config = getConfig();
	
	public static StrikeFollowAPI api;
	public static StrikeFollow instance; 
	
	public static StrikeFollow getInstance() {
		return instance;
	}
	
	public void onEnable() {
		// Assigned first because the listeners and commands built below call getInstance.
		instance = this;
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "   #########################");
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Enabled StrikeFollow by JaneDoe");
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "   #########################");
		api = new StrikeFollowAPI();
		config.addDefault("Log Player Actions", true);
		config.addDefault("Logged Actions.Fight Start", true);
		config.addDefault("Logged Actions.Fight End", true);
		config.addDefault("Logged Actions.Party Create", true);
		config.addDefault("Logged Actions.Party Disband", true);
		config.addDefault("Logged Actions.Kill", true);
		// Copies the defaults above into config.yml for keys not already set, so existing admin
		// values are kept.
		config.options().copyDefaults(true);
		saveConfig();
		// Makes sure Messages.yml exists before the setMessage calls below load and save it.
		File f = new File(getDataFolder() + File.separator + "Messages.yml");
		if(!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
			PAPI = true;
		}
		// Each call only adds its key if Messages.yml lacks it, so customised texts survive
		// restarts.
		setMessage("Follow", "&aStarted following <player>!");
		setMessage("Follow fail not found", "&cCouldn't find a player with that name!");
		setMessage("Follow fail not in lobby", "&cYou must be in the lobby without being in a queue to do this command");
		setMessage("Follow fail already following", "&cYou are already following <player>");
		setMessage("Unfollow", "&aUnfollowed <player>!");
		setMessage("Unfollow fail", "&cCouldn't unfollow <player>");
		setMessage("Auto Unfollow", "&cThe player <player> has disconnected and you auto unfollowed him");
		
		//Follower Logs
		setMessage("Logs Prefix", "&9[&cLOGS&9]");
		setMessage("Logs.Party Create", "<prefix> &c<player> createted a party!");
		setMessage("Logs.Party Disband", "<prefix> &c<player> disbanded the party");
		setMessage("Logs.Fight Start", "<prefix> &c<player> has joined a fight");
		setMessage("Logs.Fight End", "<prefix> &c<player>'s fight has ended");
		setMessage("Logs.Spectate Start", "<prefix> &c<player> is spectating a fight");
		setMessage("Logs.Spectate Stop", "<prefix> &c<player> stopped spectating the fight");
		setMessage("Logs.Kill", "<prefix> &c<player> has killed the player <killed>");
		
		Bukkit.getPluginManager().registerEvents(this, this);
		// Registered after the messages are written, since ActionLogger reads "Logs Prefix" when
		// constructed.
		Bukkit.getPluginManager().registerEvents(new ActionLogger(), this);
		Bukkit.getPluginCommand("Follow").setExecutor(new Follow());
		Bukkit.getPluginCommand("Unfollow").setExecutor(new Unfollow());
	}
	
	/**
	 * Loads, fills and saves the whole file on every call, once per default message.
	 */
	private void setMessage(String name, String message){
		File f = new File(getDataFolder() + File.separator + "Messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		config.addDefault(name, message);
		config.options().copyDefaults(true);
		try {
		    config.save(f);
		}
		catch(IOException e){
		    e.printStackTrace();
		}
	}
	/**
	 * Returns null when the key is missing from Messages.yml.
	 */
	public String getMessage(String s){
		File f = new File(getDataFolder() + File.separator + "Messages.yml");
		FileConfiguration messages = YamlConfiguration.loadConfiguration(f);
		return messages.getString(s);
	}
	public void sendTranselatedMessage(Player p, String s) {
		String m = s;
		// Placeholders are filled before colour codes are translated, so placeholder values
		// containing & codes are coloured too, for example "&a" becomes green.
		if(PAPI) {
			m = PlaceholderAPI.setPlaceholders(p, s);
		}
		m = ChatColor.translateAlternateColorCodes('&', m);
		p.sendMessage(m);
	}
	public void onDisable(){
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "   #########################");
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "Disabled StrikeFollow by JaneDoe");
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "   #########################");
	}
	@EventHandler(priority=EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Clears any entries keyed by the joining player so it starts with no followers and no
		// target.
		if(getFollowers().containsKey(p)) {
			getFollowers().remove(p);
		}
		if(getFollowing().containsKey(p)) {
			getFollowing().remove(p);
		}
	}

	//Follow System
	
	@EventHandler
	public void fight(FightStartEvent e) { //A Player Took Duel / Started fight.
		StrikePracticeAPI api = StrikePractice.getAPI();
		// Each follower of each fighter is made a spectator of that fighter through the
		// StrikePractice API; fighters with no follower list are skipped.
		for(Player f : e.getFight().getPlayersInFight()) {
			if(getFollowers().get(f) == null) {
				continue;
			}
			for(Player follower : getFollowers().get(f)) {
				api.addSpectator(follower, f);
			}
		}
	}
	@EventHandler
	public void leave(PlayerQuitEvent e) { //A user disconnected
		Player p = e.getPlayer();
		// Every follower of the leaving player loses its target, is told, and gets a
		// PlayerUnfollowEvent. The list is cleared only after the loop, because changing it while
		// iterating would throw ConcurrentModificationException.
		if(getFollowers().get(p) != null) {
			for(Player follower : getFollowers().get(p)) {
				getFollowing().remove(follower);
				sendTranselatedMessage(follower, getMessage("Auto Unfollow").replace("<player>", p.getName()));
				// Fired per follower so other plugins can react to the automatic unfollow.
				PlayerUnfollowEvent event = new PlayerUnfollowEvent(follower, p);
				Bukkit.getPluginManager().callEvent(event);
			}
			if(getFollowers().containsKey(p)) {
				getFollowers().get(p).clear();
				getFollowers().remove(p);
			}
		}
		// A leaving follower also leaves its target's list.
		if(getFollowing().get(p) != null) {
			getFollowers().get(getFollowing().get(p)).remove(p);
			getFollowing().remove(p);
		}
	}
	public HashMap<Player, Player> getFollowing() {
		return following;
	}
	public HashMap<Player, ArrayList<Player>> getFollowers() {
		return follow;
	}
	public static StrikeFollowAPI getAPI() {
		return api;
	}
}
