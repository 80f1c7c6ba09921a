/*
 * Draws the spectrum as one filled curve that starts at the left end of the baseline, passes over
 * the bin heights and returns to the baseline at x = w. Each cubic segment ends at the midpoint
 * height of two neighbouring bins. Its first control point is the previous midpoint and its second
 * is the bin's own height at the slot center.
 */
package app.visual.render;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class CurveRenderer extends Renderer {

    private Paint paint;
    private Path path;

    public CurveRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        path = new Path();
    }

    @Override
    public void draw(Canvas canvas, int w, int h, float[] fft, float[] normFft, float maxHeight, boolean mirror) {
        if (count == 0 || fft == null) return;

        if (count > fft.length) count = fft.length;
        // The last segment reads fft[count - 2], so at least two bins are needed.
        if (count < 2) return;

        path.reset();
        // Start point
        path.moveTo(0, h * baseRatio);

        if (colors != null) {
            if (gradient == null)
                gradient = new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.MIRROR);
        } else {
            paint.setColor(color);
        }

        paint.setShader(gradient);

        // Bins are spaced w / count apart with no gaps: w 1000 and count 50 give 20 px.
        float interval = w * 1.f / count;
        for (int i = 1; i < count - 1; i++) {
            float x1 = interval * i;
            float x2 = interval * (i + 1);
            // y1 is the average of this bin and the previous one, and y3 the average of this bin
            // and the next, so neighbouring segments meet at shared midpoints.
            float y1 = h * baseRatio - (fft[i - 1] * maxHeight + fft[i] * maxHeight) / 2f;
            float y2 = h * baseRatio - fft[i] * maxHeight;
            float y3 = h * baseRatio - (fft[i] * maxHeight + fft[i + 1] * maxHeight) / 2f;
            path.cubicTo(x1, y1, x1 * 0.5f + x2 * 0.5f, y2, x2, y3);
        }

        // The final segment ends back on the baseline at x = w, and the fill closes the shape
        // along the baseline.
        float x1 = interval * (count - 1), x2 = interval * count;
        float y1 = h * baseRatio - (fft[count - 2] * maxHeight + fft[count - 1] * maxHeight) / 2f;
        float y2 = h * baseRatio - fft[count - 1] * maxHeight;
        path.cubicTo(x1, y1, x1 * 0.5f + x2 * 0.5f, y2, x2, h * baseRatio);

        canvas.drawPath(path, paint);
    }
}
