/*
 * Two callbacks from a lyric view: one reports the time of the indicator's line so playback can
 * seek there, the other a plain tap.
 */
package lyrics;

/**
 * Clicks on the lyric view: the play button of the drag indicator (seek to that line) and a tap
 * on the lyric itself.
 */
public interface OnPlayClickListener {

    /**
     * The only type value defined here, passed to onPlayClick.
     */
    int CLICK_TYPE_PLAY = 0;

    /**
     * @param time the time of the line under the indicator, in milliseconds
     * @param type {@link #CLICK_TYPE_PLAY}
     * @return true when handled
     */
    boolean onPlayClick(long time, int type);

    /**
     * @param dragging true when the tap ended a drag of the lines
     */
    void onLyricClick(boolean dragging);
}
