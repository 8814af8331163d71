// Stand-in for StrikePractice's PartyCreatedEvent (no registry serves StrikePractice).
package ga.strikepractice.events;

import ga.strikepractice.api.Party;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyCreatedEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Party party;

	public PartyCreatedEvent(Party party) {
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
