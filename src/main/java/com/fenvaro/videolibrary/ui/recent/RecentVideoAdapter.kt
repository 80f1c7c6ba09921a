/*
 * Shows a list of Video entries in a RecyclerView, filling each row's title (with the search
 * keyword highlighted), size, cover, duration, watch progress and selection controls. ListAdapter
 * diffs each new list with VideoDiffCallback, which decides which rows are the same item and packs
 * the changed fields into a Bundle. partialBindVideo applies that Bundle to the existing views,
 * and it falls back to the full bind path (bindVideo, then bindVideoViews) when there is no Bundle
 * payload. A single Calendar and a single SimpleDateFormat are shared by every bind, so the
 * pattern is set again before each format. Taps on a row, its more icon or its more-video link go
 * to the registered VideoActionListener, but the row whose id equals lastItemId ignores them.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videostore.po.Video
import com.google.android.material.imageview.ShapeableImageView
import selection.SelectionChecker
import app.binding.VideoGridItemBinding2
import app.binding.VideoListItemBinding2
import app.binding.VideoRecentItemBinding
import musicplayer.bass.equalizer.R
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import util.VideoFormatUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RecentVideoAdapter @JvmOverloads constructor(
    private val mContext: Activity, private var layoutType: Int = 1
) : ListAdapter<Video, RecentVideoAdapter.VideoViewHolder>(
    VideoDiffCallback()
) {
    /**
     * While this is null, every tap is dropped because the calls use listener?.
     */
    private var listener: VideoActionListener? = null
    /**
     * When set, this decides the checkbox's checked state after the select-mode handling has run,
     * so it wins over UN_SELECT_MODE's reset.
     */
    private var selectionChecker: SelectionChecker<Video>? = null
    /**
     * Reused for every bind to turn a duration in milliseconds into a Date for the formatter.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val formatter: SimpleDateFormat =
        SimpleDateFormat("mm:ss", Locale.US).apply {
            // With a zero offset, a duration used as epoch milliseconds formats as elapsed time,
            // so 125000 ms gives "02:05" whatever the device's time zone.
            timeZone = TimeZone.getTimeZone("GMT+0")
        }

    /**
     * Holds one of the companion constants; any other value hides both the checkbox and the more
     * icon.
     */
    private var selectMode: String = NO_SELECT_MODE
    /**
     * An empty keyword turns highlighting off in highlightKeyword.
     */
    private var searchKeyword: String = ""
    /**
     * Holds video ids, so isSelected matches any Video with the same id, not only the same
     * instance.
     */
    private val selectedItems: MutableList<Long> = mutableListOf()
    private val videoConfig = VideoConfigHolder.getProvider()?.getConfig()

    /**
     * Marker id for the trailing "more" row; that row gets its own view type and ignores clicks.
     */
    private var lastItemId: Long = -999
    /**
     * -1 means no size override; the cover is resized only when both height and width are set and
     * layoutType is 0.
     */
    private var cover_height = -1
    private var cover_width = -1
    // 添加一个接口用于处理点击事件
    interface VideoActionListener {
        /**
         * Called for a tap on the row body, with the adapter position at the moment of the tap.
         */
        fun onItemClick(video: Video, position: Int)
        /**
         * Receives the tapped more icon view as well as the item it belongs to.
         */
        fun onMoreClick(view: View, video: Video, position: Int)
        /**
         * Takes no item, because the more-video link is not tied to a particular video.
         */
        fun onMoreVideoClick()
    }

    fun setListener(listener: VideoActionListener) {
        this.listener = listener
    }

    fun getLayoutType(): Int {
        return layoutType
    }

    // 添加一个方法来检查项目是否被选中
    fun isSelected(video: Video): Boolean {
        // Matches by id, so a different Video instance with the same id also counts as selected.
        return selectedItems.contains(video.id)
    }

    /**
     * With the default layoutType 1 the marker row reports type 3, with any other layout type it
     * reports 2, and every other row reports layoutType itself.
     */
    override fun getItemViewType(position: Int): Int {
        // the "more" item gets its own view type, depending on the layout type
        return if (getItem(position).id == lastItemId) {
            if (layoutType == 1) 3
            else 2
        } else {
            layoutType
        }
    }

    /**
     * The views that are optional default to null and are skipped through ?., so bindings that
     * lack a size, percent, new-badge or lock view can still use this method.
     */
    private fun bindVideoViews(
        video: Video,
        tvTitle: AppCompatTextView,
        tvSize: AppCompatTextView? =null,
        ivNew: AppCompatImageView? =null, // 标识已看或未看视频的图标
        ivMore: AppCompatImageView,
        tvDuration: AppCompatTextView,
        ivCover: AppCompatImageView,
        pbPlay: ProgressBar,
        cbSelect: AppCompatCheckBox,
        tvPercent: AppCompatTextView? =null,
        tvWatchTime: AppCompatTextView,
        ivEncrypted: ShapeableImageView? =null
    ){
        // The size override applies only in layout type 0, and there the title is also cut to one
        // line.
        if (cover_height != -1 && cover_width != -1 && getLayoutType() == 0) {
            val params = ivCover.layoutParams
            params.height = cover_height
            params.width = cover_width
            ivCover.layoutParams = params
            tvTitle.setLines(1)
        }
        // 高亮显示关键字
        tvTitle.text = highlightKeyword(searchKeyword, video.title)

        // The size is divided by 1024 twice, so 5242880 bytes shows as "5.0 MB".
        tvSize?.text = String.format(Locale.US, "%.1f MB", (video.size / 1024 / 1024f))
        // Long.MIN_VALUE is treated as no recorded progress, so the new badge shows only for a
        // recently added video that has never been played.
        ivNew?.visibility = if (video.isRecentAdded &&
            (video.watchProgress == Long.MIN_VALUE)
        ) View.VISIBLE else View.GONE
        // Comparing with true means false (or a null value) hides the lock badge.
        ivEncrypted?.visibility = if (video.isPrivateVideo == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // For example, progress 30000 of duration 120000 gives 0.25 * 100 = 25. When the duration
        // is 0 or less the division is skipped and percent stays 0.
        var percent = 0
        if (video.duration > 0) {
            percent = (video.watchProgress.toFloat() / video.duration * 100).toInt()
            pbPlay.progress = percent
            pbPlay.progressDrawable = ResourcesCompat.getDrawable(
                mContext.resources,
                DrawableIds.video_drawable_play_progress,
                null
            )
        }
        // The text is set even when the percent view is hidden further down.
        tvPercent?.text = "${percent}%"
        // The watch time text is only updated when the duration is positive, because the formatter
        // needs a real total.
        if (video.duration > 0) {
            val durationStr = VideoFormatUtils.formatDuration(video.duration)
            val watchTimeStr = VideoFormatUtils.formatWatchTime(video.watchProgress, durationStr)
            tvWatchTime.text = String.format(mContext.getString(StringIds.video_watch_time_to),watchTimeStr)
        }


        // Watch time shows only when there is real progress (neither MIN_VALUE nor 0) and either
        // no cover override is set or the list layout (1) is in use.
        tvWatchTime.visibility =
            if (video.watchProgress != Long.MIN_VALUE &&
                video.watchProgress != 0L && (
                    (cover_height == -1 && cover_width == -1)
                        || getLayoutType() == 1
                )) {
                View.VISIBLE
            } else {
                View.GONE
            }

        pbPlay.visibility =
            if (video.watchProgress != Long.MIN_VALUE && video.watchProgress != 0L) View.VISIBLE else View.GONE
        tvPercent?.visibility =
            if (video.watchProgress != Long.MIN_VALUE && video.watchProgress != 0L) View.VISIBLE else View.GONE
        // 3725000 ms is at least 3600000, so HH:mm:ss applies and shows "01:02:05". Shorter videos
        // drop the hours field.
        calendar.timeInMillis = video.duration
        formatter.applyPattern(
            if (video.duration >= 3600000L)
                "HH:mm:ss"
            else
                "mm:ss")
        tvDuration.text = formatter.format(calendar.time)
        cbSelect.background = ResourcesCompat.getDrawable(mContext.resources, DrawableIds.video_drawable_check_box, null)

        // 根据选中状态设置 UI
        when (selectMode) {
            // In SELECT_MODE the checkbox shows only for ids that are not in selectedItems, and
            // the more icon stays visible.
            SELECT_MODE -> {
                cbSelect.visibility = if (!isSelected(video)) View.VISIBLE else View.GONE
                ivMore.visibility = View.VISIBLE
            }
            // UN_SELECT_MODE first clears the check before applying the same visibility rule as
            // SELECT_MODE.
            UN_SELECT_MODE -> {
                cbSelect.isChecked = false
                cbSelect.visibility = if (!isSelected(video)) View.VISIBLE else View.GONE
                ivMore.visibility = View.VISIBLE
            }
            else -> {
                cbSelect.visibility = View.GONE
                ivMore.visibility = View.GONE
            }
        }

        // This runs after the mode switch, so a checker overrides the cleared state set in
        // UN_SELECT_MODE.
        selectionChecker?.let { checker ->
            cbSelect.isChecked = checker.isChecked(video)
        }


        // 加载视频缩略图
        Glide.with(mContext)
            .load(video.thumbnailPath)
            .placeholder(ContextCompat.getDrawable(mContext, DrawableIds.video_drawable_placeholder_cover))
            .error(ContextCompat.getDrawable(mContext, DrawableIds.video_drawable_placeholder_cover))
            .into(ivCover)
    }

    /**
     * 将关键字通过代码显示的方式高亮显示
     */
    private fun highlightKeyword(keyword: String, content: String): SpannableStringBuilder {
        // The text is wrapped even with no match, so callers always get a SpannableStringBuilder.
        val ssb = SpannableStringBuilder(content)
        if (keyword.isEmpty()) {
            return ssb
        }
        val colorAccent = ForegroundColorSpan(
            ResourcesCompat.getColor(mContext.resources, R.color.video_color_accent, null)
        )
        // Both strings are lowercased in the default locale and only the first match is coloured;
        // for example, "My Holiday" with "hol" gives index 3 and colours the range 3 to 6.
        val index = content.lowercase(Locale.getDefault())
            .indexOf(
                keyword.lowercase(
                    Locale.getDefault()
                )
            )
        if (index < 0) {
            return ssb
        }
        val endIndex = index + keyword.length
        ssb.setSpan(colorAccent, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }
    /**
     * Only VideoRecentItemBinding is handled here; a holder with any other binding gets no views
     * filled.
     */
    fun bindVideo(holder: VideoViewHolder, position: Int) {
        val video = getItem(position)
        when (val binding = holder.binding) {
            is VideoRecentItemBinding -> {                binding.apply {
                bindVideoViews(
                    video = video,
                    tvTitle = tvTitle,
                    tvSize = tvSize,
                    ivMore = ivMore,
                    tvDuration = tvDuration,
                    ivCover = ivCover,
                    pbPlay = pbPlay,
                    cbSelect = cbSelect,
                    tvWatchTime = tvWatchTime,
                    ivEncrypted = ivEncrypted
                )
            // INVISIBLE, unlike GONE, keeps the link's space in the row layout when it is hidden.
            moreVideo.visibility = if (video.isLastItem) View.VISIBLE else View.INVISIBLE
            }

            }
        }
    }

    /**
     * Applies the Bundle payloads built by VideoDiffCallback.getChangePayload to the bound views,
     * touching only the fields whose keys are present.
     */
    fun partialBindVideo(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list goes to the base adapter, which runs the two-argument
        // onBindViewHolder and so a full bindVideo.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] is Bundle) {
            val video = getItem(position)
            val arguments = Bundle()
            // Merges every Bundle payload into one, so when several updates arrive before a bind,
            // the value in a later Bundle replaces an earlier one under the same key.
            payloads.forEach { if (it is Bundle) arguments.putAll(it) }

            for (key in arguments.keySet()) {
                when (key) {
                    "title_changed" -> {
                        // The default is only used if the stored title is null, and then the
                        // item's current title is shown instead.
                        val title = arguments.getString(key, video.title)
                        when (val binding = holder.binding) {
                            is VideoGridItemBinding2 -> {
                                binding.tvTitle.text = title
                            }
                            is VideoListItemBinding2 -> {
                                binding.tvTitle.text = title
                            }
                            is VideoRecentItemBinding -> {
                                binding.tvTitle.text = title
                            }
                        }
                    }
                    "duration_changed" -> {
                        // The new duration is formatted with the same shared Calendar and
                        // formatter as the full bind.
                        val duration = arguments.getLong(key, video.duration)
                        calendar.timeInMillis = duration
                        formatter.applyPattern(
                            if (video.duration >= 3600000L)
                                "HH:mm:ss"
                            else
                                "mm:ss")
                        val durationStr = formatter.format(calendar.time)
                        // Only grid and list bindings update their duration text here; the
                        // recent-item binding keeps its old text.
                        when (val binding = holder.binding) {
                            is VideoGridItemBinding2 -> {
                                binding.tvDuration.text = durationStr
                            }
                            is VideoListItemBinding2 -> {
                                binding.tvDuration.text = durationStr
                            }
                        }
                    }
                    "thumbnail_changed" -> {
                        val url = arguments.getString(key, video.thumbnailPath)
                        // The request is built once and then sent to the cover of whichever
                        // binding type the holder has.
                        val builder = Glide.with(mContext)
                            .load(url)
                            .placeholder(ContextCompat.getDrawable(mContext, DrawableIds.video_drawable_placeholder_cover))
                            .error(ContextCompat.getDrawable(mContext, DrawableIds.video_drawable_placeholder_cover))
                        when (val binding = holder.binding) {
                            is VideoGridItemBinding2 -> {
                                builder.into(binding.ivCover)
                            }
                            is VideoListItemBinding2 -> {
                                builder.into(binding.ivCover)
                            }
                            is VideoRecentItemBinding -> {
                                builder.into(binding.ivCover)
                            }
                        }

                    }
                    "watch_progress_changed" -> {
                        // Repeats the full-bind progress rules using the payload value; for
                        // example, 60000 of 240000 ms sets the bar to 25.
                        val watchProgress = arguments.getLong(key, video.watchProgress)
                        when (val binding = holder.binding) {
                            is VideoRecentItemBinding -> {
                                var percent = 0
                                if (video.duration > 0) {
                                    percent = (watchProgress.toFloat() / video.duration * 100).toInt()
                                    binding.pbPlay.progress = percent
                                }
                                if (video.duration > 0) {
                                    val durationStr = VideoFormatUtils.formatDuration(video.duration)
                                    val watchTimeStr = VideoFormatUtils.formatWatchTime(watchProgress, durationStr)
                                    binding.tvWatchTime.text = String.format(mContext.getString(StringIds.video_watch_time_to),watchTimeStr)
                                }
                                binding.ivNew.visibility = if (video.isRecentAdded &&
                                    watchProgress == Long.MIN_VALUE
                                ) View.VISIBLE
                                else View.GONE

                                binding.pbPlay.visibility =
                                    if (watchProgress == Long.MIN_VALUE || watchProgress == 0L)
                                        View.GONE
                                    else View.VISIBLE
                                binding.tvWatchTime.visibility =
                                    if (watchProgress == Long.MIN_VALUE || watchProgress == 0L)
                                        View.GONE
                                    else View.VISIBLE
                            }
                        }
                    }
                    "last_item_more" -> {
                        when (val binding = holder.binding) {
                            is VideoRecentItemBinding -> {
                                // The default only applies if the key has no boolean value, and in
                                // that case the item's own isLastItem flag is used.
                                val last_item_more = arguments.getBoolean(key, video.isLastItem)
                                System.out.println("---last_item---:" + last_item_more)
                                binding.moreVideo.visibility =
                                    if (last_item_more) View.VISIBLE
                                    else View.INVISIBLE
                            }
                        }
                    }
                }
            }
        } else {
            // Payloads that are not Bundles also fall back to the base adapter's full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * A full bind with no payloads is handled by bindVideo.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        bindVideo(holder, position)
    }

    /**
     * RecyclerView calls this overload when payloads may be present; partialBindVideo decides
     * between a partial update and a full bind.
     */
    override fun onBindViewHolder(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        partialBindVideo(holder, position, payloads)
    }

    /**
     * viewType is not used here; every row inflates the recent-item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = VideoRecentItemBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return VideoViewHolder(binding)
    }

    // ViewHolder
    inner class VideoViewHolder(mBinding: ViewBinding) : RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener {
        /**
         * Kept as the general ViewBinding so that the bind methods can branch on its concrete
         * type.
         */
        val binding = mBinding

        /**
         * The root always gets the listener. The more icon and the more-video link are found with
         * ?. so layouts without them still work.
         */
        init {
            mBinding.root.setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(ViewIds.iv_more)?.setOnClickListener(this)
            itemView.findViewById<LinearLayout>(ViewIds.more_video)?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Drops taps that arrive while the holder has no valid position, for example during
            // removal, or once the list has shrunk below that position.
            if (absoluteAdapterPosition <=  (itemCount - 1) &&
                absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                // The "more" marker row does not report any of its clicks to the listener.
                if (getItem(absoluteAdapterPosition).id == lastItemId) {
                    return
                }
                // Dispatches by the id of the clicked view, so any view id other than the more
                // icon or the more-video link counts as a tap on the row.
                when(v.id) {
                    ViewIds.iv_more -> {
                        val video = getItem(absoluteAdapterPosition)
                        listener?.onMoreClick(v, video, absoluteAdapterPosition)
                    }
                    ViewIds.more_video -> listener?.onMoreVideoClick()
                    else -> {
                        val video = getItem(absoluteAdapterPosition)
                        listener?.onItemClick(video, absoluteAdapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Compares items and builds the partial-update payloads that partialBindVideo reads, using its
     * own copy of the -999 marker id.
     */
    private class VideoDiffCallback : DiffUtil.ItemCallback<Video>() {
        // ID of the "more" item; it always counts as the same item
        private var lastItemId: Long = -999

        // 判断两个项的内容是否相同
        override fun areContentsTheSame(
            oldItem: Video, newItem: Video
        ): Boolean {
            // Two entries have the same content only when every one of these fields matches.
            // TextUtils.equals treats two null titles or thumbnails as equal.
            return (oldItem.duration == newItem.duration) &&
                    (oldItem.width == newItem.width) &&
                    (oldItem.height == newItem.height) &&
                    (TextUtils.equals(oldItem.title, newItem.title)) &&
                    (TextUtils.equals(oldItem.thumbnailPath, newItem.thumbnailPath)) &&
                    (oldItem.watchProgress == newItem.watchProgress) &&
                    (oldItem.dateModified == newItem.dateModified)&&
                    (oldItem.isLastItem == newItem.isLastItem)
        }

        // 判断两个Video对象是否表示同一个项
        override fun areItemsTheSame(
            oldItem: Video, newItem: Video
        ): Boolean {
            // The entry whose id is the -999 marker matches on either side, so the "more" row
            // always counts as the same item.
            return (oldItem.id == lastItemId) ||
                    (newItem.id == lastItemId) ||
                    (oldItem.id == newItem.id)
        }

        // 获取两个项之间的变化载荷（Payload），用于部分更新
        override fun getChangePayload(
            oldItem: Video,
            newItem: Video
        ): Any? {
            // A payload is built only when the ids are equal, so a marker match between rows with
            // different ids falls back to the default.
            if (oldItem.id == newItem.id) {
                val bundle = Bundle()
                if (!TextUtils.equals(oldItem.title, newItem.title)) {
                    bundle.putString("title_changed", newItem.title)
                }
                // The resolution is stored as a string such as "1920 x 1080"; the title, duration,
                // thumbnail and progress keys are the ones partialBindVideo reads.
                if ((oldItem.width != newItem.width) ||
                    (oldItem.height != newItem.height)) {
                    bundle.putString(
                        "resolution_changed",
                        "${newItem.width} x ${newItem.height}"
                    )
                }
                if (oldItem.duration != newItem.duration) {
                    bundle.putLong("duration_changed", newItem.duration)
                }
                if (!TextUtils.equals(oldItem.thumbnailPath, newItem.thumbnailPath)) {
                    bundle.putString("thumbnail_changed", newItem.thumbnailPath)
                }
                if (oldItem.watchProgress != newItem.watchProgress) {
                    bundle.putLong("watch_progress_changed", newItem.watchProgress)
                }
                System.out.print(
                    "getChangePayload," +
                            "oldItem.isLastItem != newItem.isLastItem:" +
                            "${oldItem.isLastItem != newItem.isLastItem}"
                )
                // This key lets partialBindVideo show or hide the more-video link without a full
                // rebind.
                if (oldItem.isLastItem != newItem.isLastItem) {
                    bundle.putBoolean("last_item_more", newItem.isLastItem)
                }
                // An empty bundle falls through to the default ItemCallback payload, which is
                // null, so the row gets a full bind.
                if (bundle.size() != 0)
                    return bundle
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }

    /**
     * Values accepted by selectMode; bindVideoViews treats any other string like NO_SELECT_MODE.
     */
    companion object {
        // constants.
        const val NO_SELECT_MODE = "no_select_mode"
        const val SELECT_MODE = "select_mode"
        const val UN_SELECT_MODE = "un_select_mode"
    }
}
