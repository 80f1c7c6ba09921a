/*
 * Stores the video's size, sample aspect ratio, rotation and aspect-ratio mode, then turns a
 * parent's measure specs into a width and height. Setters only store values, so doMeasure must run
 * again before the getters reflect any change.
 */
package com.fenvaro.coplayer.helper;

import android.view.View;

import com.fenvaro.coplayer.render.IRenderView;

/**
 * Works out a render view's size from the space it is given, the video's size, sample aspect
 * ratio and rotation, and the chosen aspect ratio (the IRenderView.ASPECT_RATIO_* values).
 */
public class MeasureHelper {
    private int mVideoWidth, mVideoHeight;
    private int mVideoSarNum, mVideoSarDen;
    private int mVideoRotationDegree;
    private int mMeasureWidth, mMeasureHeight;
    private int mCurrAspectRatio = IRenderView.ASPECT_RATIO_FIT_PARENT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        mVideoRotationDegree = videoRotationDegree;
    }

    public void setAspectRatio(int aspectRatio) {
        mCurrAspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A video turned by 90 or 270 degrees is measured in its unrotated frame, so the specs
        // swap; a 1080x600 space is treated as 600x1080.
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // MATCH_PARENT, an unknown video size or an empty space takes the whole space, which also
        // keeps the divisions below away from zero.
        if (mCurrAspectRatio == IRenderView.ASPECT_RATIO_MATCH_PARENT || mVideoWidth <= 0 || mVideoHeight <= 0
                || width <= 0 || height <= 0) {
            mMeasureWidth = width;
            mMeasureHeight = height;
            return;
        }
        float videoRatio;
        switch (mCurrAspectRatio) {
            case IRenderView.ASPECT_RATIO_16_9:
                videoRatio = 16f / 9f;
                break;
            case IRenderView.ASPECT_RATIO_4_3:
                videoRatio = 4f / 3f;
                break;
            default:
                videoRatio = (float) mVideoWidth / mVideoHeight;
                // A sample aspect ratio rescales the pixel ratio: 720x480 with 32:27 gives 1.5 *
                // 32 / 27, about 1.78.
                if (mVideoSarNum > 0 && mVideoSarDen > 0) videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
                break;
        }
        float spaceRatio = (float) width / height;
        // Original size is never enlarged. 640x360 in 1080x600 stays 640x360. For 1920x1080, the
        // width clamps to 1080; then, since 1.8 > 1.78, the width becomes 600 * 1.78, about 1066,
        // and the height stays 600.
        if (mCurrAspectRatio == IRenderView.ASPECT_RATIO_ORIGIN) {
            mMeasureWidth = Math.min(mVideoWidth, width);
            mMeasureHeight = Math.min(mVideoHeight, height);
            if (mMeasureWidth == width || mMeasureHeight == height) {
                // too big for the space: fit it
                if (spaceRatio > videoRatio) mMeasureWidth = (int) (height * videoRatio);
                else mMeasureHeight = (int) (width / videoRatio);
            }
        } else if ((mCurrAspectRatio == IRenderView.ASPECT_RATIO_FILL_PARENT) == (spaceRatio > videoRatio)) {
            // A 1.78 video in a 1.8 space gets fit 1066x600 through the else branch and fill
            // 1080x607 here, because fill flips which side is kept.
            mMeasureWidth = width;
            mMeasureHeight = (int) (width / videoRatio);
        } else {
            mMeasureHeight = height;
            mMeasureWidth = (int) (height * videoRatio);
        }
    }

    public int getMeasureWidth() {
        return mMeasureWidth;
    }

    public int getMeasureHeight() {
        return mMeasureHeight;
    }
}
