/*
 * Reports a file's size in a chosen unit for display.
 */
package util;

import java.io.File;
import java.math.BigDecimal;

/** File helpers of the song details. */
public class FileUtils {
    public static final int SIZE_B = 1;
    public static final int SIZE_KB = 2;
    public static final int SIZE_MB = 3;
    public static final int SIZE_GB = 4;

    /** The size of the file at path in the given unit (SIZE_B ... SIZE_GB), rounded to two places. */
    public static double getFileSize(String path, int unit) {
        // File.length() gives 0 for a missing file, so such a path yields 0.0.
        double size = new File(path).length();
        // Divides once for each step above bytes: 1572864 bytes in SIZE_MB is divided twice,
        // giving 1.5; SIZE_B or any lower unit never divides.
        for (int i = SIZE_B; i < unit; i++) {
            size /= 1024d;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
