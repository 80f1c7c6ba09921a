/*
 * Lists video folders with their videos in a one-column list or two-column grid, fed by an
 * activity-scoped MediaViewModel through LiveData, and lets the user open, play, rename or delete
 * folders, one at a time or through a multi-select action mode. Sort order and list/grid choice
 * are read from and written back to SpUtils preferences, so they persist. On scoped-storage
 * devices each file-changing action first tries to take a persistable tree permission for the
 * folder's storage volume. If that throws, a dialog leads to the system picker, and
 * onActivityResult resumes the action by request code, using mProcessFolder or the adapter
 * selection to remember the target. Deletion either removes folders or moves them to a recycle
 * bin, then prunes those videos from any running background-audio or floating-window playlist.
 */
package com.fenvaro.video.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.FolderDetailsActivity;
import com.fenvaro.video.ui.activity.PrivateVideosActivity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.adapter.FolderAdapter;
import com.fenvaro.video.ui.widget.OnActionModeCallBack;
import com.fenvaro.video.ui.widget.OnSwitchViewListener;
import com.fenvaro.video.ui.widget.SpaceItemDecoration;
import com.fenvaro.video.ui.widget.dialog.DialogHelper;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;
import com.fenvaro.video.utils.KeyboardUtils;
import com.fenvaro.video.utils.PermissionUtils;
import com.fenvaro.video.utils.SAFUtils;
import com.fenvaro.video.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The fragment is its own ActionMode.Callback, so the multi-select bar started from a long press
 * or the select menu item calls back into the methods below.
 */
public class FolderFragment extends Fragment implements ActionMode.Callback {
    /**
     * Holds the current folder list and, in action mode, the selection; created in onViewCreated,
     * so every method that touches it assumes the view exists.
     */
    FolderAdapter mAdapter;
    AnimationRecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;

    /**
     * Scoped to the activity in subscribeUI, so it is shared with other fragments of the same
     * activity; it stays null until then, which is why saveLastPlay checks it.
     */
    MediaViewModel mMediaViewModel;

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; the click listener and
     * showDeleteDialog null-check it before updating or finishing the bar.
     */
    ActionMode mActionMode;
    /**
     * Routes item taps to selection instead of opening the folder; both the long-press path and
     * the select menu item set it, and onDestroyActionMode clears it.
     */
    boolean mIsInActionMode;

    /**
     * When no arguments bundle exists this keeps the field default false; a bundle without the key
     * yields true.
     */
    private boolean mChangeMenuTitle;

    /**
     * Folder sort as "column asc" or "column desc"; setMenu reloads it from preferences every time
     * the options menu is prepared, and sort() reads it, so sort relies on setMenu having run
     * first.
     */
    private String mSortOrder;
    /**
     * Read once in onViewCreated and used only for the play-all query of a folder's videos.
     */
    String mVideoSortOrder;

    /**
     * Folder a pending storage-permission request is about: set before the picker is launched,
     * read back in onActivityResult, and cleared after a rename or delete completes.
     */
    FolderWithVideoEntity mProcessFolder;

    /**
     * Receives taps, long presses and overflow clicks from the adapter, with the adapter position
     * of the item.
     */
    private FolderAdapter.OnFolderItemClickListener mOnFolderItemClickListener =
            new FolderAdapter.OnFolderItemClickListener() {
                @Override
                public void onFolderItemClick(View v, int position) {
                    // In action mode a tap toggles selection and rewrites the title as
                    // selected/total, e.g. 3 of 5 gives "3/5"; once all 5 are selected the
                    // select-all entry is relabelled unselect-all so the next press clears them.
                    if (mIsInActionMode) {
                        mAdapter.selectItem(position);
                        if (mActionMode != null) {
                            mActionMode.setTitle(mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount());
                            if (mAdapter.getSelectedList().size() == mAdapter.getItemCount()) {
                                mActionMode.getMenu().findItem(R.id.action_select_all).setTitle(R.string.action_unselect_all);
                            } else {
                                mActionMode.getMenu().findItem(R.id.action_select_all).setTitle(R.string.action_select_all);
                            }
                        }
                    } else {
                        // Outside action mode the folder's id and name go to the details screen as
                        // extras, and the interstitial call follows the start.
                        Intent intent = new Intent(requireActivity(), FolderDetailsActivity.class);
                        intent.putExtra("folder_id", mAdapter.getItem(position).getFolderEntity().getId());
                        intent.putExtra("folder_name", mAdapter.getItem(position).getFolderEntity().getFolderName());
                        startActivity(intent);
                        VideoLibrary.showInterstitialAds(requireActivity());
                    }
                }

                @Override
                public boolean onFolderItemLongClick(View v, int position) {
                    // A null item is reported as not handled.
                    if (mAdapter.getItem(position) == null) {
                        return false;
                    } else {
                        // A long press while already selecting acts like a tap, so it toggles that
                        // item.
                        if (mIsInActionMode) {
                            onFolderItemClick(v, position);
                            return true;
                        }
                        ((AppCompatActivity) requireActivity()).startSupportActionMode(FolderFragment.this);
                        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                        Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        // A 30 ms haptic pulse: API 26+ uses a one-shot VibrationEffect, older
                        // releases the plain duration overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(30);
                        }
                        // Change animations are turned off while checkboxes toggle;
                        // onDestroyActionMode turns them back on after its delay.
                        if (itemAnimator != null) {
                            itemAnimator.setSupportsChangeAnimations(false);
                        }
                        // Here the flag is set after the mode starts, unlike the select menu item,
                        // which sets it first; in both cases the adapter is then told to show
                        // selection state.
                        mIsInActionMode = true;
                        mAdapter.setIsActionMode(mIsInActionMode);
                        return false;
                    }
                }

                @Override
                public void onMoreClick(View view, int position) {
                    // A mutable flag the lambdas can capture: the LiveData observer below may fire
                    // again whenever that folder's videos change, and the flag limits playback to
                    // the first emission after the menu press.
                    AtomicBoolean isPlayAll = new AtomicBoolean(false);

                    PopupMenu popupMenu = new PopupMenu(requireActivity(), view, Gravity.END);
                    popupMenu.inflate(R.menu.menu_folder_item);
                    popupMenu.show();

                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        // The folder is looked up at click time by the position captured when the
                        // popup opened.
                        FolderWithVideoEntity folderWithVideoEntity = mAdapter.getItem(position);
                        if (menuItem.getItemId() == R.id.action_play_all) {
                            isPlayAll.set(true);
                            // Observed with the fragment itself as owner, not the view lifecycle,
                            // so the observer lasts as long as the fragment.
                            mMediaViewModel.loadVideoObserverByFolderId(folderWithVideoEntity.getFolderEntity().getId(), mVideoSortOrder).observe(FolderFragment.this, videoEntityList -> {
                                if (isPlayAll.get()) {
                                    isPlayAll.set(false);
                                    if (videoEntityList != null && !videoEntityList.isEmpty()) {
                                        // With no floating-window or audio playback running, the
                                        // list is handed to the player helper at index 0 and the
                                        // full-screen player opens.
                                        if (!VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).isWindowPlay()
                                                && !VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).isAudioPlay()) {
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).setVideoList(videoEntityList);
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).setNetworkStream(false);
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).setPositionInList(0);
                                            startActivity(new Intent(requireActivity(), VideoPlayActivity.class));
                                        } else {
                                            // Playback is already running in the background or a
                                            // window: progress of the current entry is saved
                                            // before its list is replaced, playback switches in
                                            // place to index 0, and a broadcast asks the service
                                            // to refresh its notification.
                                            saveLastPlay(VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getCurrentPosition());
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).setVideoList(videoEntityList);
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).setNetworkStream(false);
                                            VideoPlayHelper.getInstance(FolderFragment.this.requireActivity().getApplicationContext()).playPositionInList(0);
                                            requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
                                        }
                                    }
                                }
                            });
                        } else if (menuItem.getItemId() == R.id.action_rename) {
                            // Without both storage permissions the click is consumed and nothing
                            // happens.
                            if (!PermissionUtils.isPermissionsGranted(requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                return true;
                            }
                            // Scoped storage applies only on API 29+ when the app is not running
                            // with legacy external storage.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    && !Environment.isExternalStorageLegacy()) {
                                try {
                                    // takePersistableUriPermission throws SecurityException when
                                    // no grant exists for the folder's volume URI, so reaching the
                                    // next line means a grant is already held and the rename can
                                    // go ahead.
                                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                            SAFUtils.getStorageVolumeUri(requireContext(), new File(folderWithVideoEntity.getFolderEntity().getFolderPath())),
                                            FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                                    renameFolder(folderWithVideoEntity.getFolderEntity());
                                } catch (SecurityException e) {
                                    // After the user agrees, the folder is remembered and the
                                    // picker opens with request code 0xff04, which
                                    // onActivityResult maps back to renaming mProcessFolder.
                                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_rename),
                                            getString(R.string.saf_message), true, which -> {
                                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                                    return;
                                                }
                                                mProcessFolder = folderWithVideoEntity;
                                                SAFUtils.requestVolumeRootSAFPermission(FolderFragment.this,
                                                        new File(folderWithVideoEntity.getFolderEntity().getFolderPath()), 0xff04);
                                            });
                                }
                            } else {
                                // Legacy storage or pre-Q devices rename directly.
                                renameFolder(folderWithVideoEntity.getFolderEntity());
                            }
                        } else if (menuItem.getItemId() == R.id.action_delete) {
                            if (!PermissionUtils.isPermissionsGranted(requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                return true;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    && !Environment.isExternalStorageLegacy()) {
                                try {
                                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                            SAFUtils.getStorageVolumeUri(requireContext(), new File(folderWithVideoEntity.getFolderEntity().getFolderPath())),
                                            FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // showDeleteDialog takes a list, so the single folder is
                                    // wrapped in a one-element list.
                                    List<FolderWithVideoEntity> folderWithVideoEntityList = new ArrayList<>(1);
                                    folderWithVideoEntityList.add(folderWithVideoEntity);
                                    showDeleteDialog(folderWithVideoEntityList);
                                } catch (SecurityException e) {
                                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete),
                                            getString(R.string.saf_message), true, which -> {
                                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                                    return;
                                                }
                                                // Request code 0xff05 makes onActivityResult resume
                                                // with the single-folder delete dialog for
                                                // mProcessFolder.
                                                mProcessFolder = folderWithVideoEntity;
                                                SAFUtils.requestVolumeRootSAFPermission(FolderFragment.this,
                                                        new File(folderWithVideoEntity.getFolderEntity().getFolderPath()), 0xff05);
                                            });
                                }
                            } else {
                                List<FolderWithVideoEntity> folderWithVideoEntityList = new ArrayList<>(1);
                                folderWithVideoEntityList.add(folderWithVideoEntity);
                                showDeleteDialog(folderWithVideoEntityList);
                            }
                        }
                        return true;
                    });
                }
            };

    /**
     * Without arguments mChangeMenuTitle stays false.
     */
    public static FolderFragment getInstance() {
        return new FolderFragment();
    }

    /**
     * The flag goes into the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static FolderFragment getInstance(boolean changeMenuTitle) {
        FolderFragment fragment = new FolderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_menu_title", changeMenuTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChangeMenuTitle = getArguments().getBoolean("change_menu_title", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // Defaults to list unless the library is configured to show a grid by default; the same
        // default is used wherever folder_is_list is read.
        boolean isList = SpUtils.getInstance(requireActivity().getApplicationContext()).getBoolean("folder_is_list", !VideoLibrary.getDefaultShowWithGrid());
        mVideoSortOrder = SpUtils.getInstance(requireActivity().getApplicationContext()).getString("video_sort", "date_modified desc");
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        AppCompatImageView ivEmpty = view.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_file);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_view_default_spacing)));
        // Span count 1 gives the list layout and 2 the grid; switchView later changes the span on
        // this same manager.
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), isList ? 1 : 2,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(),
                isList ? R.anim.layout_animation_list : R.anim.layout_animation_grid));
        mAdapter = new FolderAdapter(requireActivity(), isList);
        mRecyclerView.setAdapter(mAdapter);
        // subscribeUI runs last because its observer writes to mAdapter and mEmptyLayout, which
        // must already exist.
        mAdapter.setOnFolderItemClickListener(mOnFolderItemClickListener);
        subscribeUI();
    }

    /**
     * Connects the folder LiveData to the adapter; if the fragment is not attached nothing is
     * subscribed and mMediaViewModel stays null.
     */
    private void subscribeUI() {
        if (getActivity() != null) {
            MediaViewModel.Factory factory =
                    new MediaViewModel.Factory(getActivity().getApplication());
            // The activity as ViewModelStoreOwner shares one MediaViewModel among that activity's
            // fragments.
            mMediaViewModel = new ViewModelProvider(getActivity(), factory).get(MediaViewModel.class);
            String videoSortOrder = SpUtils.getInstance(requireContext()).getString("video_sort", "date_modified desc");
            String folderSortOrder = SpUtils.getInstance(requireContext()).getString("folder_sort", "date_modified desc");
            // Starts a load with the stored folder and video sort orders; results come back
            // through getFolderWithVideoObserver, not as a return value.
            mMediaViewModel.loadFoldersWithVideo(folderSortOrder, videoSortOrder);
            // Bound to the view lifecycle, so the observer goes away with the view and is
            // registered again on the next onViewCreated.
            mMediaViewModel.getFolderWithVideoObserver().observe(getViewLifecycleOwner(), folderWithVideoEntities -> {
                // A null emission shows the empty layout; a non-null list is shown only while
                // storage permission is granted, and is otherwise ignored so the previous state
                // stays.
                if (folderWithVideoEntities != null) {
                    if (PermissionUtils.isPermissionsGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mEmptyLayout.setVisibility(folderWithVideoEntities.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.submitList(folderWithVideoEntities);
                    }
                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The title rewrite and setMenu use findItem results without null checks, so the menu
        // being prepared must contain every item id they name.
        if (mChangeMenuTitle) {
            menu.findItem(R.id.action_folder).setTitle(getString(R.string.video));
        }
        // setMenu also reloads mSortOrder from preferences, which sort() depends on.
        setMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search needs the same storage permissions; each submitted query opens the details screen
        // with a "query" extra instead of a folder id.
        if (item.getItemId() == R.id.action_search) {
            if (!PermissionUtils.isPermissionsGranted(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            }
            SearchFragment searchFragment = SearchFragment.newInstance();
            searchFragment.setOnSearchListener(query -> {
                Intent intent = new Intent(requireActivity(), FolderDetailsActivity.class);
                intent.putExtra("query", query);
                startActivity(intent);
            });
            searchFragment.show(requireActivity().getSupportFragmentManager(), SearchFragment.TAG);
        } else if (item.getItemId() == R.id.action_folder) {
            switchToVideo();
        } else if (item.getItemId() == R.id.action_select) {
            // An empty list gives nothing to select, so no action mode starts.
            if (mAdapter.getItemCount() <= 0) {
                return true;
            }
            if (!mIsInActionMode) {
                mIsInActionMode = true;
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    itemAnimator.setSupportsChangeAnimations(false);
                }
                mAdapter.setIsActionMode(mIsInActionMode);
                ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }
        } else if (item.getItemId() == R.id.action_encrypt_video) {
            if (!PermissionUtils.isPermissionsGranted(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            }
            // On scoped storage the grant checked is the one for the volume holding the fixed
            // VPrivate directory on primary storage; a missing grant leads to the picker with
            // request code 0xff02.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && !Environment.isExternalStorageLegacy()) {
                File file = new File("/storage/emulated/0", "VPrivate");
                try {
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                            SAFUtils.getStorageVolumeUri(requireContext(), file),
                            FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
                } catch (SecurityException e) {
                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title),
                            getString(R.string.saf_message), true, which -> {
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                SAFUtils.requestVolumeRootSAFPermission(FolderFragment.this, file, 0xff02);
                            });
                }
            } else {
                startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
            }

        } else if (item.getItemId() == R.id.action_sort_by_title) {
            // Each sort key is a column name that sort() combines with asc or desc.
            sort("folder_name");
        } else if (item.getItemId() == R.id.action_sort_by_num) {
            sort("video_count");
        } else if (item.getItemId() == R.id.action_sort_by_date) {
            sort("date_modified");
        } else if (item.getItemId() == R.id.action_view_list) {
            // The list/grid items do nothing when the stored layout already matches; here the
            // stored default follows the library's grid setting.
            if (SpUtils.getInstance(requireActivity().getApplicationContext()).getBoolean("folder_is_list", !VideoLibrary.getDefaultShowWithGrid())) {
                return true;
            }
            // Switches span and adapter and stores the new choice in preferences.
            switchView(true);
        } else if (item.getItemId() == R.id.action_view_grid) {
            if (!SpUtils.getInstance(requireActivity().getApplicationContext()).getBoolean("folder_is_list", !VideoLibrary.getDefaultShowWithGrid())) {
                return true;
            }
            switchView(false);
        }
        // Handled items also fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept so item taps can update the title and the delete dialog can finish the bar.
        mActionMode = mode;
        mActionMode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
        // The count starts at 0 out of the current item count.
        mActionMode.setTitle("0/" + mAdapter.getItemCount());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // During action mode the status bar takes the primary color; onDestroyActionMode resets it
        // to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = requireActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.videoColorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && VideoLibrary.isLightNavigation()) {
                // Replaces the flags set just above with a set that adds a stable layout and a
                // light navigation bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            // -77 means no navigation bar color was configured
            if (VideoLibrary.getNavigationBarColor() != -77) {
                window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
            }
        }
        ((OnActionModeCallBack) requireActivity()).isInActionMode(true);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // With an empty list select-all reports not handled; otherwise it toggles between all
        // selected and none.
        if (item.getItemId() == R.id.action_select_all) {
            if (mAdapter.getItemCount() == 0) {
                return false;
            }
            if (mAdapter.getSelectedList().size() != mAdapter.getItemCount()) {
                mAdapter.selectAll(true);
                item.setTitle(R.string.action_unselect_all);
            } else {
                mAdapter.selectAll(false);
                item.setTitle(R.string.action_select_all);
            }
            mode.setTitle(mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount());
        } else if (item.getItemId() == R.id.action_delete) {
            if (!mAdapter.getSelectedList().isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    try {
                        // Each selected folder's volume grant is tried in turn, and mProcessFolder
                        // tracks the folder being checked, so after a SecurityException it names
                        // the folder whose volume had no grant. E.g. with folders on primary
                        // storage and on an SD card, a throw on the card leaves mProcessFolder as
                        // the card folder and the 0xff06 picker targets that volume.
                        for (FolderWithVideoEntity folderWithVideoEntity : mAdapter.getSelectedList()) {
                            mProcessFolder = folderWithVideoEntity;
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                    SAFUtils.getStorageVolumeUri(requireContext(), new File(folderWithVideoEntity.getFolderEntity().getFolderPath())),
                                    FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        showDeleteDialog(mAdapter.getSelectedList());
                    } catch (SecurityException e) {
                        DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete),
                                getString(R.string.saf_message), true, which -> {
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    SAFUtils.requestVolumeRootSAFPermission(FolderFragment.this,
                                            new File(mProcessFolder.getFolderEntity().getFolderPath()), 0xff06);
                                });
                    }
                } else {
                    // Legacy storage or pre-Q devices go straight to the dialog for the whole
                    // selection.
                    showDeleteDialog(mAdapter.getSelectedList());
                }
            } else {
                Toast.makeText(getActivity(), R.string.nothing_selectd, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // State is reset before the activity is told, so taps made after this open folders again.
        mIsInActionMode = false;
        mActionMode = null;
        mAdapter.setIsActionMode(mIsInActionMode);
        ((OnActionModeCallBack) requireActivity()).isInActionMode(false);
        // System bar colors and change animations are restored 400 ms after the bar closes rather
        // than at once.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = requireActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && VideoLibrary.isLightNavigation()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                if (VideoLibrary.getNavigationBarColor() != -77) {
                    window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
                }
            }
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(true);
            }
        }, 400);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results carrying data are handled, and only on scoped-storage
        // devices.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || Environment.isExternalStorageLegacy()) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // Only the root of the primary storage volume is accepted
        if (!TextUtils.equals(uri.toString(), "content://com.android.externalstorage.documents/tree/primary%3A")) {
            // A wrong tree shows an error dialog with no follow-up action, titled with the encrypt
            // title whatever the request code.
            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title),
                    getString(R.string.saf_select_error), false, null);
            return;
        }
        // Each request code resumes the action that launched the picker: 0xff02 opens the private
        // videos screen, 0xff04 renames, 0xff05 deletes one folder, 0xff06 deletes the selection.
        switch (requestCode) {
            case 0xff02:
                // The grant is taken again for the relevant volume URI before the action goes on.
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                        SAFUtils.getStorageVolumeUri(requireContext(), new File("/storage/emulated/0", "VPrivate")),
                        FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
                break;
            case 0xff04:
                // mProcessFolder is not saved in instance state, so if the fragment was recreated
                // while the picker was open it is null and the result is dropped.
                if (mProcessFolder == null) {
                    return;
                }
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                        SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessFolder.getFolderEntity().getFolderPath())),
                        FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                renameFolder(mProcessFolder.getFolderEntity());
                break;
            case 0xff05:
                if (mProcessFolder == null) {
                    return;
                }
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                        SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessFolder.getFolderEntity().getFolderPath())),
                        FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                List<FolderWithVideoEntity> folderWithVideoEntityList = new ArrayList<>(1);
                folderWithVideoEntityList.add(mProcessFolder);
                showDeleteDialog(folderWithVideoEntityList);
                break;
            case 0xff06:
                // If the selection is gone, for example because action mode ended, there is
                // nothing to delete.
                if (mAdapter.getSelectedList().isEmpty()) {
                    return;
                }
                // Every selected folder is checked again; another volume may still lack a grant,
                // which opens the picker once more for that folder under the same code. E.g. two
                // folders on two volumes without grants take two picker rounds before the dialog
                // appears.
                try {
                    for (FolderWithVideoEntity folderWithVideoEntity : mAdapter.getSelectedList()) {
                        mProcessFolder = folderWithVideoEntity;
                        requireActivity().getApplication().getContentResolver().takePersistableUriPermission(
                                SAFUtils.getStorageVolumeUri(requireContext(), new File(folderWithVideoEntity.getFolderEntity().getFolderPath())),
                                FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    showDeleteDialog(mAdapter.getSelectedList());
                } catch (SecurityException e) {
                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete),
                            getString(R.string.saf_message), true, which -> {
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    return;
                                }
                                SAFUtils.requestVolumeRootSAFPermission(FolderFragment.this,
                                        new File(mProcessFolder.getFolderEntity().getFolderPath()), 0xff06);
                            });
                }
                break;
        }
    }

    /**
     * The activity learns of the switch first; an existing video fragment found by its tag is
     * reused, otherwise a new one is built, then it replaces the container and "is_video" records
     * the choice.
     */
    public void switchToVideo() {
        ((OnSwitchViewListener) requireActivity()).switchView(true);
        VideoFragment videoFragment = (VideoFragment) getParentFragmentManager().findFragmentByTag(getString(R.string.video));
        if (videoFragment == null) {
            videoFragment = VideoFragment.getInstance(true);
        }
        getParentFragmentManager().beginTransaction().replace(R.id.fl_container, videoFragment, getString(R.string.video)).commit();
        SpUtils.getInstance(requireContext()).put("is_video", true);
    }

    /**
     * The existing layout manager only has its span changed; the preference is written only when a
     * manager is present.
     */
    public void switchView(boolean isList) {
        GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (manager != null) {
            manager.setSpanCount(isList ? 1 : 2);
            mAdapter.switchView(isList);
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("folder_is_list", isList);
        }
    }

    /**
     * Folders do not sort by duration or size, so those entries are hidden; the active sort key's
     * entry gets a title showing its direction and the other two are reset to plain titles.
     */
    private void setMenu(Menu menu) {
        menu.findItem(R.id.action_sort_by_duration).setVisible(false);
        menu.findItem(R.id.action_sort_by_size).setVisible(false);
        mSortOrder = SpUtils.getInstance(requireActivity().getApplicationContext()).getString("folder_sort", "date_modified desc");
        // Matching is by substring, e.g. "video_count asc" gives the num entry its ascending
        // title; a stored value containing none of the three keys leaves the titles as they are.
        if (mSortOrder.contains("folder_name")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title_desc);
            } else {
                menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title_asc);
            }
            menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date);
            menu.findItem(R.id.action_sort_by_num).setTitle(R.string.action_sort_by_num);
        } else if (mSortOrder.contains("date_modified")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date_desc);
            } else {
                menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date_asc);
            }
            menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_num).setTitle(R.string.action_sort_by_num);
        } else if (mSortOrder.contains("video_count")) {
            if (mSortOrder.contains("desc")) {
                menu.findItem(R.id.action_sort_by_num).setTitle(R.string.action_sort_by_num_desc);
            } else {
                menu.findItem(R.id.action_sort_by_num).setTitle(R.string.action_sort_by_num_asc);
            }
            menu.findItem(R.id.action_sort_by_title).setTitle(R.string.action_sort_by_title);
            menu.findItem(R.id.action_sort_by_date).setTitle(R.string.action_sort_by_date);
        }
    }

    /**
     * Toggles or changes the folder sort and persists it; without storage permissions nothing
     * changes.
     */
    private void sort(String sortBy) {
        if (!PermissionUtils.isPermissionsGranted(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        // Choosing the active key flips its direction, e.g. "folder_name asc" becomes "folder_name
        // desc"; a different key always starts at desc, e.g. "date_modified desc" plus video_count
        // gives "video_count desc". The video order is passed as an empty string.
        if (mSortOrder.contains(sortBy)) {
            if (mSortOrder.contains("asc")) {
                mSortOrder = sortBy + " desc";
                mMediaViewModel.loadFoldersWithVideo(mSortOrder, "");
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("folder_sort", mSortOrder);
            } else {
                mSortOrder = sortBy + " asc";
                mMediaViewModel.loadFoldersWithVideo(mSortOrder, "");
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("folder_sort", mSortOrder);
            }
        } else {
            mSortOrder = sortBy + " desc";
            mMediaViewModel.loadFoldersWithVideo(mSortOrder, "");
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("folder_sort", mSortOrder);
        }
        ((AppCompatActivity) requireActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Shows a rename dialog prefilled with the current name and asks the view model to rename the
     * folder.
     */
    final void renameFolder(FolderEntity folderEntity) {
        final View renameView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_rename,
                null, false);
        final AppCompatEditText editRename = renameView.findViewById(R.id.et_rename);
        editRename.setText(folderEntity.getFolderName());
        KeyboardUtils.openKeyboard(requireActivity(), editRename);
        // The positive button gets a null listener here and a real one after show(), so a press
        // does not dismiss the dialog on its own and an empty name can keep it open.
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_VideoAlertDialog)
                .setTitle(R.string.action_rename)
                .setView(renameView)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    KeyboardUtils.closeKeyboard(requireActivity(), editRename);
                    dialog1.dismiss();
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Input is trimmed; an empty result shows a toast and the dialog stays; a name equal
            // to the current one closes the dialog without calling the view model.
            String name = editRename.getText() == null ? "" : editRename.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.equals(name, folderEntity.getFolderName())) {
                    // The returned LiveData yields a Throwable on failure or null on success;
                    // failure shows a toast, and mProcessFolder is cleared in both cases.
                    mMediaViewModel.renameFolder(folderEntity, name).observe(getViewLifecycleOwner(), throwable -> {
                        if (throwable != null) {
                            Toast.makeText(requireActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                        }
                        mProcessFolder = null;
                    });
                }
                KeyboardUtils.closeKeyboard(requireActivity(), editRename);
                dialog.dismiss();
            } else {
                Toast.makeText(requireActivity(), R.string.rename_empty, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Drops deleted videos from the running audio or floating-window playlist
    private void removeDeletedVideo(List<VideoEntity> list) {
        // Only background audio or floating-window playback keeps its own playlist, so nothing
        // happens otherwise.
        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()
                || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
            boolean isPlay = false;
            for (VideoEntity videoEntity : list) {
                if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().contains(videoEntity)) {
                    // A playlist of one entry that is being deleted is closed by broadcast to the
                    // audio service or the floating window.
                    if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().size() == 1) {
                        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFY_EXIT));
                            isPlay = false;
                        } else if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayActivity.ACTION_FLOATING_WINDOW_CLOSE));
                            isPlay = false;
                        }
                    } else {
                        // The entry is removed at the same index from both the video list and the
                        // data sources, keeping them aligned. E.g. 4 entries, current 3, deleting
                        // 3 leaves size 3, so current drops to 2 and playback restarts; deleting 1
                        // with current 3 moves current to 2; deleting 2 with current 1 changes
                        // nothing.
                        int position = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().indexOf(videoEntity);
                        int currentPlayingPosition = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList();
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().remove(position);
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().remove(position);
                        if (position == currentPlayingPosition) {
                            if (currentPlayingPosition == VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().size()) {
                                currentPlayingPosition -= 1;
                            }
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(currentPlayingPosition);
                            isPlay = true;
                        } else if (position < currentPlayingPosition) {
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(currentPlayingPosition - 1);
                        }
                    }
                }
                // Called within the loop, once the entry that was playing has been removed and the
                // position adjusted.
                if (isPlay) {
                    VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).start();
                }
            }
        }
    }

    /**
     * The view model's LiveData yields a Throwable on failure; the playlist is pruned only on
     * success, and mProcessFolder is cleared either way.
     */
    private void deleteFolders(@NonNull List<FolderEntity> folderEntityList, @NonNull List<VideoEntity> videoEntityList) {
        mMediaViewModel.deleteFolder(folderEntityList).observe(getViewLifecycleOwner(), throwable -> {
            if (throwable != null) {
                Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                removeDeletedVideo(videoEntityList);
            }
            mProcessFolder = null;
        });
    }

    private void moveToRecycleBin(@NonNull List<FolderEntity> folderEntityList, @NonNull List<VideoEntity> videoEntityList) {
        // Observed with the fragment as owner; only a true result shows the toast and prunes the
        // playlist, while false or null does nothing.
        mMediaViewModel.moveFolderToRecycleBin(folderEntityList).observe(this, isMoved -> {
            if (isMoved != null && isMoved) {
                Toast.makeText(requireContext(), R.string.moved_to_recycle_bin, Toast.LENGTH_SHORT).show();
                removeDeletedVideo(videoEntityList);
            }
        });
    }

    /**
     * The recycle-bin checkbox view is attached only when the library enables the recycle bin, so
     * otherwise its unchecked state always leads to deletion.
     */
    final void showDeleteDialog(List<FolderWithVideoEntity> deleteList) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_delete_dialog, null, false);
        AppCompatCheckedTextView tvMove = view.findViewById(R.id.ctv_recycle_bin);
        tvMove.setOnClickListener(v -> tvMove.toggle());
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_VideoAlertDialog)
                .setTitle(R.string.delete_warning)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // Folder entities go to the view model, and the flattened video entities are
                    // used to prune the active playlist.
                    List<FolderEntity> folderEntities = new ArrayList<>();
                    List<VideoEntity> videoEntities = new ArrayList<>();
                    for (FolderWithVideoEntity folderWithVideoEntity : deleteList) {
                        folderEntities.add(folderWithVideoEntity.getFolderEntity());
                        videoEntities.addAll(folderWithVideoEntity.getVideoEntities());
                    }
                    // Moving happens only when the box is checked and the recycle bin is enabled;
                    // e.g. a checked box with the bin disabled still deletes.
                    if (!(tvMove.isChecked() && VideoLibrary.isWithRecycleBin())) {
                        deleteFolders(folderEntities, videoEntities);
                    } else {
                        moveToRecycleBin(folderEntities, videoEntities);
                    }
                    dialog1.dismiss();
                    // Finishing the bar runs onDestroyActionMode, which clears action-mode state
                    // after the delete or move has been requested.
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        if (VideoLibrary.isWithRecycleBin()) {
            dialog.setView(view);
        }
        dialog.show();
    }

    /**
     * Records playback progress for the entry at the helper's current position; http and https
     * paths and ids of 0 or below are skipped.
     */
    final void saveLastPlay(int currentDuration) {
        VideoEntity videoEntity = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList());
        if (videoEntity.getPath().toLowerCase().startsWith("http") || videoEntity.getPath().toLowerCase().startsWith("https") || videoEntity.getId() <= 0L) {
            return;
        }
        // The entity's stored duration is preferred and the player's duration used when it is 0;
        // e.g. 30000 watched of 120000 gives a progress of 25.
        int duration = (int) (videoEntity.getDuration() != 0 ? videoEntity.getDuration() : VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDuration());
        videoEntity.setPlayCount(videoEntity.getPlayCount() + 1);
        videoEntity.setLastWatchTime(currentDuration);
        videoEntity.setLastWatchProgress((int) (((float) currentDuration / (float) duration) * 100));
        if (mMediaViewModel != null) {
            mMediaViewModel.updateVideo(videoEntity);
        } else {
            // Before subscribeUI has created the view model, the update goes straight to the DAO
            // on the disk I/O executor.
            new MediaExecutors().diskIO().execute(() -> MediaDatabase.getInstance(requireActivity().getApplicationContext()).videoDao().update(videoEntity));
        }
        // Stores the id of the saved entry and the helper's folder id as the last played video and
        // folder.
        SpUtils.getInstance(requireActivity().getApplicationContext()).put("last_play", videoEntity.getId());
        SpUtils.getInstance(requireActivity().getApplicationContext()).put("last_play_folder", VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getFolderId());
    }
}
