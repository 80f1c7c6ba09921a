/*
 * Shows local videos as a list or grid, either every video, one folder's videos or search results,
 * depending on which factory built the fragment. From each item the user can play, cut, encrypt,
 * share, rename, delete or view details. onViewCreated builds the RecyclerView and adapter, then
 * subscribeUI picks one MediaViewModel source and sends every emitted list to the adapter. A tap
 * plays through the VideoPlayHelper singleton, or toggles selection once an action mode is
 * running. On Android Q and later with scoped storage, each file operation first takes a persisted
 * SAF grant and, when that throws, asks for the volume root and resumes in onActivityResult from
 * mProcessVideo and the request code.
 */
package com.fenvaro.video.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvaro.coplayer.entity.DataSource;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.activity.FolderDetailsActivity;
import com.fenvaro.video.ui.activity.PrivateVideosActivity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.adapter.VideoAdapter;
import com.fenvaro.video.ui.widget.OnActionModeCallBack;
import com.fenvaro.video.ui.widget.OnSwitchViewListener;
import com.fenvaro.video.ui.widget.SpaceItemDecoration;
import com.fenvaro.video.ui.widget.dialog.DialogHelper;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.ui.widget.view.AnimationRecyclerView;
import com.fenvaro.video.utils.KeyboardUtils;
import com.fenvaro.video.utils.PermissionUtils;
import com.fenvaro.video.utils.SAFUtils;
import com.fenvaro.video.utils.SpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements ActionMode.Callback itself, so startSupportActionMode is handed this fragment and the
 * four callbacks below run the multi-select mode that the item listener and the delete flow depend
 * on.
 */
public class VideoFragment extends Fragment implements ActionMode.Callback {
    public static final String TAG = "VideoFragment";
    /**
     * Assigned in subscribeUI, keyed per mode, so it stays null until the view is created;
     * saveLastPlay checks for that null and writes to the database directly instead.
     */
    private MediaViewModel mMediaViewModel;
    AnimationRecyclerView mRecyclerView;
    private LinearLayout mEmptyLayout;
    VideoAdapter mAdapter;

    /**
     * A "column direction" string such as "video_title asc", read from the "video_sort" preference
     * with "date_modified desc" as default; sort() flips or replaces it and setMenu derives the
     * menu labels from it.
     */
    private String mSortOrder;

    /**
     * Set just before a rename request is sent and cleared on failure or by
     * updateVideoAfterRename, so only the first list emission after a rename refreshes the
     * player's list.
     */
    private boolean mIsRenamed;
    /**
     * Video whose operation waits for a SAF grant; it must be set before the picker opens because
     * onActivityResult only has the request code. Result observers clear it afterwards.
     */
    VideoEntity mProcessVideo;
    /**
     * When arguments exist but lack the key it reads true; with no arguments at all it keeps
     * Java's default false.
     */
    private boolean mChangeMenuTitle;

    /**
     * Zero means all videos, a positive value is a folder, and the query factory stores -1 to mark
     * search mode; subscribeUI, sort and intentToPlay all branch on this sign.
     */
    private long mFolderId;
    private String mQuery;

    /**
     * True from the start of multi-select until onDestroyActionMode; item taps check it to select
     * instead of play.
     */
    boolean mIsInActionMode;
    /**
     * Kept so item taps can update the "selected/total" title and showDeleteDialog can finish the
     * mode; null whenever no mode is active.
     */
    ActionMode mActionMode;

    /**
     * Public no-argument constructor needed for the framework to re-create the fragment; state
     * comes only from the arguments bundle.
     */
    public VideoFragment() {
    }

    /**
     * Sets no arguments, so onCreate skips reading them: folder id 0 (all videos), empty-checked
     * query null, menu title flag false.
     */
    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    /**
     * Only the menu flag is stored; "folder_id" then reads as the default 0, so the fragment lists
     * all videos.
     */
    public static VideoFragment getInstance(boolean changeMenuTitle) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("change_menu_title", changeMenuTitle);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    /**
     * A positive id selects the folder branch in subscribeUI; the query stays empty through
     * onCreate's "" default.
     */
    public static VideoFragment getInstance(long folderId) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putLong("folder_id", folderId);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    /**
     * The -1 folder id is what routes subscribeUI and sort to the search branch; with an empty
     * query subscribeUI instead falls back to all videos.
     */
    public static VideoFragment getInstance(String query) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putLong("folder_id", -1);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only for the no-argument factory, in which case the three fields keep
        // their Java defaults.
        if (getArguments() != null) {
            // Defaulting to "" lets later TextUtils.isEmpty checks treat a missing query like an
            // empty one.
            mQuery = getArguments().getString("query", "");
            mFolderId = getArguments().getLong("folder_id", 0);
            mChangeMenuTitle = getArguments().getBoolean("change_menu_title", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the options-menu callbacks below, which hold search, sort and view
        // switching, would never be called.
        setHasOptionsMenu(true);
        // The saved list/grid choice; when never saved, list mode is the opposite of the library's
        // grid default.
        boolean isList = SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", !VideoLibrary.getDefaultShowWithGrid());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        AppCompatImageView ivEmpty = view.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.ic_no_video);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_view_default_spacing)));
        // Span 1 gives a list and span 2 a grid; orientation 1 is RecyclerView.VERTICAL. Later
        // switches only change the span count on this same manager.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(requireActivity(), isList ? 1 : 2, 1, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The item entry animation is chosen once from the initial mode and is not swapped by
        // switchView.
        mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), isList ? R.anim.layout_animation_list : R.anim.layout_animation_grid));
        mAdapter = new VideoAdapter(requireActivity(), isList);
        mRecyclerView.setAdapter(mAdapter);
        // The listener field is initialised at construction, so it exists before the adapter can
        // report any click.
        mAdapter.setOnVideoItemClickListener(mOnVideoItemClickListener);
        // Must run after the adapter is set, since every observer it registers submits lists to
        // mAdapter.
        subscribeUI();
    }

    /**
     * Chooses one of three data sources from mFolderId and mQuery, starts the load with the saved
     * sort order and registers an observer bound to the view's lifecycle.
     */
    private void subscribeUI() {
        if (getActivity() == null) return;
        mSortOrder = SpUtils.getInstance(getActivity().getApplicationContext()).getString("video_sort", "date_modified desc");
        MediaViewModel.Factory factory = new MediaViewModel.Factory(getActivity().getApplication());
        // Keying the ViewModel by the folder id string gives each folder its own instance in the
        // activity's store, separate from the all-videos instance.
        if (mFolderId > 0) {
            mMediaViewModel = new ViewModelProvider(getActivity(), factory).get(String.valueOf(mFolderId), MediaViewModel.class);
            mMediaViewModel.loadVideoByFolderId(mFolderId, mSortOrder);
            mMediaViewModel.getVideoByFolderIdObserver().observe(getViewLifecycleOwner(), videos -> {
                // A null emission shows the empty view but leaves whatever list the adapter
                // already holds.
                if (videos == null) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is applied only when both storage permissions are granted; otherwise
                // the emission is dropped and the empty view stays as it was.
                if (PermissionUtils.isPermissionsGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mEmptyLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    // Runs before submitList so a player started from this list gets the renamed
                    // entries in the same pass.
                    updateVideoAfterRename(videos);
                    mAdapter.submitList(videos);
                }
            });
        } else if (mFolderId < 0 && !TextUtils.isEmpty(mQuery)) {
            // Keyed by the query text, so different searches in the same activity keep separate
            // results.
            mMediaViewModel = new ViewModelProvider(getActivity(), factory).get(mQuery, MediaViewModel.class);
            mMediaViewModel.queryVideo(mQuery, mSortOrder);
            mMediaViewModel.getQueryVideoObserver().observe(getViewLifecycleOwner(), videos -> {
                if (videos == null) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (PermissionUtils.isPermissionsGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mEmptyLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    updateVideoAfterRename(videos);
                    mAdapter.submitList(videos);
                }
            });
        } else {
            // The default-keyed instance is shared with any other code in this activity that asks
            // for an unkeyed MediaViewModel.
            mMediaViewModel = new ViewModelProvider(getActivity(), factory).get(MediaViewModel.class);
            String sortOrder = SpUtils.getInstance(requireContext()).getString("video_sort", "date_modified desc");
            mMediaViewModel.loadVideo(sortOrder);
            mMediaViewModel.getVideoObserver().observe(getViewLifecycleOwner(), videos -> {
                if (videos == null) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (PermissionUtils.isPermissionsGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mEmptyLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    updateVideoAfterRename(videos);
                    mAdapter.submitList(videos);
                }
            });
        }

        // Observed with the activity as lifecycle owner, not the view. Any post to
        // "video_is_list", including this fragment's own switchView, resets span count and adapter
        // mode here.
        LiveDataBus.getInstance().with("video_is_list", Boolean.class).observe(requireActivity(), isList -> {
            if (isList == null) return;
            GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            if (linearLayoutManager == null) return;
            linearLayoutManager.setSpanCount(isList ? 1 : 2);
            mAdapter.switchView(isList);

        });
    }

    /**
     * Routes adapter callbacks: taps, long presses that enter multi-select, and the per-item
     * overflow menu.
     */
    private VideoAdapter.OnVideoItemClickListener mOnVideoItemClickListener = new VideoAdapter.OnVideoItemClickListener() {
        @Override
        public void onVideoItemClick(View view, int position) {
            // In multi-select a tap toggles the item and rewrites the title, for example 3 of 10
            // selected gives "3/10"; when all are selected the select-all entry is relabelled to
            // unselect all.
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
                intentToPlay(position);
            }
        }

        // Returns false for a missing item. Inside multi-select it acts as a tap and returns true;
        // otherwise it starts the action mode, vibrates, turns off change animations and flags the
        // adapter.
        @Override
        public boolean onVideoItemLongClick(View view, int position) {
            if (mAdapter.getItem(position) == null)
                return false;
            if (mIsInActionMode) {
                onVideoItemClick(view, position);
                return true;
            } else {
                ((AppCompatActivity) requireActivity()).startSupportActionMode(VideoFragment.this);
            }
            // Change animations are switched off so selection toggles redraw rows directly instead
            // of cross-fading; onDestroyActionMode switches them back on.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 30 ms one-shot; -1 is VibrationEffect.DEFAULT_AMPLITUDE. Older APIs take the
                // duration alone.
                vibrator.vibrate(VibrationEffect.createOneShot(30, -1));
            } else {
                vibrator.vibrate(30);
            }

            if (itemAnimator != null)
                itemAnimator.setSupportsChangeAnimations(false);
            mIsInActionMode = true;
            mAdapter.setIsActionMode(mIsInActionMode);
            return false;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onMoreClick(View view, int position) {
            // The entity is fetched when the popup opens, so every menu action below works on this
            // item even if the list changes meanwhile.
            VideoEntity selectItem = mAdapter.getItem(position);
            PopupMenu popup = new PopupMenu(requireActivity(), view, Gravity.END);
            popup.inflate(R.menu.menu_video_item);
            popup.show();
            popup.setOnMenuItemClickListener(menuItem -> {
                // Without both storage permissions the click is consumed and nothing happens.
                if (!PermissionUtils.isPermissionsGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    return true;
                if (menuItem.getItemId() == R.id.action_play) {
                    intentToPlay(position);
                } else if (menuItem.getItemId() == R.id.action_cut) {
                    // Under scoped storage getPath holds a content URI string, so the editor's
                    // file path is read from the MediaStore DATA column.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        Uri uri = Uri.parse(selectItem.getPath());
                        Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            // Images and Video DATA are both MediaColumns.DATA, so this index
                            // matches the single-column projection above.
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            if (!TextUtils.isEmpty(path)) {
                                VideoLibrary.intentToVideoEditor(requireContext(), path);
                            }
                            cursor.close();
                        }
                    } else {
                        // With legacy storage getPath is already a filesystem path.
                        VideoLibrary.intentToVideoEditor(requireContext(), selectItem.getPath());
                    }
                } else if (menuItem.getItemId() == R.id.action_encrypt) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            // takePersistableUriPermission throws SecurityException when no tree
                            // grant covers that folder's volume; only then does the catch ask the
                            // user to pick the root.
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(selectItem.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            encryptVideo(selectItem);
                        } catch (SecurityException e) {
                            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title), getString(R.string.saf_message), true, which -> {
                                if (which != DialogInterface.BUTTON_POSITIVE) return;
                                // Saved before launching the picker so onActivityResult can resume
                                // encryption for this video.
                                mProcessVideo = selectItem;
                                // Request code 65283 is the value onActivityResult maps back to
                                // encryptVideo.
                                SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, new File(selectItem.getFolderPath()), 65283);
                            });
                        }
                    } else {
                        encryptVideo(selectItem);
                    }
                } else if (menuItem.getItemId() == R.id.action_share) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The wildcard type lets any receiving app in the chooser accept the stream.
                    intent.setType("*/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        Uri uri = Uri.parse(selectItem.getPath());
                        // On scoped storage the MediaStore content URI itself is shared; no
                        // FileProvider is needed.
                        requireContext().grantUriPermission(requireContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } else {
                        File shareFile = new File(selectItem.getPath());
                        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(requireActivity(), requireActivity().getApplication().getPackageName() + ".video_fileprovider", shareFile) : Uri.fromFile(shareFile);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                } else if (menuItem.getItemId() == R.id.action_rename) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            // Same grant-then-fallback pattern as encryption; request code 65284
                            // resumes renameVideo.
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(selectItem.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            renameVideo(selectItem);
                        } catch (SecurityException e) {
                            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_rename), getString(R.string.saf_message), true, which -> {
                                if (which != DialogInterface.BUTTON_POSITIVE) return;
                                mProcessVideo = selectItem;
                                SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, new File(selectItem.getFolderPath()), 65284);
                            });
                        }
                    } else {
                        renameVideo(selectItem);
                    }
                } else if (menuItem.getItemId() == R.id.action_delete) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                        try {
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(selectItem.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // A single video is wrapped in a one-element list so the batch delete
                            // dialog serves both cases; 65285 resumes it after a grant.
                            ArrayList<VideoEntity> videoEntities = new ArrayList<>(1);
                            videoEntities.add(selectItem);
                            showDeleteDialog(videoEntities);
                        } catch (SecurityException e) {
                            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete), getString(R.string.saf_message), true, which -> {
                                if (which != DialogInterface.BUTTON_POSITIVE) return;
                                mProcessVideo = selectItem;
                                SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, new File(selectItem.getFolderPath()), 65285);
                            });
                        }
                    } else {
                        ArrayList<VideoEntity> videoEntities = new ArrayList<>(1);
                        videoEntities.add(selectItem);
                        showDeleteDialog(videoEntities);
                    }
                } else {
                    if (menuItem.getItemId() == R.id.action_details) {
                        showInformation(selectItem);
                    }
                }
                // Every popup item, handled or not, is reported as consumed.
                return true;
            });
        }
    };

    /**
     * Toggles folder and private-video entries by mode, then lets setMenu handle search and sort
     * labels.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem actionFolder = menu.findItem(R.id.action_folder);
        MenuItem actionEncryptVideo = menu.findItem(R.id.action_encrypt_video);
        // Any non-zero id, including the -1 the query factory stores, takes this branch: the
        // folder entry is hidden and the private-video entry shown.
        if (mFolderId != 0L) {
            actionFolder.setVisible(false);
            actionEncryptVideo.setVisible(true);
        } else {
            if (!TextUtils.isEmpty(mQuery)) {
                actionFolder.setVisible(false);
                actionEncryptVideo.setVisible(false);
            } else {
                actionFolder.setVisible(true);
                actionEncryptVideo.setVisible(true);
                if (mChangeMenuTitle) {
                    // Only the all-videos screen can relabel the folder entry, and only when the
                    // change flag is set.
                    menu.findItem(R.id.action_folder).setTitle(getString(R.string.folder));
                }
            }
        }
        setMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            if (!PermissionUtils.isPermissionsGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            }
            SearchFragment searchFragment = SearchFragment.newInstance();
            // A submitted search opens FolderDetailsActivity with a "query" extra rather than
            // filtering this list.
            searchFragment.setOnSearchListener(query -> {
                Intent intent = new Intent(requireActivity(), FolderDetailsActivity.class);
                intent.putExtra("query", query);
                startActivity(intent);
            });
            if (getActivity() != null) {
                searchFragment.show(requireActivity().getSupportFragmentManager(), SearchFragment.TAG);
            }
        } else if (item.getItemId() == R.id.action_folder) {
            switchToFolder();
        } else if (item.getItemId() == R.id.action_encrypt_video) {
            if (!PermissionUtils.isPermissionsGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                // The private folder is fixed as "VPrivate" on primary storage; its volume's grant
                // is needed before PrivateVideosActivity opens.
                File privatePath = new File("/storage/emulated/0", "VPrivate");
                try {
                    requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), privatePath), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
                } catch (SecurityException e) {
                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.encrypt_title), getString(R.string.saf_message), true, which -> {
                        if (which != DialogInterface.BUTTON_POSITIVE) return;
                        // Request code 65282 makes onActivityResult take the grant and open
                        // PrivateVideosActivity.
                        SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, privatePath, 65282);
                    });
                }
            } else {
                startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
            }
        } else if (item.getItemId() == R.id.action_select) {
            // Multi-select cannot start on an empty list.
            if (mAdapter.getItemCount() <= 0) return true;
            if (!mIsInActionMode) {
                // Same setup as a long press minus the vibration; the flag is set first so item
                // taps already select.
                mIsInActionMode = true;
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                if (itemAnimator != null)
                    itemAnimator.setSupportsChangeAnimations(false);
                mAdapter.setIsActionMode(mIsInActionMode);
                ((AppCompatActivity) requireActivity()).startSupportActionMode(VideoFragment.this);
            }
        } else if (item.getItemId() == R.id.action_sort_by_title) {
            sort("video_title");
        } else if (item.getItemId() == R.id.action_sort_by_size) {
            sort("video_size");
        } else if (item.getItemId() == R.id.action_sort_by_duration) {
            sort("video_duration");
        } else if (item.getItemId() == R.id.action_sort_by_date) {
            // MediaStore's DATE_MODIFIED column name matches the "date_modified" used in the
            // default sort string, so the first tap on date flips that default's direction.
            sort(MediaStore.Video.Media.DATE_MODIFIED);
        } else if (item.getItemId() == R.id.action_view_list) {
            // The stored default follows the library setting, so the toggles do nothing when that
            // mode is already active.
            if (SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", !VideoLibrary.getDefaultShowWithGrid())) {
                return true;
            }
            // switchView also posts the change on the bus and saves it, so the stored check above
            // stays accurate.
            switchView(true);
        } else if (item.getItemId() == R.id.action_view_grid) {
            if (!SpUtils.getInstance(requireActivity()).getBoolean("video_is_list", !VideoLibrary.getDefaultShowWithGrid())) {
                return true;
            }
            switchView(false);
        }
        // Falls through to the superclass for every item, handled above or not.
        return super.onOptionsItemSelected(item);
    }

    // ====================== Action Mode ==================================================

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Keeps the mode for title updates from item taps and for showDeleteDialog, inflates the
        // selection menu and starts the title at "0/N".
        mActionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_mode, menu);
        mode.setTitle("0/" + mAdapter.getItemCount());
        return true;
    }

    /**
     * While multi-select shows, the status bar takes the primary colour and the host activity is
     * notified; the host must implement OnActionModeCallBack or the cast throws.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = requireActivity().getWindow();
                // setSystemUiVisibility replaces the whole flag set, so the light-navigation
                // branch below rewrites it with all three flags rather than adding one.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.videoColorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (VideoLibrary.isLightNavigation()) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }
                }
                // The library's navigation bar colour is applied only when it is not -77.
                if (VideoLibrary.getNavigationBarColor() != -77) {
                    window.setNavigationBarColor(VideoLibrary.getNavigationBarColor());
                }
            }
            ((OnActionModeCallBack) requireActivity()).isInActionMode(true);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        //select all item
        if (item.getItemId() == R.id.action_select_all) {
            // Returning false on an empty list marks the click as unhandled.
            if (mAdapter.getItemCount() == 0) return false;
            // Selecting all when anything is unselected, otherwise clearing, mirrors the label
            // swap done in item taps.
            if (mAdapter.getSelectedList().size() != mAdapter.getItemCount()) {
                mAdapter.selectAll(true);
                item.setTitle(R.string.action_unselect_all);
            } else {
                mAdapter.selectAll(false);
                item.setTitle(R.string.action_select_all);
            }
            mode.setTitle(mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount());
            //delete item
        } else if (item.getItemId() == R.id.action_delete) {
            // Needs a non-empty selection and an attached activity; otherwise only the "nothing
            // selected" toast shows.
            if (!mAdapter.getSelectedList().isEmpty() && getActivity() != null) {
                if (!PermissionUtils.isPermissionsGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    try {
                        // mProcessVideo is set before each grant attempt, so when one throws it
                        // names the video whose folder failed and the catch asks for that volume's
                        // root.
                        for (VideoEntity videoEntity : mAdapter.getSelectedList()) {
                            mProcessVideo = videoEntity;
                            requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(videoEntity.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        showDeleteDialog(mAdapter.getSelectedList());
                    } catch (SecurityException e) {
                        DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete), getString(R.string.saf_message), true, which -> {
                            if (which != DialogInterface.BUTTON_POSITIVE) return;
                            // 65286 makes onActivityResult repeat this loop over the whole
                            // selection.
                            SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, new File(mProcessVideo.getFolderPath()), 65286);
                        });
                    }
                } else {
                    showDeleteDialog(mAdapter.getSelectedList());
                }
            } else {
                Toast.makeText(getActivity(), R.string.nothing_selectd, Toast.LENGTH_SHORT).show();
            }
        }
        // Every action-mode item is reported as handled, so the mode stays open until finished
        // explicitly.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears selection state right away; the adapter leaves selection display as soon as it is
        // told.
        mIsInActionMode = false;
        mActionMode = null;
        mAdapter.setIsActionMode(mIsInActionMode);
        if (getActivity() != null) {
            ((OnActionModeCallBack) requireActivity()).isInActionMode(false);
        }
        // After 400 ms the status bar turns transparent, the navigation rules are reapplied and
        // change animations return. Handler() uses the calling thread's looper, here the main
        // thread.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
                Window window = requireActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (VideoLibrary.isLightNavigation()) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when OK, carrying data, and on scoped storage, because the
        // legacy path never launches the picker.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy())
            return;
        Uri uri = data.getData();
        if (uri == null) return;
        // The picked tree must be exactly the primary storage root; any other choice shows an
        // error dialog and no operation resumes.
        if (!TextUtils.equals(uri.toString(), "content://com.android.externalstorage.documents/tree/primary%3A")) {
            DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.saf_permission), getString(R.string.saf_select_error), false, null);
            return;
        }
        // Each request code resumes the operation that launched the picker, first taking the
        // persisted grant now allowed by the chosen root.
        switch (requestCode) {
            case 65283:
                // mProcessVideo is held only in memory, so if the fragment was re-created nothing
                // resumes.
                if (mProcessVideo == null) return;
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessVideo.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                encryptVideo(mProcessVideo);
                break;
            case 65285:
                if (mProcessVideo == null) return;
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessVideo.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ArrayList<VideoEntity> videoEntities = new ArrayList<>(1);
                videoEntities.add(mProcessVideo);
                showDeleteDialog(videoEntities);
                break;
            case 65284:
                if (mProcessVideo == null) return;
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(mProcessVideo.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                renameVideo(mProcessVideo);
                break;
            case 65282:
                // Same fixed private folder as in onOptionsItemSelected; its grant opens
                // PrivateVideosActivity.
                File privatePath = new File("/storage/emulated/0", "VPrivate");
                requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), privatePath), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(new Intent(requireActivity(), PrivateVideosActivity.class));
                break;
            case 65286:
                // Repeats the batch grant loop; if another folder's volume still lacks a grant,
                // the dialog asks again with the same code, so the user is prompted until all
                // selected folders are covered.
                if (mAdapter.getSelectedList().isEmpty()) return;
                try {
                    for (VideoEntity videoEntity : mAdapter.getSelectedList()) {
                        mProcessVideo = videoEntity;
                        requireActivity().getApplication().getContentResolver().takePersistableUriPermission(SAFUtils.getStorageVolumeUri(requireContext(), new File(videoEntity.getFolderPath())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    showDeleteDialog(mAdapter.getSelectedList());
                } catch (SecurityException e) {
                    DialogHelper.showSAFPermissionDialog(getParentFragmentManager(), getString(R.string.action_delete), getString(R.string.saf_message), true, which -> {
                        if (which != DialogInterface.BUTTON_POSITIVE) return;
                        SAFUtils.requestVolumeRootSAFPermission(VideoFragment.this, new File(mProcessVideo.getFolderPath()), 65286);
                    });
                }
                break;
            default:
        }
    }

    // ======================================== Menu ==========================================

    private void setMenu(Menu menu) {
        // Hides search in folder and search modes, rereads the sort preference and gives only the
        // active sort entry a direction label, for example "video_size asc" marks size ascending
        // and resets title, duration and date. A string matching none of the four columns leaves
        // all titles unchanged.
        menu.findItem(R.id.action_sort_by_num).setVisible(false);
        if (mFolderId > 0 || !TextUtils.isEmpty(mQuery)) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        mSortOrder = SpUtils.getInstance(requireActivity().getApplicationContext()).getString("video_sort", "date_modified desc");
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
        } else if (mSortOrder.contains(MediaStore.Video.Media.DATE_MODIFIED)) {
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
     * Tapping the active column flips its direction and a new column starts descending. Trace:
     * "date_modified desc", tap title gives "video_title desc", tap again gives "video_title asc",
     * again "video_title desc". Nothing happens without storage permissions.
     */
    private void sort(String type) {
        if (!PermissionUtils.isPermissionsGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        if (mSortOrder.contains(type)) {
            // Safe as a direction test because none of the column names contain "asc" and "desc"
            // doesn't either.
            if (mSortOrder.contains("asc")) {
                mSortOrder = type + " desc";
                // All-videos reloads without a broadcast; folder and search modes also post the
                // new order on "video_sort_changed".
                if (mFolderId == 0) {
                    mMediaViewModel.loadVideo(mSortOrder);
                } else {
                    if (mFolderId > 0) {
                        mMediaViewModel.loadVideoByFolderId(mFolderId, mSortOrder);
                    } else {
                        mMediaViewModel.queryVideo(mQuery, mSortOrder);
                    }
                    LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
                }
                // Saved to the one shared "video_sort" key, so the order chosen here also becomes
                // the default for the other modes.
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
            } else {
                mSortOrder = type + " asc";
                if (mFolderId == 0) {
                    mMediaViewModel.loadVideo(mSortOrder);
                } else {
                    if (mFolderId > 0) {
                        mMediaViewModel.loadVideoByFolderId(mFolderId, mSortOrder);
                    } else {
                        mMediaViewModel.queryVideo(mQuery, mSortOrder);
                    }
                    LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
                }
                SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
            }
        } else {
            mSortOrder = type + " desc";
            if (mFolderId == 0) {
                mMediaViewModel.loadVideo(mSortOrder);
            } else {
                if (mFolderId > 0) {
                    mMediaViewModel.loadVideoByFolderId(mFolderId, mSortOrder);
                } else {
                    mMediaViewModel.queryVideo(mQuery, mSortOrder);
                }
                LiveDataBus.getInstance().with("video_sort_changed", String.class).setValue(mSortOrder);
            }
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("video_sort", mSortOrder);
        }
        ((AppCompatActivity) requireActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Applies the mode to this list at once, then posts it on the bus for other observers and
     * persists it for the next onViewCreated.
     */
    public void switchView(boolean isList) {
        GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;
        linearLayoutManager.setSpanCount(isList ? 1 : 2);
        mAdapter.switchView(isList);
        LiveDataBus.getInstance().with("video_is_list", Boolean.class).setValue(isList);
        SpUtils.getInstance(requireActivity()).put("video_is_list", isList);
    }

    /**
     * Hands the screen to the folder view: tells the host through OnSwitchViewListener, reuses a
     * FolderFragment tagged with the folder string or creates one, replaces the container and
     * records "is_video" as false.
     */
    public void switchToFolder() {
        ((OnSwitchViewListener) requireActivity()).switchView(false);
        FolderFragment folderFragment = (FolderFragment) requireFragmentManager().findFragmentByTag(getString(R.string.folder));
        if (folderFragment == null) {
            folderFragment = FolderFragment.getInstance(true);
        }

        requireFragmentManager().beginTransaction().replace(R.id.fl_container, folderFragment, getString(R.string.folder)).commit();
        SpUtils.getInstance(requireContext()).put("is_video", false);
    }

    /**
     * Plays the item at position, or hands the list to an already running window or
     * background-audio player; negative positions are ignored and a file that no longer exists
     * only shows a toast.
     */
    final void intentToPlay(int position) {
        if (position < 0) return;
        boolean isFileExist;
        // Scoped storage holds content URIs, so existence is checked through FileUtils instead of
        // File.exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            isFileExist = FileUtils.isFileExists(requireContext(), Uri.parse(mAdapter.getItem(position).getPath()));
        } else {
            isFileExist = new File(mAdapter.getItem(position).getPath()).exists();
        }
        if (!isFileExist) {
            Toast.makeText(requireActivity(), R.string.video_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = requireActivity().getApplicationContext();
        // The helper records where the list came from (folder id, query, or neither) so
        // updateVideoAfterRename can later match the player to this screen.
        if (mFolderId > 0 && TextUtils.isEmpty(mQuery)) {
            VideoPlayHelper.getInstance(context).setFolderId(mFolderId);
        } else if (mFolderId < 0 && !TextUtils.isEmpty(mQuery)) {
            VideoPlayHelper.getInstance(context).setQuery(mQuery);
        } else {
            VideoPlayHelper.getInstance(context).setFolderId(0);
            VideoPlayHelper.getInstance(context).setQuery("");
        }
        //video window or audio playback
        if (VideoPlayHelper.getInstance(context).isWindowPlay()
                || VideoPlayHelper.getInstance(context).isAudioPlay()) {
            // With a floating window or background audio active, no player page opens.
            // saveLastPlay must run before setVideoList because it reads the helper's current list
            // and position, the outgoing video. The helper jumps only when the tapped path differs
            // from the current source, and audio mode refreshes its notification.
            DataSource dataSource = VideoPlayHelper.getInstance(context).getDataSource();
            saveLastPlay(VideoPlayHelper.getInstance(context).getCurrentPosition());
            VideoPlayHelper.getInstance(context).setVideoList(mAdapter.getCurrentList());
            VideoPlayHelper.getInstance(context).setNetworkStream(false);
            if (dataSource != null && !TextUtils.equals(dataSource.getData(), mAdapter.getItem(position).getPath())) {
                VideoPlayHelper.getInstance(context).playPositionInList(position);
                if (VideoPlayHelper.getInstance(context).isAudioPlay()) {
                    requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
                }
            }
            //jump to playback page
        } else {
            // Otherwise the helper gets the list and start index, and VideoPlayActivity opens to
            // play it.
            VideoPlayHelper.getInstance(context).setVideoList(mAdapter.getCurrentList());
            VideoPlayHelper.getInstance(context).setNetworkStream(false);
            VideoPlayHelper.getInstance(context).setPositionInList(position);
            startActivity(new Intent(requireActivity(), VideoPlayActivity.class));
        }
    }

    /**
     * Shows an edit dialog prefilled with the title. The positive button's listener is set after
     * show() because AlertDialog only creates its buttons then, and overriding it keeps the dialog
     * open on empty input.
     */
    final void renameVideo(VideoEntity videoEntity) {
        View renameLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_rename, null, false);
        AppCompatEditText editText = renameLayout.findViewById(R.id.et_rename);
        editText.setText(videoEntity.getTitle());
        KeyboardUtils.openKeyboard(requireActivity(), editText);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_VideoAlertDialog).setTitle(R.string.action_rename).setView(renameLayout).setCancelable(true).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            KeyboardUtils.closeKeyboard(requireActivity(), editText);
            dialogInterface.dismiss();
        }).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Trimmed input; empty shows a toast and keeps the dialog, while an unchanged title
            // just closes it without sending a request.
            String input = editText.getText() == null ? "" : editText.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                if (!TextUtils.equals(input, videoEntity.getTitle())) {
                    // Raised before the request so the list emission that follows the rename
                    // reaches updateVideoAfterRename with the flag set.
                    mIsRenamed = true;
                    mMediaViewModel.renameVideo(videoEntity, input).observe(getViewLifecycleOwner(), e -> {
                        // A non-null value from the rename LiveData means failure; the flag is
                        // lowered so no player refresh follows.
                        if (e != null) {
                            mIsRenamed = false;
                            Toast.makeText(requireActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                        }
                        mProcessVideo = null;
                    });
                }
                KeyboardUtils.closeKeyboard(requireActivity(), editText);
                dialog.dismiss();
            } else {
                Toast.makeText(requireActivity(), R.string.rename_empty, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //When the VideoPlayActivity is activated and selected to modify the file name
    //If you do not update the environment in time, the DataSource stored by the VideoPlayActivity will be inconsistent with the changes after renaming.
    private void updateVideoAfterRename(List<VideoEntity> videoEntities) {
        // Acts only while VideoPlayHelper is playing and a rename is pending; the flag is cleared
        // by the first emission whether or not the player matches this screen.
        if (VideoPlayHelper.getInstance(requireContext()).isPlayBack() && mIsRenamed) {
            mIsRenamed = false;
            long folderId = VideoPlayHelper.getInstance(requireContext()).getFolderId();
            String query = VideoPlayHelper.getInstance(requireContext()).getQuery();
            // && binds tighter than ||, so this reads folder ids equal, or a non-empty query
            // equal; for example all-videos (0) with a player started from all-videos (0) matches.
            if (folderId == mFolderId || TextUtils.equals(query, mQuery) && !TextUtils.isEmpty(query)) {
                VideoPlayHelper.getInstance(requireContext()).setVideoList(videoEntities);
                requireContext().sendBroadcast(new Intent(requireContext().getPackageName() + ".VIDEO_UPDATE_METADATA"));
                VideoPlayHelper.getInstance(requireContext()).updateDataSource();
            }
        }
    }

    //After deleting the video, determine whether you are currently playing the video.
    private void removeDeletedVideo(List<VideoEntity> videoEntities) {
        // Only a window or background-audio player needs pruning. For each deleted entity in the
        // player's list: a one-item list closes the player by broadcast, otherwise the item leaves
        // both the video list and the data sources at the same index so they stay aligned.
        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()
                || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
            boolean refresh = false;
            for (VideoEntity videoEntity : videoEntities) {
                if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().contains(videoEntity)) {
                    if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().size() == 1) {
                        if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFY_EXIT));
                            refresh = false;
                        } else if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
                            requireActivity().sendBroadcast(new Intent(VideoPlayActivity.ACTION_FLOATING_WINDOW_CLOSE));
                            refresh = false;
                        }
                    } else {
                        int removedIndex = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().indexOf(videoEntity);
                        int currentIndex = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList();
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().remove(removedIndex);
                        VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().remove(removedIndex);
                        //The video currently being played was deleted
                        if (removedIndex == currentIndex) {
                            // Trace with 5 items playing index 4: removing index 4 leaves 4
                            // sources, so currentIndex equals size and steps back to 3, then
                            // playback restarts there.
                            if (currentIndex == VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDataSources().size()) {
                                currentIndex -= 1;
                            }
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(currentIndex);
                            refresh = true;
                            //A video before the playing video was deleted
                        } else if (removedIndex < currentIndex) {
                            currentIndex -= 1;
                            VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).setPositionInList(currentIndex);
                        }
                    }
                }
                // Checked after each entity; once the playing item was removed the helper restarts
                // at the adjusted position and background audio refreshes its notification.
                if (refresh) {
                    VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).start();
                    if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()) {
                        // An empty action string is filled with the package name plus
                        // ".VIDEO_UPDATE_PLAY" before broadcasting.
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
     * The LiveData yields null on success; success also prunes the videos from any running window
     * or audio player, and mProcessVideo is cleared either way.
     */
    private void deleteVideo(List<VideoEntity> videoEntities) {
        mMediaViewModel.deleteVideo(videoEntities).observe(getViewLifecycleOwner(), e -> {
            if (e != null) {
                Toast.makeText(requireActivity(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                removeDeletedVideo(videoEntities);
            }
            mProcessVideo = null;
        });
    }

    /**
     * Asks for confirmation. With no saved "pin_code" the video is passed to PrivateVideosActivity
     * as the "video" extra; with one, it is marked private right away.
     */
    final void encryptVideo(VideoEntity videoEntity) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.encrypt_title)
                .setMessage(R.string.encrypt_message)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    if (TextUtils.isEmpty(SpUtils.getInstance(requireActivity()).getString("pin_code", ""))) {
                        Intent intent = new Intent(requireActivity(), PrivateVideosActivity.class);
                        intent.putExtra("video", videoEntity);
                        startActivity(intent);
                    } else {
                        // A null or false result counts as failure; on success a running window or
                        // audio player drops the video through the same path as deletion.
                        mMediaViewModel.setPrivate(videoEntity, true).observe(VideoFragment.this, success -> {
                            if (success != null && success) {
                                if (VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isAudioPlay()
                                        || VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).isWindowPlay()) {
                                    ArrayList<VideoEntity> videoEntities = new ArrayList<>(1);
                                    videoEntities.add(videoEntity);
                                    removeDeletedVideo(videoEntities);
                                }
                                Toast.makeText(requireActivity(), R.string.encrypt_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(requireActivity(), R.string.encrypt_fail, Toast.LENGTH_SHORT).show();
                            }
                            mProcessVideo = null;

                        });
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * Only a true result is handled, showing a toast and pruning the videos from any running
     * player.
     */
    private void moveToRecycleBin(List<VideoEntity> videoEntities) {
        mMediaViewModel.moveToRecycleBin(videoEntities).observe(VideoFragment.this, success -> {
            if (success != null && success) {
                Toast.makeText(requireContext(), R.string.moved_to_recycle_bin, Toast.LENGTH_SHORT).show();
                removeDeletedVideo(videoEntities);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    final void showInformation(VideoEntity videoEntity) {
        // Fills the details dialog; location joins folder, separator, title and extension with
        // nothing between title and extension.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_details, null, false);
        TextView tvName = view.findViewById(R.id.tv_details_name);
        TextView tvLocation = view.findViewById(R.id.tv_details_location);
        TextView tvSize = view.findViewById(R.id.tv_details_size);
        TextView tvFormat = view.findViewById(R.id.tv_details_format);
        TextView tvDuration = view.findViewById(R.id.tv_details_duration);
        TextView tvResolution = view.findViewById(R.id.tv_details_resolution);
        TextView tvDateModified = view.findViewById(R.id.tv_details_date_modified);
        LinearLayout layoutFormat = view.findViewById(R.id.layout_format);
        tvName.setText(videoEntity.getTitle());

        tvLocation.setText(videoEntity.getFolderPath() + File.separator + videoEntity.getTitle() + videoEntity.getExt());


        // Bytes to megabytes with one decimal; for example 5,242,880 bytes shows "5.0 MB".
        tvSize.setText(String.format(Locale.getDefault(), "%.1f MB", (videoEntity.getSize() / 1024f / 1024)));
        tvFormat.setText(videoEntity.getExt());
        layoutFormat.setVisibility(TextUtils.isEmpty(videoEntity.getExt()) ? View.GONE : View.VISIBLE);
        // Durations over 3,600,000 ms use hours: 3,723,000 ms shows "01:02:03", while 125,000 ms
        // shows "02:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat(videoEntity.getDuration() > 3600000 ? "HH:mm:ss" : "mm:ss",
                Locale.getDefault());
        // the duration is an elapsed time, so it must not be shifted by the local time zone
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvDuration.setText(dateFormat.format(new Date(videoEntity.getDuration())));

        // Width and height joined by a multiplication sign, for example "1920×1080".
        tvResolution.setText(videoEntity.getWidth() + "×" + videoEntity.getHeight());

        // The stored modification time is in seconds, hence the factor of 1000 before formatting
        // in the device time zone.
        tvDateModified.setText(formatter.format(new Date(videoEntity.getDateModified() * 1000L)));
        new AlertDialog.Builder(requireActivity(), R.style.AppTheme_VideoAlertDialog)
                .setTitle(R.string.action_details)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * Confirms deletion of the given list. The recycle-bin checkbox is shown only when the library
     * enables a recycle bin, and the choice is honoured only then.
     */
    final void showDeleteDialog(List<VideoEntity> videoEntities) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_delete_dialog, null, false);
        AppCompatCheckedTextView checkedTextView = view.findViewById(R.id.ctv_recycle_bin);
        // The checked text view does not toggle itself on click, so the listener flips it.
        checkedTextView.setOnClickListener(v -> checkedTextView.toggle());
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_VideoAlertDialog).setTitle(R.string.delete_warning).setCancelable(true).setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            if (checkedTextView.isChecked() && VideoLibrary.isWithRecycleBin()) {
                moveToRecycleBin(videoEntities);
            } else {
                deleteVideo(videoEntities);
            }
            dialogInterface.dismiss();
            // Finishing the action mode after the request is sent clears selection through
            // onDestroyActionMode.
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss()).create();
        if (VideoLibrary.isWithRecycleBin()) {
            dialog.setView(view);
        }
        dialog.show();
    }

    /**
     * Stores watch progress for the video the helper is playing now, before the list is replaced.
     * Network paths and entries with non-positive ids are skipped.
     */
    private void saveLastPlay(int currentPosition) {
        List<VideoEntity> videoList = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList();
        if (videoList == null || videoList.isEmpty()) return;
        VideoEntity videoEntity = VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getPositionInList());
        //network streams and videos without a database id are not saved
        if (videoEntity.getPath().toLowerCase().startsWith("http") || videoEntity.getPath().toLowerCase().startsWith("https") || videoEntity.getId() <= 0) {
            return;
        }
        // The entity's own duration is preferred and the player's used when it is zero; progress
        // is a whole percent, for example 30,000 ms of 120,000 ms gives 25.
        int duration = videoEntity.getDuration() != 0 ? (int) videoEntity.getDuration() : VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getDuration();
        VideoEntity update = new VideoEntity(videoEntity);
        update.setPlayCount(videoEntity.getPlayCount() + 1);
        update.setLastWatchTime(currentPosition);
        update.setLastWatchProgress((int) (((float) currentPosition / duration) * 100));
        // With a ViewModel the update goes through it; before subscribeUI has run it is written
        // straight to the database on the disk executor.
        if (mMediaViewModel != null) {
            if (videoEntity.isPrivate()) {
                // Private videos live in a separate table, so the copy is converted and its id,
                // private path and flag carried over explicitly before the update.
                PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(update);
                privateVideoEntity.setId(update.getId());
                privateVideoEntity.setPrivatePath(update.getPrivatePath());
                privateVideoEntity.setPrivate(update.isPrivate());
                mMediaViewModel.updatePrivateVideo(privateVideoEntity);
            } else {
                mMediaViewModel.updateVideo(update);
            }
        } else {
            new MediaExecutors().diskIO().execute(() -> {
                MediaDatabase database = MediaDatabase.getInstance(requireActivity().getApplicationContext());
                if (videoEntity.isPrivate()) {
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(update);
                    privateVideoEntity.setId(update.getId());
                    privateVideoEntity.setPrivatePath(update.getPrivatePath());
                    privateVideoEntity.setPrivate(update.isPrivate());
                    database.privateDao().update(privateVideoEntity);
                } else {
                    database.videoDao().update(update);
                }
            });
        }
        // Only non-private videos become the "last_play" record, together with the folder the
        // player was started from.
        if (!videoEntity.isPrivate()) {
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("last_play", videoEntity.getId());
            SpUtils.getInstance(requireActivity().getApplicationContext()).put("last_play_folder", VideoPlayHelper.getInstance(requireActivity().getApplicationContext()).getFolderId());
        }
    }
}
