/*
 * Checks reactions outside the commands. Another plugin cancels the follow and unfollow events,
 * players quit, a second plugin runs the same Main class, and config switches turn the follower
 * logs off.
 */
package me.galroRel.StrikeFollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ga.strikepractice.StrikePractice;
import me.galroRel.StrikeFollow.API.Events.PlayerFollowEvent;
import me.galroRel.StrikeFollow.API.Events.PlayerUnfollowEvent;
import me.galroRel.StrikeFollow.API.StrikeFollowAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class EventsAndSwitchesTest extends ServerTest {

	/** Another plugin, loaded beside StrikeFollow, that cancels every follow and unfollow, in both copies of the events. */
	public static class Canceller extends JavaPlugin implements Listener {
		@Override
		public void onEnable() {
			// Registers itself as both the listener and its owning plugin, so the handlers take
			// effect once the server enables it.
			getServer().getPluginManager().registerEvents(this, this);
		}

		@EventHandler
		public void follow(PlayerFollowEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void unfollow(PlayerUnfollowEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void followCopy(me.galroRel.StrikeFollow.Events.PlayerFollowEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void unfollowCopy(me.galroRel.StrikeFollow.Events.PlayerUnfollowEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void anotherPluginCancelsFollowAndUnfollow() throws Exception {
		// The plugin.yml goes into its own folder, which start adds as an extra plugin folder
		// whose main class is loaded by name.
		write("canceller/plugin.yml", "name: Canceller\nmain: " + Canceller.class.getName() + "\n");
		// No "Error:" in the enable output means the Canceller loaded and enabled.
		assertFalse(start(false, folder + "/canceller").contains("Error:"));
		run("join Alice StrikeFollow.use", "join Bob");
		Player alice = player("Alice"), bob = player("Bob");
		// A cancelled follow prints nothing and records nothing.
		assertEquals("", run("Alice /follow Bob"));
		assertFalse(StrikeFollowAPI.isFollowing(alice));
		// forceFollow records the follow despite the canceller, which gives the cancelled unfollow
		// below a follow to keep.
		StrikeFollowAPI.forceFollow(alice, bob);
		assertEquals("", run("Alice /unfollow Bob"));
		assertSame(bob, StrikeFollowAPI.getFollowing(alice));
	}

	@Test
	void quittingDetachesFollowersAndFollowedAlike() throws Exception {
		start(false);
		// This builds a chain: Alice follows Bob, and Carol follows Alice.
		run("join Alice StrikeFollow.use", "join Bob", "join Carol StrikeFollow.use", "Alice /follow Bob", "Carol /follow Alice");
		Player alice = player("Alice"), bob = player("Bob"), carol = player("Carol");
		// Alice's quit tells her follower Carol and clears Carol's follow.
		assertTrue(run("quit Alice").contains("[Carol] §cThe player Alice has disconnected and you auto unfollowed him"));
		assertNull(StrikeFollowAPI.getFollowing(carol));
		assertFalse(StrikeFollowAPI.getFollowersList(bob).contains(alice));
		run("fight Bob Carol");
		// Alice has also left Bob's follower list, so Bob's later fight does not take her in.
		assertFalse(StrikePractice.getAPI().isSpectator(alice));
	}

	@Test
	void mainAlsoDropsAQuittingFollowerFromItsTargetsList() throws Exception {
		// OtherMain runs the same Main class and declares only the follow command. It is loaded
		// from its own folder beside StrikeFollow.
		write("main/plugin.yml", "name: OtherMain\nmain: " + Main.class.getName() + "\ncommands:\n  follow:\n");
		start(false, folder + "/main");
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "Alice /follow Bob");
		Player alice = player("Alice");
		run("quit Alice", "fight Bob Carol");
		// Main alone must drop the quitting Alice, because Bob's fight after her quit still does
		// not make her a spectator.
		assertFalse(StrikePractice.getAPI().isSpectator(alice));
	}

	@Test
	void logSwitchesInConfigTurnTheirLogsOff() throws Exception {
		// Only the Kill switch is written, set to false. The fight log below shows that the other
		// logs stay on.
		write("plugins/StrikeFollow/config.yml", "Logged Actions:\n  Kill: false\n");
		start(false);
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "Alice /follow Bob");
		assertEquals("", run("kill Bob Carol"));
		assertTrue(run("fight Bob Carol").contains("[Alice] §9[§cLOGS§9] §cBob has joined a fight"));
		stop();

		// With the master switch off, party, fight and kill all leave Alice without any message.
		write("plugins/StrikeFollow/config.yml", "Log Player Actions: false\n");
		start(false);
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "Alice /follow Bob");
		assertFalse(run("party Bob", "fight Bob Carol", "kill Bob Carol").contains("[Alice]"));
	}
}
