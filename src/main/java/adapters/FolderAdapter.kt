/*
 * Shows a list the caller owns: submitList keeps the given reference and rebinds every row, and
 * the adapter never changes a folder's isSelected itself. Both listeners receive the whole list
 * and the row's position read at tap time. Changing the data and notifying is left to the
 * listener; a change notified with the notify_check payload refreshes only the tick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.fenvaro.music.base.data.entity.Folder

/**
 * The scan filter's folder rows: a tick (a tap on the row toggles it), the folder's name, path and
 * song count, and a detail arrow; the count and the arrow report their view id as the action.
 */
class FolderAdapter(private var folders: List<Folder>) : RecyclerView.Adapter<FolderAdapter.Holder>() {

    private var checkedListener: ((List<Folder>, Int) -> Unit)? = null
    private var actionListener: ((Int, List<Folder>, Int) -> Unit)? = null

    fun setOnItemCheckedListener(listener: (folders: List<Folder>, position: Int) -> Unit) {
        checkedListener = listener
    }

    fun setOnItemActionListener(listener: (actionId: Int, folderList: List<Folder>, position: Int) -> Unit) {
        actionListener = listener
    }

    fun submitList(list: List<Folder>) {
        folders = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.item_ui_scan_folder_select, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // A partial update carrying notify_check sets only the checkbox and leaves the text and
        // listeners as they are. Any other payload, or none, takes the full bind.
        if (payloads.contains("notify_check")) {
            holder.checkBox.isChecked = folders[position].isSelected
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val folder = folders[position]
        holder.checkBox.isChecked = folder.isSelected
        holder.name.text = folder.name
        holder.path.text = folder.path
        holder.count.text = folder.songCount.toString()
        // bindingAdapterPosition is read on each tap, so moves after binding are reflected. It is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { checkedListener?.invoke(folders, holder.bindingAdapterPosition) }
        holder.checkBox.setOnClickListener { checkedListener?.invoke(folders, holder.bindingAdapterPosition) }
        // One listener serves both views, and it.id tells them apart: ResourceIds.count for the
        // count and ResourceIds.detailIcon for the arrow.
        val action = View.OnClickListener { actionListener?.invoke(it.id, folders, holder.bindingAdapterPosition) }
        holder.count.setOnClickListener(action)
        holder.detailIcon.setOnClickListener(action)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(ResourceIds.checkbox)
        val name: TextView = view.findViewById(ResourceIds.title)
        val path: TextView = view.findViewById(ResourceIds.path)
        val count: TextView = view.findViewById(ResourceIds.count)
        val detailIcon: View = view.findViewById(ResourceIds.detailIcon)
    }
}
