/*
 * Renders playlists as tappable rows in a bottom sheet. Each row shows a title, an icon picked by
 * its position and, after the first row, a song count with a singular or plural label. One
 * listener, registered through setOnOptionClickListener, receives the adapter, the tapped row's
 * playlist and its position.
 */
package fenvaro.music.player.widget.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media2.AppUtils
import com.fenvaro.music.base.data.entity.Playlist
import musicplayer.bass.equalizer.R

class AddPlaylistOptionAdapter(private val bottomOptions: List<Playlist>) :
    RecyclerView.Adapter<AddPlaylistOptionAdapter.OptionViewHolder>() {

    /**
     * Null until set; taps before then do nothing because the call goes through a safe call.
     */
    private var listener: OnOptionClickListener? = null

    interface OnOptionClickListener {
        fun onOptionClick(option: AddPlaylistOptionAdapter?, bottomOption: Playlist, position: Int)
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val bottomOption = bottomOptions[position]
        // The lambda captures the position at bind time, so the listener receives the index the
        // row had when it was last bound.
        holder.itemLayout.setOnClickListener { listener?.onOptionClick(this, bottomOption, position) }
        holder.titleView.text = bottomOption.name


        // The first entry is the "create playlist" option and shows no song count
        if (position > 0) {
            holder.countView.visibility = View.VISIBLE
            // Only counts above one get the plural label, so 0 and 1 use the singular string; 3
            // gives "3  " followed by the songs string.
            holder.countView.text = bottomOption.songCount.toString() + "  " + if (bottomOption.songCount > 1) AppUtils.getAppContext().resources.getString(
                R.string.songs
            ) else AppUtils.getAppContext().resources.getString(
                R.string.music_eq_song
            )
        } else {
            holder.countView.visibility = View.GONE
        }


        // Icons follow the index, not the playlist data: index 1 always gets the favourite icon,
        // whatever playlist sits there.
        when (position) {
            0 -> holder.iconView.setImageResource(R.drawable.home_list_ic_playlist_create)
            1 -> holder.iconView.setImageResource(R.drawable.library_ic_favourite)
            else -> holder.iconView.setImageResource(R.drawable.home_list_ic_playlist)
        }

    }

    override fun getItemCount(): Int {
        return bottomOptions.size
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup is forced non-null, so a layout without these ids fails as soon as the
         * holder is built.
         */
        val itemLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.item_option)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.option_text)!!
        val iconView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.option_icon)!!
        val countView: TextView = itemView.findViewById<TextView>(R.id.option_text_num)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add_playlist_option, parent, false)
        return OptionViewHolder(view)
    }
}
