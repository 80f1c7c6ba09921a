/*
 * Draws each bin as a vertical dashed column rising from the baseline in three stacked parts. A
 * fixed base of 4 spacings sits at the bottom, a middle part follows the bin's magnitude, and a
 * fixed cap of 4 spacings sits on top. The parts are kept in separate paths so the base and cap
 * can be stroked with a reduced-alpha color and the middle with the plain color.
 */
package app.visual.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import app.visualizer.VisualizerPrefs;

public class DashedLineRenderer extends Renderer {

    private Paint paint;
    private Path upperPath, middlePath, lowerPath;

    public DashedLineRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Dash and gap lengths are fixed from spacing at construction, so a later setSpacing does
        // not change them.
        paint.setPathEffect(new DashPathEffect(new float[]{spacing, spacing}, 0));

        upperPath = new Path();
        middlePath = new Path();
        lowerPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, int w, int h, float[] fft, float[] normFft, float maxHeight, boolean mirror) {
        if (count == 0 || fft == null) return;

        if (count > fft.length) count = fft.length;

        upperPath.reset();
        middlePath.reset();
        lowerPath.reset();

        if (colors != null) {
            if (gradient == null)
                gradient = new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.MIRROR);
        } else {
            paint.setColor(color);
        }

        paint.setShader(gradient);

        float radius = (w - (count - 1) * spacing) * 1.f / count;
        // Stroke width equals the column width, so each stroked vertical line fills its slot.
        paint.setStrokeWidth(radius);
        for (int i = 0; i < count; i++) {
            float x = (radius + spacing) * i + radius / 2f;
            float y = h * baseRatio;
            // The middle length counts dash periods of 2 * spacing: the magnitude divided by one
            // period, plus 4, truncated. For fft 0.5, maxHeight 200 and spacing 5: 100 / 10 + 4 =
            // 14 periods, or 140 px. Even silence gives 4 periods.
            int len = (int) (fft[i] * maxHeight / (spacing * 2) + 4);

            // Fixed segment starting at the center line
            upperPath.moveTo(x, y);
            upperPath.lineTo(x, y - 4 * spacing);

            // Segment whose length follows the magnitude
            middlePath.moveTo(x, y - 4 * spacing);
            middlePath.lineTo(x, y - 4 * spacing - len * spacing * 2);

            // Fixed segment on top of the magnitude segment
            lowerPath.moveTo(x, y - 4 * spacing - len * spacing * 2);
            lowerPath.lineTo(x, y - 4 * spacing - len * spacing * 2 - 4 * spacing);
        }

        // The base and cap use colorWithAlpha(0.5f, color) and the middle uses the plain color.
        // When a gradient shader is set, it supplies the hue, and the alpha of the paint color
        // still applies.
        paint.setColor(VisualizerPrefs.colorWithAlpha(0.5f, color));
        canvas.drawPath(upperPath, paint);
        paint.setColor(color);
        canvas.drawPath(middlePath, paint);
        paint.setColor(VisualizerPrefs.colorWithAlpha(0.5f, color));
        canvas.drawPath(lowerPath, paint);
    }
}
