package com.fenvaro.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Storage Access Framework helpers: the tree uri of the volume a file lies on, and the request
 * for access to that volume's root.
 */
public class SAFUtils {
    /**
     * The tree uri of the volume holding file ("primary" for the internal storage).
     */
    public static Uri getStorageVolumeUri(Context context, File file) {
        String volumeId = "primary";
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageVolume volume = sm.getStorageVolume(file);
            if (volume != null && !volume.isPrimary() && volume.getUuid() != null) {
                volumeId = volume.getUuid();
            }
        }
        return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", volumeId + ":");
    }

    public static void requestVolumeRootSAFPermission(Fragment fragment, File file, int requestCode) {
        fragment.startActivityForResult(createRequestIntent(fragment.requireContext(), file), requestCode);
    }

    public static void requestVolumeRootSAFPermission(Activity activity, File file, int requestCode) {
        activity.startActivityForResult(createRequestIntent(activity, file), requestCode);
    }

    private static Intent createRequestIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, getStorageVolumeUri(context, file));
        }
        return intent;
    }
}
