/*
 * Draws a coloured stroke along the view's outline and animates it frame by frame. buildPath turns
 * the size and screen style into one Path and a SweepGradient centred on the view. It runs on
 * every size change and screen-style change, and it leaves the gradient null while the view has no
 * size, which makes onDraw draw nothing. Each onDraw works out a phase in [0, 1) from the uptime
 * clock and the speed, and rotates the gradient by that phase. It then draws either the whole
 * outline or the pieces addSegment cuts from it, places the border drawable at the head, and
 * schedules the next frame while running.
 */
package com.fenvaro.marquee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenvaro.marquee.MarqueeConfig;

/**
 * The edge light: a band of colour that runs around the edges of the screen while music plays.
 * It draws over its siblings and takes no touches. MarqueeManager starts, stops and styles it
 * from the saved settings.
 */
public class MarqueeView extends View {

    /** Run styles, in the order the settings list shows them. */
    public static final int STYLE_NONE = 0;
    /**
     * RUN, R_RUN, SELF_ROTATION and NONE draw the whole outline, values 3 to 8 draw pieces of it,
     * and the three R_ styles run the phase backwards.
     */
    public static final int STYLE_RUN = 1;
    public static final int STYLE_R_RUN = 2;
    public static final int STYLE_SNAKE = 3;
    public static final int STYLE_R_SNAKE = 4;
    public static final int STYLE_SNAKE_RUN = 5;
    public static final int STYLE_R_SNAKE_RUN = 6;
    public static final int STYLE_SNAKE2 = 7;
    public static final int STYLE_CHASE = 8;
    public static final int STYLE_SELF_ROTATION = 9;

    /** Screen shapes, in the order of the screen list: full, water drop, punch hole, notch. */
    public static final int SCREEN_FULL = 0;
    public static final int SCREEN_WATER_DROP = 1;
    public static final int SCREEN_HOLE = 2;
    public static final int SCREEN_NOTCH = 3;

    /**
     * Used for both the outline and the pieces; the shader that buildPath sets on it colours every
     * stroke.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Reused every frame: onDraw rebuilds the lit pieces into it from path.
     */
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private final Matrix matrix = new Matrix();
    private final float density;
    private SweepGradient gradient;
    private Drawable borderDrawable;
    private int runStyle = STYLE_RUN;
    /**
     * setSpeed clamps this to 1..10; the default of 5 gives a 4800 ms turn.
     */
    private int speed = 5;
    private int screenStyle = SCREEN_FULL;
    /**
     * Written by start and stop; onDraw schedules another frame only while this is true.
     */
    private boolean running;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // This is 4 dp; buildPath insets the outline by half of it so the stroke stays inside the
        // view.
        paint.setStrokeWidth(4 * density);
        setWillNotDraw(false);
        // Hidden until MarqueeManager shows it, whatever the layout says.
        setVisibility(GONE);
    }

    /** Starts the light running; the view must also be visible to be seen. */
    public void start() {
        running = true;
        // Posts only the first frame; after that, onDraw keeps posting the next one.
        postInvalidateOnAnimation();
    }

    /** Stops the light; it keeps its last frame until it is hidden. */
    public void stop() {
        running = false;
        // The last draw posts no frame, so the loop ends.
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunStyle(int runStyle) {
        this.runStyle = runStyle;
        invalidate();
    }

    public int getRunStyle() {
        return runStyle;
    }

    /** Speed from 1 (slow) to 10 (fast). */
    public void setSpeed(int speed) {
        // For example, 0 becomes 1 and 15 becomes 10. No redraw is requested; the next frame
        // simply uses the new period.
        this.speed = Math.max(1, Math.min(10, speed));
    }

    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
        // Before layout, the width and height are 0, so this only clears the path; onSizeChanged
        // builds it later.
        buildPath(getWidth(), getHeight());
        invalidate();
    }

    public int getScreenStyle() {
        return screenStyle;
    }

    /** A border image drawn at the head of the light, or 0 for none. */
    public void setBorderDrawable(int resId) {
        borderDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath(w, h);
    }

    /** The outline the light runs along: the rounded screen edge with the chosen cut-out on top. */
    private void buildPath(int w, int h) {
        path.reset();
        // Stays null until a path is built; onDraw returns early while it is null.
        gradient = null;
        if (w <= 0 || h <= 0) {
            return;
        }
        // For example, at density 2 the stroke is 8 px, so the outline sits 4 px in from every
        // edge and the corners have a 48 px radius.
        float inset = paint.getStrokeWidth() / 2;
        float radius = 24 * density;
        RectF bounds = new RectF(inset, inset, w - inset, h - inset);
        float cx = w / 2f;
        if (screenStyle == SCREEN_WATER_DROP || screenStyle == SCREEN_NOTCH) {
            // The notch is a step 160 dp wide and 28 dp deep; the water drop is a half-circle 32
            // dp wide and 18 dp deep.
            float half = (screenStyle == SCREEN_NOTCH ? 80 : 16) * density;
            float depth = (screenStyle == SCREEN_NOTCH ? 28 : 18) * density;
            // Starts just after the top-left corner and runs clockwise, the same direction
            // addRoundRect uses below.
            path.moveTo(bounds.left + radius, bounds.top);
            path.lineTo(cx - half, bounds.top);
            if (screenStyle == SCREEN_NOTCH) {
                path.lineTo(cx - half, bounds.top + depth);
                path.lineTo(cx + half, bounds.top + depth);
            } else {
                // Starts at the oval's left point (180) and sweeps -180 through its bottom point
                // to its right point, so the dip hangs below the top edge.
                path.arcTo(new RectF(cx - half, bounds.top - depth, cx + half, bounds.top + depth), 180, -180);
            }
            // Climbs back out of the notch; for the water drop, the arc already ends at this
            // point.
            path.lineTo(cx + half, bounds.top);
            // Each arcTo also adds a straight line from the current point to the start of the arc,
            // and these lines form the straight edges between the corners.
            path.arcTo(new RectF(bounds.right - 2 * radius, bounds.top, bounds.right, bounds.top + 2 * radius), 270, 90);
            path.arcTo(new RectF(bounds.right - 2 * radius, bounds.bottom - 2 * radius, bounds.right, bounds.bottom), 0, 90);
            path.arcTo(new RectF(bounds.left, bounds.bottom - 2 * radius, bounds.left + 2 * radius, bounds.bottom), 90, 90);
            path.arcTo(new RectF(bounds.left, bounds.top, bounds.left + 2 * radius, bounds.top + 2 * radius), 180, 90);
            path.close();
        } else {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            if (screenStyle == SCREEN_HOLE) {
                // Adds a separate second contour: a 10 dp circle whose centre is 20 dp below the
                // top edge.
                path.addCircle(cx, bounds.top + 20 * density, 10 * density, Path.Direction.CW);
            }
        }
        // The sweep is centred on the view centre, which is the point onDraw rotates about.
        gradient = new SweepGradient(cx, h / 2f, sweepColors(), null);
        paint.setShader(gradient);
    }

    /** The marquee's colours with the first repeated at the end, so a sweep closes without a seam. */
    public static int[] sweepColors() {
        int[] colors = MarqueeConfig.getDefaultColors();
        int[] loop = new int[colors.length + 1];
        System.arraycopy(colors, 0, loop, 0, colors.length);
        // For example, colours {a, b, c} become {a, b, c, a}; with null positions, the four
        // colours are spread evenly round the circle.
        loop[colors.length] = colors[0];
        return loop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient == null) {
            return;
        }
        boolean reverse = runStyle == STYLE_R_RUN || runStyle == STYLE_R_SNAKE || runStyle == STYLE_R_SNAKE_RUN;
        // One turn takes 8 s at speed 1 and under a second at speed 10.
        long period = 8800L - speed * 800L;
        // The phase comes from the clock rather than being added up frame by frame, so it never
        // drifts, and a speed change moves the head straight to where the new period puts it. For
        // example, a period of 4800 and an uptime of 10000 give a phase of 400/4800, about 0.083.
        float phase = runStyle == STYLE_NONE ? 0 : (SystemClock.uptimeMillis() % period) / (float) period;
        if (reverse) {
            // A reversed phase lies in (0, 1]; head % length below and the % in addSegment turn 1
            // back into 0.
            phase = 1 - phase;
        }
        matrix.setRotate(phase * 360, getWidth() / 2f, getHeight() / 2f);
        gradient.setLocalMatrix(matrix);

        boolean snake = runStyle >= STYLE_SNAKE && runStyle <= STYLE_CHASE;
        // PathMeasure measures only the first contour, the outline, so the hole circle is drawn
        // only when the whole path is drawn and is never part of a piece.
        measure.setPath(path, false);
        float length = measure.getLength();
        float head = phase * length;
        if (snake && length > 0) {
            // A snake lights a third of the edge; a chase lights two opposite pieces.
            float piece = runStyle == STYLE_CHASE ? length / 6 : length / 3;
            segment.reset();
            addSegment(head, piece, length);
            if (runStyle == STYLE_CHASE) {
                addSegment(head + length / 2, piece, length);
            }
            canvas.drawPath(segment, paint);
        } else {
            canvas.drawPath(path, paint);
        }
        if (borderDrawable != null && length > 0) {
            float[] pos = new float[2];
            // The head point, which is also where the first piece starts.
            measure.getPosTan(head % length, pos, null);
            // Sizes the drawable as a 16 dp square centred on the head.
            int size = (int) (16 * density);
            borderDrawable.setBounds((int) pos[0] - size / 2, (int) pos[1] - size / 2,
                    (int) pos[0] + size / 2, (int) pos[1] + size / 2);
            borderDrawable.draw(canvas);
        }
        if (running && runStyle != STYLE_NONE) {
            // Keeps the frame loop going; STYLE_NONE never moves, so it draws only once.
            postInvalidateOnAnimation();
        }
    }

    private void addSegment(float start, float piece, float length) {
        // For example, with length 1000, start 900 and piece 333, this adds 900..1000 and 0..233,
        // which joins the light across the outline's start point.
        start = start % length;
        float end = start + piece;
        measure.getSegment(start, Math.min(end, length), segment, true);
        if (end > length) {
            measure.getSegment(0, end - length, segment, true);
        }
    }
}
