/*
 * A history stored as one JSON array string, newest first. Each entry holds a track's fields (via
 * PlayQueueStore.toJson) plus count and time. Every public method reloads the whole array from
 * preferences, filters or sorts it in memory, and converts the entries back with
 * PlayQueueStore.fromJson. addRecent rewrites the whole array. The synchronized methods serialize
 * these read-modify-write cycles on the single instance.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaro.music.base.data.entity.Music;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history: each played track with when it was last played and how often, kept as JSON
 * in SharedPreferences. Lists leave out tracks shorter than the duration filter (seconds).
 */
public class MusicRepository {
    /**
     * At most this many tracks are kept; the least recently played ones drop off the end.
     */
    private static final int MAX_ENTRIES = 500;
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static MusicRepository instance;
    private final SharedPreferences prefs;

    private MusicRepository(Context context) {
        // The application context is used so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("music_history", Context.MODE_PRIVATE);
    }

    /**
     * Lazily created once. Later callers get the same instance whatever context they pass.
     */
    public static synchronized MusicRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MusicRepository(context);
        }
        return instance;
    }

    /** Records a play of music now. */
    public synchronized void addRecent(Music music) {
        if (music == null) {
            return;
        }
        List<JSONObject> entries = load();
        int count = 0;
        // Only the first entry with the same id is removed, and its count carries over. A track
        // played 3 times comes back with count 4; a new track starts at 1.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).optLong("id") == music.getId()) {
                count = entries.remove(i).optInt("count");
                break;
            }
        }
        // The entry is rebuilt from the current Music object, so changed titles or paths replace
        // the stored ones.
        JSONObject entry = PlayQueueStore.toJson(music);
        try {
            entry.put("count", count + 1);
            entry.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Inserting at index 0 keeps the array in most-recent-first order, which the list methods
        // rely on.
        entries.add(0, entry);
        while (entries.size() > MAX_ENTRIES) {
            // Trims from the tail, so with 501 entries only the oldest one is dropped.
            entries.remove(entries.size() - 1);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next load() already sees this entry.
        prefs.edit().putString("history", new JSONArray(entries).toString()).apply();
    }

    /** Played tracks, the latest first. */
    public List<Music> getRecentlyPlayed(int filterSeconds) {
        return getRecentListWithin(filterSeconds, 0);
    }

    /** Tracks played within the last days (0: any time), the latest first. */
    public synchronized List<Music> getRecentListWithin(int filterSeconds, int days) {
        // With days 7, since is now minus 604,800,000 ms. With days 0, since is 0 and every
        // entry's time passes.
        long since = days > 0 ? System.currentTimeMillis() - days * DAY_MS : 0;
        List<Music> result = new ArrayList<>();
        for (JSONObject entry : load()) {
            // Durations are stored in milliseconds, so a 30-second filter compares against 30000.
            // Entries without a duration read as 0 and pass only a 0 filter.
            if (entry.optLong("time") >= since && entry.optInt("duration") >= filterSeconds * 1000) {
                result.add(PlayQueueStore.fromJson(entry));
            }
        }
        return result;
    }

    /** Tracks by play count, the most played first; with onlyRepeated, those played more than once. */
    public synchronized List<Music> getMostPlayed(int filterSeconds, boolean onlyRepeated) {
        List<JSONObject> entries = load();
        // Sorts by count, highest first. List.sort is stable, so tracks with equal counts keep
        // their most-recent-first order.
        entries.sort((a, b) -> Integer.compare(b.optInt("count"), a.optInt("count")));
        List<Music> result = new ArrayList<>();
        for (JSONObject entry : entries) {
            if (entry.optInt("duration") >= filterSeconds * 1000 && (!onlyRepeated || entry.optInt("count") > 1)) {
                result.add(PlayQueueStore.fromJson(entry));
            }
        }
        return result;
    }

    /**
     * Any parse error, including an element that is not an object, throws away the whole history
     * for this read; the next addRecent then overwrites it.
     */
    private List<JSONObject> load() {
        List<JSONObject> entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                entries.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            entries.clear();
        }
        return entries;
    }
}
