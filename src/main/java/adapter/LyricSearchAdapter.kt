/*
 * Holds its own copy of the entries, so the caller's list can change without touching the rows
 * until setData replaces them all and rebinds every row. The source fixed at construction decides,
 * for every row, whether the path line or the artist line shows. Each bind attaches a click
 * listener that reads onItemClick at tap time, so a listener set after binding still fires.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import model.LyricFile
import musicplayer.bass.equalizer.R

/**
 * The lyric list of the lyric screens: local .lrc files (source 0: name and path) or songs found
 * online (other sources: name and artist). A click on a row hands its entry to the listener.
 */
class LyricSearchAdapter(
    list: List<LyricFile>?,
    private val source: Int
) : RecyclerView.Adapter<LyricSearchAdapter.Holder>() {

    /**
     * A null list gives an empty adapter, not an error.
     */
    private val items = mutableListOf<LyricFile>().apply { list?.let { addAll(it) } }
    private var onItemClick: ((LyricFile) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById(view, R.id.tv_title)
        val subtitle: TextView = ViewCompat.requireViewById(view, R.id.tv_artist)
        val path: TextView = ViewCompat.requireViewById(view, R.id.tv_path)
    }

    fun setOnItemClickListener(listener: (LyricFile) -> Unit) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<LyricFile>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): LyricFile = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_lyric, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Both views get an explicit visibility, so each row shows exactly one of them whatever
        // the layout's defaults are.
        if (source == 0) {
            holder.subtitle.visibility = View.GONE
            holder.path.visibility = View.VISIBLE
            holder.path.text = item.path
        } else {
            holder.path.visibility = View.GONE
            holder.subtitle.visibility = View.VISIBLE
            holder.subtitle.text = item.artist
        }
        // The entry is captured at bind time and refreshed when setData rebinds the rows.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}
