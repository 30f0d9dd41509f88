/*
 * Central table of per-platform values: the ad product id and ad visibility, accepted ROM
 * extensions, cheat and player-row flags, the unit preference XML, cheat help strings, data
 * directory, store listing, not-found message, box-art query text and two buffer sizes. Most
 * methods start from a fallback value and replace it when the fixed build name equals one platform
 * name, so in the "PCE" build each chain reaches one branch. Results depend on arguments only
 * where a Context reaches AdRemovalManager or a file name reaches the extension check. The methods
 * are static and keep no state; the ad methods build a new AdRemovalManager on each call.
 */
package com.valranex.utility;

import android.content.Context;
import android.os.Environment;

import com.valranex.AdRemovalManager;
import com.valranex.EmuEngine;
import com.matsuemulator.pce.lite.R;

// Platform checks compare against the fixed platform name of this build ("PCE").
public class PlatformUtils {
    /**
     * Only the "NES" build gets a product id, so this build returns the empty string.
     */
    public static String getRemoveAdProductId() {
        String inAppBillingProductId = "";
        if ("PCE".equals("NES")) {
            inAppBillingProductId = "app_nes_item_remove_ad";
        }
        return inAppBillingProductId;
    }

    /**
     * Writes through AdRemovalManager on every platform, while shouldShowAds reads the stored flag
     * only in the "NES" build.
     */
    public static void setAdRemoved(Context context, boolean value) {
        AdRemovalManager adRemovalManager = new AdRemovalManager(context);
        adRemovalManager.setRemoved(value);
    }

    /**
     * Stays true in this build because the stored ad-removed flag is consulted only for "NES".
     */
    public static boolean shouldShowAds(Context context) {
        boolean result = true;
        if ("PCE".equals("NES")) {
            AdRemovalManager adRemovalManager = new AdRemovalManager(context);
            result = !adRemovalManager.isAdRemoved();
        }
        return result;
    }

    /**
     * Gets the extension from FileExtensions and compares it case-insensitively against the set
     * for the build's platform. In this build only the "PCE" branch runs, so "game.PCE" and
     * "game.pce" give true and "game.gb" gives false. onFileChooser matters only in the "PSX"
     * branch. The final else covers any name not listed, including "GBC".
     */
    public static boolean isSupportedRomFile(String fileName, boolean onFileChooser) {
        boolean result = false;

        String extension = FileExtensions.getExtension(fileName);
        if ("PCE".equals("WSC")) {
            result = extension.equalsIgnoreCase("ws") || extension.equalsIgnoreCase("wsc");
        } else if ("PCE".equals("NES")) {
            result = extension.equalsIgnoreCase("nes") || extension.equalsIgnoreCase("fds");
        } else if ("PCE".equals("SNES")) {
            result = extension.equalsIgnoreCase("smc") || extension.equalsIgnoreCase("sfc");
        } else if ("PCE".equals("GBA")) {
            result = extension.equalsIgnoreCase("gba");
        } else if ("PCE".equals("PCE")) {
            result = extension.equalsIgnoreCase("pce");
        } else if ("PCE".equals("MD")) {
            result = extension.equalsIgnoreCase("smd") || extension.equalsIgnoreCase("gen") ||
                     extension.equalsIgnoreCase("sms") || extension.equalsIgnoreCase("gg");
        } else if ("PCE".equals("PSX")) {
            boolean supportedExtension =
                    extension.equalsIgnoreCase("iso") || extension.equalsIgnoreCase("cue") ||
                    extension.equalsIgnoreCase("bin") || extension.equalsIgnoreCase("mdf") ||
                    extension.equalsIgnoreCase("pbp") || extension.equalsIgnoreCase("toc") ||
                    extension.equalsIgnoreCase("bin") || extension.equalsIgnoreCase("mdf") ||
                    extension.equalsIgnoreCase("cbn") || extension.equalsIgnoreCase("m3u") ||
                    extension.equalsIgnoreCase("img");
            if (supportedExtension) {
                // From the file chooser, a supported extension must also pass EmuEngine.checkRom
                // on the full file name; otherwise the extension alone is enough.
                result = onFileChooser ? (EmuEngine.checkRom(fileName)) : true;
            }
        } else if ("PCE".equals("N64")) {
            result = extension.equalsIgnoreCase("n64") || extension.equalsIgnoreCase("v64");
        } else if ("PCE".equals("NDS")) {
            result = extension.equalsIgnoreCase("nds");
        } else if ("PCE".equals("PSP")) {
            result = extension.equalsIgnoreCase("iso");
        } else {
            // Fallback for unlisted platform names: accepts "gb" and "gbc".
            result = extension.equalsIgnoreCase("gb") || extension.equalsIgnoreCase("gbc");
        }

        return result;
    }

    /**
     * True in this build, since "PCE" is one of the five names tested.
     */
    public static boolean supportsCheats() {
        return "PCE".equals("NES") || "PCE".equals("SNES") ||
               "PCE".equals("PCE") || "PCE".equals("MD") ||
               "PCE".equals("PSX");
    }

    /**
     * True in the PCE build: these platforms' controller editors have a player row.
     */
    public static boolean hasPlayerChoice() {
        // Tests the same five names as supportsCheats, so the two methods return the same value.
        return "PCE".equals("NES") || "PCE".equals("SNES") ||
               "PCE".equals("PCE") || "PCE".equals("MD") ||
               "PCE".equals("PSX");
    }

    /**
     * There is no "PCE" branch, so this build returns preference_unit, the XML that
     * UnitPreferenceFragment loads and reloads on reset.
     */
    public static int getUnitPreferenceXml() {
        int result = R.xml.preference_unit;
        if ("PCE".equals("GBC")) {
            result = R.xml.preference_unit_gbc;
        } else if ("PCE".equals("WSC")) {
            result = R.xml.preference_unit_wsc;
        } else if ("PCE".equals("NES")) {
            result = R.xml.preference_unit_nes;
        } else if ("PCE".equals("MD")) {
            result = R.xml.preference_unit_md;
        } else if ("PCE".equals("PSX")) {
            result = R.xml.preference_unit_psx;
        }

        return result;
    }

    /**
     * The "gbc" message is the fallback for unlisted names such as "N64", "NDS" and "PSP"; this
     * build returns the "pce" message.
     */
    public static int getCheatHelpMessage() {
        int result = R.string.action_cheat_help_message_gbc;
        if ("PCE".equals("WSC")) {
            result = R.string.action_cheat_help_message_wsc;
        } else if ("PCE".equals("NES")) {
            result = R.string.action_cheat_help_message_nes;
        } else if ("PCE".equals("SNES")) {
            result = R.string.action_cheat_help_message_snes;
        } else if ("PCE".equals("GBA")) {
            result = R.string.action_cheat_help_message_gba;
        } else if ("PCE".equals("PCE")) {
            result = R.string.action_cheat_help_message_pce;
        } else if ("PCE".equals("MD")) {
            result = R.string.action_cheat_help_message_md;
        } else if ("PCE".equals("PSX")) {
            result = R.string.action_cheat_help_message_psx;
        }
        return result;
    }

    /**
     * Uses the same branch order as getCheatHelpMessage, so help text and sample come from the
     * same platform; here that is the "pce" sample.
     */
    public static int getCheatCodeSample() {
        int result = R.string.action_cheat_code_sample_gbc;
        if ("PCE".equals("WSC")) {
            result = R.string.action_cheat_code_sample_wsc;
        } else if ("PCE".equals("NES")) {
            result = R.string.action_cheat_code_sample_nes;
        } else if ("PCE".equals("SNES")) {
            result = R.string.action_cheat_code_sample_snes;
        } else if ("PCE".equals("GBA")) {
            result = R.string.action_cheat_code_sample_gba;
        } else if ("PCE".equals("PCE")) {
            result = R.string.action_cheat_code_sample_pce;
        } else if ("PCE".equals("MD")) {
            result = R.string.action_cheat_code_sample_md;
        } else if ("PCE".equals("PSX")) {
            result = R.string.action_cheat_code_sample_psx;
        }
        return result;
    }

    /**
     * The fallback folder sits directly under the external storage root, while listed platforms
     * get a subfolder of basePath. This build returns basePath plus "/pce/", and every result ends
     * with a slash.
     */
    public static String getDataDirectory() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String basePath = sdPath + "/AcmeSoft";

        String directoryPath = sdPath + "/VMgbc/";
        if ("PCE".equals("WSC")) {
            directoryPath = basePath + "/wsc/";
        } else if ("PCE".equals("NES")) {
            directoryPath = basePath + "/nes/";
        } else if ("PCE".equals("SNES")) {
            directoryPath = basePath + "/snes/";
        } else if ("PCE".equals("GBA")) {
            directoryPath = basePath + "/gba/";
        } else if ("PCE".equals("PCE")) {
            directoryPath = basePath + "/pce/";
        } else if ("PCE".equals("MD")) {
            directoryPath = basePath + "/md/";
        } else if ("PCE".equals("PSX")) {
            directoryPath = basePath + "/psx/";
        } else if ("PCE".equals("N64")) {
            directoryPath = basePath + "/n64/";
        } else if ("PCE".equals("NDS")) {
            directoryPath = basePath + "/nds/";
        } else if ("PCE".equals("PSP")) {
            directoryPath = basePath + "/psp/";
        }
        return directoryPath;
    }

    /**
     * The first value is the fallback listing for names without a branch; this build returns the
     * "pce" listing.
     */
    public static String getStoreUrl() {
        String url = "https://play.google.com/store/apps/details?id=com.vmgbc.pro";
        if ("PCE".equals("WSC")) {
            url = "https://play.google.com/store/apps/details?id=com.vmwsc";
        } else if ("PCE".equals("NES")) {
            url = "https://play.google.com/store/apps/details?id=com.acmesoft.nes";
        } else if ("PCE".equals("SNES")) {
            url = "https://play.google.com/store/apps/details?id=com.acmesoft.snes";
        } else if ("PCE".equals("GBA")) {
            url = "https://play.google.com/store/apps/details?id=com.acmesoft.gba";
        } else if ("PCE".equals("PCE")) {
            url = "https://play.google.com/store/apps/details?id=com.acmesoft.pce";
        } else if ("PCE".equals("PSX")) {
            url = "https://play.google.com/store/apps/details?id=com.acmesoft.psx";
        }
        return url;
    }

    /**
     * Unlisted names fall back to the "gbc" message; this build returns the "pce" one.
     */
    public static int getRomNotFoundMessage() {
        int msg = R.string.string_not_found_rom_gbc;
        if ("PCE".equals("WSC")) {
            msg = R.string.string_not_found_rom_wsc;
        } else if ("PCE".equals("GBA")) {
            msg = R.string.string_not_found_rom_gba;
        } else if ("PCE".equals("NES")) {
            msg = R.string.string_not_found_rom_nes;
        } else if ("PCE".equals("SNES")) {
            msg = R.string.string_not_found_rom_snes;
        } else if ("PCE".equals("PCE")) {
            msg = R.string.string_not_found_rom_pce;
        } else if ("PCE".equals("MD")) {
            msg = R.string.string_not_found_rom_md;
        } else if ("PCE".equals("PSX")) {
            msg = R.string.string_not_found_rom_psx;
        }
        return msg;
    }

    /**
     * Each value ends in '+' so that text appended after it stays a separate word in a
     * form-encoded query. For example, appending "Game+Title" to this build's value gives
     * "PCE+box+art+Game+Title". The fallback and the "GBA" branch give the same text.
     */
    public static String getBoxArtQuery() {
        String platform = "Game+Boy+Advance+box+art+";
        if ("PCE".equals("GBC")) {
            platform = "GameBoy+box+art+";
        } else if ("PCE".equals("WSC")) {
            platform = "WonderSwan+box+art+";
        } else if ("PCE".equals("NES")) {
            platform = "NES+box+art+";
        } else if ("PCE".equals("SNES")) {
            platform = "SNES+box+art+";
        } else if ("PCE".equals("GBA")) {
            platform = "Game+Boy+Advance+box+art+";
        } else if ("PCE".equals("PCE")) {
            platform = "PCE+box+art+";
        } else if ("PCE".equals("MD")) {
            platform = "MEGA+DRIVE+box+art+";
        } else if ("PCE".equals("PSX")) {
            platform = "PS1+box+art+";
        }
        return platform;
    }

    /**
     * The "PCE" case returns 4, which is also the starting value and the default, so this build
     * gets 4 either way.
     */
    public static int getPlatformBufferSize() {
        int bufferSize = 4;
        switch ("PCE") {
        case "WSC":
            bufferSize = 14;
            break;
        case "NES":
            bufferSize = 16;
            break;
        case "SNES":
            bufferSize = 8;
            break;
        case "GBA":
            bufferSize = 3;
            break;
        case "PCE":
            bufferSize = 4;
            break;
        case "MD":
            bufferSize = 4;
            break;
        case "PSX":
            bufferSize = 4;
            break;
        case "N64":
            bufferSize = 4;
            break;
        case "NDS":
            bufferSize = 4;
            break;
        case "GBC":
            bufferSize = 10;
            break;
        case "PSP":
            bufferSize = 16;
            break;
        default:
            bufferSize = 4;
            break;
        }
        return bufferSize;
    }

    /**
     * For every listed name and the default, this value is below getPlatformBufferSize for the
     * same name; this build gets 3 against 4.
     */
    public static int getPlatformAudioBufferSize() {
        int audioBufferSize = 3;
        switch ("PCE") {
        case "WSC":
            audioBufferSize = 9;
            break;
        case "NES":
            audioBufferSize = 15;
            break;
        case "SNES":
            audioBufferSize = 7;
            break;
        case "GBA":
            audioBufferSize = 2;
            break;
        case "PCE":
            audioBufferSize = 3;
            break;
        case "MD":
            audioBufferSize = 3;
            break;
        case "PSX":
            audioBufferSize = 3;
            break;
        case "N64":
            audioBufferSize = 3;
            break;
        case "NDS":
            audioBufferSize = 3;
            break;
        case "GBC":
            audioBufferSize = 9;
            break;
        case "PSP":
            audioBufferSize = 9;
            break;
        default:
            audioBufferSize = 3;
            break;
        }
        return audioBufferSize;
    }
}
