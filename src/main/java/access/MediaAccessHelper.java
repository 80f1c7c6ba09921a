/*
 * Asks at most once for MANAGE_EXTERNAL_STORAGE. check returns early unless it has an Activity,
 * the manifest requests the permission and access is still missing. Otherwise it records the ask
 * in private preferences and opens the settings screen for this package. The activity's
 * onActivityResult passes its request code to onAccessResult, which reads the live grant and
 * ignores the result code.
 */
package access;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * All-files access (Android 11 and later), which lets the app edit, cut and delete the music
 * files themselves and not only read them through MediaStore. It is asked for once, and only
 * where the manifest declares it; the answer comes back to onActivityResult under REQUEST_CODE.
 */
public final class MediaAccessHelper {

    /**
     * Only onAccessResult compares against this, so a caller must pass on the request code it
     * received unchanged.
     */
    public static final int REQUEST_CODE = 12307;

    private static final String PREFS = "media_access";
    private static final String KEY_ASKED = "all_files_access_asked";

    private MediaAccessHelper() {
    }

    /** Opens the system's all-files access screen for this app the first time it is missing. */
    public static void check(Activity activity) {
        if (activity == null || !isDeclared(activity) || hasAccess()) {
            return;
        }
        // The flag lives in its own preferences file, so clearing the app's data brings the screen
        // back once more.
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ASKED, false)) {
            return;
        }
        // The flag is stored before the launch, so a launch that throws still counts as the single
        // ask, and later calls stop at the check above.
        prefs.edit().putBoolean(KEY_ASKED, true).apply();
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            // A device without that screen keeps working with MediaStore access alone.
        }
    }

    /** True when requestCode is the answer of check and the access is now granted. */
    public static boolean onAccessResult(Activity activity, int requestCode) {
        return requestCode == REQUEST_CODE && hasAccess();
    }

    private static boolean hasAccess() {
        // Below Android 11 this permission does not exist, so access counts as held. For example,
        // on API 29 the first operand is true and check returns at once.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    private static boolean isDeclared(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed as a package: nothing declared.
        }
        return false;
    }
}
