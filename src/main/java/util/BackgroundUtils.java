/*
 * Replaces any picture in a background view with a solid colour; a null view is ignored.
 */
package util;

import android.content.Context;
import android.widget.ImageView;

/** Fills a dialog's background view with a plain colour. */
public class BackgroundUtils {

    public static void applyBackground(Context context, ImageView view, int color) {
        if (view != null) {
            // The image is cleared first, or it would still be drawn over the background colour.
            view.setImageDrawable(null);
            view.setBackgroundColor(color);
        }
    }
}
