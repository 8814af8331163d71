// Stand-in for a StrikePractice fight (no registry serves StrikePractice).
package ga.strikepractice.api;

import java.util.List;

import org.bukkit.entity.Player;

public class Fight {
	private final List<Player> players;

	public Fight(List<Player> players) {
		this.players = players;
	}

	public List<Player> getPlayersInFight() {
		return players;
	}
}
