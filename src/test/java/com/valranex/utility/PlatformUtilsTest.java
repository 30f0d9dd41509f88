/*
 * Pins PlatformUtils to this PCE build: which names pass the ROM filter, that recording ad removal
 * leaves ads on, and which resources and values the profile returns.
 */
package com.valranex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valranex.AdRemovalManager;
import com.matsuemulator.pce.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void romFilterAcceptsOnlyThePceExtension() {
        // Upper-case PCE passes, so the extension match ignores case.
        assertTrue(PlatformUtils.isSupportedRomFile("Game.PCE", true));
        assertTrue(PlatformUtils.isSupportedRomFile("/roms/game.pce", false));
        assertFalse(PlatformUtils.isSupportedRomFile("game.gb", false));
        // No dot at all and a dot only in a folder name both fail.
        assertFalse(PlatformUtils.isSupportedRomFile("game", false));
        assertFalse(PlatformUtils.isSupportedRomFile("/roms.pce/game", false));
    }

    @Test
    public void adsStayOnAfterRemovalIsRecorded() {
        PlatformUtils.setAdRemoved(context, true);
        // The flag is stored through AdRemovalManager, yet shouldShowAds below still returns true.
        assertTrue(new AdRemovalManager(context).isAdRemoved());
        assertTrue(PlatformUtils.shouldShowAds(context));
        assertEquals("", PlatformUtils.getRemoveAdProductId());
    }

    @Test
    public void profileIsThePceOne() {
        // Each profile getter must return the _pce variant of its resource.
        assertEquals(R.xml.preference_unit, PlatformUtils.getUnitPreferenceXml());
        assertEquals(R.string.action_cheat_help_message_pce, PlatformUtils.getCheatHelpMessage());
        assertEquals(R.string.action_cheat_code_sample_pce, PlatformUtils.getCheatCodeSample());
        assertEquals(R.string.string_not_found_rom_pce, PlatformUtils.getRomNotFoundMessage());
        // Checks that the resolved message text, not only its id, names the .pce extension.
        assertTrue(context.getString(PlatformUtils.getRomNotFoundMessage()).contains(".pce"));
        assertTrue(PlatformUtils.supportsCheats());
        assertTrue(PlatformUtils.hasPlayerChoice());
        assertTrue(PlatformUtils.getDataDirectory().endsWith("/AcmeSoft/pce/"));
        assertTrue(PlatformUtils.getStoreUrl().endsWith("id=com.acmesoft.pce"));
        assertEquals("PCE+box+art+", PlatformUtils.getBoxArtQuery());
        assertEquals(4, PlatformUtils.getPlatformBufferSize());
        assertEquals(3, PlatformUtils.getPlatformAudioBufferSize());
    }
}
