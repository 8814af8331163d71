// Stand-in for StrikePractice's API (no registry serves it): fights, spectators, parties and the
// queue, kit-editor and event states, kept per player, with StrikePractice's events fired on each
// change. The methods below the is... queries are what the stand-in server's console calls.
package ga.strikepractice.api;

import ga.strikepractice.events.FightEndEvent;
import ga.strikepractice.events.FightStartEvent;
import ga.strikepractice.events.PartyCreatedEvent;
import ga.strikepractice.events.PartyDisbandEvent;
import ga.strikepractice.events.PlayerStartSpectatingEvent;
import ga.strikepractice.events.PlayerStopSpectatingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StrikePracticeAPI {
	private static final Location LOBBY = new Location("lobby", 0, 64, 0);
	private final Map<Player, Fight> fights = new HashMap<>();
	private final Map<Player, Fight> spectating = new HashMap<>();
	private final Map<Player, Party> parties = new HashMap<>();
	private final Map<String, Set<Player>> states = new HashMap<>();
	private int arenas;

	public boolean isInFight(Player player) {
		return fights.containsKey(player);
	}

	public boolean isSpectator(Player player) {
		return spectating.containsKey(player);
	}

	public boolean isEditingKit(Player player) {
		return is("kit", player);
	}

	public boolean isInEvent(Player player) {
		return is("event", player);
	}

	public boolean isInQueue(Player player) {
		return is("queue", player);
	}

	/** Makes spectator watch the fight target is in; nothing happens when target is not fighting. */
	public void addSpectator(Player spectator, Player target) {
		Fight fight = fights.get(target);
		if (fight != null) {
			spectating.put(spectator, fight);
			Bukkit.getPluginManager().callEvent(new PlayerStartSpectatingEvent(spectator));
		}
	}

	/** Puts both players in a new fight, each at its own spot of a new arena. */
	public void startFight(Player first, Player second) {
		List<Player> players = Arrays.asList(first, second);
		Fight fight = new Fight(players);
		arenas++;
		for (int i = 0; i < players.size(); i++) {
			fights.put(players.get(i), fight);
			players.get(i).teleport(new Location("arena" + arenas, 10 * i, 64, 0));
		}
		Bukkit.getPluginManager().callEvent(new FightStartEvent(fight));
	}

	/** Sends the players and the spectators of the player's fight back to the lobby. */
	public void endFight(Player player) {
		Fight fight = fights.get(player);
		if (fight == null) {
			throw new IllegalArgumentException(player.getName() + " is not in a fight");
		}
		for (Player fighter : fight.getPlayersInFight()) {
			fights.remove(fighter);
			fighter.teleport(LOBBY);
		}
		for (Map.Entry<Player, Fight> entry : new ArrayList<>(spectating.entrySet())) {
			if (entry.getValue() == fight) {
				stopSpectating(entry.getKey());
			}
		}
		Bukkit.getPluginManager().callEvent(new FightEndEvent(fight));
	}

	public void stopSpectating(Player player) {
		if (spectating.remove(player) == null) {
			throw new IllegalArgumentException(player.getName() + " is not spectating");
		}
		player.teleport(LOBBY);
		Bukkit.getPluginManager().callEvent(new PlayerStopSpectatingEvent(player));
	}

	public void createParty(Player owner) {
		Party party = new Party(owner);
		parties.put(owner, party);
		Bukkit.getPluginManager().callEvent(new PartyCreatedEvent(party));
	}

	public void disbandParty(Player owner) {
		Party party = parties.remove(owner);
		if (party == null) {
			throw new IllegalArgumentException(owner.getName() + " has no party");
		}
		Bukkit.getPluginManager().callEvent(new PartyDisbandEvent(party));
	}

	/** Turns the state "queue", "kit" or "event" on or off for the player; returns it. */
	public boolean toggle(String state, Player player) {
		Set<Player> players = states.computeIfAbsent(state, name -> new HashSet<>());
		return players.add(player) || !players.remove(player);
	}

	private boolean is(String state, Player player) {
		return states.containsKey(state) && states.get(state).contains(player);
	}
}
