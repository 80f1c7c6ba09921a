/*
 * Binds a list of Video records into recent-video rows, showing the title with search
 * highlighting, size, duration, watch progress, selection state and a cover loaded by Glide.
 * VideoDiffCallback compares the old and new lists. When a row keeps its id but changes, it
 * returns a Bundle of the changed fields, and the payload overload of onBindViewHolder sends that
 * Bundle to bindPartial, which updates only those views; every other bind goes through
 * bindVideoHolder into bindItem. One Calendar and one SimpleDateFormat are shared by every bind,
 * and each bind changes them before it formats. A placeholder record with id -999 gets its own
 * view type, is ignored on click, and the diff treats it as the same item as any other row.
 */
package com.fenvaro.videolibrary.ui.recent

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videostore.po.Video
import com.google.android.material.imageview.ShapeableImageView

import selection.SelectionChecker

import musicplayer.bass.equalizer.R

import app.binding.RecentVideoItemBinding

import androidx.viewbinding.ViewBinding

import util.VideoFormatUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The mode argument seeds the mutable mode property below: getItemViewType returns it for real
 * rows, and bindItem resizes covers only when it is 0 and shows watch time in every case only when
 * it is 1.
 */
class VideoAdapter(
    private val activity: Activity, mode: Int = 1
) : ListAdapter<Video, VideoAdapter.VideoViewHolder>(VideoDiffCallback()) {
    /**
     * Null until setListener is called; clicks use a safe call, so they are dropped while no
     * listener is set.
     */
    private var listener: VideoActionListener? = null

    /** The list's view type (0 list, 1 grid) the host last applied. */
    var spanCount: Int = 0
    /**
     * When non-null, bindItem takes each checkbox's checked state from this checker, after the
     * selection-mode branch has run.
     */
    private var selection: SelectionChecker<Video>? = null

    // 绑定设置监听器方法
    fun setListener(listener: VideoActionListener) {
        this.listener = listener
    }

    /**
     * The Calendar and formatter are reused by every bind. GMT+0 makes a duration in milliseconds
     * format as elapsed time with no local offset, so 125,000 ms becomes "02:05".
     */
    private val calendar = Calendar.getInstance()
    private val dateFormat = SimpleDateFormat("mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT+0")
    }
    /**
     * Compared as plain strings: "select_mode", "un_select_mode", and any other value means normal
     * browsing.
     */
    private var selectionMode = "no_select_mode"
    /**
     * An empty query turns title highlighting off in highlightTitle.
     */
    private var searchQuery = ""
    /**
     * Ids read by isSelected; a selected row shows tvAdded in place of its checkbox while a
     * selection mode is active.
     */
    private val selectedIds = mutableListOf<Long>()
    private val config: VideoConfig? = VideoConfigHolder.getConfig()

    // 这个值是专门设置的，不要随便改动
    private var placeholderId = -999L
    /**
     * A different value rebinds every row through notifyItemRangeChanged with no payload; an equal
     * value returns early so no rows are rebound.
     */
    var mode: Int = mode
        set(value) {
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount)
        }
    /**
     * -1 means unset. bindItem applies these sizes only when both are set and mode is 0, and hides
     * the watch time when either one is set and mode is not 1.
     */
    private var coverHeight = -1
    private var coverWidth = -1
    /**
     * A placeholder row gets 3 in mode 1 and 2 otherwise, and a real row gets the mode itself.
     * onCreateViewHolder inflates the same layout for every type, so the type only keeps holders
     * from being reused across types.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).getId() == placeholderId) {
            if (mode == 1) 3 else 2
        } else {
            mode
        }
    }

    /**
     * One listener object serves both the row and the iv_remove icon, and onClick tells them apart
     * by view id. If the layout has no iv_remove, findViewById yields null and only row clicks are
     * wired.
     */
    inner class VideoViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
            binding.root.findViewById<AppCompatImageView>(R.id.iv_remove)?.apply {
                setOnClickListener(this@VideoViewHolder)
            }
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION (-1) while a change is pending, and it can lie past the
            // end right after a removal; both cases are ignored.
            if (absoluteAdapterPosition <= itemCount - 1 && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                if (getItem(absoluteAdapterPosition).getId() == placeholderId) return

                if (v.id == R.id.iv_remove) {
                    listener?.onRemoveClick(v, getItem(absoluteAdapterPosition), absoluteAdapterPosition)
                } else {
                    listener?.onItemClick(getItem(absoluteAdapterPosition), absoluteAdapterPosition)
                }
            }
        }
    }

    /**
     * Searches selectedIds linearly for the video's id.
     */
    fun isSelected(video: Video): Boolean {
        return selectedIds.contains(video.getId())
    }

    /**
     * Optional views default to null, and each step that uses one goes through a safe call, so a
     * layout without a badge, menu icon, checkbox or percentage text still binds.
     */
    private fun bindItem(
        video: Video,
        tvTitle: AppCompatTextView,
        tvSize: AppCompatTextView? = null,
        ivNew: AppCompatImageView? = null,
        ivMore: AppCompatImageView? = null,
        tvDuration: AppCompatTextView,
        ivCover: AppCompatImageView,
        pbPlay: ProgressBar,
        cbSelect: AppCompatCheckBox? = null,
        tvPlayedTime: AppCompatTextView? = null,
        tvWatchTime: AppCompatTextView,
        ivEncrypted: ShapeableImageView? = null,
        tvAdded: AppCompatTextView
    ) {
        if (coverHeight != -1 && coverWidth != -1 && mode == 0) {
            val ivCoverParams = ivCover.layoutParams.apply {
                height = coverHeight
                width = coverWidth
            }
            ivCover.layoutParams = ivCoverParams
            tvTitle.setLines(1)
        }

        tvTitle.text = highlightTitle(searchQuery, video.getTitle())
        // The size is divided by 1024 twice, the second time as a float, so 52,428,800 bytes shows
        // as "50.0 MB".
        tvSize?.text = String.format(
            Locale.US, "%.1f MB", (video.getSize() / 1024 / 1024.toFloat())
        )

        // The new badge shows only for a recently added video whose watch progress is
        // Long.MIN_VALUE. Elsewhere in this method that value is treated like 0, which hides the
        // progress views.
        ivNew?.visibility = if (video.isRecentAdded() && video.getWatchProgress() == Long.MIN_VALUE) {
            View.VISIBLE
        } else {
            View.GONE
        }

        ivEncrypted?.visibility = if (video.getIsPrivateVideo() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The percentage watched is rounded down by toInt: 90,000 of 360,000 ms gives 25. With a
        // zero duration the bar is left as it was and the text becomes "0%".
        val progress = if (video.getDuration() > 0) {
            (video.getWatchProgress().toFloat() / video.getDuration() * 100).toInt()
                .apply {
                    pbPlay.setProgress(this)
                    // provide a drawable for progress bar
                    pbPlay.progressDrawable = ResourcesCompat.getDrawable(
                        activity.resources, R.drawable.video_drawable_play_progress, null
                    )
                }
        } else {
            0
        }

        val progressStr = progress.toString() + "%"
        tvPlayedTime?.text = progressStr

        // The watch-time text is written only when the duration is positive; otherwise the view
        // keeps whatever text it already had.
        if (video.getDuration() > 0) {
            val format = VideoFormatUtils.formatDuration(video.getDuration())
            val time = VideoFormatUtils.formatWatchTime(video.getWatchProgress(), format)
            val watchToStr = String.format(activity.getString(R.string.video_watch_time_to), time)
            tvWatchTime.text = watchToStr
        }

        // The watch time is hidden when there is no progress, or when a cover size is set and the
        // layout is not mode 1.
        tvWatchTime.visibility = if (video.getWatchProgress() == Long.MIN_VALUE || video.getWatchProgress() == 0L
            || ((coverHeight != -1 || coverWidth != -1) && mode != 1)
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }

        pbPlay.visibility =
            if (video.getWatchProgress() == Long.MIN_VALUE || video.getWatchProgress() == 0L) View.GONE else View.VISIBLE
        tvPlayedTime?.visibility =
            if (video.getWatchProgress() == Long.MIN_VALUE || video.getWatchProgress() == 0L) View.GONE else View.VISIBLE
        // For example, 3,725,000 ms reaches the hour threshold and formats as "01:02:05", while
        // 125,000 ms formats as "02:05". The pattern is reapplied on each bind because the
        // formatter is shared between rows.
        calendar.timeInMillis = video.getDuration()
        dateFormat.applyPattern(if (video.getDuration() >= 3_600_000) "HH:mm:ss" else "mm:ss")
        tvDuration.text = dateFormat.format(calendar.time)
        cbSelect?.apply {
            background = ResourcesCompat.getDrawable(
                activity.resources, R.drawable.video_drawable_check_box, null
            )
        }
        // In both selection states an unselected row shows its checkbox and a selected row shows
        // tvAdded instead; "un_select_mode" also clears the check first.
        if (selectionMode == "select_mode") {
            cbSelect?.visibility = if (!isSelected(video)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ivMore?.visibility = View.INVISIBLE
            tvAdded.visibility = if (isSelected(video)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else if (selectionMode == "un_select_mode") {
            cbSelect?.isChecked = false
            cbSelect?.visibility = if (!isSelected(video)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ivMore?.visibility = View.INVISIBLE
            tvAdded.visibility = if (isSelected(video)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            tvAdded.visibility = View.GONE
            cbSelect?.visibility = View.GONE
            ivMore?.visibility = View.VISIBLE
        }

        // Runs after the mode branch, so the checker's answer replaces the cleared state that
        // "un_select_mode" set.
        if (selection != null && cbSelect != null) {
            cbSelect.isChecked = selection!!.isChecked(video)
        }
        // The same drawable serves as placeholder and error image. Loading into ivCover replaces
        // any earlier Glide request for that view, so a recycled row does not show the previous
        // video's cover.
        val glide = Glide.with(activity)
            .load(video.getThumbnailPath())
            .error(ContextCompat.getDrawable(activity, R.drawable.video_drawable_placeholder_cover))
            .placeholder(
                ContextCompat.getDrawable(
                    activity, R.drawable.video_drawable_placeholder_cover
                )
            )
        glide.into(ivCover)
    }

    /**
     * Highlights only the first case-insensitive match. For query "cat" and title "My Cat Video"
     * the match starts at 3, so the accent span covers positions 3 to 6.
     */
    private fun highlightTitle(query: String, title: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(title)
        if (query.isEmpty()) {
            return spannableString
        }
        val color = ForegroundColorSpan(
            ResourcesCompat.getColor(activity.resources, R.color.video_color_accent, null)
        )
        val start = title.lowercase(Locale.getDefault()).indexOf(query.lowercase(Locale.getDefault()))
        if (start < 0) {
            return spannableString // not found, return directly
        }
        spannableString.setSpan(color, start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Open so a subclass can replace the full bind. Only RecentVideoItemBinding is handled, and
     * ivNew, ivMore, cbSelect and tvPlayedTime are not passed, so bindItem skips those steps here
     * even though bindPartial updates ivNew and the selection views directly.
     */
    open fun bindVideoHolder(holder: VideoViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        if (binding is RecentVideoItemBinding) {
            bindItem(
                item,
                binding.tvTitle,
                binding.tvSize,
                tvDuration = binding.tvDuration,
                ivCover = binding.ivCover,
                pbPlay = binding.pbPlay,
                tvWatchTime = binding.tvWatchTime,
                ivEncrypted = binding.ivEncrypted,
                tvAdded = binding.tvAdded
            )
        }
    }

    /**
     * Bundle payloads are merged in order, later values winning, and applied key by key. No payload
     * or a non-Bundle first payload falls back to a full bind through the base adapter.
     */
    open fun bindPartial(holder: VideoViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            if (payloads[0] is Bundle) {
                val item = getItem(position)
                val bundle = Bundle()
                payloads.forEach { if (it is Bundle) bundle.putAll(it) }
                // Each key updates only its own views. Keys with no branch, such as
                // "resolution_changed" from the diff callback, are skipped.
                for (key in bundle.keySet()) {
                    when (key) {
                        "thumbnail_changed" -> {
                            // Bundle.getString with a default returns the item's current path when
                            // the key is missing or its value is null.
                            val thumbnailPath = bundle.getString(key, item.getThumbnailPath())
                            val glide = Glide.with(activity)
                                .load(thumbnailPath)
                                .error(ContextCompat.getDrawable(activity, R.drawable.video_drawable_placeholder_cover))
                                .placeholder(
                                    ContextCompat.getDrawable(
                                        activity, R.drawable.video_drawable_placeholder_cover
                                    )
                                )

                            val binding = holder.binding
                            if (binding is RecentVideoItemBinding) {
                                glide.into(binding.ivCover)
                            }
                        }
                        "watch_progress_changed" -> {
                            // The default applies only when the key is missing. A Long.MIN_VALUE
                            // sent in the payload arrives unchanged and hides the bar and the
                            // watch time below.
                            val watchedDuration = bundle.getLong(key, item.getWatchProgress())
                            val binding = holder.binding
                            if (binding is RecentVideoItemBinding) {
                                binding.pbPlay.apply {
                                    if (item.getDuration() > 0) {
                                        val progress = (watchedDuration.toFloat() / item.getDuration() * 100).toInt()
                                        setProgress(progress)
                                    }
                                }
                                if (item.getDuration() > 0) {
                                    val format = VideoFormatUtils.formatDuration(item.getDuration())
                                    val time = VideoFormatUtils.formatWatchTime(watchedDuration, format)
                                    binding.tvWatchTime.text = String.format(
                                        activity.getString(R.string.video_watch_time_to), time
                                    )
                                }

                                binding.ivNew.visibility =
                                    if (item.isRecentAdded() && watchedDuration == Long.MIN_VALUE)
                                        View.VISIBLE
                                    else
                                        View.GONE

                                binding.pbPlay.visibility =
                                    if (watchedDuration == Long.MIN_VALUE || watchedDuration == 0L)
                                        View.GONE
                                    else
                                        View.VISIBLE

                                // Unlike bindItem, this check ignores mode: the watch time is
                                // hidden whenever either cover size is set.
                                binding.tvWatchTime.visibility =
                                    if (watchedDuration == Long.MIN_VALUE || watchedDuration == 0L || (coverHeight != -1 || coverWidth != -1))
                                        View.GONE
                                    else
                                        View.VISIBLE
                            }
                        }
                        "duration_changed" -> {
                            // The text comes from the payload's duration, but the hour threshold
                            // for the pattern is read from the item at this position.
                            val duration = bundle.getLong(key, item.getDuration())
                            calendar.timeInMillis = duration
                            dateFormat.applyPattern(if (item.getDuration() >= 3_600_000) "HH:mm:ss" else "mm:ss")
                            val formattedDuration = dateFormat.format(calendar.time)
                            val binding = holder.binding
                            if (binding is RecentVideoItemBinding) {
                                binding.tvDuration.text = formattedDuration
                            }
                        }
                        "title_changed" -> {
                            val title = bundle.getString(key, item.getTitle())
                            val binding = holder.binding
                            if (binding is RecentVideoItemBinding) {
                                binding.tvTitle.text = title
                            }
                        }
                        "selection_mode" -> {
                            // Reads the mode from the payload and falls back to the adapter's
                            // field. In normal mode this path hides the menu icon with GONE, where
                            // bindItem makes it VISIBLE.
                            val selectionMode = bundle.getString(key, this.selectionMode)
                            val binding = holder.binding
                            if (binding is RecentVideoItemBinding) {
                                if (selectionMode == "select_mode") {
                                    binding.ivMore.visibility = View.INVISIBLE
                                    binding.cbSelect.visibility = if (!isSelected(item)) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                    binding.tvAdded.visibility =
                                        if (isSelected(item)) View.VISIBLE else View.GONE
                                } else if (selectionMode == "un_select_mode") {
                                    binding.ivMore.visibility = View.INVISIBLE
                                    binding.cbSelect.isChecked = false
                                    binding.cbSelect.visibility = if (!isSelected(item)) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                    binding.tvAdded.visibility =
                                        if (isSelected(item)) View.VISIBLE else View.GONE
                                } else {
                                    binding.cbSelect.isChecked = false
                                    binding.cbSelect.visibility = View.GONE
                                    binding.ivMore.visibility = View.GONE
                                    binding.tvAdded.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            } else {
                // RecyclerView.Adapter's payload overload calls onBindViewHolder(holder,
                // position), so this lands in bindVideoHolder for a full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * viewType is ignored; every row, placeholder included, uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = RecentVideoItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return VideoViewHolder(binding)
    }

    /**
     * Full binds go through the open bindVideoHolder so a subclass can replace them.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        bindVideoHolder(holder, position)
    }

    /**
     * Every payload bind goes through bindPartial, which decides between a partial update and a
     * full bind.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPartial(holder, position, payloads)
    }

    /**
     * The position passed is the holder's absoluteAdapterPosition at the time of the click.
     */
    interface VideoActionListener {
        fun onRemoveClick(view: View, video: Video, position: Int)

        fun onItemClick(video: Video, position: Int)
    }

    private class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        /**
         * Must equal the adapter's placeholderId so the placeholder is matched by id.
         */
        private val noId = -999L
        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean =
            contentsMatch(oldItem, newItem)

        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean =
            idsMatch(oldItem, newItem)

        override fun getChangePayload(oldItem: Video, newItem: Video): Any? =
            buildChangePayload(oldItem, newItem)

        /**
         * dateModified is compared here but is not reported by buildChangePayload, so a change in
         * that field alone produces an empty Bundle, a null payload and a full rebind.
         */
        private fun contentsMatch(oldItem: Video, newItem: Video): Boolean {
            return oldItem.getDuration() == newItem.getDuration() && oldItem.getWidth() == newItem.getWidth() &&
                    oldItem.getHeight() == newItem.getHeight() && TextUtils.equals(oldItem.getTitle(), newItem.getTitle()) &&
                    TextUtils.equals(oldItem.getThumbnailPath(), newItem.getThumbnailPath()) && oldItem.getWatchProgress() == newItem.getWatchProgress()
                    && oldItem.getDateModified() == newItem.getDateModified()
        }

        /**
         * The placeholder matches any item, so replacing it with a real row counts as a change to
         * the same item rather than a removal plus an insertion.
         */
        private fun idsMatch(oldItem: Video, newItem: Video): Boolean {
            return oldItem.getId() == noId ||
                    newItem.getId() == noId || oldItem.getId() == newItem.getId()
        }

        /**
         * A payload is built only for equal ids. A placeholder paired with a real row has
         * different ids, gets the default null payload, and is fully rebound.
         */
        private fun buildChangePayload(oldItem: Video, newItem: Video): Any? {
            if (oldItem.getId() == newItem.getId()) {
                val bundle = Bundle()
                if (TextUtils.equals(oldItem.getTitle(), newItem.getTitle()).not()) {
                    bundle.putString("title_changed", newItem.getTitle())
                }
                // The resolution is sent as text, for example "1920 x 1080".
                if (oldItem.getWidth() != newItem.getWidth() || oldItem.getHeight() != newItem.getHeight()) {
                    bundle.putString(
                        "resolution_changed",
                        "${newItem.getWidth()} x ${newItem.getHeight()}"
                    )
                }
                if (oldItem.getDuration() != newItem.getDuration()) {
                    bundle.putLong("duration_changed", newItem.getDuration())
                }
                if (TextUtils.equals(oldItem.getThumbnailPath(), newItem.getThumbnailPath()).not()) {
                    bundle.putString("thumbnail_changed", newItem.getThumbnailPath())
                }
                if (oldItem.getWatchProgress() != newItem.getWatchProgress()) {
                    bundle.putLong("watch_progress_changed", newItem.getWatchProgress())
                }
                // An empty Bundle is not returned, so a change the Bundle does not describe falls
                // through to the default below.
                if (bundle.size() != 0) return bundle
            }
            // The default ItemCallback.getChangePayload returns null, which makes RecyclerView
            // call the plain onBindViewHolder for a full bind.
            return super.getChangePayload(oldItem, newItem)
        }
    }
}
