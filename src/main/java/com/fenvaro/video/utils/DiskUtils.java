package com.fenvaro.video.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the internal storage.
 */
public class DiskUtils {
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
