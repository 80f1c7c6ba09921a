/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoController, not served): only the
 * members the project calls. There is never a video. */
package com.google.android.gms.ads;

public final class VideoController {
    private boolean muted;

    public void mute(boolean mute) {
        muted = mute;
    }
}
