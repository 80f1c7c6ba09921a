/*
 * Keeps the last playback state for the whole process, writing one key at a time with apply().
 * apply() saves to disk in the background, but readers see the new value at once.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where playback stopped, kept in SharedPreferences so the next start restores it: the play mode,
 * the queue index, the track id, the progress and duration (seconds), and whether the queue
 * changed since it was saved.
 */
public class PlaybackStateStore {
    private static PlaybackStateStore instance;
    private final SharedPreferences prefs;

    private PlaybackStateStore(Context context) {
        // Uses the application context, so the singleton keeps no Activity alive; every caller
        // shares the "playback_state" file.
        prefs = context.getApplicationContext().getSharedPreferences("playback_state", Context.MODE_PRIVATE);
    }

    public static synchronized PlaybackStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new PlaybackStateStore(context);
        }
        return instance;
    }

    public int getPlayMode() {
        // 0 when no mode was saved.
        return prefs.getInt("play_mode", 0);
    }

    public void setPlayMode(int mode) {
        prefs.edit().putInt("play_mode", mode).apply();
    }

    /** Index of the track in the saved queue. */
    public int getPosition() {
        return prefs.getInt("position", 0);
    }

    public void setPosition(int index) {
        prefs.edit().putInt("position", index).apply();
    }

    public long getMusicId() {
        // -1 when no track id was ever saved.
        return prefs.getLong("music_id", -1);
    }

    public void setMusicId(long id) {
        prefs.edit().putLong("music_id", id).apply();
    }

    /** Seconds played of the track. */
    public int getProgress() {
        // Stored as a float and rounded on read, so 12.6 seconds comes back as 13 and 12.4 as 12.
        return Math.round(prefs.getFloat("progress", 0f));
    }

    public void setProgress(double seconds) {
        // The double is narrowed to a float, which keeps about seven significant digits.
        prefs.edit().putFloat("progress", (float) seconds).apply();
    }

    public double getDuration() {
        return prefs.getFloat("duration", 0f);
    }

    public void setDuration(double seconds) {
        prefs.edit().putFloat("duration", (float) seconds).apply();
    }

    public boolean isDirty() {
        return prefs.getBoolean("dirty", false);
    }

    public void setDirty(boolean dirty) {
        prefs.edit().putBoolean("dirty", dirty).apply();
    }
}
