/*
 * SoundEffectPopup sends add, remove and more taps here; BasePopup's fades call onVolumeChanged.
 */
package listener;

import java.util.ArrayList;

public interface PlaylistListener {

    void onPlayRequested();

    void onMoreRequested();

    void onClearRequested();

    void onAddRequested(ArrayList filepath);

    void onRemoveRequested();

    void onVolumeChanged(float progress);
}
