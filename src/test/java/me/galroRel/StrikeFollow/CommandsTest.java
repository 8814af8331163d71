/*
 * Drives /follow and /unfollow through console lines on a freshly started server. It checks the
 * text each player gets and the follow state read back through StrikeFollowAPI and the
 * StrikePractice spectator list. Each test calls start before run, because run sends its lines to
 * the server that start created.
 */
package me.galroRel.StrikeFollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ga.strikepractice.StrikePractice;
import me.galroRel.StrikeFollow.API.StrikeFollowAPI;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

	@Test
	void followRecordsTheFollowAndJoinsARunningFight() throws Exception {
		start(false);
		// Bob and Carol are already fighting when Alice follows, so the follow must also make her
		// a spectator of that fight.
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "fight Bob Carol");
		Player alice = player("Alice"), bob = player("Bob");
		assertEquals("[Alice] §aStarted following Bob!\n", run("Alice /follow Bob"));
		assertTrue(StrikeFollowAPI.isFollowing(alice));
		assertSame(bob, StrikeFollowAPI.getFollowing(alice));
		assertTrue(StrikeFollowAPI.getFollowersList(bob).contains(alice));
		assertTrue(StrikePractice.getAPI().isSpectator(alice));
		// The teleport shows only in stop's output, since stop runs the delayed tasks first. It
		// goes to arena1 at x 0, which is Bob's spot as the first player of the first fight.
		assertTrue(stop().contains("Alice teleported to arena1(0.0, 64.0, 0.0)"));
	}

	@Test
	void followRefusesAndChangesNothing() throws Exception {
		start(false);
		// Dave follows Bob beforehand so that the "already following" refusal below has a follow
		// to keep.
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "join Dave StrikeFollow.use", "Dave /follow Bob");
		String usage = "[Alice] §cUSAGE: /follow <player>\n";
		String notFound = "[Alice] §cCouldn't find a player with that name!\n";
		assertEquals(usage, run("Alice /follow"));
		assertEquals(usage, run("Alice /follow Bob Carol"));
		assertEquals(notFound, run("Alice /follow Zed"));
		// Naming yourself gets the same reply as an unknown name.
		assertEquals(notFound, run("Alice /follow Alice"));
		// The queue line toggles Alice's queue state on, and the follow is then refused.
		assertEquals("Alice queue: on\n[Alice] §cYou must be in the lobby without being in a queue to do this command\n",
				run("queue Alice", "Alice /follow Bob"));
		assertFalse(StrikeFollowAPI.isFollowing(player("Alice")));
		// A second follow is refused while one is recorded, and Dave stays on Bob.
		assertEquals("[Dave] §cYou are already following Bob\n", run("Dave /follow Carol"));
		assertSame(player("Bob"), StrikeFollowAPI.getFollowing(player("Dave")));
		// Neither Carol, who joined without StrikeFollow.use, nor the line with no player name
		// gets any reply.
		assertEquals("", run("Carol /follow Bob", "/follow Bob"));
		assertFalse(StrikeFollowAPI.isFollowing(player("Carol")));
	}

	@Test
	void unfollowClearsTheFollowOrSaysItCannot() throws Exception {
		start(false);
		run("join Alice StrikeFollow.use", "join Bob", "join Carol", "Alice /follow Bob");
		Player alice = player("Alice");
		// A name you are not following and an unknown name give the same reply.
		assertEquals("[Alice] §cCouldn't unfollow Carol\n", run("Alice /unfollow Carol"));
		assertEquals("[Alice] §cCouldn't unfollow Zed\n", run("Alice /unfollow Zed"));
		assertEquals("[Alice] §cUsage: /unfollow <player>\n", run("Alice /unfollow"));
		assertEquals("[Alice] §aUnfollowed Bob!\n", run("Alice /unfollow Bob"));
		assertFalse(StrikeFollowAPI.isFollowing(alice));
		assertFalse(StrikeFollowAPI.getFollowersList(player("Bob")).contains(alice));
	}
}
