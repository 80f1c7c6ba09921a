/*
 * Contract shared by the SurfaceView and TextureView renderers: sizing and aspect settings,
 * release state, and surface lifecycle callbacks that hand out an IRenderHolder for attaching the
 * surface to a player.
 */
package com.fenvaro.coplayer.render;

import android.view.View;

import com.fenvaro.coplayer.player.IPlayer;

public interface IRenderView {

    /**
     * Values 0 to 5 are the aspect modes passed to setAspectRatio. Values 6 and 7 select which
     * renderer type is used.
     */
    int ASPECT_RATIO_FIT_PARENT = 0; // without clip
    int ASPECT_RATIO_FILL_PARENT = 1; // may clip
    int ASPECT_RATIO_MATCH_PARENT = 2;
    int ASPECT_RATIO_ORIGIN = 3;
    int ASPECT_RATIO_16_9 = 4;
    int ASPECT_RATIO_4_3 = 5;
    int RENDER_TYPE_TEXTURE_VIEW = 6;
    int RENDER_TYPE_SURFACE_VIEW = 7;

    View getRenderView();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setAspectRatio(int aspectRatio);

    void setRenderCallBack(IRenderCallback renderCallback);

    void release();

    boolean isReleased();

    /**
     * Each event supplies a holder for the current surface. Created reports the initial size and
     * changed reports the format and the new size.
     */
    interface IRenderCallback {

        void onSurfaceCreated(IRenderHolder holder, int width, int height);

        void onSurfaceChanged(IRenderHolder holder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder holder);
    }

    interface IRenderHolder {

        /**
         * 与播放器绑定
         * @param iPlayer
         */
        void bindToPlayer(IPlayer iPlayer);
    }
}
