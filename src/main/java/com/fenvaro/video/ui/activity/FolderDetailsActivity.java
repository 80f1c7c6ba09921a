/*
 * Shows one list of videos in a VideoFragment, scoped to a folder or to a search query taken from
 * the launching Intent's extras, under a toolbar with an up button and a banner ad slot. onCreate
 * styles the system bars first, then reads the extras, sets the title and chooses the fragment
 * variant.
 */
package com.fenvaro.video.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.ui.fragment.VideoFragment;
import com.fenvaro.video.utils.VideoUtils;

/**
 * 文件夹详情页面
 */
public class FolderDetailsActivity extends BaseVideoActivity {
    /**
     * Intent extra keys read in onCreate; the folder id is a long and defaults to 0 when the extra
     * is absent.
     */
    public static final String EXTRA_FOLDER_ID = "folder_id";
    public static final String EXTRA_FOLDER_NAME = "folder_name";
    public static final String EXTRA_QUERY = "query";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_details);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The light navigation bar flag is added only on API 26 and above, when the library
            // enables light navigation and the app is not in dark theme; otherwise only the
            // layout-stable and fullscreen flags are set.
            if (Build.VERSION.SDK_INT >= 26 && VideoLibrary.isLightNavigation() && !VideoUtils.isDarkTheme(this)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dark theme uses videoColorPrimary for the navigation bar; in light theme the library
            // colour is applied unless it equals -77, which leaves the window's colour unchanged.
            if (VideoUtils.isDarkTheme(this)) {
                window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.videoColorPrimary));
            } else {
                if (VideoLibrary.getNavigationBarColor() != -77)
                    window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        FrameLayout frameLayout = findViewById(R.id.fl_ad);
        VideoLibrary.showBannerAds(frameLayout);
        long folderId = getIntent().getLongExtra(EXTRA_FOLDER_ID, 0);
        String folderName = getIntent().getStringExtra(EXTRA_FOLDER_NAME);
        String query = getIntent().getStringExtra(EXTRA_QUERY);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // An empty or missing folder name means the screen was opened for a search, so the
            // title falls back to the search string.
            getSupportActionBar().setTitle(TextUtils.isEmpty(folderName) ? getString(R.string.action_search) : folderName);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        VideoFragment videoFragment;
        // For example, name "Camera" with no query gives getInstance(folderId), no name with query
        // "cat" gives getInstance("cat"), and both set or both empty fall to the no-argument
        // getInstance().
        if (!TextUtils.isEmpty(folderName) && TextUtils.isEmpty(query)) {
            videoFragment = VideoFragment.getInstance(folderId);
        } else if (TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(query)) {
            videoFragment = VideoFragment.getInstance(query);
        } else {
            videoFragment = VideoFragment.getInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, videoFragment, VideoFragment.TAG)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
