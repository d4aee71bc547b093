package com.solnolia.game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

// Class for storing settings that are used by every game
public class BaseSettings {

    // Keys for the preferences
    public static final String SHOW_ADS_KEY = "showAds";
    public static final String VOLUME_KEY = "volume";

    // Static access to the Preferences object
    public static Preferences prefs = Gdx.app.getPreferences("Preferences");

    /* ============= Game settings ============= */

    // Whether to show ads or not
    private static boolean showAds = prefs.getBoolean(SHOW_ADS_KEY, true);
    /**
     * showAds defaults to true when nothing is stored.
     */
    public static boolean getShowAds() { return showAds; }
    /**
     * Writes through and flushes at once so the choice persists across restarts.
     */
    public static void setShowAds(boolean value) {
        showAds = value;
        prefs.putBoolean(SHOW_ADS_KEY, showAds);
        prefs.flush();
    }

    // Master sound volume
    private static float volume = prefs.getFloat(VOLUME_KEY, 1);
    public static float getVolume() { return volume; }
    public static void setVolume(float value) {
        volume = value;
        prefs.putFloat(VOLUME_KEY, volume);
        prefs.flush();
    }
}
