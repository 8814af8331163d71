// Stand-in for a StrikePractice party (no registry serves StrikePractice).
package ga.strikepractice.api;

import org.bukkit.entity.Player;

public class Party {
	private final Player owner;

	public Party(Player owner) {
		this.owner = owner;
	}

	public Player getOwnerPlayer() {
		return owner;
	}
}
