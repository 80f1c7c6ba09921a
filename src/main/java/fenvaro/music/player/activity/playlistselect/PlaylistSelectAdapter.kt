/*
 * Shows playlists as checkable rows that can be reordered by dragging. Tapping a row flips the
 * isSelected flag on the Playlist object itself and passes that object to itemClick. Pressing a
 * row's handle starts a drag in the ItemTouchHelper held in touchHelper, and onItemMove commits
 * each move by submitting a reordered copy of the list. Binding with the checkbox payload
 * refreshes only the checkbox.
 */
package fenvaro.music.player.activity.playlistselect

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.AppUtils
import app.ui.binding.ItemPlaylistSelectorBinding
import com.fenvaro.music.base.data.entity.Playlist
import resource.ResourceHelper
import musicplayer.bass.equalizer.R

class PlaylistSelectAdapter(
    private val context: Context,
    private val itemClick: (Playlist) -> Unit
) : ListAdapter<Playlist, PlaylistSelectAdapter.PlaylistViewHolder>(PlaylistDiffCallback()) {

    init {
        // Stable ids come from getItemId, so each playlist id in a list must be unique.
        setHasStableIds(true)
    }

    /**
     * Set from outside; while it is null, pressing a drag handle starts no drag.
     */
    var touchHelper: ItemTouchHelper? = null

    companion object {
        private const val PAY_LOAD_CHECK_BOX = "PAY_LOAD_CHECK_BOX"
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Works on a copy because currentList cannot be changed; submitList then diffs the copy
     * against the old list in the background.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        val updatedList = currentList.toMutableList()
        val item = updatedList.removeAt(fromPosition)
        // The index is clamped to the shortened list: with three items, moving 0 to 3 leaves two
        // items after removal, so the item goes to index 2, the end.
        val targetIndex = if (toPosition > updatedList.size) updatedList.size else toPosition
        updatedList.add(targetIndex, item)
        submitList(updatedList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val binding =
            ItemPlaylistSelectorBinding.inflate(LayoutInflater.from(context), parent, false)
        return PlaylistViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(
        holder: PlaylistViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindPayloads(holder, position, payloads)
    }

    private fun bindItem(holder: PlaylistViewHolder, position: Int) {
        val item = getItem(position)
        // Every row shows the same playlist icon, tinted with the accent color, rather than
        // artwork.
        val placeHolder =
            ResourceHelper.getDrawable(context, R.drawable.home_list_ic_playlist)
        placeHolder.setTintList(
            ColorStateList.valueOf(
                ResourceHelper.getColor(context, R.color.colorAccent)
            )
        )
        item.apply {
            holder.binding.albumArt.setImageDrawable(placeHolder)
            holder.binding.titleText.text = name
            holder.binding.countText.text =
                AppUtils.getResources().getQuantityString(
                    R.plurals.number_of_songs,
                    songCount,
                    songCount
                )
            holder.binding.selectBox.isChecked = isSelected
            tintCheckBox(holder.binding.selectBox)
            holder.itemView.setOnClickListener {
                // Changes the bound Playlist in place, then mirrors the flag on the checkbox
                // before reporting the item.
                isSelected = !isSelected
                holder.binding.selectBox.isChecked = isSelected
                itemClick.invoke(this)
            }
        }
    }


    private fun bindPayloads(holder: PlaylistViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val item = getItem(position)
            payloads.forEach { payload ->
                if (payload.toString() == PAY_LOAD_CHECK_BOX) {
                    holder.binding.selectBox.isChecked = item.isSelected
                }
            }
        } else {
            // No payload means a full bind, the same as the two-argument overload.
            bindItem(holder, position)
        }
    }

    inner class PlaylistViewHolder(
        val binding: ItemPlaylistSelectorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Pressing the drag handle starts reordering via the attached ItemTouchHelper
            binding.dragHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The listener returns true for every event, so touches on the handle never
                    // reach the row's click listener.
                    touchHelper?.startDrag(this)
                }
                true
            }
        }
    }

    private fun tintCheckBox(checkBox: CheckBox) {
        // Negative state_checked matches unchecked; ColorStateList takes the first match, so
        // unchecked rows get white_80 and checked rows get the accent color.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            ResourceHelper.getColor(context, R.color.white_80),
            ResourceHelper.getColor(context, R.color.colorAccent)
        )
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList(states, colors))
    }
}
