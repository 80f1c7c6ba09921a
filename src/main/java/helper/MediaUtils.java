/*
 * Static helpers around MediaStore and the share sheet. createPlaylist looks the name up among the
 * external audio playlists and inserts a row only when none matches, so repeated calls give the
 * same id. Every failure on that path comes back as -1, never as an exception. getPath turns a
 * file or content uri into a file path, and for a content uri it reads the MediaStore data column.
 * shareText wraps text in a plain-text send intent behind a system chooser.
 */
package helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Small MediaStore and sharing helpers.
 */
public final class MediaUtils {

    /**
     * Only the static helpers are used; there are no instances.
     */
    private MediaUtils() {
    }

    /**
     * Creates the MediaStore playlist name unless one of that name exists, and returns its id
     * (-1 when the name is empty or the insert fails).
     */
    public static long createPlaylist(Context context, String name) {
        // The check trims, but the name is stored and looked up as given, so "  Mix" is kept with
        // its spaces.
        if (context == null || name == null || name.trim().isEmpty()) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        // An exact-name match returns the existing playlist's id, so asking twice for "Mix" does
        // not create a second one.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists._ID},
                MediaStore.Audio.Playlists.NAME + " = ?", new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // If the lookup itself fails, no insert is tried.
            return -1;
        }
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Audio.Playlists.NAME, name);
        try {
            Uri created = resolver.insert(uri, values);
            // The id is the uri's last segment, e.g. ".../playlists/42" gives 42; a segment that
            // is not a number throws NumberFormatException, which the catch turns into -1.
            return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Opens the system share sheet with text; title heads the chooser. */
    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The title is used twice: as the message subject and as the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * The file path behind uri: a file uri's own path, a content uri's MediaStore data column,
     * or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file uri already holds the path, so no query is made.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only file and content uris are handled; any other scheme gives null.
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider left out the column, and that case
                // falls through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A provider without a data column: no file path.
        }
        return null;
    }
}
