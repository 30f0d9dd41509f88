package com.pavelsikun.seekbarpreference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Stand-in for the seek-bar preference library, which no registry here serves. It holds only
 * what this project calls: the constructor that the preference inflater uses, and
 * setCurrentValue(int), which sets the value and stores it under the preference's key. It shows
 * as a plain preference.
 */
public class SeekBarPreference extends Preference {

    /**
     * Ignores the library's own attributes, such as its value range.
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(int value) {
        persistInt(value);
    }
}
