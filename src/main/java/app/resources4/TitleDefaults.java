/*
 * Static fallbacks that ignore the host: no subtitle (null) and index -1.
 */
package app.resources4;

public abstract class TitleDefaults {
    public static String getSubtitle(TitledHost titledHost) {
        return null;
    }

    public static int getIndex(TitledHost titledHost) {
        return -1;
    }
}
