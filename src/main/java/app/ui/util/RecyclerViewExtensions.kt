/*
 * Gives RecyclerView shorthand for editing the data of an attached BindingAdapter and for building
 * a vertical LinearLayoutManager. Each data helper checks the adapter's type at call time. With no
 * adapter, or with another adapter type, the edit is skipped and getDataCount returns 0.
 */
package app.ui.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addDataAt(position: Int, data: Any) {
    val adapter = this.adapter
    if (adapter is com.fenvaro.ui.cast.base.BindingAdapter) {
        adapter.addData(position, data)
    }
}


fun RecyclerView.appendData(data: Any) {
    val adapter = this.adapter
    if (adapter is com.fenvaro.ui.cast.base.BindingAdapter) {
        adapter.addData(data)
    }
}

fun RecyclerView.clearData() {
    val adapter = this.adapter
    if (adapter is com.fenvaro.ui.cast.base.BindingAdapter) {
        adapter.clearData()
    }
}


fun RecyclerView.getDataCount(): Int {
    val adapter = this.adapter
    return if (adapter is com.fenvaro.ui.cast.base.BindingAdapter) {
        return adapter.dataSize
    } else 0
}

fun RecyclerView.removeData(data: Any) {
    val adapter = this.adapter
    if (adapter is com.fenvaro.ui.cast.base.BindingAdapter) {
        adapter.removeData(data)
    }
}

/**
 * reverseLayout defaults to false, so items start from the top unless the caller asks otherwise.
 */
fun RecyclerView.createLinearLayoutManager(reverseLayout: Boolean = false):LinearLayoutManager{
    return LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)
}
