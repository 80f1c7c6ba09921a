/*
 * Main library screen showing either a video list or a folder list, chosen from the "is_video"
 * preference, inside a pull-to-refresh layout with a banner ad. Each scan passes one gate: both
 * storage permissions granted and DiskUtils reporting at least 5242880 available, then
 * MediaViewModel.scanMedia runs. The refresh spinner stays on until the view model's
 * scan-completed LiveData emits. A denial shows an indefinite Snackbar that either asks again or
 * opens the app's settings page, and returning from there reloads both lists and rescans.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.ui.fragment.FolderFragment;
import com.fenvaro.video.ui.fragment.VideoFragment;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.videolibrary.widget.view.VerticalSwipeRefreshLayout;
import com.fenvaro.video.utils.DiskUtils;
import com.fenvaro.video.utils.PermissionUtils;
import com.fenvaro.video.utils.SpUtils;
import com.fenvaro.video.utils.VideoUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * 主页面 包括视频列表 文件夹列表
 */
public class VideoActivity extends BaseVideoActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Code 1 tags the runtime permission request; code 2 tags the app settings screen so
     * onActivityResult can recheck permissions on return.
     */
    private final int REQUEST_CODE_PERMISSION = 1;
    private final int REQUEST_CODE_SETTING = 2;
    /**
     * Created in subscribeUI, which onCreate calls before requestPermissions because every scan
     * path uses this field.
     */
    private MediaViewModel mMediaViewModel;
    private VerticalSwipeRefreshLayout mRefreshLayout;
    /**
     * Kept so a later grant can dismiss the indefinite no-permission message; it is replaced each
     * time a new message is built.
     */
    private Snackbar snackbar;
    private FrameLayout mAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= 26 && VideoLibrary.isLightNavigation() && !VideoUtils.isDarkTheme(this)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (VideoUtils.isDarkTheme(this)) {
                window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.videoColorPrimary));
            } else {
                if (VideoLibrary.getNavigationBarColor() != -77)
                    window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        mAdLayout = findViewById(R.id.fl_ad);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // A missing preference reads as true, so a first launch shows the video list; the same
        // flag picks the title and the fragment.
        boolean isVideo = SpUtils.getInstance(this).getBoolean("is_video", true);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(isVideo ? R.string.local_video : R.string.folder));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mRefreshLayout.setColorSchemeResources(R.color.videoColorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        subscribeUI();

        VideoLibrary.showBannerAds(mAdLayout);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, isVideo ? VideoFragment.getInstance() : new FolderFragment(), getString(isVideo ? R.string.video : R.string.folder))
                .commit();
        // The spinner is switched on before the first scan and cleared by the scan-completed
        // observer or by a permission denial.
        mRefreshLayout.setRefreshing(true);
        requestPermissions();
    }

    @Override
    public void onRefresh() {
        // A pull reruns the whole permission and storage gate rather than scanning directly, so
        // refreshing without permission asks for it again.
        requestPermissions();
    }

    @Override
    public void isInActionMode(boolean isInActionMode) {
        super.isInActionMode(isInActionMode);
        // Pull-to-refresh is disabled during action mode, so a swipe cannot start a rescan, and is
        // re-enabled when the mode ends.
        mRefreshLayout.setEnabled(!isInActionMode);
    }

    @Override
    public void switchView(boolean isVideo) {
        super.switchView(isVideo);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(isVideo ? R.string.local_video : R.string.folder));
        }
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
                // One entry that is not granted is enough: results {GRANTED, DENIED} set false at
                // the second entry and end the loop.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    long availableInternalMemorySize = DiskUtils.getAvailableInternalMemorySize();
                    // The same 5242880 threshold guards every scan in this class; below it only a
                    // toast is shown and no scan starts.
                    if (availableInternalMemorySize >= 5242880L) {
                        mMediaViewModel.scanMedia();
                    } else {
                        Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The spinner is stopped here because no scan will run to clear it.
                    mRefreshLayout.setRefreshing(false);
                    VideoActivity activity = this;
                    snackbar = Snackbar.make(mRefreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
                    // OK retries the request only when the system reports a rationale for both
                    // permissions; otherwise, for example after a "don't ask again" denial, OK
                    // opens this app's details page in settings.
                    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        snackbar.setAction(R.string.ok, v -> activity.onRefresh());
                    } else {
                        snackbar.setAction(R.string.ok, v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
                        });
                    }

                    snackbar.show();
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code RESULT_OK with request 65281 turns the spinner on and runs the storage-gated
        // scan without rechecking permissions.
        if (requestCode == 65281 && resultCode == RESULT_OK) {
            mRefreshLayout.setRefreshing(true);

            long availableInternalMemorySize = DiskUtils.getAvailableInternalMemorySize();
            if (availableInternalMemorySize >= 5242880L) {
                mMediaViewModel.scanMedia();
            } else {
                Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_SETTING) {
            // No permission callback fires after the settings screen, so both permissions are
            // checked directly here.
            if (PermissionUtils.isPermissionsGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                mRefreshLayout.setRefreshing(true);
                // Stored sort orders default to "date_modified desc"; both lists are reloaded
                // before onRefresh reruns the gate and scans.
                String videoSort = SpUtils.getInstance(this).getString("video_sort", "date_modified desc");
                String folderSort = SpUtils.getInstance(this).getString("folder_sort", "date_modified desc");
                mMediaViewModel.loadVideo(videoSort);
                mMediaViewModel.loadFoldersWithVideo(folderSort, videoSort);
                onRefresh();
            } else {
                // Still denied: the message is rebuilt with only the settings route.
                VideoActivity activity = this;
                snackbar = Snackbar.make(mRefreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.ok, v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
                }).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the banner container when the activity is destroyed.
        if (mAdLayout != null)
            mAdLayout.removeAllViews();
    }

    private void requestPermissions() {
        // Both permissions are requested together; the answer arrives in
        // onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
        if (PermissionUtils.isPermissionsGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            long availableInternalMemorySize = DiskUtils.getAvailableInternalMemorySize();
            if (availableInternalMemorySize >= 5242880L) {
                mMediaViewModel.scanMedia();
            } else {
                Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
            }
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
        // Scoped to this activity, so the provider returns the same view model across
        // configuration changes; the factory passes it the Application.
        mMediaViewModel = new ViewModelProvider(this, factory).get(MediaViewModel.class);
        mMediaViewModel.getScanCompletedObserver().observe(this, it -> {
            // Any non-null emission counts as a finished scan; its value is not inspected.
            if (it != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // A new sort string from the bus reloads only the video list; null is ignored and the
        // folder order is untouched.
        LiveDataBus.getInstance().with("video_sort_changed", String.class).observe(this, sort -> {
            if (sort != null) {
                mMediaViewModel.loadVideo(sort);
            }
        });
    }
}
