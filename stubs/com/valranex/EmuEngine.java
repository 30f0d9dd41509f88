package com.valranex;

import java.io.File;

/**
 * Stand-in for the emulator core, which is not part of this project. Only checkRom is called
 * here, and only by the PSX build: this stand-in accepts any readable file.
 */
public class EmuEngine {

    public static boolean checkRom(String fileName) {
        File file = new File(fileName);
        return file.isFile() && file.canRead();
    }
}
