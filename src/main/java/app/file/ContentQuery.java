/*
 * Single-method seam that returns a Cursor for a content Uri.
 */
package app.file;

import android.database.Cursor;
import android.net.Uri;

interface ContentQuery {
    Cursor query(Uri uri);
}
