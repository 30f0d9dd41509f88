/*
 * Splits on the last dot and keeps the extension's case, so "Game.PCE" gives "PCE".
 */
package com.valranex.utility;

public class FileExtensions {
    /**
     * Returns the text after the last dot of the file name, or "" when its last path part has no
     * dot.
     */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Covers no dot at all (-1 <= -1) and a dot only in a folder name: "/roms.pce/game" has
        // its dot at 5 and slash at 9, so it gives "".
        if (dot <= fileName.lastIndexOf('/')) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
