/*
 * Produces tinted copies of drawable resources for the style lists.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers for the style lists.
 */
public abstract class DrawableUtils {

    /**
     * Loads resId tinted with color. The drawable is mutated first, so other users of the same
     * resource keep their own colour. Returns null if the resource can't be loaded.
     */
    public static Drawable create(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // Wrapping lets DrawableCompat apply the tint on drawables without native tint support, so
        // the caller gets the wrapped drawable and not the one that was loaded.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
