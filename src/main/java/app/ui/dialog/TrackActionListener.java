/*
 * Listener for playback updates: a changed Music item, progress as position and duration, track
 * change and update events, and position changes.
 */
package app.ui.dialog;

import com.fenvaro.music.base.data.entity.Music;

public interface TrackActionListener {
    void onMusicChanged(Music music);
    void onProgress(long position, int duration);
    void onTrackChanged(int index, long position, int duration, String title);
    void onPositionChanged(long position);
    void onTrackUpdated(int index, long position, int duration, String title);
}
