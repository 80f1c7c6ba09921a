/*
 * Singleton that reports free bytes on the data partition, querying StatFs anew on each call so
 * the value is never cached.
 */
package com.fenvaro.videolibrary.utils;

import android.os.Environment;
import android.os.StatFs;

public final class StorageInfo {

    public static final StorageInfo instance = new StorageInfo();

    private StorageInfo() {
    }

    public final long getAvailableBytes() {
        StatFs dataDirStats = new StatFs(Environment.getDataDirectory().getPath());
        // Free space is block size times available blocks, e.g. 4096 bytes × 1,000,000 blocks =
        // 4,096,000,000 bytes.
        long dataDirAvailBytes =
                dataDirStats.getBlockSizeLong() * dataDirStats.getAvailableBlocksLong();
        return dataDirAvailBytes;
    }
}
