/*
 * Static, stateless wrappers around ContextCompat. They give the same theme-aware color and
 * drawable lookup on every API level the support library covers.
 */
package resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Colors and drawables of the current theme, looked up through the context so that they follow
 * its theme and configuration.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * ContextCompat can return null here, so callers should not assume a drawable.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
