/*
 * Shows equalizer preset names from a string array resource as drop-down rows in a RecyclerView
 * and reports taps by adapter position. The names and a name-to-index map are built once at
 * construction. A registered listener receives the tapped position, which callers can turn into a
 * name or index with getPresetName and getPresetIndex.
 */
package com.fenvaro.videoplayer

import musicplayer.bass.equalizer.R

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class EqualizerPresetAdapter(
    private val context: Context
) : RecyclerView.Adapter<EqualizerPresetAdapter.PresetViewHolder>() {

    private val presets: MutableList<String> = context.resources.getStringArray(R.array.video_eq_room).toMutableList()
    /**
     * Maps each name to its array index. A repeated name keeps its last index, because later
     * entries overwrite earlier ones.
     */
    private val presetIndices: MutableMap<String, Int> = LinkedHashMap(presets.size)

    private var listener: OnPresetSelectedListener? = null

    init {
        for (i in presets.indices) {
            presetIndices[presets[i]] = i
        }
    }

    fun getPresetName(position: Int): String = presets[position]

    /**
     * Looks the name up again in the map, so duplicates resolve to the later index: names [A, B,
     * A] give 2 for position 0. A missing entry falls back to 0.
     */
    fun getPresetIndex(position: Int): Int = presetIndices[presets[position]]?:0

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.video_layout_item_drop_down, parent, false)
        return PresetViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        bindPresetName(holder, position)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = presets.size

    private fun bindPresetName(holder: PresetViewHolder, position: Int) {
        val key = presets[position]
        // An empty name leaves the recycled row's earlier text unchanged.
        if (!TextUtils.isEmpty(key)) {
            holder.nameView.text = key
        }
    }

    inner class PresetViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val nameView: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.tv_drop_down)!!

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is the holder's current place in the adapter. It may be
            // RecyclerView.NO_POSITION (-1) if the item is no longer laid out.
            listener?.onPresetSelected(absoluteAdapterPosition)
        }
    }

    interface OnPresetSelectedListener {
        fun onPresetSelected(position: Int)
    }

    fun setOnPresetSelectedListener(listener: OnPresetSelectedListener?) {
        this.listener = listener
    }
}
