/*
 * Draws each bin as a pair of circles mirrored about a baseline at baseRatio of the height, offset
 * by fft[i] * maxHeight, plus a line along the baseline. All circles go into one path drawn in a
 * single call, using the cached gradient or the flat color.
 */
package app.visual.render;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class CircleWaveRenderer extends Renderer {

    private Paint paint;
    private Path path;

    public CircleWaveRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The SOLID blur adds a 50-pixel glow outside each shape and keeps its interior opaque.
        paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        path = new Path();
    }

    @Override
    public void draw(Canvas canvas, int w, int h, float[] fft, float[] normFft, float maxHeight, boolean mirror) {
        if (count == 0 || fft == null) return;

        if (count > fft.length) count = fft.length;

        path.reset();

        if (colors != null) {
            if (gradient == null) {
                gradient = new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.MIRROR);
            }
        } else {
            paint.setColor(color);
        }

        paint.setShader(gradient);

        // Circle diameter equals the slot width, so count circles and count - 1 gaps span w
        // exactly.
        float radius = (w - (count - 1) * spacing) * 1.0f / count;
        for (int i = 0; i < count; i++) {
            // Each center sits half a diameter in from its slot's left edge, and the second circle
            // mirrors the first below the baseline.
            path.addCircle(radius / 2f + i * (spacing + radius), h * baseRatio - fft[i] * maxHeight, radius / 2f, Path.Direction.CW);
            path.addCircle(radius / 2f + i * (spacing + radius), h * baseRatio + fft[i] * maxHeight, radius / 2f, Path.Direction.CW);
        }

        canvas.drawPath(path, paint);

        // drawLine uses this stroke width for the baseline.
        paint.setStrokeWidth(1);
        canvas.drawLine(0, h * baseRatio, w, h * baseRatio, paint);
    }
}
