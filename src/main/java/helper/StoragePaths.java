/*
 * Holds the cutter's save folder for this app. The path comes from the cutter library's own root,
 * so both sides use the same folder. init creates it ahead of time when storage allows.
 */
package helper;

import android.content.Context;

import java.io.File;

/**
 * The app's side of the cutter's storage: CUTTER_DIR is the folder the music cutter saves its
 * cuts in (com.fenvaro.basscutter.StoragePaths.root), with a trailing separator, as the folder
 * screens that list the cuts take it.
 */
public final class StoragePaths {

    /**
     * Computed once when the class loads; the trailing separator lets callers append a file name
     * directly.
     */
    public static final String CUTTER_DIR =
            com.fenvaro.basscutter.StoragePaths.root.path() + File.separator;

    private StoragePaths() {
    }

    /** Makes sure the cutter folder exists, where shared storage can be written. */
    public static void init(Context context) {
        try {
            File dir = new File(com.fenvaro.basscutter.StoragePaths.root.path());
            if (!dir.exists()) {
                // mkdirs also creates missing parents; a false result is not checked, so the
                // folder may still be absent after init.
                dir.mkdirs();
            }
        } catch (Exception e) {
            // Without write access the cutter creates the folder when it saves.
        }
    }
}
