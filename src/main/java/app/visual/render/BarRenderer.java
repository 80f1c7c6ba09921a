/*
 * Draws the spectrum as vertical bars standing on a baseline at baseRatio of the height, each with
 * a thin peak strip above it and a faint reflection below. Reflections are drawn one by one at
 * alpha 100 inside the loop, while bars and peaks are collected into one path and drawn at full
 * alpha. When mirror is false, the bar rectangles are also drawn into an offscreen bitmap, faded
 * by a DST_IN mask at alpha 180 and composited onto the canvas.
 */
package app.visual.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

public class BarRenderer extends Renderer {

    private Paint paint, maskPaint;
    private Matrix matrix;
    private Path barPath;
    private Path reflectionPath;
    private RectF rect;

    /**
     * Created on the first draw at that call's w and h, then reused for later frames.
     */
    private Bitmap offscreenBitmap;
    private Canvas offscreenCanvas;

    public BarRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint();

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setAlpha(180);

        barPath = new Path();
        reflectionPath = new Path();
        rect = new RectF();
        matrix = new Matrix();

        colors = new int[]{Color.parseColor("#f71e00"), Color.parseColor("#fe7b00"),
                Color.parseColor("#f0ff00"), Color.parseColor("#00d731"),
                Color.parseColor("#007385")};
        positions = new float[]{0f, 0.14f, 0.58f, 0.86f, 1f};
        setGradient(colors, positions);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, float[] fft, float[] normFft, float maxHeight, boolean mirror) {
        if (count == 0 || fft == null) return;

        // Clamping count to the data keeps fft[i] in bounds, and the lowered value stays in the
        // field.
        if (count > fft.length) count = fft.length;

        barPath.reset();
        reflectionPath.reset();

        if (offscreenBitmap == null) {
            offscreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (offscreenCanvas == null) {
            offscreenCanvas = new Canvas(offscreenBitmap);
        }

        // The gradient spans 0 to w and is built only after setGradient has cleared it. Without
        // colors the shader stays null, so the flat color applies.
        if (colors != null) {
            if (gradient == null) {
                gradient = new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.MIRROR);
            }
        } else {
            paint.setColor(color);
        }
        paint.setShader(gradient);
        paint.setAlpha(100);

        // Bar width is the width left after count - 1 gaps, split evenly. For w 1080, count 50 and
        // spacing 5: (1080 - 245) / 50 = 16.7.
        float radius = (w - (count - 1) * spacing) * 1.f / count;
        for (int i = 0; i < count; i++) {
            // Each slot steps by one bar plus one gap, and each bar rises fft[i] * maxHeight above
            // the baseline.
            rect.set((radius + spacing) * i, h * baseRatio - fft[i] * maxHeight,
                    ((radius + spacing) * i + radius), h * baseRatio);
            barPath.addRect(rect, Path.Direction.CW);
            reflectionPath.addRect(rect, Path.Direction.CW);

            // Peak
            rect.set((radius + spacing) * i, h * baseRatio - normFft[i] - 2 * spacing,
                    ((radius + spacing) * i + radius), h * baseRatio - normFft[i] - 1 * spacing);
            // The peak strip is one spacing tall, with its lower edge normFft[i] + spacing above
            // the baseline. normFft is used directly as pixels and is not scaled by maxHeight.
            barPath.addRect(rect, Path.Direction.CW);

            // Reflection
            canvas.drawRect((radius + spacing) * i, h * baseRatio + spacing,
                    (radius + (radius + spacing) * i), h * baseRatio + spacing + fft[i] * maxHeight / 3, paint);
        }
        // The reflections, drawn at alpha 100, sit one spacing below the baseline and are a third
        // of the bar height. Full alpha is restored here for the bars and peaks.
        paint.setAlpha(255);

        canvas.drawPath(barPath, paint);

        // The offscreen copy holds only the bar rectangles, without peaks, and is drawn with an
        // identity matrix.
        if (!mirror) {
            offscreenCanvas.drawPath(reflectionPath, paint);
            offscreenCanvas.drawPaint(maskPaint);
            canvas.drawBitmap(offscreenBitmap, matrix, null);
        }
    }
}
