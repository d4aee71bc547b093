/*
 * Platform hooks that submit scores, unlock or increment named achievements, and open leaderboard
 * screens.
 */
package com.solnolia.game.platform.functionality;

public interface GameServiceHandler {
	public void submitScore(int highscore);
	 
	public void unlockAchievement(String achievementName);
	public void incrementAchievement(String achievementName);
	 
	public void showLeaderboard();
	public void showAchievements();
}
