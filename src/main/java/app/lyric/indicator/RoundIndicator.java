/*
 * Moves a pill-shaped indicator across a view and builds its rounded-rectangle Path. Two
 * main-thread runnables, one per axis, step the position by the velocity from setVelocity, clamp
 * it to the view size from the callback and request a redraw. They keep reposting themselves until
 * stopScrolling removes them. Separate x and y paddings, given in dp, widen or heighten the shape,
 * and the width is split into three zones, mirrored for RTL.
 */
package app.lyric.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.anim.AnimatedBase;
import app.ui2.LayoutUtils;

public class RoundIndicator extends AnimatedBase {

  private final Path path = new Path();
  private final Context context;
  private final Handler handler;

  private Callback callback;
  private int paddingX, paddingY;
  private float positionX = 0f;
  private float positionY = 0f;
  /**
   * The step per tick is 1 for magnitude 1, 10 for magnitude 10 and 6 for any other non-zero
   * value.
   */
  private long velocityX, velocityY;

  private final Runnable scrollXRunnable = new Runnable() {
    @Override
    public void run() {

      if (velocityX > 0) {
        positionX += Math.abs(velocityX) == 1 ? 1 : Math.abs(velocityX) == 10 ? 10 : 6;
      } else if (velocityX < 0) {
        positionX -= Math.abs(velocityX) == 1 ? 1 : Math.abs(velocityX) == 10 ? 10 : 6;
      }
      if (callback != null) {
        clamp(positionX, positionY, callback.getViewWidth(), callback.getViewHeight());
        callback.invalidate();
      }
      // The delay falls as speed rises: velocity 3 steps by 6 and waits (1 - 0.3) * 16 = 11.2,
      // which becomes 11 ms. Each axis runnable clamps both coordinates to 0..width and 0..height.
      handler.postDelayed(this, (long) ((1 - (Math.abs(velocityX) / 10f)) * 16));
    }
  };

  private final Runnable scrollYRunnable = new Runnable() {
    @Override
    public void run() {
      if (velocityY > 0) {
        positionY += Math.abs(velocityY) == 1 ? 1 : Math.abs(velocityY) == 10 ? 10 : 6;
      } else if (velocityY < 0) {
        positionY -= Math.abs(velocityY) == 1 ? 1 : Math.abs(velocityY) == 10 ? 10 : 6;
      }
      if (callback != null) {
        clamp(positionX, positionY, callback.getViewWidth(), callback.getViewHeight());
        callback.invalidate();
      }
      handler.postDelayed(this, (long) ((1 - (Math.abs(velocityY) / 10f)) * 16));
    }
  };

  public RoundIndicator(Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
    this.handler = new Handler(Looper.getMainLooper());
  }

  private int dpToPx(float dp) {
    Resources r = context.getResources();
    float px = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          dp, r.getDisplayMetrics()
    );
    return (int) px;
  }

  public float getPositionX() {
    return positionX;
  }

  public float getPositionY() {
    return positionY;
  }

  public int zoneIndex() {
    if (callback != null) {
      // 0.左侧 1.中间 2.右侧
      float viewWidth = callback.getViewWidth();
      float firstZone = (viewWidth / 3) * 1;
      // With width 600 the bounds are 200 and 400, and a position exactly on a bound counts as the
      // middle zone; without a callback the result is always 1.
      float middleZone = (viewWidth / 3) * 2;
      // 兼容RTL
      boolean isRtl = LayoutUtils.isRtl();
      if (isRtl) {
        if (positionX > middleZone) {
          return 0;
        } else if (positionX < firstZone) {
          return 2;
        } else {
          return 1;
        }
      } else {
        if (positionX < firstZone) {
          return 0;
        } else if (positionX > middleZone) {
          return 2;
        }
      }
    }
    return 1;
  }

  public void setSizeAndPosition(int paddingX, int paddingY, float positionX, float positionY) {
    // The paddings become whole pixels, while the positions are kept as given.
    this.paddingX = dpToPx(paddingX);
    this.paddingY = dpToPx(paddingY);
    this.positionX = positionX;
    this.positionY = positionY;
  }

  public void stopScrolling() {
    handler.removeCallbacks(scrollXRunnable);
    handler.removeCallbacks(scrollYRunnable);
    velocityX = 0;
    velocityY = 0;
  }

  public void setPaddingY(int paddingY) {
    this.paddingY = dpToPx(paddingY);
  }

  public void setPosition(float positionX, float positionY) {
    this.positionX = positionX;
    this.positionY = positionY;
  }

  public void clamp(float x, float y, int width, int height) {
    if (x < 0) {
      this.positionX = 0;
    } else if (x > width) {
      this.positionX = width;
    } else {
      this.positionX = x;
    }

    if (y < 0) {
      this.positionY = 0;
    } else if (y > height) {
      this.positionY = height;
    } else {
      this.positionY = y;
    }
  }

  public void setVelocity(double velocityX, double velocityY, int coWidth, int coHeight) {
    // Input -0.1 becomes -1, so Y falls by 1 per step with a wait of 14 ms, since 0.9 * 16 = 14.4
    // is truncated.
    long kVx = Math.round(velocityX * 10);
    long kVy = Math.round(velocityY * 10);
    this.velocityX = kVx;
    this.velocityY = kVy;
  }

  public void startScrolling() {
    // Calling this again before stopScrolling adds a second chain per axis, which doubles the step
    // rate.
    handler.post(scrollXRunnable);
    handler.post(scrollYRunnable);
  }

  public void setPaddingX(int paddingX) {
    this.paddingX = dpToPx(paddingX);
  }

  public Path createRoundRectPath(boolean isRtl, float minFraction, float maxFraction, int index, int width, int height,
                                  float maxBorderOffset) {
    int centerMinSizePx = dpToPx(12f);// view最小宽度一半
    int centerMaxSizePx = dpToPx(11f);// view最大高度一半
    // At density 2 with zero padding, the half sizes are 24 and 22, so the rect is 48 by 44 with
    // radius 22, half the shorter side, which fully rounds the ends.
    int circleWidth = centerMinSizePx + paddingX;
    int circleHeight = centerMaxSizePx + paddingY;
    float[] coord = new float[]{positionX, positionY};
    RectF rectF = new RectF(coord[0] - circleWidth, coord[1] - circleHeight, coord[0] + circleWidth,
          coord[1] + circleHeight);
    float min = Math.min(rectF.bottom - rectF.top, rectF.right - rectF.left);
    float radius = min / 2f;
    // path is reused, so a Path returned earlier is overwritten by the next call.
    path.reset();
    path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
    Matrix matrix = new Matrix();
    switch (index) {
      case 0:
        break;
      case 1:
        // Indices 1 and 3 first rotate the shape -90 degrees about its center, turning the wide
        // pill tall. The shift then moves the center to (y, height - x) for index 1 and to (width
        // - y, x) for index 3.
        matrix.setRotate(-90f, coord[0], coord[1]);
        path.transform(matrix);
        path.offset(coord[1] - coord[0], height - coord[1] - coord[0]);
        break;
      case 2:
        // Mirrors the center through the view's middle: x 50, y 30 in a 400 by 200 view ends at
        // (350, 170).
        path.offset(width - (coord[0] * 2), height - (coord[1] * 2));
        break;
      case 3:
        matrix.setRotate(-90f, coord[0], coord[1]);
        path.transform(matrix);
        path.offset(width - coord[1] - coord[0], coord[0] - coord[1]);
        break;
    }
    return path;
  }

  public void moveToZone(int index) {
    if (callback != null) {
      // 0.左侧 1.中间 2.右侧
      if (index == 0) {
        // With width 400, index 0 puts X at 100 in LTR and 300 in RTL, and index 2 does the
        // reverse; Y is not changed.
        positionX = callback.getViewWidth() * (LayoutUtils.isRtl() ? 0.75f : 0.25f);
      } else if (index == 1) {
        positionX = callback.getViewWidth() / 2f;
      } else if (index == 2) {
        positionX = callback.getViewWidth() * (!LayoutUtils.isRtl() ? 0.75f : 0.25f);
      }
    }
  }

}
