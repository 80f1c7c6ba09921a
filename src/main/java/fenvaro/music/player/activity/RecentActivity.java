/*
 * Shows one play-history list, chosen by the int extra that start passes in. onCreate reads that
 * type, picks the matching title and adds a TrackListFragment of the same type under
 * TrackListFragment.TAG; getCurrentFragment later finds it by that tag. The select-title hooks and
 * the back press go through MultipleActivity's list-selection helpers. System confirmation results
 * for deletes or tag edits are passed to SongLoader.
 */
package fenvaro.music.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.ui.utils.SongLoader;

import app.artist.TrackListFragment;
import fenvaro.music.player.widget.DeepSelectTitle;
import musicplayer.bass.equalizer.R;
import theme.BackgroundHelper;

/**
 * The play-history lists of the home screen: recent songs (the last 7 days), most played and
 * recently played, each a TrackListFragment of that type.
 */
public class RecentActivity extends MultipleActivity {
    /**
     * The values of the type extra; any other value still reaches the fragment but gets the recent
     * title.
     */
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_MOST_PLAYED = 1;
    public static final int TYPE_RECENTLY_PLAYED = 2;

    private static final String EXTRA_TYPE = "type";

    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RecentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        // A missing extra falls back to TYPE_RECENT.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_RECENT);
        BackgroundHelper.setBackground(this, findViewById(R.id.ivmianbg));
        int titleRes = type == TYPE_MOST_PLAYED ? R.string.most_played
                : type == TYPE_RECENTLY_PLAYED ? R.string.recently_played : R.string.recent;
        bindListTitle(getString(titleRes));
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, TrackListFragment.newInstance(type), TrackListFragment.TAG)
                    .commit();
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TrackListFragment.TAG);
    }

    @Override
    protected DeepSelectTitle getSelectTitle() {
        return prepareListSelectTitle();
    }

    @Override
    protected void prepareSelectTitle() {
        prepareListSelectTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete or tag edit that waited for the system's confirmation.
        SongLoader.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In select mode, back goes to updateFragmentSelection(0) and keeps the screen open.
        if (player.MusicPlayer.isSelectMode()) {
            updateFragmentSelection(0);
        } else {
            super.onBackPressed();
        }
    }
}
