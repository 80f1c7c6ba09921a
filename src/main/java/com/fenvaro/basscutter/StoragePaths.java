/*
 * An eager singleton: INSTANCE is built when the class loads, and it creates the one AdManager
 * that the cutter screens share. root is a separate static, and its path is recomputed on every
 * call.
 */
package com.fenvaro.basscutter;

import android.os.Environment;

import java.io.File;

/**
 * Where the ringtone cutter writes its files, and the host's ad hooks for the cutter screens.
 */
public final class StoragePaths {

    private static final StoragePaths INSTANCE = new StoragePaths();

    /** The folder the cut files are saved in ("Music Cutter" in the music folder). */
    public static final Root root = new Root();

    private final AdManager adManager = new AdManager();

    private StoragePaths() {
    }

    public static StoragePaths getInstance() {
        return INSTANCE;
    }

    /** The ad hooks of the cutter screens; the screens skip them when this is null. */
    public AdManager getAdManager() {
        return adManager;
    }

    public static final class Root {
        private Root() {
        }

        /** Absolute path of the folder, without a trailing separator. */
        public String path() {
            // This is the public Music folder of external storage. path() only builds the string
            // and never creates the folder.
            File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            return new File(music, "Music Cutter").getAbsolutePath();
        }
    }
}
