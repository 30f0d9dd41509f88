/*
 * Launches SettingsActivity from the launch intent the manifest gives the package, clicks one
 * header, and checks what opened. The reset tests write a display key and a non-display key into
 * the default preferences, click a screen's reset entry, and check which value was rewritten,
 * following the split PreferenceKeys.matches makes. Each openEntry builds a new launcher, so the
 * launcher field always holds the latest one.
 */
package com.valranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.valranex.preference.DisplayPreferenceFragment;
import com.valranex.preference.UnitPreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity launcher;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Starts the launcher as the manifest names it and clicks one of its entries. */
    private void openEntry(int position) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.matsuemulator.pce.lite");
        // Fails if the manifest's launcher activity is any other class.
        assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());
        launcher = Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
        shadowOf(launcher.getListView()).performItemClick(position);
        idle();
    }

    private Fragment openScreen(int position) {
        openEntry(position);
        // The new launcher's manager holds just the fragment the click showed, so index 0 is that
        // fragment.
        return launcher.getFragmentManager().getFragments().get(0);
    }

    private static void clickKey(Fragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The list's items are Preference objects; matching by key keeps this independent of
            // row order.
            if (key.equals(((android.preference.Preference) list.getAdapter().getItem(i)).getKey())) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + key);
    }

    private SharedPreferences changedSettings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
        // One key under the display prefix and one outside it, so each reset should rewrite
        // exactly one of them.
        preferences.edit()
                .putBoolean("settings_display_fps_key", true)
                .putString("settings_other_save_data_path_key", "/sdcard/saves")
                .apply();
        return preferences;
    }

    @Test
    public void launcherListsTheThreeScreensAndOpensEach() {
        assertTrue(openScreen(0) instanceof DisplayPreferenceFragment);
        assertEquals(3, launcher.getListAdapter().getCount());
        assertTrue(openScreen(1) instanceof UnitPreferenceFragment);
        openEntry(2);
        // The third header starts an activity instead of a fragment, so the started intent is
        // checked.
        assertEquals(ExtControllerSettingActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displayResetRestoresOnlyDisplayKeys() {
        Fragment display = openScreen(0);
        SharedPreferences preferences = changedSettings();
        clickKey(display, "settings_display_reset_key");
        // Fallback true while false is expected, so this passes only if the reset wrote false
        // rather than removing the key; the filter check below is the mirror case.
        assertFalse(preferences.getBoolean("settings_display_fps_key", true));
        assertTrue(preferences.getBoolean("settings_display_filter_key", false));
        assertEquals("/sdcard/saves", preferences.getString("settings_other_save_data_path_key", null));
        assertEquals("Settings were reset.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitResetRestoresTheOtherKeysAndClearsAdData() {
        Fragment unit = openScreen(1);
        SharedPreferences preferences = changedSettings();
        AdRemovalManager adRemovalManager = new AdRemovalManager(launcher);
        adRemovalManager.setRemoved(true);
        clickKey(unit, "settings_other_reset_key");
        // Fallback null, so the unit reset must write the save path default itself; the vpad alpha
        // check likewise needs a stored 100.
        assertEquals("", preferences.getString("settings_other_save_data_path_key", null));
        assertEquals(100, preferences.getInt("pref_vpad_alpha_key", 0));
        // The unit reset also empties the ad_removal store, though that store is separate from the
        // default preferences.
        assertFalse(adRemovalManager.isAdRemoved());
        // The display key keeps its value.
        assertTrue(preferences.getBoolean("settings_display_fps_key", false));
        assertEquals("Settings were reset.", ShadowToast.getTextOfLatestToast());
    }
}
