/*
 * Adapts a RecyclerView to a list of arbitrary items, inflating one layout for every row and
 * passing each row view, item and position to the init callback. The list never holds two equal
 * items, and each change posts the matching notify call.
 */
package com.fenvaro.ui.cast.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter(private val layoutResId: Int, private val init: (View, Any, Int) -> Unit) :
    RecyclerView.Adapter<BindingAdapter.ViewHolder>() {
    private var items: MutableList<Any> = ArrayList()

    /**
     * Appends only if no equal item exists, so adding a duplicate is ignored.
     */
    fun addData(data: Any) {
        val exist = items.contains(data)
        if (!exist) {
            items.add(data)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * index must be between 0 and the current size.
     */
    fun addData(index: Int, data: Any) {
        val exist = items.contains(data)
        if (!exist) {
            items.add(index, data)
            notifyItemInserted(index)
        }
    }

    fun removeData(data: Any) {
        val exist = items.contains(data)
        if (exist) {
            // Takes the position before removal so notifyItemRemoved gets the row's old index.
            val index = items.indexOf(data)
            items.remove(data)
            notifyItemRemoved(index)
        }
    }

    fun clearData() {
        // Size is read before clearing; clearing an empty list notifies a range of zero rows.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    val dataSize: Int
        get() = items.size

    fun bindItem(holder: ViewHolder, position: Int) {
        bindItem(holder, position, ArrayList<Any>())
    }

    /**
     * Payloads are ignored, so partial updates rebind the whole row through init.
     */
    fun bindItem(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        init.invoke(holder.itemView, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItem(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
