/*
 * Lets a lobby player follow another player and makes them a spectator of that player's fights.
 * Two maps hold the shared state: follow maps each followed player to their list of followers, and
 * following maps each follower to their one target, so every follow or unfollow must update both.
 * The commands check the player's StrikePractice state, fire a cancellable event and then change
 * the maps. Join adds null entries to both maps, and quit clears them. Message text comes from
 * Messages.yml, which onEnable creates and fills with defaults.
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
import me.galroRel.StrikeFollow.API.Events.PlayerFollowEvent;
import me.galroRel.StrikeFollow.API.Events.PlayerUnfollowEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {


    /**
     * Set in onEnable when PlaceholderAPI is loaded; sendTranselatedMessage calls PlaceholderAPI
     * only when this is true, so the plugin also runs without it.
     */
    boolean PAPI = false;

    /**
     * A null value means nobody follows that player; the list is created on the first follow and
     * is cleared and set back to null when that player quits.
     */
    HashMap<Player ,ArrayList<Player>> follow = new HashMap<Player, ArrayList<Player>>();
    /**
     * Each follower has at most one target, which is why a second /follow is refused until the
     * player uses /unfollow.
     */
    HashMap<Player ,Player> following = new HashMap<Player, Player>();
    FileConfiguration config = getConfig();

    /**
     * Set in onEnable before any message is written; setMessage and getMessage reach the data
     * folder through it, so calling them before that would throw a NullPointerException.
     */
    public static Main instance;
    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new ActionLogger(), this);
        instance = this;

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "   ========================");
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Enabled StrikeFollow by Alex Sample");
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "   ========================");

        // With copyDefaults(true), saveConfig writes only the keys missing from config.yml and
        // keeps values the server owner has already changed.
        config.addDefault("Log Player Actions", true);
        config.addDefault("Logged Actions."+"Fight Start", true);
        config.addDefault("Logged Actions."+"Fight End", true);
        config.addDefault("Logged Actions."+"Party Create", true);
        config.addDefault("Logged Actions."+"Party Disband", true);
        config.addDefault("Logged Actions."+"Kill", true);
        config.options().copyDefaults(true);
        saveConfig();

        // saveConfig above has already created the data folder, which createNewFile needs; if
        // creation fails, the exception is only printed.
        File f = new File(getDataFolder()+File.separator +"Messages.yml");
        if(!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=null) {
            PAPI = true;
        }

        // Each call adds the text only when the key is missing, so edits in Messages.yml survive
        // restarts; <player> is later replaced with a name using String.replace.
        setMessage("Follow", "&aStarted following <player>!");
        setMessage("Follow fail not found", "&cCouldn't find a player with that name!");
        setMessage("Follow fail not in lobby", "&cYou must be in the lobby without being in a queue to do this command");
        setMessage("Follow fail already following", "&cYou are already following <player>");
        setMessage("Unfollow", "&aUnfollowed <player>!");
        setMessage("Unfollow fail", "&cCouldn't unfollow <player>");
        setMessage("Auto Unfollow","&cThe player <player> has disconnected and you auto unfollowed him");
        setMessage("Logs Prefix","&9[&cLOGS&9]");
        // A key with a dot, such as Logs.Party Create, is stored as Party Create inside a Logs
        // section of the YAML file.
        setMessage("Logs.Party Create", "<prefix> &c<player> createted a party!");
        setMessage("Logs.Party Disband", "<prefix> &c<player> disbanded the party");
        setMessage("Logs.Fight Start", "<prefix> &c<player> has joined a fight");
        setMessage("Logs.Fight End", "<prefix> &c<player>'s fight has ended");
        setMessage("Logs.Spectate Start", "<prefix> &c<player> is spectating a fight");
        setMessage("Logs.Spectate Stop", "<prefix> &c<player> stopped spectating the fight");
        setMessage("Logs.Kill", "<prefix> &c<player> has killed the player <killed>");

    }

    /**
     * Loads and saves the whole Messages.yml for each key, so onEnable does one read and one write
     * per message.
     */
    private void setMessage(String name,String message) {
        File f = new File(Main.getInstance().getDataFolder()+File.separator +"Messages.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(f);
        config.addDefault(name, message);
        config.options().copyDefaults(true);
        try {
            config.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file again on every call, so edits to Messages.yml take effect without a restart;
     * a missing key returns null, and any other value has codes like &a turned into colour codes,
     * so "&aHi" shows in green.
     */
    public String getMessage(String s) {
        File f = new File(Main.getInstance().getDataFolder() + File.separator + "Messages.yml");
        FileConfiguration messages = YamlConfiguration.loadConfiguration(f);
        String message = messages.getString(s);
        return message == null ? null : ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Expands PlaceholderAPI placeholders for player p only when the plugin was found at enable
     * time; otherwise the text is sent unchanged.
     */
    public void sendTranselatedMessage(Player p, String s) {
        String m = s;
        if (PAPI) {
            m = PlaceholderAPI.setPlaceholders(p, s);
        }

        p.sendMessage(m);
    }


    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "    ========================");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "Disabled StrikeFollow by Alex Sample");
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "    ========================");
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent e) {
        Player p =e.getPlayer();
        // Adds null entries for the joining player; fight and leave check for a null list before
        // using it.
        follow.put(p,null);
        following.put(p, null);


    }

    @EventHandler
    public void fight(FightStartEvent e) {
        StrikePracticeAPI api = StrikePractice.getAPI();
        // For each fighter with followers, every follower becomes a spectator of that fighter; for
        // example, if A and B fight and C follows A, C is added as A's spectator.
        for (Player f : e.getFight().getPlayersInFight()) {
            if (follow.get(f) == null) {
                continue;
            }
            for(Player follower : follow.get(f)) {
            api.addSpectator(follower, f);
            }
        }
    }

    @EventHandler
    public void leave(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Checks every online player to find those whose target is the leaving player, clears
        // their target and sends them the Auto Unfollow message with the leaver's name.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (following.get(player) == p) {
                following.put(player,null);
                sendTranselatedMessage(player, getMessage("Auto Unfollow").replace("<player>", p.getName()));
            }
        }
        // Drops the leaver's followers; their own following entries were already reset in the loop
        // above.
        if (follow.get(p) != null) {
            follow.get(p).clear();
        }
        follow.put(p, null);
        // A leaving follower also leaves its target's list.
        if (following.get(p) != null) {
            follow.get(following.get(p)).remove(p);
        }
        // Set to null last, because the removal above reads following to find the target's list.
        following.put(p, null);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Console senders and players without StrikeFollow.use get no reply, and returning true
        // stops Bukkit from printing the command's usage.
        if(!(s instanceof Player)) {
            return true;
        }
        if (!s.hasPermission("StrikeFollow.use")) {
            return true;
        }
if (cmd.getName().equalsIgnoreCase("follow")) {
    Player p = (Player) s;
    // Exactly one argument is accepted; both /follow and /follow A B get the usage line.
    if(args.length == 0 ){
        sendTranselatedMessage(p, ChatColor.RED +"USAGE: /follow <player>");
        return true;
    }
    if (args.length >= 2) {
        sendTranselatedMessage(p, ChatColor.RED + "USAGE: /follow <player>");
        return true;
    } else if (args.length == 1){

        // Bukkit.getPlayer looks only at online players; trying to follow yourself gets the same
        // not-found message.
        Player f = Bukkit.getPlayer(args[0]);
        StrikePracticeAPI api = StrikePractice.getAPI();
        if (f == null || f.getUniqueId() == null || f == p) {
            sendTranselatedMessage(p, getMessage("Follow fail not found").replace("<player>", args[0]));
            return true;
        } else
            if (!api.isInFight(p) &&!api.isEditingKit(p) && !api.isSpectator(p) && !api.isInEvent(p) && !api.isInQueue(p)){
                if(following.get(p) != null) {
                    sendTranselatedMessage(p, getMessage("Follow fail already following").replace("<player>", following.get(p).getName()));
                    return true;
                }
                // Listeners see the follow before any map changes, so a cancelled follow leaves
                // the state as it was and sends no message.
                PlayerFollowEvent event = new PlayerFollowEvent(p, f);

                Bukkit.getPluginManager().callEvent(event);
                if(event.isCancelled()) {
                    return true;
                }

            // The first follower of f creates the list, and then both maps are updated together so
            // they stay in step.
            if (follow.get(f) == null) {
                ArrayList<Player> followers = new ArrayList<>();
                follow.put(f, followers);
            }
            follow.get(f).add(p);
            following.put(p ,f);
            // If f is already fighting, that fight's FightStartEvent has already fired, so the
            // follower is made a spectator right away.
            if (api.isInFight(f)) {
                api.addSpectator(p, f);
                // Teleport shortly after spectating starts so the follower lands at the followed player
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                    public void run() {
                        // Runs 9 ticks later, about 0.45 seconds at the standard 20 ticks per
                        // second, and f's location is read at that moment, not when the task is
                        // scheduled.
                        p.teleport(f.getLocation());
                    }
                }, 9l);


            }
            sendTranselatedMessage(p ,getMessage("Follow").replace("<player>",f.getName()));
            return true;
        } else
                {
                    // Reached when any of the activity checks fails; the maps stay unchanged.
                    sendTranselatedMessage(p,getMessage("Follow fail not in lobby"));
                    return true;
            }

    }


}
else if (cmd.getName().equalsIgnoreCase("unfollow")) {
            Player p = (Player) s;
            if (args.length == 0 || args.length >= 2) {
                sendTranselatedMessage(p, ChatColor.RED + "Usage: /unfollow <player>");
                return true;
            }
            Player f = Bukkit.getPlayer(args[0]);
            // Works only when the named online player is the current target; naming anyone else,
            // or an offline name, sends Unfollow fail with that name.
            if (f != null && following.get(p) == f) {
                PlayerUnfollowEvent event = new PlayerUnfollowEvent(p, f);

                Bukkit.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    return true;
                }

                // The follow branch created this list when p started following f, so it is not
                // null here.
                follow.get(f).remove(p);
                following.put(p, null);
                sendTranselatedMessage(p, getMessage("Unfollow").replace("<player>", f.getName()));
            }
            else {
                sendTranselatedMessage(p, getMessage("Unfollow fail").replace("<player>", f != null ? f.getName() : args[0]));
            }
            return true;

        }

        // Any other command name returns false, so Bukkit shows the usage text for that command.
        return false;
    }
}
