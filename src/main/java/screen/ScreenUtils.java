/*
 * Converts density-independent pixels to pixels by multiplying by the display density, so 8dp on a
 * 2.0-density screen gives 16px.
 */
package screen;

import android.content.Context;

/**
 * Screen size conversions.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
