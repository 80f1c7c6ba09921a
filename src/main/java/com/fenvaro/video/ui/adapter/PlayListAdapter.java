/*
 * Lists videos with their title, thumbnail and duration, highlighting the row at positionInList
 * with a background colour and accent text. The adapter keeps the caller's list reference without
 * copying it and reads it on every bind and count. Row taps and remove taps go to
 * OnPlayListItemClickListener, and setPositionInList moves the highlight by rebinding the old and
 * new rows.
 */
package com.fenvaro.video.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> {

    /**
     * Highlighted row; an int field starts at 0, so the first row is highlighted until
     * setPositionInList is called.
     */
    private int positionInList;
    private List<VideoEntity> videoList;
    private Context mContext;
    private OnPlayListItemClickListener mOnPlayListItemClickListener;
    /**
     * Shared Calendar and formatter, reused for every bind instead of created per row.
     */
    private Calendar mCalendar;
    private SimpleDateFormat mSimpleDateFormat;
    private long lastClickTime = 0;

    public PlayListAdapter(Context context, List<VideoEntity> videoList) {
        this.mContext = context;
        this.mCalendar = Calendar.getInstance();
        this.mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        // GMT keeps a millisecond duration from being shifted by the device time zone, so it
        // prints as elapsed time.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public PlayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list, parent, false);
        return new PlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder holder, int position) {
        VideoEntity item = videoList.get(position);
        // The same position test drives the background and both text colours, so every bind resets
        // a recycled row's highlight.
        holder.itemLayout.setBackgroundColor(positionInList == position ? ContextCompat.getColor(mContext, R.color.colorPlayListBackground) : ContextCompat.getColor(mContext, android.R.color.transparent));
        holder.titleTextView.setTextColor(positionInList == position ? ContextCompat.getColor(mContext, R.color.videoColorAccent) : Color.WHITE);
        holder.titleTextView.setText(item.getTitle());
        holder.durationTextView.setTextColor(positionInList == position ? ContextCompat.getColor(mContext, R.color.videoColorAccent) : Color.WHITE);
        mCalendar.setTimeInMillis(item.getDuration());
        // Durations above 3,600,000 ms add hours: 125,000 ms prints 02:05 and 3,725,000 ms prints
        // 01:02:05; the pattern is reapplied on every bind because the formatter is shared.
        mSimpleDateFormat.applyPattern(item.getDuration() > 3600 * 1000 ? "HH:mm:ss" : "mm:ss");
        holder.durationTextView.setText(mSimpleDateFormat.format(mCalendar.getTime()));
        ImageUtils.displayThumb(item.getThumbnail(), holder.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Holds one row's views; row taps and remove-icon taps share one handler.
     */
    class PlayListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout itemLayout;
        AppCompatImageView thumbImageView;
        TextView titleTextView;
        TextView durationTextView;
        AppCompatImageView removeImageView;

        public PlayListViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cl_playlist_item);
            thumbImageView = itemView.findViewById(R.id.iv_thumb);
            removeImageView = itemView.findViewById(R.id.iv_remove);
            titleTextView = itemView.findViewById(R.id.tv_title);
            durationTextView = itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(this);
            removeImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnPlayListItemClickListener != null) {
                // Only remove taps pass the 300 ms guard, and lastClickTime is shared across all
                // rows.
                if (v.getId() == R.id.iv_remove) {
                    // Ignore repeated remove clicks within 300 ms
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    mOnPlayListItemClickListener.onItemRemoveClick(v, getLayoutPosition());
                } else {
                    mOnPlayListItemClickListener.onPlayListItemClick(v, getLayoutPosition());
                }
            }
        }
    }

    /**
     * Both the previous and the new position are notified, so only the current row keeps the highlight.
     */
    public void setPositionInList(int positionInList) {
        // Moving from row 2 to row 5 rebinds row 2 without the highlight and row 5 with it;
        // passing the current position rebinds that row twice.
        int previousPosition = this.positionInList;
        this.positionInList = positionInList;
        notifyItemChanged(previousPosition);
        notifyItemChanged(positionInList);
    }

    public void setOnPlayListItemClickListener(OnPlayListItemClickListener onPlayListItemClickListener) {
        mOnPlayListItemClickListener = onPlayListItemClickListener;
    }

    /**
     * Both callbacks receive the tapped view and the row's layout position.
     */
    public interface OnPlayListItemClickListener {
        void onPlayListItemClick(View v, int position);

        void onItemRemoveClick(View v, int position);
    }
}
