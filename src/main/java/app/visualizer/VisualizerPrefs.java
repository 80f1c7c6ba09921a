/*
 * Stores the chosen visualizer index in private preferences, reading 0 when none is saved, and
 * builds ARGB colors from a 0..1 alpha and a base color.
 */
package app.visualizer;

import android.content.Context;

public abstract class VisualizerPrefs {

    public static int getVisualizerIndex(Context ctx) {
        return ctx.getSharedPreferences("VisualizerUtils", Context.MODE_PRIVATE).getInt("visualizer_index", 0);
    }

    public static void setVisualizerIndex(Context ctx, int i) {
        ctx.getSharedPreferences("VisualizerUtils", Context.MODE_PRIVATE).edit().putInt("visualizer_index", i).apply();
    }

    public static int colorWithAlpha(float alpha, int baseColor) {
        // Alpha is scaled to 0..255 and clamped; for example, 0.5 gives 127, so base 0xFF0000
        // becomes 0x7FFF0000.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255f))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The low 24 bits of a are zero, so adding equals a bitwise OR, even when a is negative at
        // alpha 255.
        return a + rgb;
    }
}
