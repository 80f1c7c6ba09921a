/*
 * Checks SongLoader against a MediaStore whose audio table lives in an in-memory SQLite database.
 * AudioProvider, registered under MediaStore.AUTHORITY, serves the resolver's inserts and queries,
 * so loadSongs reads exactly the rows that insert put in. getAllSongs, getFolders and
 * setScanFolders are then checked against the duration minimum and the folder setting. The
 * scan-filter tests register the same provider.
 */
package com.fenvaro.music.base.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Song;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The song list comes from the MediaStore rows the test inserts, through the scan filter. */
@RunWith(RobolectricTestRunner.class)
public class SongLoaderTest {

    /** Stands in for MediaStore's provider: its audio table, in SQLite. */
    public static class AudioProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that starts empty for each provider
            // instance, so each test begins with no rows.
            db = SQLiteDatabase.create(null);
            // The columns use the MediaStore.Audio.Media names that rows are written and read by,
            // and any column left unset stays null.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                    + " album_id INTEGER, artist_id INTEGER, _data TEXT, _display_name TEXT, duration INTEGER,"
                    + " _size INTEGER, date_added INTEGER, mime_type TEXT, is_music INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored: every query reads the one audio table, with no grouping.
            return db.query("audio", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the caller's uri, the form a resolver insert returns.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update("audio", values, where, args);
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete("audio", where, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static void insert(Context context, String title, String artist, String path, int duration) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.DATA, path);
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void songListComesFromInsertedRowsLessShortOnesAndExcludedFolders() {
        Robolectric.buildContentProvider(AudioProvider.class).create(MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        insert(context, "Song B", "Artist B", "/music/rock/b.mp3", 10_000);
        insert(context, "Song A", "Artist A", "/music/rock/a.mp3", 200_000);

        // With a minimum of 0, both rows come back, the 10 s one included.
        List<Song> scanned = SongLoader.loadSongs(context, 0);
        assertEquals(2, scanned.size());
        // Song A comes first although Song B was inserted first, so the loader does not keep
        // insertion order.
        Song first = scanned.get(0);
        assertEquals("Song A", first.getTitle());
        assertEquals("Artist A", first.getArtist());
        assertEquals("/music/rock/a.mp3", first.getPath());
        assertEquals(200_000, first.getDuration());
        // The uri is built from the row id under the external audio uri.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, first.getId()), first.getUri());

        // the library drops the 10 s song (shorter than the 30 s scan duration) ...
        List<Music> library = SongLoader.getAllSongs(context);
        assertEquals(1, library.size());
        assertEquals("Song A", library.get(0).getTitle());
        // The folder's count follows the filtered list, giving one song rather than two for
        // /music/rock.
        assertEquals(1, SongLoader.getFolders(context).get(0).getSongCount());
        // ... and everything in a folder the user unchecked
        SongLoader.setScanFolders(context, Collections.singleton("/music/rock"));
        // The set names /music/rock, the only folder, and with that setting no song is left.
        assertTrue(SongLoader.getAllSongs(context).isEmpty());
    }
}
