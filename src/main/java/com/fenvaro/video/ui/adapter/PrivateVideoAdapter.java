/*
 * Shows private videos in a RecyclerView as a list or a grid, with an optional selection mode.
 * Lists go through an AsyncListDiffer. Its callback matches entries by id, and for changed entries
 * it builds a Bundle whose keys name the fields that differ. The three-argument onBindViewHolder
 * reads those keys and refreshes only the matching views, or falls back to a full bind. Selection
 * state is kept in two places: mSelectArray, keyed by video id, and mVideoSet, which holds the
 * selected entities. selectItem and selectAll do nothing until setInSelectMode(true) has seeded
 * mSelectArray. The last-played id read through SpUtils decides which title is drawn in the accent
 * colour.
 */
package com.fenvaro.video.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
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

public class PrivateVideoAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private final int VIEW_TYPE_LIST = 0;
    private final int VIEW_TYPE_GRID = 1;
    /**
     * Holds the displayed list; every position lookup in this adapter goes through its current
     * list.
     */
    private AsyncListDiffer<PrivateVideoEntity> mDiffer;
    private boolean mIsList;

    /**
     * The formatter and calendar are shared by all binds; the pattern is switched per item before
     * each format call.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private Calendar mCalendar;
    /**
     * Maps video id to its selected flag. Outside select mode it is empty, and selectItem and
     * selectAll use that emptiness as their guard.
     */
    private LongSparseArray<Boolean> mSelectArray;
    private boolean mIsSelectMode;
    private Set<VideoEntity> mVideoSet;

    private OnVideoItemClickListener mOnVideoItemClickListener;
    /**
     * Id of the last-played video, whose title is drawn in the accent colour.
     */
    private long mLastPlay;

    public PrivateVideoAdapter(Context context) {
        this.mContext = context;
        mSelectArray = new LongSparseArray<>();
        mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        // GMT+0 makes a duration in milliseconds format as elapsed time, so 125000 ms shows as
        // "02:05" with no local offset added.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mCalendar = Calendar.getInstance();
        mLastPlay = SpUtils.getInstance(mContext).getLong("last_play", 0L);
        mIsList = SpUtils.getInstance(mContext).getBoolean("video_is_list", true);
        mDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<PrivateVideoEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
                // Entries with the same id count as the same row, even if their other fields
                // changed.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
                return TextUtils.equals(oldItem.getPath(), newItem.getPath())
                        && TextUtils.equals(oldItem.getTitle(), newItem.getTitle())
                        && TextUtils.equals(oldItem.getThumbnail(), newItem.getThumbnail())
                        && oldItem.getLastWatchProgress() == newItem.getLastWatchProgress()
                        && oldItem.getLastWatchTime() == newItem.getLastWatchTime()
                        && oldItem.getPlayCount() == newItem.getPlayCount();
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull PrivateVideoEntity oldItem, @NonNull PrivateVideoEntity newItem) {
                // Payloads are only built for the same id; otherwise the default payload from
                // super is used, which is null and gives a full rebind.
                if (oldItem.getId() == newItem.getId()) {
                    Bundle bundle = new Bundle();
                    // A path change is reported under the title key too. This line calls equals on
                    // the old title and path, so both must be non-null here.
                    if (!oldItem.getTitle().equals(newItem.getTitle()) || !oldItem.getPath().equals(newItem.getPath())) {
                        bundle.putString("video_title", newItem.getTitle());
                    }
                    if (!TextUtils.equals(oldItem.getThumbnail(), newItem.getThumbnail())) {
                        bundle.putString("video_thumb", newItem.getThumbnail());
                    }
                    if (oldItem.getSize() != newItem.getSize()) {
                        bundle.putLong("video_size", newItem.getSize());
                    }
                    if (oldItem.getDuration() != newItem.getDuration()) {
                        bundle.putLong("video_duration", newItem.getDuration());
                    }
                    if (oldItem.getLastWatchProgress() != newItem.getLastWatchProgress() || oldItem.getLastWatchTime() != newItem.getLastWatchTime()
                            || oldItem.getPlayCount() != newItem.getPlayCount()) {
                        // Refresh the previously highlighted last-played item before re-reading it
                        for (int i = 0; i < getCurrentList().size(); i++) {
                            // Finds the row that was highlighted as last played and asks for it to
                            // be rebound, so its title colour can be redrawn.
                            if (mLastPlay == getCurrentList().get(i).getId()) {
                                notifyItemChanged(i);
                                break;
                            }
                        }
                        // Locates newItem's row by equals in the current list and requests a
                        // rebind for it as well.
                        int index = getCurrentList().indexOf(newItem);
                        notifyItemChanged(index);
                        // notifyItemChanged only schedules rebinds, so refreshing mLastPlay
                        // afterwards still lets both rows bind against the new last-played id.
                        mLastPlay = SpUtils.getInstance(mContext).getLong("last_play", 0L);
                        bundle.putInt("video_progress", newItem.getLastWatchProgress());
                    }
                    // An empty bundle means none of the tracked fields changed, so the default
                    // payload is returned instead.
                    if (bundle.size() != 0)
                        return bundle;
                }
                return super.getChangePayload(oldItem, newItem);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are served by one holder class, so each must contain every view id the
        // holder looks up.
        View view = viewType == VIEW_TYPE_LIST ?
                LayoutInflater.from(mContext).inflate(R.layout.item_private_video_list, parent, false) :
                LayoutInflater.from(mContext).inflate(R.layout.item_private_video_grid, parent, false);
        return new VideoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoItemViewHolder) {
            VideoEntity videoEntity = getItem(position);
            if (videoEntity != null) {
                // The title is accented only for the last-played id; every other row is reset to
                // white, because holders are reused.
                if (videoEntity.getId() == mLastPlay) {
                    ((VideoItemViewHolder) holder).titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.videoColorAccent));
                } else {
                    ((VideoItemViewHolder) holder).titleTextView.setTextColor(Color.WHITE);
                }
                ((VideoItemViewHolder) holder).titleTextView.setText(videoEntity.getTitle());
                ((VideoItemViewHolder) holder).sizeTextView.setText(String.format(Locale.US, "%.1f MB", videoEntity.getSize() / 1024L / 1024f));
                // The duration in milliseconds is formatted as a time of day in GMT+0.
                mCalendar.setTimeInMillis(videoEntity.getDuration());
                // Past one hour the pattern adds hours, so 3725000 ms shows as "01:02:05" and
                // 125000 ms as "02:05".
                String pattern = videoEntity.getDuration() > 3600000 ? "HH:mm:ss" : "mm:ss";
                mSimpleDateFormat.applyPattern(pattern);
                ((VideoItemViewHolder) holder).durationTextView.setText(mSimpleDateFormat.format(mCalendar.getTime()));
                ((VideoItemViewHolder) holder).moreImageView.getDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.videoTextColorSecondary), PorterDuff.Mode.SRC_IN);

                ImageUtils.displayThumb(videoEntity.getThumbnail(), ((VideoItemViewHolder) holder).coverImageView);
                // The progress bar appears only for partly watched videos, from 1 to 98, and never
                // in select mode.
                if (!mIsSelectMode && videoEntity.getLastWatchProgress() > 0 && videoEntity.getLastWatchProgress() < 99) {
                    ((VideoItemViewHolder) holder).playProgressBar.setVisibility(View.VISIBLE);
                    ((VideoItemViewHolder) holder).playProgressBar.setProgress(videoEntity.getLastWatchProgress());
                } else {
                    ((VideoItemViewHolder) holder).playProgressBar.setVisibility(View.GONE);
                }
                ((VideoItemViewHolder) holder).newImageView.setVisibility(VideoUtils.isVideoRecentAdd(videoEntity) && !mIsSelectMode ? View.VISIBLE : View.GONE);
                ((VideoItemViewHolder) holder).moreImageView.setVisibility(mIsSelectMode ? View.INVISIBLE : View.VISIBLE);
                ((VideoItemViewHolder) holder).shadowLayout.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
                // Selection is keyed by video id, so it follows items that move when a new list is
                // submitted.
                boolean isSelected = mSelectArray.get(videoEntity.getId(), false);
                ((VideoItemViewHolder) holder).shadowLayout.setBackgroundColor(isSelected ? 0x33000000 : 0x00000000);
                ((VideoItemViewHolder) holder).selectedCheckBox.setChecked(isSelected);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With no payload, or a bind triggered without DiffUtil, the row is fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload Bundle is read, and each key refreshes just the part of the
            // row it names.
            for (Object key : ((Bundle) payloads.get(0)).keySet()) {
                VideoEntity videoEntity = getItem(position);
                switch ((String) key) {
                    case "video_thumb":
                        ImageUtils.displayThumb(videoEntity.getThumbnail(), ((VideoItemViewHolder) holder).coverImageView);
                        break;
                    case "video_title":
                        ((VideoItemViewHolder) holder).titleTextView.setText(videoEntity.getTitle());
                        break;
                    // The size is integer-divided to KB and then float-divided to MB, so 1572864
                    // bytes gives 1536 and then "1.5 MB".
                    case "video_size":
                        ((VideoItemViewHolder) holder).sizeTextView.setText(String.format(Locale.US, "%.1f MB", videoEntity.getSize() / 1024L / 1024f));
                        break;
                    case "video_duration":
                        mCalendar.setTimeInMillis(videoEntity.getDuration());
                        String pattern = videoEntity.getDuration() > 3600000 ? "HH:mm:ss" : "mm:ss";
                        mSimpleDateFormat.applyPattern(pattern);
                        ((VideoItemViewHolder) holder).durationTextView.setText(mSimpleDateFormat.format(mCalendar.getTime()));
                        break;
                    // A progress change can move the last-played highlight, so title colour, new
                    // badge and progress bar are all refreshed together.
                    case "video_progress":
                        if (videoEntity.getId() == mLastPlay) {
                            ((VideoItemViewHolder) holder).titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.videoColorAccent));
                        } else {
                            ((VideoItemViewHolder) holder).titleTextView.setTextColor(Color.WHITE);
                        }
                        ((VideoItemViewHolder) holder).newImageView.setVisibility(VideoUtils.isVideoRecentAdd(videoEntity) && !mIsSelectMode ? View.VISIBLE : View.GONE);
                        if (videoEntity.getLastWatchProgress() > 0) {
                            ((VideoItemViewHolder) holder).playProgressBar.setVisibility(View.VISIBLE);
                            ((VideoItemViewHolder) holder).playProgressBar.setProgress(videoEntity.getLastWatchProgress());
                        } else {
                            ((VideoItemViewHolder) holder).playProgressBar.setVisibility(View.GONE);
                        }
                        break;
                    // Any unrecognised key falls back to a full bind of the row.
                    default:
                        onBindViewHolder(holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the differ's current list, so it changes only when a submitted diff
        // is applied.
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, chosen by the list or grid flag.
        return mIsList ? VIEW_TYPE_LIST : VIEW_TYPE_GRID;
    }

    /**
     * Returns the stored PrivateVideoEntity typed as VideoEntity.
     */
    public VideoEntity getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    public void submitList(List<PrivateVideoEntity> list) {
        // The diff is computed off the main thread, so getCurrentList keeps returning the previous
        // list until the result is applied.
        mDiffer.submitList(list);
    }

    public List<PrivateVideoEntity> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    public void updateView(boolean isList) {
        mIsList = isList;
        // Every row is rebound with the new view type, so RecyclerView binds each row into a
        // holder for the other layout.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Entering select mode resets the selected set and marks every current id unselected; leaving
     * it clears both structures, which disables selectItem and selectAll.
     */
    public void setInSelectMode(boolean inSelectMode) {
        mIsSelectMode = inSelectMode;
        if (inSelectMode) {
            if (mVideoSet == null) {
                mVideoSet = new HashSet<>();
            } else {
                mVideoSet.clear();
            }
            // Seeding every id with false makes mSelectArray non-empty. With an empty list nothing
            // is seeded, so selection stays disabled.
            for (int i = 0; i < mDiffer.getCurrentList().size(); i++) {
                mSelectArray.put(mDiffer.getCurrentList().get(i).getId(), false);
            }
        } else {
            mSelectArray.clear();
            if (mVideoSet != null) {
                mVideoSet.clear();
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void selectItem(int position) {
        // Returns early outside select mode, or when no ids were seeded.
        if (!mIsSelectMode || mSelectArray.size() == 0) return;
        long videoId = getItem(position).getId();
        boolean isSelected = mSelectArray.get(videoId, false);
        // Toggles the flag, for example false to true. The entity is added to or removed from
        // mVideoSet to match, using VideoEntity's equals and hashCode.
        mSelectArray.put(videoId, !isSelected);
        if (!isSelected) {
            mVideoSet.add(getItem(position));
        } else {
            mVideoSet.remove(getItem(position));
        }
        notifyItemChanged(position);
    }

    public void selectAll(boolean selectAll) {
        if (!mIsSelectMode || mSelectArray.size() == 0) return;
        // Loops over the rows currently in the list.
        for (int i = 0; i < mDiffer.getCurrentList().size(); i++) {
            mSelectArray.put(mDiffer.getCurrentList().get(i).getId(), selectAll);
        }
        if (selectAll) {
            // Adds every entity in the current list to mVideoSet; the set ignores duplicates
            // already selected.
            mVideoSet.addAll(mDiffer.getCurrentList());
        } else {
            mVideoSet.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<VideoEntity> getSelectList() {
        // Returns a new list each call, so callers can change it without touching the selection.
        // The order follows HashSet iteration.
        return mVideoSet != null ? new ArrayList<>(mVideoSet) : new ArrayList<>();
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener) {
        mOnVideoItemClickListener = onVideoItemClickListener;
    }

    /**
     * One holder type serves both layouts. It forwards taps on the row and on the more icon to the
     * listener, along with the row's layout position.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleTextView;
        TextView sizeTextView;
        TextView durationTextView;
        AppCompatImageView coverImageView;
        AppCompatImageView moreImageView;
        AppCompatImageView newImageView;
        ProgressBar playProgressBar;
        RelativeLayout shadowLayout;
        AppCompatCheckBox selectedCheckBox;

        VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImageView = itemView.findViewById(R.id.iv_cover);
            moreImageView = itemView.findViewById(R.id.iv_more);
            newImageView = itemView.findViewById(R.id.iv_new);
            titleTextView = itemView.findViewById(R.id.tv_title);
            durationTextView = itemView.findViewById(R.id.tv_duration);
            sizeTextView = itemView.findViewById(R.id.tv_size);
            playProgressBar = itemView.findViewById(R.id.pb_play);
            shadowLayout = itemView.findViewById(R.id.rl_shadow);
            selectedCheckBox = itemView.findViewById(R.id.cb_select);
            // The whole row takes taps and long presses, and the more icon gets its own tap
            // handler so it can be told apart by id.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnVideoItemClickListener != null) {
                // A tap on the more icon goes to onMoreClick; any other tap counts as a tap on the
                // row itself.
                if (v.getId() == R.id.iv_more) {
                    mOnVideoItemClickListener.onMoreClick(v, getLayoutPosition());
                } else {
                    mOnVideoItemClickListener.onVideoItemClick(v, getLayoutPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnVideoItemClickListener != null) {
                // The listener's return value decides whether the long press is consumed.
                return mOnVideoItemClickListener.onVideoItemLongClick(v, getLayoutPosition());
            }
            return false;
        }
    }

    /**
     * Callbacks for row taps, long presses and more-icon taps, each given the view and the row's
     * position.
     */
    public interface OnVideoItemClickListener {
        void onVideoItemClick(View view, int position);

        boolean onVideoItemLongClick(View view, int position);

        void onMoreClick(View view, int position);
    }

}
