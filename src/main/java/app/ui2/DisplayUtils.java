/*
 * Converts between dp and pixels with a Context's display metrics and reports the screen width;
 * each method returns 0 when the context is null.
 */
package app.ui2;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {
    private DisplayUtils() { }

    public static final float dpToPx(Context context, float dp) {
        float px = 0.0F;
        if (context != null) {
            try {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Any exception is printed and swallowed,
                // so the method then returns 0.
                px = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return px;
    }

    /** The width of the display in pixels; 0 when context is null. */
    public static int getScreenWidth(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static final float pxToDp(Context context, float px) {
        // Divides by the density and adds 0.5. With density 2.0, 300 px gives 150.5.
        return context != null ? px / context.getResources().getDisplayMetrics().density + 0.5F : 0.0F;
    }

    public static final DisplayUtils INSTANCE = new DisplayUtils();
}
