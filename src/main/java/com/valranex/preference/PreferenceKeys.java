/*
 * A key counts as a display key only if it begins with settings_display_; a null key throws.
 */
package com.valranex.preference;

/**
 * Tells the display screen's keys (preference_display.xml) from the others: the display reset
 * clears the keys that match, the unit reset all the rest.
 */
public class PreferenceKeys {

    private static final String DISPLAY_KEY_PREFIX = "settings_display_";

    public static boolean matches(String key) {
        return key.startsWith(DISPLAY_KEY_PREFIX);
    }
}
