/*
 * Shows the player helper's video list in a dialog, highlights the entry at the play position, and
 * passes play and remove taps to the hosting activity when it implements OnPlayListListener.
 * onCreate reads the orientation flag and picks a theme, and onCreateView inflates the binding.
 * onViewCreated lays out the rows and builds the adapter over the helper's videoList, and onStart
 * sizes and dims the window. The adapter keeps only a selected index, and updateSelection moves it
 * and rebinds every row. A pause or a configuration change dismisses the dialog, so it is not kept
 * across either.
 */
package app.playlist

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.videoplayer.binding.PlaylistDialogBinding
import app.videoplayer.binding.PlaylistItemBinding
import com.fenvaro.video.systembarutils.SystemBarUtils
import com.fenvaro.video.videoplayercore.player.PlayerHelper
import com.fenvaro.videoplayer.ColorResources
import com.fenvaro.videoplayer.DrawableIds
import musicplayer.bass.equalizer.R
import com.fenvaro.videoplayer.StringResourceIds
import com.fenvaro.videostore.po.Video
import util.TextColorUtils
import util.ThumbnailLoader
import com.fenvaro.video.videoplayercore.utils.TimeUtils

class PlayListDialog : DialogFragment() {
    companion object {
        val tag = PlayListDialog::class.java.canonicalName

        /**
         * The orientation goes into the arguments so it comes back with the fragment, and onCreate
         * reads it under the same "is_landscape" key.
         */
        fun newInstance(isLandscape: Boolean) = PlayListDialog().apply {
            arguments = Bundle().apply {
                putBoolean("is_landscape", isLandscape)
            }
        }
    }

    private lateinit var binding: PlaylistDialogBinding
    private lateinit var adapter: PlayListAdapter
    /**
     * This is false when no arguments were given. It picks the theme, the window gravity and
     * whether the views sit side by side or stacked.
     */
    private var isLandscape = false

    /**
     * This hides the window without dismissing, so the fragment is not removed.
     */
    private fun hideDialog(view: View?) {
        dialog?.hide()
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // This runs once the dialog exists, so these settings override the theme. Both branches
        // fill the screen, and only the gravity differs: bottom in portrait, the end edge in
        // landscape.
        dialog?.window?.apply {
            val wlp = attributes
            wlp.dimAmount = 0.6f
            val metrics = resources.displayMetrics
            if (!isLandscape) {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                setGravity(Gravity.END)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // dimAmount was written to the params object, and assigning it back makes the window
            // apply the 0.6 dim.
            attributes = wlp
            // The background is transparent, so only the layout's own drawables show over the dim.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            SystemBarUtils.hideStatusBar(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In landscape the top view and the list sit in a row with the angle180 gradient. In
        // portrait they stack with the angle90 gradient.
        if (isLandscape) {
            binding.root.orientation = LinearLayout.HORIZONTAL
            binding.viewTop.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.video_drawable_dialog_linear_gradient_angle180)
        } else {
            binding.root.orientation = LinearLayout.VERTICAL
            binding.viewTop.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.video_drawable_dialog_linear_gradient_angle90)
        }

        // The adapter keeps a reference to the helper's videoList, not a copy, so later changes to
        // that list reach the rows once the adapter is notified.
        PlayerHelper.getInstance(requireActivity().application).run {
            // The string resource is a format pattern that takes the number of videos.
            binding.tvPlaylist.text =
                String.format(getString(StringResourceIds.video_play_list), videoList.size)

            binding.rvPlayList.run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // The qualified receiver targets the fragment's field, because a plain adapter
                // inside run would mean the RecyclerView's property.
                this@PlayListDialog.adapter = PlayListAdapter(requireContext(), videoList).apply {
                    setSelectedPosition(playPosition)
                    setListener(object : PlayListAdapter.OnItemActionListener {
                        override fun onRemoveClick(video: Video, position: Int) {
                            // Callbacks reach the activity only if it implements
                            // OnPlayListListener, and otherwise the tap is dropped. A play tap
                            // still dismisses the dialog.
                            if (requireActivity() is OnPlayListListener) {
                                (requireActivity() as OnPlayListListener).onRemoveVideo(position)
                            }
                        }

                        override fun onPlayClick(video: Video, position: Int) {
                            if (requireActivity() is OnPlayListListener) {
                                (requireActivity() as OnPlayListListener).onPlayVideo(position)
                            }
                            dismiss()
                        }
                    })
                }
                // Here adapter is the RecyclerView's own property, set from the field just built.
                adapter = this@PlayListDialog.adapter
                scrollToPosition(playPosition)
            }
        }

        // Tapping the gradient view hides the dialog instead of dismissing it.
        binding.viewTop.setOnClickListener { hideDialog(it) }
    }

    /**
     * This needs onViewCreated to have run, since adapter and binding are lateinit. Every row is
     * rebound because the previous selected index is not kept, so the old highlight has to be
     * cleared too.
     */
    fun updateSelection(position: Int) {
        adapter.run {
            setSelectedPosition(position)
            notifyItemRangeChanged(0, itemCount)
        }
        binding.rvPlayList.scrollToPosition(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setStyle, which reads isLandscape to pick the full-screen or
        // normal theme.
        arguments?.let { isLandscape = it.getBoolean("is_landscape", false) }
        setStyle(
            STYLE_NO_FRAME,
            if (isLandscape) R.style.VideoTheme_Dialog_FullScreen else R.style.VideoTheme_Dialog_Normal
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PlaylistDialogBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog closes instead of laying out again, since isLandscape stays fixed by the
        // arguments.
        dismiss()
    }

    /**
     * Builds one row per video. The row at selectedPosition gets the accent color for both texts,
     * and the other rows get the playlist color and the dim color.
     */
    class PlayListAdapter(private val context: Context, private val videoList: List<Video>) :
        RecyclerView.Adapter<PlayListAdapter.ItemViewHolder>() {

        /**
         * This starts at 0, so the first row is highlighted until setSelectedPosition is called.
         * It has no range check, so an index outside the list highlights nothing.
         */
        private var selectedPosition = 0
        private var listener: OnItemActionListener? = null

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        fun setListener(listener: OnItemActionListener) {
            this.listener = listener
        }

        override fun getItemCount() = videoList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                PlaylistItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: ItemViewHolder, position: Int) {
            val video = videoList[position]
            val binding = holder.binding
            binding.run {
                tvTitle.text = video.title
                // The time format is chosen from the duration itself and then used to format that
                // same duration.
                tvDuration.text =
                    TimeUtils.formatTime(video.duration, TimeUtils.getTimeFormat(video.duration))
                if (position == selectedPosition) {
                    TextColorUtils.applyTextColor(context, tvTitle, ColorResources.video_color_accent_night)
                    TextColorUtils.applyTextColor(context, tvDuration, ColorResources.video_color_accent_night)
                } else {
                    TextColorUtils.applyTextColor(context, tvTitle, ColorResources.video_color_playlist_text_color_night)
                    TextColorUtils.applyTextColor(context, tvDuration, ColorResources.video_color_dim_text_color_night)
                }

                // The thumbnail loads on every bind, so a recycled row shows the image for its new
                // video.
                ThumbnailLoader.loadThumbnail(context, ivThumb, video.thumbnailPath)
            }
        }

        /**
         * This is inner so it can read the adapter's listener and videoList. One click handler
         * serves both the row and the remove icon, told apart by view id.
         */
        inner class ItemViewHolder(val binding: PlaylistItemBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            init {
                binding.root.setOnClickListener(this)
                binding.ivRemove.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // The position is read at click time, so it stays right after rows move.
                // NO_POSITION or an index past the list's end, such as right after a removal,
                // drops the click.
                val position = absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION || position >= videoList.size) return
                if (v.id == R.id.iv_remove) {
                    listener?.onRemoveClick(videoList[position], position)
                } else {
                    listener?.onPlayClick(videoList[position], position)
                }
            }
        }

        interface OnItemActionListener {
            fun onRemoveClick(video: Video, position: Int)
            fun onPlayClick(video: Video, position: Int)
        }
    }

    /**
     * The positions are indices into the player helper's videoList.
     */
    interface OnPlayListListener {
        fun onPlayVideo(position: Int)
        fun onRemoveVideo(position: Int)
    }
}
