/*
 * Holds a possibly null StaticLayout plus a settable scale; height is zero without a layout.
 */
package app.layout;

import android.text.StaticLayout;

public class LayoutHolder {

    private StaticLayout layout;
    private float scale;

    public LayoutHolder(StaticLayout layout) {
        this.layout = layout;
        // Float.MIN_VALUE is the smallest positive float, so scale starts just above zero.
        scale = Float.MIN_VALUE;
    }

    public int getHeight() {
        if (layout != null) {
            return layout.getHeight();
        } else {
            return 0;
        }
    }

    public float getScale() {
        return scale;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


}
