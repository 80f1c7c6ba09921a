/*
 * Queries the MediaStore external files table for rows whose DATA path ends with any of the given
 * suffixes, returning those paths newest modified first.
 */
package app.media3;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaFileScanner {
    /**
     * 扫描设备,查找文件
     */
    public static List<String> findMediaPaths(Activity activity, String[] suffix, String target){
        List<String> paths = new ArrayList<>();

        String data = MediaStore.Files.FileColumns.DATA;
        String title = MediaStore.Files.FileColumns.TITLE;
        Uri uri = MediaStore.Files.getContentUri("external");

        String string = "";
        String[] args = new String[suffix.length];
        // Builds one LIKE clause per suffix joined by OR; suffixes {".mp3", ".wav"} give two DATA
        // LIKE ? clauses with args "%.mp3" and "%.wav".
        for (int i = 0; i < suffix.length; i++) {
            String ce = suffix[i];
            if (i != 0) {
                string += " OR ";
            }
            string = string + MediaStore.Files.FileColumns.DATA + " LIKE ?";
            args[i] = "%" + ce;
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[] { data, title }, string, args, MediaStore.Files.FileColumns.DATE_MODIFIED);
        Log.e("scan", "cursor："+cursor.toString());
        String path;
        // The query sorts by DATE_MODIFIED ascending, so walking backwards from the last row
        // yields the newest first; column 0 is DATA.
        if (cursor.moveToLast()) {
            do {
                path = cursor.getString(0);
                paths.add(path);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return paths;
    }
}
