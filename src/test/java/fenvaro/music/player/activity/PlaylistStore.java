/*
 * Acts as the media provider for the playlist tests, registered under MediaStore's authority so
 * that resolver calls from SongLoader land in an in-memory SQLite database. Each uri is routed by
 * its path segments to the audio, playlists or members table. Member uris carry their playlist id,
 * which insert stamps on new rows and which query, update and delete add to their filters.
 * install() must run before any resolver call, because it creates the provider and fills the audio
 * table.
 */
package fenvaro.music.player.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

import org.robolectric.Robolectric;

/** Stands in for MediaStore's provider in the playlist tests: audio, playlists and their members, in SQLite. */
public class PlaylistStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the store as MediaStore and inserts one song per title; returns their ids. */
    public static long[] install(Context context, String... titles) {
        Robolectric.buildContentProvider(PlaylistStore.class).create(MediaStore.AUTHORITY);
        long[] ids = new long[titles.length];
        for (int i = 0; i < titles.length; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.TITLE, titles[i]);
            row.put(MediaStore.Audio.Media.DATA, "/music/" + titles[i] + ".mp3");
            // Each song gets a fixed duration of 200000 ms and is flagged as music.
            row.put(MediaStore.Audio.Media.DURATION, 200_000);
            row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            // The returned uri ends in the new row's id, which becomes the song's id.
            ids[i] = ContentUris.parseId(context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row));
        }
        return ids;
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database that exists only in memory, so each install starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, artist_id INTEGER, _data TEXT, _display_name TEXT, duration INTEGER,"
                + " _size INTEGER, date_added INTEGER, mime_type TEXT, is_music INTEGER, year INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        // Play order is stored as a plain column. Whatever the caller writes there decides the
        // order of the songs.
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        return true;
    }

    /** The table a uri names, and for members the playlist id it is under. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        // Members is checked first, because a members uri also contains "playlists".
        if (path.contains("members")) return "members";
        return path.contains("playlists") ? "playlists" : "audio";
    }

    private static String where(Uri uri, String where) {
        if (!table(uri).equals("members")) return where;
        // For a uri such as external/audio/playlists/7/members, segment 3 is the id 7.
        String own = "playlist_id=" + Long.parseLong(uri.getPathSegments().get(3));
        // Only rows of that playlist match. The caller's own filter is added with AND, inside
        // parentheses.
        return where == null ? own : own + " AND (" + where + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
        return db.query(table(uri), columns, where(uri, where), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("members")) {
            // Member rows take their playlist from the uri, not from the values.
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        }
        // The new row id is appended to the uri the caller used.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return db.update(table(uri), values, where(uri, where), args);
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        return db.delete(table(uri), where(uri, where), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
