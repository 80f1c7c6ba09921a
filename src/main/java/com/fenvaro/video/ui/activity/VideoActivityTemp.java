/*
 * Tabbed variant of the main library screen: a ScrollableViewPager holds a video tab and a folder
 * tab together under one pull-to-refresh layout. It follows the same permission flow as
 * VideoActivity: it requests both storage permissions, scans through MediaViewModel when they are
 * granted, and otherwise offers a retry or the app settings page through an indefinite Snackbar.
 * Unlike VideoActivity it skips the free-space check, and it loads both lists with the stored sort
 * orders as soon as the view model is created.
 */
package com.fenvaro.video.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.ui.adapter.PagerAdapter;
import com.fenvaro.video.ui.fragment.FolderFragment;
import com.fenvaro.video.ui.fragment.VideoFragment;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.videolibrary.widget.view.ScrollableViewPager;
import com.fenvaro.videolibrary.widget.view.VerticalSwipeRefreshLayout;
import com.fenvaro.video.utils.SpUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

/**
 * 临时的主页面 包括视频列表 文件夹列表
 */
public class VideoActivityTemp extends BaseVideoActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Code 1 tags runtime permission results; code 2 tags the return from the app settings page.
     */
    private final int REQUEST_CODE_PERMISSION = 1;
    private final int REQUEST_CODE_SETTING = 2;
    private MediaViewModel mMediaViewModel;
    private VerticalSwipeRefreshLayout mRefreshLayout;
    /**
     * Kept as a field so action mode can stop tab swiping.
     */
    private ScrollableViewPager mViewPager;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tmp);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Dark theme is not consulted here: the light flag depends only on API 26+ and the
            // library setting, and the navigation colour only on the -77 check.
            if (Build.VERSION.SDK_INT >= 26 && VideoLibrary.isLightNavigation()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (VideoLibrary.getNavigationBarColor() != -77)
                window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        FrameLayout adLayout = findViewById(R.id.fl_ad);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mViewPager = findViewById(R.id.view_pager);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }
        mRefreshLayout.setColorSchemeResources(R.color.videoColorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        // Must run before requestPermissions below, which uses the view model created there.
        subscribeUI();

        VideoLibrary.showBannerAds(adLayout);

        // Fragments are added in order, video first and folder second.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFragment(VideoFragment.getInstance(), getString(R.string.video));
        adapter.addFragment(new FolderFragment(), getString(R.string.folder));
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.a(tabLayout.a().c(R.string.video));
        tabLayout.a(tabLayout.a().c(R.string.folder));
        mViewPager.setAdapter(adapter);

        // The spinner stays on until the scan-completed observer or a denial clears it.
        mRefreshLayout.setRefreshing(true);
        requestPermissions();
    }

    @Override
    public void onRefresh() {
        requestPermissions();
    }

    @Override
    public void isInActionMode(boolean isInActionMode) {
        super.isInActionMode(isInActionMode);
        // Action mode disables both tab swiping and pull-to-refresh, and both come back when the
        // mode ends.
        mViewPager.setCanScroll(!isInActionMode);
        mRefreshLayout.setEnabled(!isInActionMode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // an empty result (cancelled request) counts as not granted
                boolean isAllGranted = grantResults.length > 0;
                // For example {GRANTED, GRANTED} stays true, while any other entry sets false and
                // ends the loop.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    if (snackbar != null) {
                        snackbar.g();
                    }
                    // There is no free-space check on this path; a grant goes straight to
                    // scanMedia.
                    mMediaViewModel.scanMedia();
                } else {
                    mRefreshLayout.setRefreshing(false);
                    VideoActivityTemp activity = this;
                    snackbar = Snackbar.a(mRefreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
                    // When the system reports a rationale for both permissions, OK retries through
                    // onRefresh; otherwise OK opens the app details page under
                    // REQUEST_CODE_SETTING.
                    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        snackbar.a(R.string.ok, v -> activity.onRefresh());
                    } else {
                        snackbar.a(R.string.ok, v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
                        });
                    }

                    snackbar.f();
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 65281 with RESULT_OK rescans directly with the spinner on.
        if (requestCode == 65281 && resultCode == RESULT_OK) {
            mRefreshLayout.setRefreshing(true);
            mMediaViewModel.scanMedia();
        } else if (requestCode == REQUEST_CODE_SETTING) {
            // Rechecked directly on return from settings; onRefresh then scans, and no lists are
            // reloaded here because subscribeUI already loaded them.
            if (isPermissionsGranted()) {
                if (snackbar != null) {
                    snackbar.g();
                }
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            } else {
                // Still denied: the message is rebuilt with only the settings route.
                VideoActivityTemp activity = this;
                snackbar = Snackbar.a(mRefreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
                snackbar.a(R.string.ok, v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
                }).f();
            }
        }
    }

    /**
     * True only when both the WRITE_ and READ_EXTERNAL_STORAGE results equal PERMISSION_GRANTED;
     * one missing permission gives false.
     */
    protected boolean isPermissionsGranted() {
        int storagePermission = androidx.core.content.a_2
                .b(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readPermission = androidx.core.content.a_2
                .b(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        return storagePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // If granted, the scan starts at once; otherwise both permissions are requested together
        // and the answer arrives in onRequestPermissionsResult.
        if (isPermissionsGranted()) {
            mMediaViewModel.scanMedia();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 订阅LivaDataBus
     */
    private void subscribeUI() {
        MediaViewModel.Factory factory = new MediaViewModel.Factory(getApplication());
        mMediaViewModel = new ViewModelProvider(this, factory).get(MediaViewModel.class);
        // Any non-null scan-completed value stops the spinner.
        mMediaViewModel.getScanCompletedObserver().observe(this, it -> {
            if (it != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Missing preferences default to "date_modified desc"; loadFoldersWithVideo receives both
        // the folder order and the video order.
        String videoSort = SpUtils.getInstance(this).getString("video_sort", "date_modified desc");
        String folderSort = SpUtils.getInstance(this).getString("folder_sort", "date_modified desc");
        mMediaViewModel.loadVideo(videoSort);
        mMediaViewModel.loadFoldersWithVideo(folderSort, videoSort);

        // Later sort changes from the bus reload only the video list, and null values are ignored.
        LiveDataBus.getInstance().with("video_sort_changed", String.class).observe(this, sort -> {
            if (sort != null) {
                mMediaViewModel.loadVideo(sort);
            }
        });
    }
}
