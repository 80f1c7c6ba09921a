/*
 * Shows the current playlist as a RecyclerView sheet, highlights the playing index and relays taps
 * and removals to the host activity through OnPlaylistListener. newInstance puts the list, the
 * starting index and the fullscreen flag into arguments, and onCreate reads them and picks the
 * theme. onStart sizes the window from the same flag and the list size. The dialog tracks the
 * playing index in mPositionInList and keeps the adapter's highlight and the title count in step
 * as items are picked or removed.
 */
package com.fenvaro.video.ui.widget.player.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.ui.adapter.PlayListAdapter;

import java.util.ArrayList;

/**
 * The host activity must implement OnPlaylistListener, because the item callbacks cast the
 * attached activity to it.
 */
public class PlayListDialog extends AppCompatDialogFragment {

    public static final String TAG = "PlayListDialog";
    private Activity mActivity;
    /**
     * Index of the playing item. It is -1 when the arguments carry no position, and in that case
     * the adapter is not given an index at creation.
     */
    private int mPositionInList;
    private boolean mIsFullscreen;
    private AppCompatTextView playListTextView;
    private ArrayList<VideoEntity> mVideoList;
    private PlayListAdapter mAdapter;

    public static PlayListDialog newInstance(ArrayList<VideoEntity> videoLists, int position, boolean isFullScreen) {
        PlayListDialog playListDialog = new PlayListDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("video_list", videoLists);
        bundle.putInt("position", position);
        bundle.putBoolean("is_fullscreen", isFullScreen);
        playListDialog.setArguments(bundle);
        return playListDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVideoList = getArguments().getParcelableArrayList("video_list");
            mPositionInList = getArguments().getInt("position", -1);
            mIsFullscreen = getArguments().getBoolean("is_fullscreen", false);
        }
        setStyle(STYLE_NO_FRAME, mIsFullscreen ? R.style.AppTheme_Video_Dialog_FullScreen : R.style.AppTheme_Video_Dialog_Normal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (!mIsFullscreen) {
            window.setGravity(Gravity.TOP);
            // With three or fewer items, the window fits them plus one extra item height, e.g. 3
            // items of 56px give 224px. A null or longer list takes half the screen height.
            if (mVideoList != null && mVideoList.size() <= 3) {
                int perItemHeight = getResources().getDimensionPixelSize(R.dimen.playlist_item_height);
                window.setLayout(dm.widthPixels, perItemHeight * (mVideoList.size() + 1));
            } else {
                window.setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.5));
            }
        } else {
            window.setGravity(Gravity.END);
            // Fullscreen layout is a side panel on the end edge, 55% of the width and full height.
            window.setLayout((int) (dm.widthPixels * 0.55), dm.heightPixels);
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            if (null != window) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                }
            }
        }
        return inflater.inflate(R.layout.layout_dialog_playlist, container, false);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because the removal callback rewrites the count shown in the title.
        playListTextView = view.findViewById(R.id.tv_playlist);
        RecyclerView rvPlayList = view.findViewById(R.id.rv_play_list);
        rvPlayList.setHasFixedSize(true);
        rvPlayList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvPlayList.setItemAnimator(new DefaultItemAnimator());
        // Without a list no adapter is created, so setPositionInList would then fail on the null
        // mAdapter.
        if (mVideoList != null) {
            playListTextView.setText(String.format(getString(R.string.play_list), mVideoList.size()));
            mAdapter = new PlayListAdapter(requireActivity(), mVideoList);
            rvPlayList.setAdapter(mAdapter);
            // A negative index leaves the adapter's highlight at its default.
            if (mPositionInList >= 0) {
                mAdapter.setPositionInList(mPositionInList);
            }
            mAdapter.setOnPlayListItemClickListener(new PlayListAdapter.OnPlayListItemClickListener() {
                @Override
                public void onPlayListItemClick(View view, int position) {
                    // Tapping the playing item does nothing. Otherwise the host switches to the
                    // new item, the highlight refreshes and the sheet closes.
                    if (position == mPositionInList) {
                        return;
                    }
                    mPositionInList = position;
                    ((OnPlaylistListener) mActivity).onPlayListItemClick(mPositionInList);
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }

                @Override
                public void onItemRemoveClick(View view, int position) {
                    ((OnPlaylistListener) mActivity).onPlayListItemRemoved(position);
                    // When the playing row itself is removed and the index now equals the item
                    // count, the index steps back, e.g. 5 items with index 4 leave a count of 4,
                    // so the index becomes 3. Removing the only item leaves -1. The row at the
                    // resulting index is redrawn as highlighted.
                    if (mPositionInList == position) {
                        mAdapter.notifyItemRemoved(position);
                        if (mPositionInList == mAdapter.getItemCount()) {
                            mPositionInList--;
                        }
                        mAdapter.setPositionInList(mPositionInList);
                        mAdapter.notifyItemChanged(mPositionInList);
                    } else if (mPositionInList > position) {
                        mPositionInList--;
                        mAdapter.notifyItemRemoved(position);
                    } else {
                        mAdapter.notifyItemRemoved(position);
                    }
                    // Recounts from the adapter so the title matches the rows after removal.
                    playListTextView.setText(String.format(getString(R.string.play_list), mAdapter.getItemCount()));
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the dialog no longer holds the activity.
        mActivity = null;
    }

    /**
     * Lets the host move the highlight. It is only valid after onViewCreated has built mAdapter
     * from a non-null list.
     */
    public void setPositionInList(int positionInList) {
        mPositionInList = positionInList;
        mAdapter.setPositionInList(mPositionInList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity, which receives adapter positions for picks and removals.
     */
    public interface OnPlaylistListener {
        void onPlayListItemClick(int position);

        void onPlayListItemRemoved(int position);
    }
}
