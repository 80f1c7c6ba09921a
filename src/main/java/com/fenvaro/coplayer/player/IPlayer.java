/*
 * A target that receives a render view's surface, either as a Surface or a SurfaceHolder.
 */
package com.fenvaro.coplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * What a render view hands its surface to: the player that draws video into it.
 */
public interface IPlayer {
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);
}
