/*
 * Holds the settings shared by the spectrum renderers. These are a flat color, an optional
 * gradient made of colors, positions and a cached LinearGradient, the bin count, the baseline as a
 * fraction of height, and the gap between bins. Subclasses read these fields directly in draw and
 * rebuild the gradient when it is null.
 */
package app.visual.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;

public abstract class Renderer {

    protected int color = Color.parseColor("#ff9bff");
    protected int[] colors;
    protected float[] positions;
    protected LinearGradient gradient;

    protected int count = 50;
    protected float baseRatio = 0.6f;
    protected float spacing = 5f;

    public int[] getColors() {
        return colors;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * Clearing gradient makes the next draw rebuild it from these colors across that frame's
     * width.
     */
    public void setGradient(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        this.gradient = null;
    }

    public void setBaseRatio(float value) {
        baseRatio = value;
    }

    /**
     * draw may lower count to the length of the fft array it gets, and with a count of 0 the draw
     * methods here return at once.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public abstract void draw(Canvas canvas, int width, int height, float[] fft, float[] normFft, float maxHeight, boolean mirror);
}
