/*
 * Keeps one application context in a static field and routes every resource helper through it.
 * init stores that context. If init never ran, the first getAppContext fetches the running
 * application by reflection on the framework's ActivityThread. Every helper below calls
 * getAppContext first.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Locale;

/**
 * The application context and the resource helpers the screens share. The context is the one
 * given to init, or else the running application's.
 */
public final class AppUtils {
    /**
     * Only the application context is stored, and it lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private AppUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (appContext == null) {
            appContext = currentApplication();
        }
        return appContext;
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked exception, so callers handle no checked
            // one.
            throw new IllegalStateException("AppUtils.init was not called", e);
        }
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getAppContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getAppContext(), resId);
    }

    /** A mutable copy of the drawable tinted with color. */
    public static Drawable getTintedDrawable(int resId, int color) {
        Drawable drawable = getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so tinting it does not recolor other drawables
        // loaded from the same resource; wrap lets DrawableCompat apply the tint on older Android
        // releases.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static int dpToPx(float dp) {
        // Scales by the display density and rounds: 10.5dp at density 1.5 is 15.75px, returned as
        // 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(getAppContext());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when it is
        // absent, and the height is then reported as 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the app's language is written right to left. */
    public static boolean isRtl() {
        // True when either the resource configuration or the default locale lays out right to
        // left, so a mismatch between the two still counts as RTL.
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                || android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showToast(int resId) {
        ToastUtils.show(getAppContext(), resId);
    }
}
