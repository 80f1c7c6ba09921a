/*
 * Returns the largest square that fits a rectangle's size, in coordinates relative to the
 * rectangle's own top-left corner.
 */
package network;

import android.graphics.Rect;

public abstract class RectUtils {
    public static Rect getCenteredSquare(Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int leftSquare, rightSquare, bottomSquare,topSquare=0;
        int center_h = width / 2;
        int center_v = height / 2;
        // For 200x100 the square spans x 50..150 and y 0..100. When height is the larger side, the
        // square sits at the top with side equal to the width.
        if (width > height) {
            leftSquare = center_h - center_v;
            rightSquare = center_h + center_v;
            bottomSquare = center_v * 2;
        } else {
            leftSquare = 0;
            rightSquare = center_h * 2;
            bottomSquare = center_h * 2;
        }
        return new Rect(leftSquare, topSquare, rightSquare, bottomSquare);
    }
}
