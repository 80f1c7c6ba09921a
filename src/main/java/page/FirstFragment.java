/*
 * Shows the current song on the first tab of the play page. The view is inflated here and bound by
 * the inherited initViews. reloadArtwork overrides a base-class hook and loads the artwork for
 * whatever MusicPlayer is playing now.
 */
package page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.ArtworkLoader;

import app.player.fragment.BasePlayPageFragment;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/** Page 0 of the play page: the current song's artwork, title, artist and favourite button. */
public class FirstFragment extends BasePlayPageFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews is inherited. It runs with the inflated root after super.onViewCreated has
        // finished.
        initViews(view);
    }

    @Override
    protected void onPlayStateChanged(boolean isPlaying) {
    }

    @Override
    protected void reloadArtwork() {
        Music music = MusicPlayer.getCurrentMusic();
        // When no song is playing, or the fragment is detached and has no context, nothing is
        // loaded.
        if (music != null && getContext() != null) {
            ArtworkLoader.loadArtwork(getContext(), music);
        }
    }
}
