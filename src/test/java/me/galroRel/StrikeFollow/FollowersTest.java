/*
 * Checks what following gives the follower: a place in the target's fights and a log line for each
 * of the target's actions. It also checks that messages are read from Messages.yml at each use and
 * filled by PlaceholderAPI when present, and that StrikeFollowAPI sets and reads follow state.
 */
package me.galroRel.StrikeFollow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ga.strikepractice.StrikePractice;
import ga.strikepractice.api.StrikePracticeAPI;
import me.galroRel.StrikeFollow.API.StrikeFollowAPI;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FollowersTest extends ServerTest {

	@Test
	void aFollowedPlayersFightTakesInEachOfItsFollowers() throws Exception {
		start(false);
		run("join Alice StrikeFollow.use", "join Dave StrikeFollow.use", "join Bob", "join Carol", "Alice /follow Bob", "Dave /follow Bob");
		// One fight of Bob's takes in both of his followers.
		run("fight Carol Bob");
		StrikePracticeAPI practice = StrikePractice.getAPI();
		assertTrue(practice.isSpectator(player("Alice")));
		assertTrue(practice.isSpectator(player("Dave")));
	}

	@Test
	void followersAloneAreToldWhatTheirTargetDoes() throws Exception {
		start(false);
		// Carol follows Erin, who does nothing, so only Alice's log lines are expected even though
		// Carol fights and dies.
		run("join Alice StrikeFollow.use", "join Carol StrikeFollow.use", "join Bob", "join Dave", "join Erin",
				"Alice /follow Bob", "Carol /follow Erin");
		// Ten actions give seven lines. "die Bob", "fight Carol Dave" and "endfight Carol" add
		// none, the last two because they do not involve Bob.
		String said = run("kill Bob Carol", "die Bob", "party Bob", "disband Bob", "fight Carol Dave", "spectate Bob Carol",
				"unspectate Bob", "endfight Carol", "fight Bob Carol", "endfight Bob");
		String log = "[Alice] §9[§cLOGS§9] §cBob";
		assertEquals(Arrays.asList(log + " has killed the player Carol", log + " createted a party!", log + " disbanded the party",
				log + " is spectating a fight", log + " stopped spectating the fight", log + " has joined a fight", log + "'s fight has ended"),
				Arrays.stream(said.split("\n")).filter(line -> !line.contains(" teleported to ")).collect(Collectors.toList()));
	}

	@Test
	void messagesAreReadAtEachUseAndFilledByPlaceholderApi() throws Exception {
		start(false);
		run("join Alice StrikeFollow.use", "join Bob");
		// The file is replaced while the server runs, and the very next follow uses the new text.
		write("plugins/StrikeFollow/Messages.yml", "Follow: '&bHi %player_name%, now on <player>'\n");
		// Without PlaceholderAPI the placeholder stays as written, and only <player> is filled.
		assertEquals("[Alice] §bHi %player_name%, now on Bob\n", run("Alice /follow Bob"));
		stop();
		start(true);
		run("join Alice StrikeFollow.use", "join Bob");
		// With PlaceholderAPI the placeholder is filled with Alice, the player who gets the
		// message.
		assertEquals("[Alice] §bHi Alice, now on Bob\n", run("Alice /follow Bob"));
	}

	@Test
	void theApiForcesFollowsAndReadsThem() throws Exception {
		start(false);
		// No permission is given, because the API calls bypass the command checks.
		run("join Alice", "join Bob", "join Carol");
		Player alice = player("Alice"), bob = player("Bob"), carol = player("Carol");
		StrikeFollowAPI.forceFollow(alice, bob);
		// A second forced follow moves Alice from Bob to Carol and takes her off Bob's list.
		StrikeFollowAPI.forceFollow(alice, carol);
		assertSame(carol, StrikeFollowAPI.getFollowing(alice));
		assertFalse(StrikeFollowAPI.getFollowersList(bob).contains(alice));
		assertTrue(StrikeFollowAPI.getFollowersList(carol).contains(alice));
		StrikeFollowAPI.forceUnfollow(alice, carol);
		assertFalse(StrikeFollowAPI.isFollowing(alice));
		assertFalse(StrikeFollowAPI.getFollowersList(carol).contains(alice));
		StrikeFollowAPI.forceFollow(alice, bob);
		// The one-argument form drops whatever Alice follows, without naming the target.
		StrikeFollowAPI.forceUnfollow(alice);
		assertNull(StrikeFollowAPI.getFollowing(alice));
		assertFalse(StrikeFollowAPI.getFollowersList(bob).contains(alice));
	}
}
