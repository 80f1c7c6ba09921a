/*
 * Shows a list of video entities in a RecyclerView, as list rows or grid cells, and keeps track of
 * which ones are selected. Each list passed to submitList goes to an AsyncListDiffer. The diff
 * callback hands a Bundle of changed fields to the payload bind, so only those fields are redrawn.
 * The diff callback also moves the last-played highlight, using the id read from SpUtils under
 * "last_play". Selection works only between setIsActionMode(true) and setIsActionMode(false): that
 * call fills the id map, which selectItem and selectAll need before they will act. Clicks and long
 * clicks go to the OnVideoItemClickListener as adapter positions.
 */
package com.fenvaro.video.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.utils.ImageUtils;
import com.fenvaro.video.utils.SpUtils;
import com.fenvaro.video.utils.VideoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Adapter backed by an AsyncListDiffer; diff payloads let it rebind only the changed fields. In
 * action mode, selection is tracked both by video id (mSelectArray) and by entity
 * (mSelectVideos).
 */
public class VideoAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder picks the row layout
     * from it.
     */
    private final int VIEW_TYPE_LIST = 0;
    private final int VIEW_TYPE_GRID = 1;

    private Context mContext;

    /**
     * Holds the current list; getItemCount, getItem and getCurrentList all read from it, and
     * submitList replaces it.
     */
    private AsyncListDiffer<VideoEntity> mDiffer;
    private OnVideoItemClickListener mOnVideoItemClickListener;
    /**
     * One formatter and one Calendar are shared by all binds; each duration bind sets the pattern
     * again before it formats.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private Calendar mCalendar;
    /**
     * mIsList picks the layout, and mIsActionMode switches rows between normal and selectable
     * drawing.
     */
    private boolean mIsList, mIsActionMode;
    private LongSparseArray<Boolean> mSelectArray;
    /**
     * Time of the last accepted item click, shared by every holder, so the click debounce applies
     * across different rows.
     */
    private long mTime = 0;
    /**
     * Id of the last-played video; a row whose id matches it gets the accent title color.
     */
    private long mLastPlayId;
    /**
     * Created the first time action mode starts and kept after that.
     */
    private Set<VideoEntity> mSelectVideos;

    public VideoAdapter(Context context, boolean isList) {
        mContext = context;
        mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        // The time zone is GMT so that a duration in milliseconds formats as elapsed time. For
        // example, 754000 ms formats as 12:34, with no local offset added.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mCalendar = Calendar.getInstance();
        mSelectArray = new LongSparseArray<>();
        mIsList = isList;
        // Uses 0 as the stored default, so no row is highlighted until some id has been saved.
        mLastPlayId = SpUtils.getInstance(context.getApplicationContext()).getLong("last_play", 0L);
        mDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<VideoEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
                // Rows are matched by id, so a video whose fields change is diffed as the same
                // row.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
                // Size and duration are left out of this check, so a change to only those fields
                // counts as unchanged content and produces no payload.
                return oldItem.getPath().equals(newItem.getPath())
                        && oldItem.getTitle().equals(newItem.getTitle())
                        && oldItem.getThumbnail().equals(newItem.getThumbnail())
                        && oldItem.getLastWatchProgress() == newItem.getLastWatchProgress()
                        && oldItem.getLastWatchTime() == newItem.getLastWatchTime()
                        && oldItem.getPlayCount() == newItem.getPlayCount();
            }

            @Override
            public Object getChangePayload(@NonNull VideoEntity oldItem, @NonNull VideoEntity newItem) {
                // Each changed field adds its own key to the Bundle; the payload bind redraws the
                // fields named by those keys.
                if (oldItem.getId() == newItem.getId()) {
                    Bundle diffBundle = new Bundle();
                    // A path change also sets "video_title", because the payload bind has no
                    // separate key for the path.
                    if (!oldItem.getTitle().equals(newItem.getTitle()) || !oldItem.getPath().equals(newItem.getPath())) {
                        diffBundle.putString("video_title", newItem.getTitle());
                    }
                    if (!oldItem.getThumbnail().equals(newItem.getThumbnail())) {
                        diffBundle.putString("video_thumb", newItem.getThumbnail());
                    }
                    if (oldItem.getSize() != newItem.getSize()) {
                        diffBundle.putLong("video_size", newItem.getSize());
                    }
                    if (oldItem.getDuration() != newItem.getDuration()) {
                        diffBundle.putLong("video_duration", newItem.getDuration());
                    }
                    if (oldItem.getLastWatchProgress() != newItem.getLastWatchProgress()
                            || oldItem.getLastWatchTime() != newItem.getLastWatchTime()
                            || oldItem.getPlayCount() != newItem.getPlayCount()) {
                        // Refresh the previously highlighted last-played item before updating the id
                        for (int i = 0; i < getCurrentList().size(); i++) {
                            if (mLastPlayId == getCurrentList().get(i).getId()) {
                                notifyItemChanged(i);
                                break;
                            }
                        }
                        // Redraws the row of the new item and then reloads mLastPlayId from
                        // storage, so the next bind colors the newly played video.
                        notifyItemChanged(getCurrentList().indexOf(newItem));
                        mLastPlayId = SpUtils.getInstance(mContext).getLong("last_play", 0L);
                        diffBundle.putInt("video_progress", newItem.getLastWatchProgress());
                    }
                    // An empty Bundle is never returned; in that case the default payload is used,
                    // and the row gets a full bind.
                    if (diffBundle.size() != 0) return diffBundle;
                }
                return super.getChangePayload(oldItem, newItem);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // viewType comes from getItemViewType, so changing mIsList changes which layout new
        // holders inflate.
        if (viewType == VIEW_TYPE_LIST)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_grid, parent, false);
        return new VideoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoItemViewHolder) {
            VideoEntity item = getItem(position);
            if (null == item) return;
            VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
            // The title gets the accent color only when this row is the last-played video.
            videoItemViewHolder.titleTextView.setTextColor(ContextCompat.getColor(mContext,
                    mLastPlayId == item.getId() ? R.color.videoColorAccent : R.color.videoTextColorPrimary));
            videoItemViewHolder.titleTextView.setText(item.getTitle());
            // The size is first divided by 1024 as an integer, then divided by 1024f. For example,
            // 5767168 bytes becomes 5632, then 5.5, shown as "5.5 MB".
            videoItemViewHolder.sizeTextView.setText(String.format(Locale.US, "%.1f MB", item.getSize() / 1024 / 1024f));
            mCalendar.setTimeInMillis(item.getDuration());
            // Durations over one hour use hours. For example, 3723000 ms shows as 01:02:03, while
            // 754000 ms shows as 12:34.
            mSimpleDateFormat.applyPattern(item.getDuration() > 60 * 60 * 1000 ? "HH:mm:ss" : "mm:ss");
            videoItemViewHolder.durationTextView.setText(mSimpleDateFormat.format(mCalendar.getTime()));
            ImageUtils.displayThumb(item.getThumbnail(), videoItemViewHolder.coverImageView);
            // The bar shows only outside action mode, and only for progress from 1 to 98; 0 and 99
            // or more hide it.
            if (!mIsActionMode && item.getLastWatchProgress() > 0 && item.getLastWatchProgress() < 99) {
                videoItemViewHolder.playProgressBar.setVisibility(View.VISIBLE);
                videoItemViewHolder.playProgressBar.setProgress(item.getLastWatchProgress());
            } else videoItemViewHolder.playProgressBar.setVisibility(View.GONE);

            videoItemViewHolder.newImageView
                    .setVisibility(VideoUtils.isVideoRecentAdd(item) && !mIsActionMode
                            ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the space of the more button, so the row layout stays the same in
            // action mode.
            videoItemViewHolder.moreImageView.setVisibility(mIsActionMode ? View.INVISIBLE : View.VISIBLE);
            videoItemViewHolder.shadowLayout.setVisibility(mIsActionMode ? View.VISIBLE : View.GONE);
            // Selection is keyed by video id, so it follows a video that moves in the list.
            boolean isSelected = mSelectArray.get(item.getId(), false);
            // Selected rows get a translucent dark overlay, and unselected rows get a fully
            // transparent one.
            videoItemViewHolder.shadowLayout.setBackgroundColor(isSelected ? 0x33212121 : 0);
            videoItemViewHolder.selectedCheckBox.setChecked(isSelected);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind, for example after notifyItemChanged with no
        // payload or after switchView.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to the Bundle built by
            // getChangePayload.
            Bundle bundle = (Bundle) payloads.get(0);
            VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
            VideoEntity item = getItem(position);
            // Each key redraws only its own views; the new values are read from the current item,
            // not from the Bundle.
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "video_title":
                        viewHolder.titleTextView.setText(item.getTitle());
                        break;
                    case "video_size":
                        viewHolder.sizeTextView.setText(String.format(Locale.US, "%.1f MB", item.getSize() / 1024 / 1024f));
                        break;
                    case "video_duration":
                        mCalendar.setTimeInMillis(item.getDuration());
                        mSimpleDateFormat.applyPattern(item.getDuration() > 60 * 60 * 1000 ? "HH:mm:ss" : "mm:ss");
                        viewHolder.durationTextView.setText(mSimpleDateFormat.format(mCalendar.getTime()));
                        break;
                    case "video_thumb":
                        ImageUtils.displayThumb(item.getThumbnail(), viewHolder.coverImageView);
                        break;
                    // This is the key for a play-state change. It updates the highlight color and
                    // the new badge, and shows the bar for any positive progress.
                    case "video_progress":
                        viewHolder.titleTextView.setTextColor(ContextCompat.getColor(mContext,
                                mLastPlayId == item.getId() ? R.color.videoColorAccent : R.color.videoTextColorPrimary));
                        viewHolder.newImageView
                                .setVisibility(VideoUtils.isVideoRecentAdd(item) && !mIsActionMode
                                        ? View.VISIBLE : View.GONE);
                        if (item.getLastWatchProgress() > 0) {
                            viewHolder.playProgressBar.setVisibility(View.VISIBLE);
                            viewHolder.playProgressBar.setProgress(item.getLastWatchProgress());
                        } else viewHolder.playProgressBar.setVisibility(View.GONE);
                        break;
                    // Any key not listed above falls back to a full bind of the row.
                    default:
                        onBindViewHolder(holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the same view type, so switching between list and grid changes every row
        // together.
        return mIsList ? VIEW_TYPE_LIST : VIEW_TYPE_GRID;
    }

    public void submitList(List<VideoEntity> list) {
        mDiffer.submitList(list);
    }

    public VideoEntity getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    public List<VideoEntity> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise it rebinds every row, and the new view type
     * makes RecyclerView inflate the other layout.
     */
    public void switchView(boolean isList) {
        if (mIsList == isList) return;
        mIsList = isList;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Starting action mode clears the selected entities and writes false for each current id.
     * Leaving it clears both stores. Every row is then rebound to show or hide the checkbox
     * overlay.
     */
    public void setIsActionMode(boolean isActionMode) {
        mIsActionMode = isActionMode;
        if (isActionMode) {
            if (null == mSelectVideos) mSelectVideos = new HashSet<>();
            else mSelectVideos.clear();
            // Fills the id map so that it is not empty; selectItem and selectAll act only when it
            // has entries.
            for (int i = 0; i < mDiffer.getCurrentList().size(); i++) {
                mSelectArray.put(mDiffer.getCurrentList().get(i).getId(), false);
            }
        } else {
            mSelectArray.clear();
            if (null != mSelectVideos)
                mSelectVideos.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void selectItem(int position) {
        // Does nothing outside action mode, or when action mode started on an empty list.
        if (!mIsActionMode || mSelectArray.size() == 0) return;
        long videoId = getItem(position).getId();
        boolean isSelected = mSelectArray.get(videoId, false);
        mSelectArray.put(videoId, !isSelected);
        // The entity set is what callers get back. The id array only drives how rows are
        // drawn.
        if (!isSelected) mSelectVideos.add(getItem(position));
        else mSelectVideos.remove(getItem(position));
        notifyItemChanged(position);
    }

    /**
     * Sets every current id to the given state and rebinds all rows. Selecting adds the whole
     * current list to the entity set, and deselecting empties the set.
     */
    public void selectAll(boolean selected) {
        if (!mIsActionMode || mSelectArray.size() == 0) return;
        for (int i = 0; i < getItemCount(); i++) {
            mSelectArray.put(getItem(i).getId(), selected);
        }
        if (selected) mSelectVideos.addAll(getCurrentList());
        else mSelectVideos.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Returns a new list each time, so the caller may change it without affecting the selection.
     * It is empty if action mode has never started.
     */
    public List<VideoEntity> getSelectedList() {
        if (null != mSelectVideos)
            return new ArrayList<>(mSelectVideos);
        return new ArrayList<>();
    }

    /**
     * Holds the views of one row. The same holder listens to row clicks, long clicks and clicks on
     * the more button.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppCompatImageView coverImageView, newImageView, moreImageView;
        TextView titleTextView, durationTextView, sizeTextView;
        ProgressBar playProgressBar;
        RelativeLayout shadowLayout;
        AppCompatCheckBox selectedCheckBox;

        VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImageView = itemView.findViewById(R.id.iv_cover);
            newImageView = itemView.findViewById(R.id.iv_new);
            moreImageView = itemView.findViewById(R.id.iv_more);
            titleTextView = itemView.findViewById(R.id.tv_title);
            durationTextView = itemView.findViewById(R.id.tv_duration);
            sizeTextView = itemView.findViewById(R.id.tv_size);
            playProgressBar = itemView.findViewById(R.id.pb_play);
            shadowLayout = itemView.findViewById(R.id.rl_shadow);
            selectedCheckBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The more button gets a listener of its own; onClick tells it apart from the row by
            // its view id.
            moreImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != mOnVideoItemClickListener) {
                // NO_POSITION is returned while the row is being removed or rebound, so such
                // clicks are dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Clicks on the more button skip the debounce and go straight to onMoreClick.
                if (v.getId() == R.id.iv_more) {
                    mOnVideoItemClickListener.onMoreClick(v, position);
                } else {
                    // Ignore repeated item clicks within 300 ms
                    if (System.currentTimeMillis() - mTime < 300) return;
                    mTime = System.currentTimeMillis();
                    mOnVideoItemClickListener.onVideoItemClick(v, position);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != mOnVideoItemClickListener) {
                // Returns false when there is no position or no listener, so the long click is not
                // consumed.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                return mOnVideoItemClickListener.onVideoItemLongClick(v, position);
            }
            return false;
        }
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener) {
        mOnVideoItemClickListener = onVideoItemClickListener;
    }

    /**
     * Every callback gets the clicked view and its adapter position, which callers can pass to
     * getItem or selectItem. A long click counts as handled only when onVideoItemLongClick returns
     * true.
     */
    public interface OnVideoItemClickListener {
        void onVideoItemClick(View view, int position);

        void onMoreClick(View view, int position);

        boolean onVideoItemLongClick(View view, int position);
    }
}
