/*
 * Draws each bin as a rounded lobe above and a matching lobe below a baseline at baseRatio of the
 * height, with a baseline stroke across the full width. Each lobe is made of quadratic curves from
 * the slot edges to a flat extreme at fft[i] * maxHeight. When mirror is false, a second path
 * holding the lobes plus peak dots at normFft[i] above and below is drawn into an offscreen
 * bitmap. That bitmap is faded by a DST_IN mask at alpha 180 and composited with an identity
 * matrix.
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
import android.graphics.Shader;

public class ReflectionRenderer extends Renderer {

    private Paint paint;
    private Matrix matrix;
    private Path wavePath;
    private Path reflectionPath;

    private Bitmap offscreenBitmap;
    private Canvas offscreenCanvas;
    private Paint maskPaint;

    public ReflectionRenderer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setAlpha(180);

        wavePath = new Path();
        reflectionPath = new Path();
        matrix = new Matrix();

        colors = new int[]{Color.parseColor("#f30b2c"), Color.parseColor("#f903f3"),
                Color.parseColor("#3d01e1"), Color.parseColor("#0bd8fc"),
                Color.parseColor("#1ceb40"), Color.parseColor("#fbea10"),
                Color.parseColor("#ed3106")};
        // Null positions makes LinearGradient space the seven colors evenly.
        setGradient(colors, /* positions */ null);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, float[] fft, float[] normFft, float maxHeight, boolean mirror) {
        if (count == 0 || fft == null) return;

        if (count > fft.length) count = fft.length;

        wavePath.reset();
        reflectionPath.reset();

        if (offscreenBitmap == null) {
            offscreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (offscreenCanvas == null) {
            offscreenCanvas = new Canvas(offscreenBitmap);
        }

        if (colors != null) {
            if (gradient == null)
                gradient = new LinearGradient(0, 0, w, 0, colors, positions, Shader.TileMode.MIRROR);
        } else {
            paint.setColor(color);
        }
        paint.setShader(gradient);

        // The baseline y is computed once and shared by the lobes, the peak dots and the stroke.
        float offsetY = h * baseRatio;

        // Slot width leaves a gap before the first slot and after the last. For w 1080, count 50
        // and spacing 5: (1080 - 255) / 50 = 16.5.
        float radius = 1f * (w - (count + 1) * spacing) / count;
        for (int i = 0; i < count; i++) {
            float left = spacing + (radius + spacing) * i;
            float right = spacing + (radius + spacing) * i + radius;
            float top = offsetY - fft[i] * maxHeight;
            float bottom = offsetY + fft[i] * maxHeight;
            float centerX = (left + right) / 2f;

            // Each lobe starts and ends on the baseline at the slot edges and reaches its extreme
            // at the slot center.
            wavePath.moveTo(left, offsetY);
            wavePath.quadTo(left, top, centerX, top);
            wavePath.quadTo(right, top, right, offsetY);

            wavePath.moveTo(left, offsetY);
            wavePath.quadTo(left, bottom, centerX, bottom);
            wavePath.quadTo(right, bottom, right, offsetY);

            // Peak
            float radiusPeak = Math.max(radius * 0.3f, Math.min(radius * 0.5f, radius - (int) (normFft[i] / radius)));
            reflectionPath.addCircle(centerX, offsetY - normFft[i], radiusPeak / 2f, Path.Direction.CW);
            reflectionPath.addCircle(centerX, offsetY + normFft[i], radiusPeak / 2f, Path.Direction.CW);
        }
        // Adding the lobes here puts both the lobes and the peak dots in the faded offscreen copy.
        reflectionPath.addPath(wavePath);

        canvas.drawPath(wavePath, paint);

        // The baseline is stroked spacing wide, and this stroke width stays on the paint
        // afterwards.
        paint.setStrokeWidth(spacing);
        canvas.drawLine(0, offsetY, w, offsetY, paint);

        if (!mirror) {
            offscreenCanvas.drawPath(reflectionPath, paint);
            offscreenCanvas.drawPaint(maskPaint);
            canvas.drawBitmap(offscreenBitmap, matrix, null);
        }
    }
}
