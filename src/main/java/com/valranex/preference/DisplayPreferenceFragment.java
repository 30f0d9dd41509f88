/*
 * Shows the display settings screen and handles its reset entry. A click on the preference keyed
 * "settings_display_reset_key" deletes every stored default preference whose key
 * PreferenceKeys.matches accepts. It then reloads this screen's XML defaults and shows a toast,
 * and any other click goes to the framework.
 */
package com.valranex.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.matsuemulator.pce.lite.R;

import java.util.Map;
import java.util.Set;

public class DisplayPreferenceFragment extends PreferenceFragment {

    /**
     * Set in onCreate so that the reset can reload defaults from the same XML resource that built
     * the screen.
     */
    private int preferenceResId;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        preferenceResId = R.xml.preference_display;
        addPreferencesFromResource(preferenceResId);
    }

    @Override
    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
                                         final Preference preference) {
        boolean result = false;

        final String key = preference.getKey();
        if ((key != null) && key.equals("settings_display_reset_key")) {
            SharedPreferences defaultPreferences =
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            SharedPreferences.Editor editor = defaultPreferences.edit();
            Map<String, ?> all = defaultPreferences.getAll();

            // An empty map skips the editor, but setDefaultValues below still runs, so a first-run
            // reset still writes the XML defaults.
            if (all.size() > 0) {
                Set<String> keySet = all.keySet();
                for (String key2 : keySet) {
                    if (PreferenceKeys.matches(key2)) {
                        editor.remove(key2);
                    }
                }
                // apply updates the in-memory map at once, so setDefaultValues on the next line
                // already sees the removed keys as missing.
                editor.apply();
            }
            // With readAgain true the XML is read again, and only keys that have no value get
            // filled, which here means the ones just removed.
            PreferenceManager.setDefaultValues(preference.getContext(), preferenceResId, true);
            Toast.makeText(preference.getContext(),
                           R.string.settings_other_reset_msg,
                           Toast.LENGTH_LONG).show();
            // Returning true marks the click as handled, so the base class does not process this
            // preference.
            result = true;
        } else {
            result = super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return result;
    }
}
