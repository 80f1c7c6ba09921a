/*
 * Shows the user's private videos in a list or grid, fed by an activity-scoped MediaViewModel, and
 * lets the user sort, switch layout, play, decrypt, delete and inspect them. Tapping an item
 * either plays it or, while the multi-select action bar is open, toggles its selection. On scoped
 * storage (Android Q and later without legacy storage), delete and decrypt first take a
 * persistable grant on the folder's volume URI. If that throws SecurityException, a dialog asks
 * for the volume root through the Storage Access Framework, and onActivityResult finishes the job
 * using mProcessVideo or the current selection. Playback passes the adapter's list to the
 * VideoPlayHelper singleton, and removeDeletedVideo adjusts that player queue after a delete or
 * decrypt.
 */
package com.fenvaro.video.ui.fragment;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.SimpleItemAnimator;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.adapter.PrivateVideoAdapter;
import com.fenvaro.video.ui.widget.SpaceItemDecoration;
import com.fenvaro.video.ui.widget.dialog.DialogHelper;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;
import com.fenvaro.video.utils.PermissionUtils;
import com.fenvaro.video.utils.SAFUtils;
import com.fenvaro.video.utils.SpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as its own ActionMode.Callback, so the multi-select bar's lifecycle (create, prepare,
 * item click, destroy) is handled by the methods below.
 */
public class PrivateVideoFragment extends Fragment implements ActionMode.Callback {
    public static final String TAG = "PrivateVideoFragment";
    private MediaViewModel mMediaViewModel;
    /**
     * Assigned in onCreateActionMode; read when updating the "selected/total" title on taps and
     * finished by deleteVideo once the user confirms.
     */
    ActionMode mActionMode;

    private LinearLayout mEmptyLayout;
    AnimationRecyclerView mVideoRecyclerView;
    PrivateVideoAdapter mVideoAdapter;
    /**
     * The single video waiting on a Storage Access Framework grant. Set only when the user accepts
     * the permission dialog, read in onActivityResult for request codes 65283 and 65285, and set
     * back to null after a delete result or a decrypt done during playback.
     */
    VideoEntity mProcessVideo;
    /**
     * Holds "<column> <asc|desc>", for example "date_modified desc". It is loaded from the
     * "video_sort" preference and rewritten by sort() and setMenu().
     */
    private String mSortOrder;
    /**
     * True from the moment select mode is entered until onDestroyActionMode. It decides whether an
     * item tap toggles selection or starts playback.
     */
    boolean mIsSelectMode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Layout preference shared under "video_is_list", defaulting to list. It picks a span
        // count of 1 or 2 and the matching layout animation below.
        boolean isList = SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", true);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        AppCompatImageView emptyImage = view.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.drawable.ic_no_video);
        mVideoRecyclerView = view.findViewById(R.id.recycler_view);
        mVideoRecyclerView.setHasFixedSize(true);
        mVideoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mVideoRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_view_default_spacing)));
        // A single GridLayoutManager is used for both modes, so switchView can later change only
        // the span count instead of replacing the layout manager.
        mVideoRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), isList ? 1 : 2, GridLayoutManager.VERTICAL, false));
        mVideoRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), isList ? R.anim.layout_animation_list : R.anim.layout_animation_grid));
        mVideoAdapter = new PrivateVideoAdapter(requireActivity());
        mVideoRecyclerView.setAdapter(mVideoAdapter);
        // The listener is an instance field initialised before this callback runs, so it is
        // non-null here.
        mVideoAdapter.setOnVideoItemClickListener(mOnVideoItemClickListener);
        // Must run after the adapter is attached, because the list observer set up there calls
        // mVideoAdapter.submitList.
        subscribeUI();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_video, menu);
        // Search, encrypt and sort-by-number come from the shared video menu but have no handling
        // in this fragment, so they are hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_encrypt_video).setVisible(false);
        menu.findItem(R.id.action_sort_by_num).setVisible(false);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, including after sort() invalidates it, and setMenu
        // then refreshes the sort titles from the stored order.
        menu.findItem(R.id.action_folder).setVisible(false);
        setMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().finish();
        } else if (item.getItemId() == R.id.action_select) {
            // With no items, select mode is not entered and the click is consumed.
            if (mVideoAdapter.getItemCount() <= 0) {
                return true;
            }
            if (!mIsSelectMode) {
                mIsSelectMode = true;
                // Change animations are turned off while selecting so that toggling an item
                // rebinds it without a cross-fade. onDestroyActionMode turns them back on.
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mVideoRecyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    itemAnimator.setSupportsChangeAnimations(false);
                }
                // The adapter enters select mode before the action bar starts, and
                // onCreateActionMode then reads the item count for its "0/N" title.
                mVideoAdapter.setInSelectMode(mIsSelectMode);
                ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
        } else if (item.getItemId() == R.id.action_sort_by_title) {
            // Each sort key is a column name. Calling sort() again with the same key flips the
            // direction.
            sort("video_title");
        } else if (item.getItemId() == R.id.action_sort_by_size) {
            sort("video_size");
        } else if (item.getItemId() == R.id.action_sort_by_duration) {
            sort("video_duration");
        } else if (item.getItemId() == R.id.action_sort_by_date) {
            sort("date_modified");
        } else if (item.getItemId() == R.id.action_view_list) {
            // Switches only when the stored layout differs. If it is already a list, the click is
            // consumed without touching the view.
            if (!SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", true)) {
                switchView(true);
            } else {
                return true;
            }
        } else if (item.getItemId() == R.id.action_view_grid) {
            if (SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", true)) {
                switchView(false);
            } else {
                return true;
            }
        }
        // Handled items other than the early returns still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
        mActionMode = mode;
        // The title format is "selected/total"; with 12 videos it starts as "0/12".
        mActionMode.setTitle("0/" + mVideoAdapter.getItemCount());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Reflection reads field mContextView of the action mode implementation to recolor its bar. Any
        // failure, including a wrong cast or a missing field, is caught and only logged, so the
        // bar keeps its default color.
        try {
            StandaloneActionMode impl = (StandaloneActionMode) mode;
            Field field = StandaloneActionMode.class.getDeclaredField("mContextView");
            field.setAccessible(true);
            View ac = (View) field.get(impl);
            ac.setBackgroundResource(R.color.videoColorPrimary);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // While the bar is shown, the status bar is painted the same primary colour. The delayed
        // runnable in onDestroyActionMode resets it to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = requireActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.videoColorPrimary));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_select_all) {
            //全选/反选
            if (mVideoAdapter.getItemCount() == 0) {
                return false;
            }
            // Anything short of a full selection selects everything. For example, with 3 of 5
            // selected, selectAll(true) gives 5/5 and the item is retitled "unselect all";
            // pressing again clears to 0/5.
            if (mVideoAdapter.getSelectList().size() != mVideoAdapter.getItemCount()) {
                mVideoAdapter.selectAll(true);
                item.setTitle(R.string.action_unselect_all);
            } else {
                mVideoAdapter.selectAll(false);
                item.setTitle(R.string.action_select_all);
            }
            mode.setTitle(mVideoAdapter.getSelectList().size() + "/" + mVideoAdapter.getItemCount());
        } else if (item.getItemId() == R.id.action_delete) {
            //删除
            List<VideoEntity> videoEntityList = mVideoAdapter.getSelectList();
            // An empty selection only shows a toast, and no confirmation dialog opens.
            if (videoEntityList.isEmpty()) {
                Toast.makeText(requireActivity(), R.string.nothing_selectd, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Without both storage permissions the click is consumed silently, and the action bar
            // stays open.
            if (!PermissionUtils.isPermissionsGranted(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            }
            // On scoped storage the grant is taken for the volume of the first selected video's
            // folder only. A SecurityException means no stored grant exists, so the dialog's
            // positive button asks for the volume root with request code 65286, and
            // onActivityResult then deletes the current selection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                try {
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                            SAFUtils.getStorageVolumeUri(requireContext(), new File(videoEntityList.get(0).getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    deleteVideo(videoEntityList);
                } catch (SecurityException e) {
                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete), getString(R.string.saf_message), true, position -> {
                        if (position != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        SAFUtils.requestVolumeRootSAFPermission(this, new File(videoEntityList.get(0).getFolderPath()), 65286);
                    });
                }
            } else {
                // With legacy or pre-Q storage, deleteVideo's confirmation dialog opens straight
                // away.
                deleteVideo(videoEntityList);
            }
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Leaving the action bar always drops select mode in both this fragment and the adapter,
        // whether it was closed by back, by the close button or by deleteVideo.
        mIsSelectMode = false;
        mVideoAdapter.setInSelectMode(mIsSelectMode);
        // The restore runs 400 ms later on the handler of the current (main) thread. getActivity()
        // is checked because the fragment may have been detached by then.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // argb(0, 0, 0, 0) is fully transparent, which undoes the primary colour set in
                // onPrepareActionMode.
                window.setStatusBarColor(Color.argb(0, 0, 0, 0));
            }
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mVideoRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(true);
            }
        }, 400L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry an Intent go on. Cancelled pickers change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        // Grants are only handled on scoped storage. On other configurations this method does
        // nothing further.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // The picked tree must match this exact tree URI string. Any other folder shows the
            // selection-error dialog and stops.
            if (!TextUtils.equals(uri.toString(), "content://com.android.externalstorage.documents/tree/primary%3A")) {
                DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title), getString(R.string.saf_select_error), false, null);
                return;
            }
            // The codes match those passed to requestVolumeRootSAFPermission: 65283 decrypts
            // mProcessVideo, 65285 deletes mProcessVideo alone, and 65286 deletes the adapter's
            // current selection.
            switch (requestCode) {
                case 65283:
                    // If no single video is pending, the grant is not taken and nothing runs.
                    if (mProcessVideo == null) return;
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                            SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessVideo.getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    decrypt(mProcessVideo);
                    break;
                case 65285:
                    if (mProcessVideo == null) return;
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                            SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessVideo.getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<VideoEntity> videoEntities = new ArrayList<>(1);
                    videoEntities.add(mProcessVideo);
                    deleteVideo(videoEntities);
                    break;
                case 65286:
                    // The SAF path for a batch delete does not finish the action bar, so the
                    // selection is read again here and must still hold at least one video.
                    if (mVideoAdapter.getSelectList().isEmpty()) return;
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                            SAFUtils.getStorageVolumeUri(requireContext(), new File(mVideoAdapter.getSelectList().get(0).getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    deleteVideo(mVideoAdapter.getSelectList());
                    break;
            }
        }
    }


    /**
     * Restores the sort order, connects to the activity-scoped view model and its observers,
     * starts a scan and load, and listens for back presses on the bus.
     */
    private void subscribeUI() {
        //加载排序
        mSortOrder = SpUtils.getInstance(requireActivity()).getString("video_sort", "date_modified desc");
        MediaViewModel.Factory provideFactory = new MediaViewModel.Factory(requireActivity().getApplication());
        // Scoped to the activity rather than the fragment, so fragments in the same activity that
        // ask for MediaViewModel through this provider get the same instance.
        mMediaViewModel = new ViewModelProvider(requireActivity(), provideFactory).get(MediaViewModel.class);
        mMediaViewModel.getPrivateVideosObserver().observe(getViewLifecycleOwner(), videoEntities -> {
            if (videoEntities != null) {
                // A non-null list is shown only while both storage permissions are granted.
                // Otherwise the list is ignored and the empty view keeps its current visibility.
                if (PermissionUtils.isPermissionsGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mEmptyLayout.setVisibility(videoEntities.isEmpty() ? View.VISIBLE : View.GONE);
                    mVideoAdapter.submitList(videoEntities);
                }
            } else {
                // A null list is treated as empty.
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        });
        // Scan completion is only logged. The displayed list changes through the observer above.
        mMediaViewModel.getScanPrivateCompletedObserver().observe(getViewLifecycleOwner(), scanCompleted -> {
            Log.i(TAG, "scan completed: " + scanCompleted);
        });
        // Both requests are issued after the observers are attached, and the load uses the order
        // just read from preferences.
        mMediaViewModel.scanPrivateVideos();
        mMediaViewModel.loadPrivateVideos(mSortOrder);

        // This observer is tied to the fragment itself, not its view lifecycle, and any value
        // posted on "onBackPressed" finishes the activity whatever its boolean.
        LiveDataBus.getInstance()
                .with("onBackPressed", Boolean.class)
                .observe(this, aBoolean -> requireActivity().finish());
    }

    /**
     * Marks the active sort by giving its item the asc or desc title and resetting the other three
     * to plain titles.
     */
    private void setMenu(Menu menu) {
        menu.findItem(R.id.action_sort_by_num).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        //取出排序
        mSortOrder = SpUtils.getInstance(requireActivity().getApplicationContext()).getString("video_sort", "date_modified desc");
        // Columns are tested in this order with contains(). For example, "video_size asc" fails
        // the title test, passes the size test and gets the size-ascending title.
        if (mSortOrder.contains("video_title")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title_desc);
            } else {
                menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title_asc);
            }
            menu.findItem(R.id.action_sort_by_size).setTitle(R.string.action_sort_by_size);
            menu.findItem(R.id.action_sort_by_duration).setTitle(R.string.action_sort_by_duration);
            menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date);
        } else if (mSortOrder.contains("video_size")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_size).setTitle(R.string.action_sort_by_size_desc);
            } else {
                menu.findItem(R.id.action_sort_by_size).setTitle(R.string.action_sort_by_size_asc);
            }
            menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_duration).setTitle(R.string.action_sort_by_duration);
            menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date);
        } else if (mSortOrder.contains("video_duration")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_duration).setTitle(R.string.action_sort_by_duration_desc);
            } else {
                menu.findItem(R.id.action_sort_by_duration).setTitle(R.string.action_sort_by_duration_asc);
            }
            menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_size).setTitle(R.string.action_sort_by_size);
            menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date);
        } else if (mSortOrder.contains("date_modified")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date_desc);
            } else {
                menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date_asc);
            }
            menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_duration).setTitle(R.string.action_sort_by_duration);
            menu.findItem(R.id.action_sort_by_size).setTitle(R.string.action_sort_by_size);
        }
    }

    /**
     * The same column flips direction, and a new column starts descending. For example,
     * "video_title desc" plus "video_title" becomes "video_title asc", while "date_modified asc"
     * plus "video_size" becomes "video_size desc".
     */
    private void sort(String sortType) {
        if (mSortOrder.contains(sortType)) {
            // A column string ending in "desc" does not contain "asc", so this test reads the
            // current direction reliably.
            if (mSortOrder.contains("asc")) {
                mSortOrder = sortType + " desc";
                // Each branch follows the same order: reload with the new order, post it on
                // "video_sort_changed" for other listeners, then persist it under "video_sort".
                mMediaViewModel.loadPrivateVideos(mSortOrder);
                //ui通知
                LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
                //数据保存
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
            } else {
                mSortOrder = sortType + " asc";
                mMediaViewModel.loadPrivateVideos(mSortOrder);
                LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
            }
        } else {
            mSortOrder = sortType + " desc";
            mMediaViewModel.loadPrivateVideos(mSortOrder);
            LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
        }
        ((AppCompatActivity) requireActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Changes only the span count on the existing layout manager and tells the adapter which item
     * layout to use. It then persists the choice and posts it on the "video_is_list" bus key.
     */
    private void switchView(boolean isList) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mVideoRecyclerView.getLayoutManager();
        // Without a layout manager nothing changes, not even the stored preference.
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(isList ? 1 : 2);
            mVideoAdapter.updateView(isList);
            SpUtils.getInstance(requireActivity()).put("video_is_list", isList);
            LiveDataBus.getInstance().with("video_is_list", Boolean.class).setValue(isList);
        }
    }

    /**
     * Routes adapter events: taps, long presses and the per-item overflow button.
     */
    private PrivateVideoAdapter.OnVideoItemClickListener mOnVideoItemClickListener = new PrivateVideoAdapter.OnVideoItemClickListener() {
        @Override
        public void onVideoItemClick(View view, int position) {
            // In select mode a tap toggles the item and refreshes both the "k/N" title and the
            // select-all label. For example, selecting the fourth of 4 items gives "4/4" and the
            // label "unselect all".
            if (mIsSelectMode) {
                mVideoAdapter.selectItem(position);
                if (mActionMode != null) {
                    mActionMode.setTitle(mVideoAdapter.getSelectList().size() + "/" + mVideoAdapter.getItemCount());
                    if (mVideoAdapter.getSelectList().size() == mVideoAdapter.getItemCount()) {
                        mActionMode.getMenu().findItem(R.id.action_select_all).setTitle(R.string.action_unselect_all);
                    } else {
                        mActionMode.getMenu().findItem(R.id.action_select_all).setTitle(R.string.action_select_all);
                    }
                }
            } else {
                intentToPlay(position);
            }
        }

        @Override
        public boolean onVideoItemLongClick(View view, int position) {
            // A position with no item is not consumed.
            if (mVideoAdapter.getItem(position) == null) return false;
            // The first long press opens the action bar, vibrates and enters select mode. Once in
            // select mode, a long press behaves like a tap and is consumed.
            if (!mIsSelectMode) {
                ((AppCompatActivity) requireActivity()).startSupportActionMode(PrivateVideoFragment.this);
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mVideoRecyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    itemAnimator.setSupportsChangeAnimations(false);
                }
                // Vibrates for 30 ms. Android O and later use a one-shot VibrationEffect at
                // default amplitude, and older releases use the plain duration overload.
                Vibrator vib = (Vibrator) requireActivity().getSystemService(Service.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vib.vibrate(30);
                }
                mIsSelectMode = true;
                mVideoAdapter.setInSelectMode(mIsSelectMode);
                return false;
            } else {
                onVideoItemClick(view, position);
            }
            return true;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onMoreClick(View view, int position) {
            // The overflow menu reuses the general video item menu. Cut, rename and share are
            // hidden, and the encrypt item is relabelled as decrypt.
            PopupMenu popupMenu = new PopupMenu(requireActivity(), view);
            popupMenu.inflate(R.menu.menu_video_item);
            popupMenu.getMenu().findItem(R.id.action_cut).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_rename).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_share).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_encrypt).setTitle(R.string.decrypt);
            popupMenu.setOnMenuItemClickListener(item -> {
                // The video is looked up by position at click time, not when the menu opens.
                VideoEntity video = mVideoAdapter.getItem(position);
                int id = item.getItemId();
                if (id == R.id.action_play) {
                    //播放
                    intentToPlay(position);
                } else if (id == R.id.action_encrypt) {
                    //解密
                    if (!PermissionUtils.isPermissionsGranted(requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        return true;
                    }
                    // Follows the same scoped-storage pattern as batch delete. mProcessVideo is
                    // set only when the user accepts the dialog, and request code 65283 brings the
                    // flow back to decrypt in onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                    SAFUtils.getStorageVolumeUri(requireContext(),
                                            new File(video.getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            decrypt(video);
                        } catch (SecurityException e) {
                            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title), getString(R.string.saf_message), true, position1 -> {
                                if (position1 != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                mProcessVideo = video;
                                SAFUtils.requestVolumeRootSAFPermission(PrivateVideoFragment.this, new File(video.getFolderPath()), 65283);

                            });
                        }
                    } else {
                        decrypt(video);
                    }
                } else if (id == R.id.action_delete) {
                    //删除
                    if (!PermissionUtils.isPermissionsGranted(requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        return true;
                    }
                    // A single delete uses the same pattern with request code 65285. Both branches
                    // wrap the video in a one-element list for deleteVideo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                    SAFUtils.getStorageVolumeUri(requireContext(), new File(video.getFolderPath())), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            List<VideoEntity> videoEntities = new ArrayList<>(1);
                            videoEntities.add(video);
                            deleteVideo(videoEntities);
                        } catch (SecurityException e) {
                            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete), getString(R.string.saf_message), true, position12 -> {
                                if (position12 != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                mProcessVideo = video;
                                SAFUtils.requestVolumeRootSAFPermission(PrivateVideoFragment.this, new File(video.getFolderPath()), 65285);
                            });
                        }
                    } else {
                        List<VideoEntity> videoEntities = new ArrayList<>(1);
                        videoEntities.add(video);
                        deleteVideo(videoEntities);
                    }
                } else if (id == R.id.action_details) {
                    showInformation(video);
                } else {
                    // Any other id simply dismisses the popup.
                    popupMenu.dismiss();
                }
                return false;
            });
            popupMenu.show();
        }
    };

    /**
     * Clears the private flag through setPrivate and observes the result with the fragment as
     * owner. The callback does not inspect isSetSuccess. When a floating window or background
     * audio is playing, it removes the video from the player's queue and clears mProcessVideo;
     * otherwise mProcessVideo keeps its value.
     */
    final void decrypt(VideoEntity video) {
        mMediaViewModel.setPrivate(video, false).observe(this, isSetSuccess -> {
            if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay() || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
                List<VideoEntity> videoEntities = new ArrayList<>(1);
                videoEntities.add(video);
                removeDeletedVideo(videoEntities);
                mProcessVideo = null;
            }
        });
    }

    /**
     * Asks for confirmation before deleting. On OK it starts deletePrivateVideo and observes the
     * result on the view lifecycle, then finishes the action bar straight away without waiting for
     * that result. Cancel only closes the dialog and leaves the action bar and selection in place.
     */
    final void deleteVideo(List<VideoEntity> videoEntityList) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.delete_warning)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mMediaViewModel.deletePrivateVideo(videoEntityList).observe(getViewLifecycleOwner(), deleted -> {
                        // A null result counts as a failure. mProcessVideo is cleared after any
                        // result, and only a successful delete patches the player's queue.
                        if (deleted != null) {
                            if (deleted) {
                                Toast.makeText(requireActivity(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                                removeDeletedVideo(videoEntityList);
                            } else {
                                Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                        }
                        mProcessVideo = null;
                    });
                    dialog.dismiss();
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @SuppressLint("SetTextI18n")
    final void showInformation(VideoEntity video) {
        // Uses a fixed pattern with US digits and the device time zone, for the modified date
        // only.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_private_dialog_details, null, false);
        TextView nameText = inflate.findViewById(R.id.tv_details_name);
        TextView locationText = inflate.findViewById(R.id.tv_details_location);
        TextView sizeText = inflate.findViewById(R.id.tv_details_size);
        TextView formatText = inflate.findViewById(R.id.tv_details_format);
        TextView durationText = inflate.findViewById(R.id.tv_details_duration);
        TextView resolutionText = inflate.findViewById(R.id.tv_details_resolution);
        TextView modifiedText = inflate.findViewById(R.id.tv_details_date_modified);
        LinearLayout formatLayout = inflate.findViewById(R.id.layout_format);
        nameText.setText(video.getTitle());
        // The location row always shows the "encrypted" label instead of a path.
        locationText.setText(getString(R.string.encrypted));
        // Bytes are divided twice by 1024. For example, 5,242,880 bytes shows as "5.0 MB".
        sizeText.setText(String.format(Locale.getDefault(), "%.1f MB", video.getSize() / 1024.f / 1024.f));
        formatText.setText(video.getExt());
        // The format row is hidden when the extension is null or empty.
        formatLayout.setVisibility(TextUtils.isEmpty(video.getExt()) ? View.GONE : View.VISIBLE);
        SimpleDateFormat format;
        // Above one hour (3,600,000 ms) hours are shown. The format uses UTC so the duration is
        // not shifted by the device time zone.
        if (video.getDuration() > 60 * 60 * 1000) {
            format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The duration is formatted as a time since the epoch in UTC. For example, 125,000 ms
        // gives "02:05" and 3,725,000 ms gives "01:02:05".
        durationText.setText(format.format(new Date(video.getDuration())));
        // Shown as width×height, for example "1920×1080".
        resolutionText.setText(video.getWidth() + "×" + video.getHeight());
        // dateModified is in seconds, and multiplying by the long 1000L converts it to
        // milliseconds without int overflow.
        modifiedText.setText(dataFormat.format(new Date(video.getDateModified() * 1000L)));
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.action_details)
                .setView(inflate)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Plays the adapter item at this position. It hands the whole current list to the player,
     * either switching an existing floating or audio session in place or opening
     * VideoPlayActivity.
     */
    final void intentToPlay(int position) {
        // On scoped storage the private path is treated as a content Uri and checked through
        // FileUtils; otherwise it is checked as a file path. A missing file only shows a toast.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy())
                ? !FileUtils.isFileExists(requireContext(), Uri.parse(mVideoAdapter.getItem(position).getPrivatePath()))
                : !new File(mVideoAdapter.getItem(position).getPrivatePath()).exists()) {
            Toast.makeText(requireActivity(), R.string.video_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new list is built, so the player holds its own list instead of the adapter's current
        // one.
        List<VideoEntity> videoList = new ArrayList<>(mVideoAdapter.getCurrentList());
        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay() || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
            // Must run before setVideoList, because saveLastPlay reads the playing item from the
            // player's old list at its current position.
            saveLastPlay(VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getCurrentPosition());
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setVideoList(videoList);
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setNetworkStream(false);
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).playPositionInList(position);
            if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                // For background audio the service is told to refresh its notification. A floating
                // window gets no broadcast here.
                requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
            }
        } else {
            // With no floating or audio session, only the list and start position are stored, and
            // VideoPlayActivity reads them from the singleton after it starts.
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setVideoList(videoList);
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setNetworkStream(false);
            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(position);
            startActivity(new Intent(requireActivity(), VideoPlayActivity.class));
        }
    }

    /**
     * Keeps the active player's queue consistent after videos leave this list. It does nothing
     * unless a floating window or background audio is playing.
     */
    private void removeDeletedVideo(List<VideoEntity> videoEntityList) {
        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay() || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
            boolean start = false;
            for (VideoEntity video : videoEntityList) {
                if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().contains(video)) {
                    // If the removed video is the only one queued, the matching session is told to
                    // exit instead of editing the queue.
                    if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().size() == 1) {
                        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFY_EXIT));
                            start = false;
                        } else if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayActivity.ACTION_FLOATING_WINDOW_CLOSE));
                            start = false;
                        }
                    } else {
                        int index = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().indexOf(video);
                        int position = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList();
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().remove(index);
                        // The same index is removed from both the video list and the data sources,
                        // so the two stay aligned.
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().remove(index);
                        // For example, with 5 queued and index 4 playing, removing index 4 leaves
                        // 4 sources, so the position drops to 3 and playback restarts there.
                        // Removing index 1 while index 3 plays only shifts the position to 2.
                        if (index == position) {
                            //当前播放的条目被删除
                            if (position == VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().size()) {
                                position--;//如果被删除的是最后一个，直接播放前一个
                            }
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(position);
                            start = true;
                        } else if (index < position) {
                            position--;
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(position);
                        }
                    }
                }
                // A restart is needed only when the playing item was removed. For audio, the
                // service is also sent the update broadcast.
                if (start) {
                    VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).start();
                    if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                        // If the action string is empty, it is first built from the package name
                        // plus ".VIDEO_UPDATE_PLAY" and stored back on the service class.
                        if (TextUtils.isEmpty(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY)) {
                            VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY = requireContext().getPackageName() + ".VIDEO_UPDATE_PLAY";
                        }
                        requireContext().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
                    }
                }
            }
        }
    }

    /**
     * Records the watch position of the item the player is currently on, before the player
     * switches lists. It bumps the play count and stores time and percentage through the view
     * model, or directly through the database when the view model is not yet set.
     */
    private void saveLastPlay(int currentPosition) {
        //保存最后条目
        VideoEntity currentVideoEntity = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList());
        // Paths containing "http" are streams and are not recorded.
        if (currentVideoEntity.getPath().toLowerCase().contains("http") || currentVideoEntity.getPath().toLowerCase().contains("https"))
            return;
        int duration;
        // A stored duration of 0 falls back to the player's duration for this item.
        if (currentVideoEntity.getDuration() != 0) {
            duration = (int) currentVideoEntity.getDuration();
        } else {
            duration = (int) VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDuration();
        }
        // A new entity built from the current one carries the updated count, time and progress.
        VideoEntity videoEntity = new VideoEntity(currentVideoEntity);
        videoEntity.setPlayCount(currentVideoEntity.getPlayCount() + 1);
        //更新播放时间位置
        videoEntity.setLastWatchTime(currentPosition);
        // Progress is a whole percentage. For example, 30,000 ms into a 120,000 ms video gives 25.
        int progress = (int) (currentPosition / (duration * 1.0f) * 100);
        videoEntity.setLastWatchProgress(progress);
        // mMediaViewModel is assigned only in subscribeUI. Until then, the update goes straight to
        // the database on the diskIO executor.
        if (mMediaViewModel != null) {
            if (currentVideoEntity.isPrivate()) {
                // Private items are saved as PrivateVideoEntity, with the id, private path and
                // private flag copied explicitly.
                PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                privateVideoEntity.setId(videoEntity.getId());
                privateVideoEntity.setPrivatePath(videoEntity.getPrivatePath());
                privateVideoEntity.setPrivate(videoEntity.isPrivate());
                mMediaViewModel.updatePrivateVideo(privateVideoEntity);
            } else {
                mMediaViewModel.updateVideo(videoEntity);
            }
        } else {
            new MediaExecutors().diskIO().execute(() -> {
                MediaDatabase database = MediaDatabase.getInstance(requireActivity().getApplicationContext());
                if (currentVideoEntity.isPrivate()) {
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(videoEntity);
                    privateVideoEntity.setId(videoEntity.getId());
                    privateVideoEntity.setPrivatePath(videoEntity.getPrivatePath());
                    privateVideoEntity.setPrivate(videoEntity.isPrivate());
                    database.privateDao().update(privateVideoEntity);
                } else {
                    database.videoDao().update(videoEntity);
                }
            });
        }
        // Only non-private videos update the "last_play" and "last_play_folder" preferences.
        if (!currentVideoEntity.isPrivate()) {
            SpUtils.getInstance(requireActivity()).put("last_play", currentVideoEntity.getId());
            SpUtils.getInstance(requireActivity()).put("last_play_folder",
                    VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getFolderId());
        }
    }
}
