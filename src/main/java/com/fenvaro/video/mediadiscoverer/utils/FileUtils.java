/*
 * Turns local file paths on Android storage volumes into Storage Access Framework document URIs
 * and uses them to move, rename, create and check files through DocumentsContract. A path is
 * mapped to its volume id ("primary" or the volume UUID) through StorageManager, and the volume's
 * mount prefix is removed. The remaining segments are then encoded and joined under a tree root of
 * the external storage documents provider. Each operation that starts from a File builds its URIs
 * this way and gives up with null or false when any step yields null. A plain File rename, and
 * helpers that split a name at its last dot, sit alongside.
 */
package com.fenvaro.video.mediadiscoverer.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    /**
     * An encoded "/" goes between path segments, so the whole relative path stays inside one
     * document id instead of becoming extra URI path segments.
     */
    private static final String URI_SPLITTER = "%2F";
    private static final String TAG = "FileUtils";

    // 通过路径获取 Volume_sn
    @TargetApi(Build.VERSION_CODES.N)
    public static String getStorageVolume(Context context, File file) {
        String storageVolumeSn = "";
        final StorageManager storageManager =
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null)
            return null;
        final StorageVolume storageVolume =
                storageManager.getStorageVolume(file);
        // Null here means no volume contains the file, or it could not be resolved; every caller
        // treats null as failure.
        if (storageVolume == null)
            return null;

        if (storageVolume.isPrimary())
            storageVolumeSn = "primary";
        else
            storageVolumeSn = storageVolume.getUuid();
        return storageVolumeSn;
    }

    // 根据volumn_sn生成uri的根路径
    public static String getUriRoot(String volumeSn) {
        return "content://" +
                "com.android.externalstorage.documents" +
                "/tree/" + volumeSn +
                "%3A/document/" + volumeSn + "%3A";
    }

    /**
     * Only as many leading characters as the mount prefix has are removed, without checking the
     * text, so "/storage/emulated/0/Movies/a.mp4" on the primary volume becomes "Movies/a.mp4".
     */
    public static String getPathWithoutRootPath(Context context, String path) {
        final String rootSn = FileUtils.getStorageVolume(context, new File(path));
        if (rootSn == null)
            return null;
        StringBuilder builder = new StringBuilder(path);
        if (rootSn.equals("primary"))
            builder.delete(0, "/storage/emulated/0/".length());
        else
            builder.delete(0, ("/storage/" + rootSn + "/").length());
        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Uri getDocumentUriFromFile(Context context, File file) {
        return getDocumentUriFromPath(context, file.getPath());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Uri getDocumentParentUriFromFile(Context context, File file) {
        return getDocumentParentUriFromPath(context, file.getPath());
    }

    /**
     * 通过本地文件路径获取Document Uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Uri getDocumentUriFromPath(Context context, String path) {
        final String rootSn = getStorageVolume(context, new File(path));
        if (rootSn == null)
            return null;
        final String rootPath = getUriRoot(rootSn);
        final String pathWithoutRootPath = FileUtils.getPathWithoutRootPath(context, path);
        if (pathWithoutRootPath == null)
            return null;

        // The builder is only used to copy the relative path and is then emptied before the URI is
        // assembled.
        StringBuilder builder = new StringBuilder();
        builder.append(pathWithoutRootPath);
        final String filePath = builder.toString();
        final String[] split = filePath.split("/");
        builder.delete(0, filePath.length());

        builder.append(rootPath);

        final int length = split.length;
        // The first segment follows the root's colon directly, and later ones are preceded by %2F.
        // Uri.encode escapes each segment, so "Movies/a b.mp4" ends as
        // ...primary%3AMovies%2Fa%20b.mp4.
        for (int i = 0; i < length; i++) {
            final String cell = split[i];
            if (i != 0)
                builder.append(URI_SPLITTER);
            builder.append(Uri.encode(cell));
        }

        final Uri uri = Uri.parse(builder.toString());
        // The result is returned only if the platform recognises the assembled string as a
        // document URI; otherwise the method returns null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return uri;
        }

        return null;
    }

    /**
     * 通过本地文件路径获取父目录的Document Uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Uri getDocumentParentUriFromPath(Context context, String path) {
        final String rootSn = getStorageVolume(context, new File(path));
        if (rootSn == null)
            return null;
        final String rootPath = getUriRoot(rootSn);
        final String pathWithoutRootPath = FileUtils.getPathWithoutRootPath(context, path);
        if (pathWithoutRootPath == null)
            return null;

        StringBuilder builder = new StringBuilder();
        builder.append(pathWithoutRootPath);
        final String filePath = builder.toString();
        final String[] split = filePath.split("/");
        builder.delete(0, filePath.length());

        builder.append(rootPath);

        final int length = split.length;
        for (int i = 0; i < length; i++) {
            // The last segment is skipped, so the id names the parent: "Movies/a.mp4" gives
            // ...primary%3AMovies, and a file at the volume root gives the root URI itself.
            if (i != length - 1) {
                final String cell = split[i];
                if (i != 0)
                    builder.append(URI_SPLITTER);
                builder.append(Uri.encode(cell));
            }
        }

        final Uri uri = Uri.parse(builder.toString());
        if (DocumentsContract.isDocumentUri(context, uri))
            return uri;
        else
            return null;
    }

    /**
     * 移动文件
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri moveFile(Context context, File file, File dest) throws IOException, IllegalStateException {
        // Needs API 29 per its annotation; a missing resolver or a missing source file throws,
        // while URIs that cannot be built give null.
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver is null");
        }

        if (file.exists() == false) {
            throw new FileNotFoundException("File not found");
        }

        final Uri fromDocumentUri = getDocumentUriFromFile(context, file);
        final Uri sourceParentDocumentUri = getDocumentParentUriFromFile(context, file);
        // dest is passed as moveDocument's target parent, so it must be the directory the document
        // moves into, not a new name for it.
        final Uri targetDocumentUri = getDocumentUriFromFile(context, dest);

        if ((fromDocumentUri == null) || (sourceParentDocumentUri == null) || (targetDocumentUri == null))
            return null;

        return DocumentsContract.moveDocument(contentResolver, fromDocumentUri, sourceParentDocumentUri, targetDocumentUri);
    }

    /**
     * Plain File move without SAF: it runs only when the source exists and the destination does
     * not, and it returns renameTo's result.
     */
    public static boolean moveFile(File file, File dest) {
        if ((file.exists()) && (dest.exists() == false)) {
            return file.renameTo(dest);
        }
        return false;
    }

    /**
     * 重命名文件
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri renameFile(Context context, File file, String filename) throws IOException, IllegalStateException {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver is null");
        }

        final Uri uri = getDocumentUriFromFile(context, file);
        if (uri == null)
            return null;

        // filename becomes the new display name; the returned URI may differ from the old one,
        // since the document id can change.
        return DocumentsContract.renameDocument(contentResolver, uri, filename);
    }

    /**
     * 创建文件夹
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("Duplicates")
    public static boolean createDirctory(Context context, File file, String filename) {
        // file is the parent directory that receives the new folder; a missing parent throws
        // rather than returning false.
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver is null");
        }

        if (file.exists() == false) {
            throw new IllegalStateException("ParentFile is not found");
        }

        Uri documentUri = getDocumentUriFromFile(context, file);
        if (documentUri == null) {
            return false;
        }

        try {
            // FileNotFoundException from the provider is turned into false here, whereas
            // createFile lets it propagate to the caller.
            final Uri uri = DocumentsContract.createDocument(contentResolver, documentUri, DocumentsContract.Document.MIME_TYPE_DIR, filename);
            return (uri != null) ? true : false;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * 创建文件
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("Duplicates")
    public static boolean createFile(Context context, final String mimeType, File file, String filename) throws IllegalStateException, IOException {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver is null");
        }

        if (file.exists() == false) {
            throw new IllegalStateException("ParentFile is not found");
        }

        final Uri documentUri = getDocumentUriFromFile(context, file);
        if (documentUri == null) {
            return false;
        }

        // mimeType is passed straight through, so the provider decides the final name or extension
        // from it and filename.
        return DocumentsContract.createDocument(contentResolver, documentUri, mimeType, filename) != null ? true : false;
    }

    public static boolean isFileExists(Context context, File file) {
        // On API 29 and later without legacy external storage, existence is checked by opening the
        // document read-only; otherwise File.exists is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Environment.isExternalStorageLegacy()) {
            Uri documentUri = getDocumentUriFromFile(context, file);
            if (documentUri == null) return false;
            AssetFileDescriptor descriptor = null;
            try {
                descriptor = context.getContentResolver().openAssetFileDescriptor(documentUri, "r");
                if (descriptor == null) return false;
                close(descriptor);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "FileNotFound: " + file.getPath());
            } finally {
                close(descriptor);
            }
            return false;
        } else
            return file.exists();
    }

    public static boolean isFileExists(Context context, Uri uri) {
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (descriptor == null) return false;
            close(descriptor);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(descriptor);
        }
        return false;
    }

    /**
     * Accepts null and swallows close failures, so it can be called from finally blocks without
     * masking the result.
     */
    private static void close(AssetFileDescriptor descriptor) {
        if (descriptor == null)
            return;
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last dot, with the dot: "clip.final.mp4" gives ".mp4". "clip"
     * gives null, and so does "clip." because split drops trailing empty strings.
     */
    public static String getFileSuffix(String fileName) {
        String[] split = fileName.split("\\.");
        if (split.length < 2) return null;
        return "." + split[split.length - 1];
    }

    public static String getFileName(String fileName) {
        String[] split = fileName.split("\\.");
        if (split.length < 2) return fileName;
        String lastSession = split[split.length - 1];
        StringBuilder builder = new StringBuilder(fileName);
        // Removes the extension and its dot: for "clip.final.mp4" (length 14, extension length 3),
        // characters 10 to 14 are deleted, leaving "clip.final".
        builder.delete(fileName.length() - lastSession.length() - 1, fileName.length());
        return builder.toString();
    }

}
