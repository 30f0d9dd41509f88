/*
 * Builds the header list from R.xml.preference_headers; a header's fragment opens only if
 * isValidFragment accepts its class name.
 */
package com.valranex;

import android.preference.PreferenceActivity;

import com.valranex.preference.DisplayPreferenceFragment;
import com.valranex.preference.UnitPreferenceFragment;
import com.matsuemulator.pce.lite.R;

import java.util.List;

/**
 * The app's launcher: lists Display, Unit and External controllers, as preference_headers.xml
 * says.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Compares full class names, so any new fragment must be added here.
        return DisplayPreferenceFragment.class.getName().equals(fragmentName)
                || UnitPreferenceFragment.class.getName().equals(fragmentName);
    }
}
