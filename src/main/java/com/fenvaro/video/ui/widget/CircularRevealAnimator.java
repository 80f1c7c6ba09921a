/*
 * Animates a view appearing or disappearing as a circle that grows out of, or shrinks back toward,
 * the center of another view, then reports completion. Both show and hide go through one private
 * method. On Lollipop and later it measures both views in window coordinates, builds a circular
 * reveal, and sets the final visibility when the animation ends. On older devices it just sets
 * visibility and fires the callback at once. The optional listener is a field that is read only
 * when the animation completes, so changing it mid-animation still takes effect.
 */
package com.fenvaro.video.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class CircularRevealAnimator {
    public static final long DURATION = 200L;
    private AnimListener mListener;

    @SuppressLint("NewApi")
    private void actionOtherVisible(boolean isShow, View otherView, View animView) {
        // Circular reveal needs API 21, so older devices skip the animation and the listener is
        // called synchronously.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            if (isShow){
                animView.setVisibility(View.VISIBLE);
                if (mListener != null){
                    mListener.onShowAnimationEnd();
                }
            }else {
                animView.setVisibility(View.GONE);
                if (mListener != null){
                    mListener.onHideAnimationEnd();
                }
            }
            return;
        }
        int[] startLocation = new int[2];
        otherView.getLocationInWindow(startLocation);
        // The reveal origin is the center of otherView, in window coordinates.
        int cx = startLocation[0] + otherView.getWidth() / 2;
        int cy = startLocation[1] + otherView.getHeight() / 2;

        int[] endLocation = new int[2];
        animView.getLocationInWindow(endLocation);
        int endCx = endLocation[0] + animView.getWidth() / 2;
        int endCy = endLocation[1] + animView.getHeight()/ 2;

        // Find max distance
        int x = (cx < endCx) ? endLocation[0] + animView.getWidth() - cx : cx - endLocation[0];
        // x and y are the distances from the origin to animView's farther edge on each axis, so
        // the radius reaches its far corner. For example, with animView at left 0, width 400, and
        // the origin at 100: 100 < 200, so x = 400 - 100 = 300.
        int y = (cy < endCy) ? endLocation[1] + animView.getHeight() - cy : cy - endLocation[1];
        // Calculate the corresponding radius
        float finalRadius = (float) Math.sqrt(x * x + y * y);
        float startRadius = 0;
        // Hiding runs the same circle in reverse, shrinking from the full radius to zero.
        if (!isShow){
            float temp = finalRadius;
            finalRadius = startRadius;
            startRadius = temp;
        }
        // Create the circle animation
        Animator anim = ViewAnimationUtils.createCircularReveal(animView, cx - endLocation[0],
                cy - endLocation[1], startRadius, finalRadius);
        // The origin is shifted into animView-local coordinates. The view must stay visible while
        // the clip runs, even when hiding.
        animView.setVisibility(View.VISIBLE);
        anim.setDuration(DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is applied only after the shrink finishes.
                if (isShow) {
                    animView.setVisibility(View.VISIBLE);
                    if (mListener != null) {
                        mListener.onShowAnimationEnd();
                    }
                } else {
                    animView.setVisibility(View.GONE);
                    if (mListener != null) {
                        mListener.onHideAnimationEnd();
                    }
                }
            }
        });
        anim.start();
    }

    public void show(View otherView, View animView) {
        actionOtherVisible(true, otherView, animView);
    }

    public void hide(View otherView, View animView) {
        actionOtherVisible(false, otherView, animView);
    }

    public void setAnimListener(AnimListener listener){
        mListener = listener;
    }

    public interface AnimListener{
        void onShowAnimationEnd();
        void onHideAnimationEnd();
    }
}
