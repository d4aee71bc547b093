/*
 * Stand-in for the game service (scores and achievements), which the desktop does not have.
 * Each call is only logged.
 */
package com.solnolia.game.desktop;

import com.badlogic.gdx.Gdx;
import com.solnolia.game.platform.functionality.GameServiceHandler;

public class DesktopGameServiceHandler implements GameServiceHandler {

    private static final String TAG = "DesktopGameServiceHandler";

    @Override
    public void submitScore(int highscore) {
        Gdx.app.log(TAG, "submitScore " + highscore);
    }

    @Override
    public void unlockAchievement(String achievementName) {
        Gdx.app.log(TAG, "unlockAchievement " + achievementName);
    }

    @Override
    public void incrementAchievement(String achievementName) {
        Gdx.app.log(TAG, "incrementAchievement " + achievementName);
    }

    @Override
    public void showLeaderboard() {
        Gdx.app.log(TAG, "showLeaderboard");
    }

    @Override
    public void showAchievements() {
        Gdx.app.log(TAG, "showAchievements");
    }
}
