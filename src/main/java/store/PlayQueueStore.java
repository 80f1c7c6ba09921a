/*
 * Stores a track list as a JSON array under one preferences key. saveAll replaces it, loadAll
 * rebuilds Music objects from it, and clear removes it. toJson and fromJson are package-private
 * because MusicRepository reuses them for its history entries, so both stores share the same field
 * keys.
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
 * The play queue saved between runs (as JSON in SharedPreferences), so the player opens on the
 * queue it had.
 */
public class PlayQueueStore {
    private static PlayQueueStore instance;
    private final SharedPreferences prefs;

    private PlayQueueStore(Context context) {
        // The application context keeps the singleton from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("play_queue", Context.MODE_PRIVATE);
    }

    public static synchronized PlayQueueStore getInstance(Context context) {
        if (instance == null) {
            instance = new PlayQueueStore(context);
        }
        return instance;
    }

    public void saveAll(List<Music> queue) {
        JSONArray array = new JSONArray();
        // A null queue is saved as an empty array, the same as an empty list.
        if (queue != null) {
            for (Music music : queue) {
                array.put(toJson(music));
            }
        }
        prefs.edit().putString("queue", array.toString()).apply();
    }

    /** The saved queue, empty when none was saved. */
    public List<Music> loadAll() {
        List<Music> queue = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("queue", "[]"));
            for (int i = 0; i < array.length(); i++) {
                // If one element is not an object, getJSONObject throws and the whole queue loads
                // as empty.
                queue.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            queue.clear();
        }
        return queue;
    }

    public void clear() {
        // With the key removed, loadAll falls back to "[]" and returns an empty list.
        prefs.edit().remove("queue").apply();
    }

    static JSONObject toJson(Music music) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", music.getId());
            json.put("title", music.getTitle());
            json.put("artist", music.getArtist());
            json.put("album", music.getAlbum());
            json.put("albumId", music.getAlbumId());
            json.put("path", music.getPath());
            json.put("duration", music.getDuration());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static Music fromJson(JSONObject json) {
        // Missing text fields become null, and a missing id or duration becomes 0. The duration is
        // in milliseconds, as MusicRepository's filter expects.
        Music music = new Music(json.optLong("id"), json.optString("title", null), json.optString("artist", null),
                json.optString("album", null), json.optString("path", null), json.optInt("duration"));
        // albumId is not a constructor argument, so it is set afterwards; a missing value reads as
        // 0.
        music.setAlbumId(json.optLong("albumId"));
        return music;
    }
}
