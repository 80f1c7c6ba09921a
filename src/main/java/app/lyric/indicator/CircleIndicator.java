/*
 * Tracks the position of a round indicator inside a view and moves it in velocity-driven steps on
 * main-thread Handler loops. It also builds the circle Path drawn at that position. The callback
 * supplies the view width and height used for clamping and zoning, and it is asked to redraw after
 * each step. startScrolling posts one self-reposting runnable per axis, and stopScrolling removes
 * both and zeroes the speeds. zoneIndex and moveToZone split the width into left, middle and right
 * parts, mirrored for RTL.
 */
package app.lyric.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.anim.AnimatedBase;
import app.ui2.LayoutUtils;

/**
 * 滚动圆形指示器
 */
public class CircleIndicator extends AnimatedBase {

  private final Path path = new Path();
  private final Path circlePath = new Path();
  private final Context context;
  private final Handler handler;

  private Callback callback;
  private int padding;
  private float positionX = 0f;
  private float positionY = 0f;
  /**
   * Velocities are scaled by 10 and rounded. A magnitude of 1 moves the position by 1 per step, 10
   * moves it by 10, and any other non-zero value moves it by 6.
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
      // Reposts itself until stopScrolling runs, and the wait shrinks as speed grows: velocity 5
      // waits (1 - 0.5) * 16 = 8 ms, and velocity 10 waits 0 ms. At velocity 0 the loop keeps
      // running without moving.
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


  public CircleIndicator(Context context, Callback callback) {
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
      // With width 300 the bounds are 100 and 200. In LTR, x = 50 gives zone 0 and x = 250 gives
      // zone 2; RTL swaps these, and exactly 100 or 200 counts as the middle.
      float firstZone = viewWidth / 3 * 1;
      float middleZone = viewWidth / 3 * 2;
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

  public void setSizeAndPosition(int padding, float positionX, float positionY) {
    // Only padding is converted from dp to whole pixels; the positions are stored as given.
    this.padding = dpToPx(padding);
    this.positionX = positionX;
    this.positionY = positionY;
  }

  public void stopScrolling() {
    handler.removeCallbacks(scrollXRunnable);
    handler.removeCallbacks(scrollYRunnable);
    velocityX = 0;
    velocityY = 0;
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
    long kVx = Math.round(velocityX * 10);
    long kVy = Math.round(velocityY * 10);
    this.velocityX = kVx;
    this.velocityY = kVy;
  }

  public void setPadding(int padding) {
    this.padding = dpToPx(padding);
  }

  public void startScrolling() {
    // Each call starts another self-reposting chain, so call stopScrolling before starting again
    // or that axis steps twice as often.
    handler.post(scrollXRunnable);
    handler.post(scrollYRunnable);
  }

  public Path createCirclePath(boolean isRtl, float minFraction, float maxFraction, int index, int width, int height,
                               float maxBorderOffset) {
    int centerSizePx = dpToPx(10f);// 半径
    int centerPadding = padding;
    int circleWidth = centerSizePx + centerPadding;
    float[] coord = new float[]{positionX, positionY};
    // circlePath is reused, so a Path returned by an earlier call changes with each new call.
    circlePath.reset();
    circlePath.addCircle(coord[0], coord[1], circleWidth - maxBorderOffset, Path.Direction.CW);
    switch (index) {
      case 0:
        break;
      case 1:
        // Index 1 moves the center to (y, height - x), index 2 to (width - x, height - y) and
        // index 3 to (width - y, x). For example, width 400, height 200, x 50, y 30 under index 2
        // gives (350, 170); any other index keeps (x, y).
        circlePath.offset(coord[1] - coord[0], height - coord[1] - coord[0]);
        break;
      case 2:
        circlePath.offset(width - (coord[0] * 2), height - (coord[1] * 2));
        break;
      case 3:
        circlePath.offset(width - coord[1] - coord[0], coord[0] - coord[1]);
        break;
    }
    return circlePath;
  }

  public void moveToZone(int index) {
    if (callback != null) {
      // 0.左侧 1.中间 2.右侧
      if (index == 0) {
        // Only positionX changes. positionY keeps its value, and an index other than 0, 1 or 2
        // changes nothing.
        positionX = callback.getViewWidth() * (LayoutUtils.isRtl() ? 0.90909094f : 0.09090909f);
      } else if (index == 1) {
        positionX = callback.getViewWidth() / 2f;
      } else if (index == 2) {
        positionX = callback.getViewWidth() * (!LayoutUtils.isRtl() ? 0.8976f : 0.09090909f);
      }
    }
  }
}
