/*
 * Checks and requests the runtime permissions for reading the music and video libraries. Each kind
 * keeps at most one pending callback in a static field. A request stores the callback, and the
 * activity's onRequestPermissionsResult must forward the system's answer here, where the request
 * code picks the callback and fires it once. When the permission is already held, the callback
 * answers synchronously and nothing is stored.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import fenvaro.music.player.base.BaseApplication;

/**
 * Runtime permissions of the music library (audio) and the video library (video). A request
 * keeps its callback until the activity hands the result back through onRequestPermissionsResult.
 */
public final class PermissionHelper {

    /** What reading the music library needs on this Android version. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /** What reading the video library needs on this Android version. */
    public static final String[] VIDEO_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * onRequestPermissionsResult tells this apart from VIDEO_REQUEST_CODE, so the two values must
     * stay different.
     */
    public static final int STORAGE_REQUEST_CODE = 101;
    /** The code MainActivity answers with its video-permission settings dialog. */
    public static final int VIDEO_REQUEST_CODE = 100;

    /** Answers of check. */
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /**
     * One pending request per kind. A second request made before the first is answered replaces
     * the first callback, and that first callback then never hears back.
     */
    private static PermissionCallback storageCallback;
    private static Callback videoCallback;

    private PermissionHelper() {
    }

    public static boolean hasPermissions(String[] permissions) {
        // Checks against the application instance, so it works without an activity at hand.
        return hasPermissions(BaseApplication.getInstance(), permissions);
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        // A missing context counts as not granted. An empty permission array counts as granted.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system would still show its dialog, that is the user did not block it. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // One permission that still allows the dialog is enough for true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the storage permissions; granted ones answer at once. */
    public static void request(Activity activity, PermissionCallback callback) {
        // Already held: the callback answers at once and the pending callback is left untouched.
        if (hasPermissions(activity, STORAGE_PERMISSIONS)) {
            if (callback != null) {
                callback.onInitRequested();
            }
            return;
        }
        // Stored before the system request, because the answer arrives later through
        // onRequestPermissionsResult.
        storageCallback = callback;
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
    }

    /**
     * Makes sure the video permission is there before the video library opens: answers at once
     * when it is granted, asks for it otherwise (only an activity can ask; elsewhere it counts as
     * denied).
     */
    public static void check(Context context, Callback callback) {
        if (hasPermissions(context, VIDEO_PERMISSIONS)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (!(context instanceof Activity)) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        // The same pattern as the storage request: remember the callback, then ask.
        videoCallback = callback;
        ActivityCompat.requestPermissions((Activity) context, VIDEO_PERMISSIONS, VIDEO_REQUEST_CODE);
    }

    /** Hands a permission result to the callback of the request it answers. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            PermissionCallback callback = storageCallback;
            // Cleared before the callback runs, so each request is answered once and a repeated
            // result finds nothing.
            storageCallback = null;
            if (callback == null) {
                return;
            }
            // An empty result means the dialog was cut short rather than answered.
            if (grantResults == null || grantResults.length == 0) {
                callback.onPermissionRecheck();
            } else if (allGranted(grantResults)) {
                callback.onInitRequested();
            } else {
                callback.onPermissionRequested();
            }
        } else if (requestCode == VIDEO_REQUEST_CODE) {
            Callback callback = videoCallback;
            videoCallback = null;
            if (callback == null) {
                return;
            }
            // Unlike the storage request, an interrupted video request counts as denied.
            if (grantResults != null && grantResults.length > 0 && allGranted(grantResults)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    /** The same for a result that reaches a fragment. */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        // The permissions are passed as null, because only the request code and the grant results
        // are used.
        onRequestPermissionsResult(requestCode, null, grantResults);
    }

    /**
     * Returns true for an empty array, which is why both callers check the length first.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
