package com.openfeint;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the achievements and leaderboards service (a sign-in service). It keeps each
 * achievement's percent and each leaderboard's score as set, and records what it was asked to
 * show last.
 */
public class OpenFeint {
	private static final Map<Integer, Float> sAchievements = new HashMap<Integer, Float>();
	private static final Map<Integer, Integer> sScores = new HashMap<Integer, Integer>();
	private static String sShown;

	public static synchronized void setAchievement(int achievementID, float percentComplete) {
		sAchievements.put(achievementID, percentComplete);
	}

	public static synchronized float getAchievement(int achievementID) {
		Float percent = sAchievements.get(achievementID);
		return percent == null ? 0 : percent;
	}

	public static boolean isUnlocked(int achievementID) {
		return getAchievement(achievementID) >= 100;
	}

	public static synchronized void setScore(int leaderboardID, int score) {
		sScores.put(leaderboardID, score);
	}

	public static synchronized Integer getScore(int leaderboardID) {
		return sScores.get(leaderboardID);
	}

	public static synchronized void showLeaderboard(int leaderboardID) {
		sShown = "leaderboard " + leaderboardID;
	}

	public static synchronized void showDashboard() {
		sShown = "dashboard";
	}

	public static synchronized String getShown() {
		return sShown;
	}
}
