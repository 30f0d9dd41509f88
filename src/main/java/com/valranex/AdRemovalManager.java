/*
 * Every write goes through apply: the in-memory store changes at once and the disk copy later, so
 * a read right after a write already sees the new value.
 */
package com.valranex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the ad-removal purchase state and the cheat mode in a store of its own. It only
 * records: whether ads show is decided by PlatformUtils.shouldShowAds.
 */
public class AdRemovalManager {

    private static final String PREFERENCES_NAME = "ad_removal";
    private static final String KEY_REMOVED = "removed";
    private static final String KEY_CHEAT_MODE = "cheat_mode";

    private final SharedPreferences preferences;

    public AdRemovalManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void setRemoved(boolean value) {
        preferences.edit().putBoolean(KEY_REMOVED, value).apply();
    }

    public boolean isAdRemoved() {
        // False when nothing is stored, as after clearSaveData.
        return preferences.getBoolean(KEY_REMOVED, false);
    }

    public void setCheatMode(String cheatMode) {
        preferences.edit().putString(KEY_CHEAT_MODE, cheatMode).apply();
    }

    // 保存したものをすべて消す
    public void clearSaveData() {
        // Empties only the ad_removal store, not the app's other preferences.
        preferences.edit().clear().apply();
    }
}
