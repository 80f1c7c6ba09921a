/*
 * Draws the spectrum as bars rising from a baseline at baseRatio of the height, each with its two
 * top corners rounded by half the bar width and square bottom corners. All bars are added to one
 * path and drawn in a single call with the cached gradient or the flat color, softened by a solid
 * blur glow.
 */
package app.visual.render;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundRectRenderer extends Renderer {

    private Paint paint;
    private Path path;
    private RectF rect;

    public RoundRectRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        path = new Path();
        rect = new RectF();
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

        // As in the other bar renderers, count bars and count - 1 gaps fill w exactly.
        float radius = (w - (count - 1) * spacing) * 1.f / count;
        for (int i = 0; i < count; i++) {
            rect.set(i * (spacing + radius), h * baseRatio - fft[i] * maxHeight,
                    radius + i * (spacing + radius), h * baseRatio);
            float round = radius / 2f;
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top two corners are rounded.
            float[] radii = new float[]{round, round,
                    round, round, 0, 0, 0, 0};
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }

        canvas.drawPath(path, paint);
    }
}
