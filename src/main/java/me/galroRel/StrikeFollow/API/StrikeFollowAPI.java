/*
 * Static entry points for other code to read and change who follows whom, working directly on the
 * plugin's two shared maps: follower to target, and target to its list of followers. Each forcing
 * method updates both maps so the two stay in step.
 */
package me.galroRel.StrikeFollow.API;

import java.util.ArrayList;

import me.galroRel.StrikeFollow.StrikeFollow;

import org.bukkit.entity.Player;

public class StrikeFollowAPI {
	
	
	public static boolean isFollowing(Player p) {
		if(StrikeFollow.getInstance().getFollowing().get(p) != null) return true;
		return false;
	}
	/**
	 * Returns null, not an empty list, for a player nobody has followed yet, because follower
	 * lists are created lazily on first follow.
	 */
	public static ArrayList<Player> getFollowersList(Player p){
		return StrikeFollow.getInstance().getFollowers().get(p);
	}
	public static Player getFollowing(Player p){
		return StrikeFollow.getInstance().getFollowing().get(p);
	}
	public static void forceFollow(Player follower, Player followed) { //Force plugin to make someone follow
		if(StrikeFollow.getInstance().getFollowing().get(follower) == null) { //New Follower
			StrikeFollow.getInstance().getFollowing().put(follower, followed);
		}
		else { //Switch Follow Target
			// Drops the follower from its old target's list before retargeting; calling
			// forceFollow(A, B) when A already follows B removes and then re-adds A, leaving a
			// single entry.
			StrikeFollow.getInstance().getFollowers().get(StrikeFollow.getInstance().getFollowing().get(follower)).remove(follower);
			StrikeFollow.getInstance().getFollowing().put(follower, followed);
		}
		if(StrikeFollow.getInstance().getFollowers().get(followed) == null) {
			StrikeFollow.getInstance().getFollowers().put(followed, new ArrayList<>());
		}
		StrikeFollow.getInstance().getFollowers().get(followed).add(follower);
	}
	/**
	 * The follower's target is cleared whether or not it was the followed player given here.
	 */
	public static void forceUnfollow(Player follower, Player followed) { //Force plugin to make someone stop following
		if(StrikeFollow.getInstance().getFollowers().get(followed) != null) {
			StrikeFollow.getInstance().getFollowers().get(followed).remove(follower);
		}
		if(StrikeFollow.getInstance().getFollowing().get(follower) != null) {
			StrikeFollow.getInstance().getFollowing().remove(follower);
		}
		
	}
	/**
	 * Finds the target through the following map; with no target both lookups use a null key,
	 * which HashMap accepts, so both branches are skipped.
	 */
	public static void forceUnfollow(Player follower) { //Force plugin to make someone stop following
		
		if(StrikeFollow.getInstance().getFollowers().get(StrikeFollow.getInstance().getFollowing().get(follower)) != null) {
			StrikeFollow.getInstance().getFollowers().get(StrikeFollow.getInstance().getFollowing().get(follower)).remove(follower);
		}
		if(StrikeFollow.getInstance().getFollowing().get(follower) != null) {
			StrikeFollow.getInstance().getFollowing().remove(follower);
		}
		
	}
	

}
