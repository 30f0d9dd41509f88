/*
 * Shows the unit settings screen from the XML that PlatformUtils picks, and handles its reset
 * entry. The reset deletes every stored default preference whose key PreferenceKeys.matches
 * rejects, which is the opposite set to the display reset. It then reloads the XML defaults,
 * clears AdRemovalManager save data, sets the alpha slider to 100, blanks the save-data path and
 * shows a toast. Blocks guarded by comparing the fixed build name with another platform name, such
 * as the birthday picker and the personal-data reset, do not run in the "PCE" build.
 */
package com.valranex.preference;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.DatePicker;
import android.widget.Toast;

import com.valranex.AdRemovalManager;
import com.valranex.utility.PlatformUtils;
import com.matsuemulator.pce.lite.R;
import com.pavelsikun.seekbarpreference.SeekBarPreference;

import java.util.Map;
import java.util.Set;

public class UnitPreferenceFragment extends PreferenceFragment {

    /**
     * Holds the id returned by getUnitPreferenceXml, which is preference_unit in this build, and
     * is reused by the reset.
     */
    private int preferenceResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceResId = PlatformUtils.getUnitPreferenceXml();
        addPreferencesFromResource(preferenceResId);
        // The comparison of two fixed strings is false in the "PCE" build, so findPreference is
        // not called and no listener is attached.
        if ("PCE".equals("WSC")) {
            findPreference("settings_core_personal_data_birthday_key")
            .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showBirthdayPicker(preference);
                    // Returning false lets normal preference click handling continue after the
                    // dialog opens.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
            final Preference preference) {
        boolean result = false;

        final String key = preference.getKey();
        if ((key != null) && key.equals("settings_other_reset_key")) {
            SharedPreferences defaultPreferences =
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            SharedPreferences.Editor editor = defaultPreferences.edit();
            Map<String, ?> all = defaultPreferences.getAll();
            if (all.size() > 0) {
                Set<String> keySet = all.keySet();
                for (String key2 : keySet) {
                    // This test is negated, so the keys kept here are exactly the ones the display
                    // reset removes.
                    if (!PreferenceKeys.matches(key2)) {
                        editor.remove(key2);
                    }
                }
                editor.apply();
            }
            // readAgain true re-reads the XML and fills only the keys that have no value, which
            // are the ones removed above.
            PreferenceManager.setDefaultValues(preference.getContext(), preferenceResId, true);
            AdRemovalManager adRemovalManager = new AdRemovalManager(preference.getContext());
            adRemovalManager.clearSaveData();
            // This runs after setDefaultValues, so the slider shows 100 whatever default the XML
            // gives this key.
            SeekBarPreference alphaPreference = (SeekBarPreference) findPreference("pref_vpad_alpha_key");
            alphaPreference.setCurrentValue(100);
            // The path is written after defaults are loaded, so the empty string replaces any XML
            // default for this key.
            editor.putString("settings_other_save_data_path_key", "");
            editor.apply();
            // False in this build, so the personal-data keys are left as they are.
            if ("PCE".equals("WSC")) {
                editor.putString("settings_core_personal_data_name_key", "");
                editor.putString("list_settings_core_personal_data_sex_key", "");
                editor.putString("list_settings_core_personal_data_blood_key", "");
                // 1970-1-1 matches the fallbacks that showBirthdayPicker uses when it reads these
                // keys.
                editor.putInt("settings_core_personal_data_birthday_year_key", 1970);
                editor.putInt("settings_core_personal_data_birthday_month_key", 1);
                editor.putInt("settings_core_personal_data_birthday_day_key", 1);
                editor.apply();
            }
            // Neither comparison holds for "PCE", so the cheat mode is not reset here.
            if ("PCE".equals("PSX") || "PCE".equals("NES")) {
                adRemovalManager.setCheatMode("none");
            }
            Toast.makeText(preference.getContext(),
                           R.string.settings_other_reset_msg,
                           Toast.LENGTH_LONG).show();
            result = true;
        } else {
            result = super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return result;
    }

    /**
     * Reads the stored birthday with a 1970, 1, 1 fallback and opens a date picker set to it. The
     * listener writes the picked year, month and day back under the same three keys, so the next
     * open starts from the last choice. The month is stored exactly as the dialog reports it and
     * passed back unchanged.
     */
    private void showBirthdayPicker(Preference preference) {
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(preference.getContext());

        final int year = prefs.getInt("settings_core_personal_data_birthday_year_key", 1970);
        final int month = prefs.getInt("settings_core_personal_data_birthday_month_key", 1);
        final int day = prefs.getInt("settings_core_personal_data_birthday_day_key", 1);

        DatePickerDialog.OnDateSetListener listener =
                new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(
                    DatePicker dp, int year, int monthOfYear, int dayOfMonth){
                // prefs is the final local captured from the enclosing method, so the write goes
                // to the same default preferences the values were read from.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("settings_core_personal_data_birthday_year_key", year);
                editor.putInt("settings_core_personal_data_birthday_month_key", monthOfYear);
                editor.putInt("settings_core_personal_data_birthday_day_key", dayOfMonth);
                editor.apply();
            }
        };

        new DatePickerDialog(preference.getContext(), listener, year, month, day).show();
    }
}
