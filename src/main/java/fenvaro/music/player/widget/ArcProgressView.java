/*
 * Clips the image to a pie wedge that grows with the dial's degree. setDegree pins the value to
 * 0..360 and asks for a redraw. onDraw then rebuilds a wedge path from the view's centre on each
 * frame and draws the image only inside it. At a full 360 the image is drawn whole, with no clip.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The ring behind an effect dial: its image is drawn only over the arc from the dial's start
 * (the bottom-left gap) through degree, so the ring fills as the dial turns.
 */
public class ArcProgressView extends AppCompatImageView {
    /** The dial's dead zone at the bottom is 28 degrees, centred on the bottom. */
    private static final float START_ANGLE = 90f + 14f;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float degree;

    public ArcProgressView(Context context) {
        super(context);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDegree(float degree) {
        // Out-of-range values are pinned. For example, 400 becomes 360, which draws the whole
        // image, and -5 becomes 0, a zero sweep that leaves an empty wedge.
        this.degree = Math.max(0f, Math.min(360f, degree));
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At a full turn the path is skipped and the whole image is drawn.
        if (degree >= 360f) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // The radius is the full diagonal, so the circle reaches past every corner. For example, a
        // 100x60 view gets r ≈ 116.6 against a half-diagonal of about 58.3, so only the wedge's
        // two straight edges ever cut the image.
        float r = (float) Math.hypot(w, h);
        bounds.set(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r);
        clip.reset();
        // Starting at the centre and closing back to it makes a pie wedge, not a chord segment of
        // the circle.
        clip.moveTo(w / 2, h / 2);
        clip.arcTo(bounds, START_ANGLE, degree);
        clip.close();
        // save/restore keeps the clip from applying to anything drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
