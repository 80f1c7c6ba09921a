/*
 * A ListAdapter that shows videos either as list rows or as grid cells, with one adapter-wide
 * viewType choosing the layout for every item. onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder branches on the binding's class to fill the text, the badges, the selection
 * checkbox and a Glide-loaded cover. Clicks look up the holder's current position and pass the
 * item to the Listener. KeyProvider and DetailsLookup let a SelectionTracker use the Video objects
 * themselves as keys, finding them in currentList. The tracker must be assigned for bindSelection
 * to show checkboxes.
 */
package com.fenvaro.videolibrary.ui.video

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.VideoGridItemBinding2
import app.binding.VideoListItemBinding2
import com.bumptech.glide.Glide
import com.fenvaro.videostore.po.Video
import musicplayer.bass.equalizer.R
import util.VideoFormatUtils
import java.util.Locale

/**
 * The rows of a video list: view type 0 a list row, 1 a grid cell. Tapping a row plays it, its
 * more button opens the video's options; while the list selects videos each row shows its checkbox.
 */
class VideoListAdapter : ListAdapter<Video, VideoListAdapter.VideoViewHolder>(DIFF) {

    interface Listener {
        fun onItemClick(video: Video, position: Int)
        fun onMoreClick(view: View, video: Video, position: Int)
    }

    var listener: Listener? = null

    /** The list's selection, when it has one: while it holds videos each row shows its checkbox. */
    var tracker: SelectionTracker<Video>? = null

    /** 0 list, 1 grid. */
    var viewType: Int = 0
        set(value) {
            // Only a real change rebinds. Every row is redrawn because every item's view type
            // changes at once, so RecyclerView creates holders with the other binding.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Every position returns the same type, so one list never mixes rows and cells.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any value other than 1 falls back to the list row.
        val binding = if (viewType == 1) VideoGridItemBinding2.inflate(inflater, parent, false)
        else VideoListItemBinding2.inflate(inflater, parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = getItem(position)
        // Branching on the binding class, not on viewType, keeps the bind consistent with what the
        // holder was actually inflated as.
        when (val b = holder.binding) {
            is VideoListItemBinding2 -> {
                b.tvTitle.text = video.title
                b.tvDuration.text = VideoFormatUtils.formatDuration(video.duration)
                b.tvSize.text = formatSize(video.size)
                // The new badge needs both the recent flag and a watchProgress of exactly
                // Long.MIN_VALUE. Any other progress hides it.
                b.ivNew.visibility = if (video.isRecentAdded && video.watchProgress == Long.MIN_VALUE) View.VISIBLE else View.GONE
                // Comparing with true makes a null isPrivateVideo count as not private.
                b.ivEncrypted.visibility = if (video.isPrivateVideo == true) View.VISIBLE else View.GONE
                bindSelection(video, b.cbSelect)
                bindCover(video, b.ivCover)
            }
            is VideoGridItemBinding2 -> {
                b.tvTitle.text = video.title
                b.tvDuration.text = VideoFormatUtils.formatDuration(video.duration)
                b.tvSize.text = formatSize(video.size)
                b.ivNew.visibility = if (video.isRecentAdded && video.watchProgress == Long.MIN_VALUE) View.VISIBLE else View.GONE
                b.ivEncrypted.visibility = if (video.isPrivateVideo == true) View.VISIBLE else View.GONE
                bindSelection(video, b.cbSelect)
                bindCover(video, b.ivCover)
            }
        }
    }

    private fun bindSelection(video: Video, checkBox: CompoundButton) {
        // With no tracker, or with an empty selection, the checkbox is hidden. isChecked is still
        // reset, so a recycled row never keeps an earlier tick.
        checkBox.visibility = if (tracker?.hasSelection() == true) View.VISIBLE else View.GONE
        checkBox.isChecked = tracker?.isSelected(video) == true
    }

    private fun bindCover(video: Video, view: android.widget.ImageView) {
        Glide.with(view)
            .load(video.thumbnailPath)
            .placeholder(R.drawable.video_drawable_placeholder_cover)
            .error(R.drawable.video_drawable_placeholder_cover)
            .into(view)
    }

    /**
     * The first division is integer division, which truncates to whole KiB before the float
     * division. For example, 5,767,168 bytes gives 5632, and 5632 / 1024f = 5.5, shown as "5.5
     * MB". Locale.US keeps the decimal separator a dot.
     */
    private fun formatSize(size: Long) = String.format(Locale.US, "%.1f MB", size / 1024 / 1024f)

    inner class VideoViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind, because list
                // updates move holders. NO_POSITION means the row is not currently bound to an
                // item, so the click is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onItemClick(getItem(position), position)
            }
            // The safe call means a layout without this id simply gets no more-button handler.
            binding.root.findViewById<View>(R.id.iv_more)?.setOnClickListener { v ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onMoreClick(v, getItem(position), position)
            }
        }
    }

    /** Selection keys are the videos of the list. */
    inner class KeyProvider : ItemKeyProvider<Video>(SCOPE_MAPPED) {
        /**
         * Out-of-range positions give null instead of throwing.
         */
        override fun getKey(position: Int): Video? = currentList.getOrNull(position)
        /**
         * indexOf relies on Video equality. A key no longer in the list gives -1, the same value
         * as RecyclerView.NO_POSITION.
         */
        override fun getPosition(key: Video) = currentList.indexOf(key)
    }

    /** The video of the row under a touch. */
    inner class DetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Video>() {
        override fun getItemDetails(e: MotionEvent): ItemDetails<Video>? {
            // Touches on empty space between rows return null, so they start no selection.
            val row = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
            val position = recyclerView.getChildViewHolder(row).bindingAdapterPosition
            // getOrNull also covers a holder whose bindingAdapterPosition is NO_POSITION.
            val video = currentList.getOrNull(position) ?: return null
            return object : ItemDetails<Video>() {
                override fun getPosition() = position
                override fun getSelectionKey() = video
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Video>() {
            // Identity is the id. A row is rebound only when title, path, watchProgress or size
            // differ, so a change to any other field alone does not redraw it.
            override fun areItemsTheSame(oldItem: Video, newItem: Video) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Video, newItem: Video) =
                oldItem.title == newItem.title && oldItem.path == newItem.path &&
                    oldItem.watchProgress == newItem.watchProgress && oldItem.size == newItem.size
        }
    }
}
