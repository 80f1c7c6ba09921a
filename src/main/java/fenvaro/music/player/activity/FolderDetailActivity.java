/*
 * Lists one folder's songs in a FolderFragment that gets the path and title as arguments, under
 * the list title bar and selection bars that MultipleActivity binds. The title bar shows the title
 * extra, or the path when the title is absent. Selection, sorting and the system's confirmation
 * results go through the MultipleActivity hooks this class fills in. Back first leaves selection
 * mode and only then closes the screen.
 */
package fenvaro.music.player.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.ui.utils.SongLoader;

import app.artist.FolderFragment;
import fenvaro.music.player.widget.DeepSelectTitle;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import theme.BackgroundHelper;

/**
 * The songs of one folder (extras "folder_detail_path" and "folder_detail_title"), opened from the
 * folder list and from the home screen's cutter folder.
 */
public class FolderDetailActivity extends MultipleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        String path = getIntent().getStringExtra("folder_detail_path");
        String title = getIntent().getStringExtra("folder_detail_title");
        BackgroundHelper.setBackground(this, findViewById(R.id.ivmianbg));
        bindListTitle(title == null ? path : title);
        // Only on first creation: after recreation the fragment manager restores the
        // FolderFragment, and adding another would stack two.
        if (savedInstanceState == null) {
            FolderFragment fragment = new FolderFragment();
            Bundle args = new Bundle();
            args.putString("folder_detail_path", path);
            args.putString("folder_detail_title", title);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment, FolderFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected int getSortType() {
        // Sort settings chosen here are stored under this type, apart from other screens' types
        // (see MultipleActivity.sortCurrentFragment).
        return 5;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Found by the tag it was added under, so this is null until the add transaction has run.
        return getSupportFragmentManager().findFragmentByTag(FolderFragment.TAG);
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
        // In selection mode, back only clears the selection and keeps the screen open.
        if (MusicPlayer.isSelectMode()) {
            updateFragmentSelection(0);
        } else {
            super.onBackPressed();
        }
    }
}
