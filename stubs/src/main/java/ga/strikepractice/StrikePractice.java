// Stand-in for the StrikePractice plugin (no registry serves it): the access to its API.
package ga.strikepractice;

import ga.strikepractice.api.StrikePracticeAPI;

public class StrikePractice {
	private static StrikePracticeAPI api;

	public static StrikePracticeAPI getAPI() {
		return api;
	}

	public static void setAPI(StrikePracticeAPI api) {
		StrikePractice.api = api;
	}
}
