/*
 * Supplies the lyric layout for the second tab of the play page. All lyric behaviour is inherited
 * from LyricFragment, which gets the inflated view through initViews.
 */
package page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.fragment.LyricFragment;
import musicplayer.bass.equalizer.R;

/** Page 1 of the play page: the synced lyric of the current song. */
public class SecondFragment extends LyricFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_lyric, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
