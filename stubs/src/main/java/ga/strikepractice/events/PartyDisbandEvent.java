// Stand-in for StrikePractice's PartyDisbandEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import ga.strikepractice.api.Party;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyDisbandEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Party party;

	public PartyDisbandEvent(Party party) {
		this.party = party;
	}

	public Party getParty() {
		return party;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
