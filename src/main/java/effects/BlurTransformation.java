/*
 * transform draws the source into a pooled ARGB_8888 bitmap at 1/sampling of its size. boxBlur
 * then reads that bitmap's pixels, runs a horizontal pass into a scratch array and a vertical pass
 * back, and writes the result in place. equals, hashCode and updateDiskCacheKey all depend on
 * radius and sampling, so Glide caches each combination separately.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image: it is scaled down by sampling, box-blurred with the
 * given radius (in pixels of the scaled image) and drawn back at the scaled size.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "effects.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Sampling below 1 is raised to 1, which keeps the divisions in transform valid.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 px: a 1000×600 source with sampling 4 gives 250×150, and a 3 px
        // wide source with sampling 4 still gives width 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the whole source into the small bitmap;
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        if (radius > 0) {
            boxBlur(bitmap, radius);
        }
        return bitmap;
    }

    /** One horizontal and one vertical pass of a box blur, in place. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // A box blur is separable, so a horizontal pass followed by a vertical pass gives the 2-D
        // box average while touching far fewer pixels per output.
        pass(pixels, out, w, h, radius, true);
        pass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void pass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real pixels. With radius 2
                // at i = 0 the window is 0..2 and n = 3, so edge pixels are not darkened by
                // missing neighbours.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel average. n is at least 1, because the
                // window always includes i.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Glide's memory cache relies on equals and hashCode agreeing, and both are built from
        // radius and sampling.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing radius or sampling changes this key, so disk-cached results for other settings
        // are not reused.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
