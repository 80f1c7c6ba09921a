/*
 * Unlike the library, there is no band, range, mouse or drag-to-extend selection. StorageStrategy
 * offers only Parcelable keys, with no String or Long strategies.
 */
package androidx.recyclerview.selection

// Stand-in for androidx.recyclerview:recyclerview-selection, which the registry does not serve: a
// working selection of keys over a RecyclerView. A long press on an item selects it; while anything
// is selected, a tap on an item toggles it. Only the members the project calls.

import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** The selected keys, in the order they were selected. */
class Selection<K> internal constructor(internal val keys: LinkedHashSet<K> = LinkedHashSet()) : Iterable<K> {
    /**
     * Iterates a copy, so the selection may change during the loop. The library's iterator walks
     * the live set.
     */
    override fun iterator(): Iterator<K> = keys.toList().iterator()
    fun size() = keys.size
    fun isEmpty() = keys.isEmpty()
    operator fun contains(key: K?) = key != null && key in keys
}

/** Maps adapter positions to selection keys and back. */
abstract class ItemKeyProvider<K>(val scope: Int) {
    abstract fun getKey(position: Int): K?
    abstract fun getPosition(key: K): Int

    companion object {
        const val SCOPE_MAPPED = 0
        const val SCOPE_CACHED = 1
    }
}

/** Finds the item under a touch. */
abstract class ItemDetailsLookup<K> {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int
        abstract fun getSelectionKey(): K?
    }
}

/** How the selection is kept in saved state: Parcelable keys in a list under the tracker's id. */
class StorageStrategy<K> private constructor() {
    internal fun asBundle(id: String, selection: Selection<K>) = Bundle().apply {
        putParcelableArrayList(id, ArrayList(selection.keys.map { it as Parcelable }))
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    internal fun asKeys(id: String, bundle: Bundle): List<K> =
        bundle.getParcelableArrayList<Parcelable>(id).orEmpty().map { it as K }

    companion object {
        @JvmStatic
        fun <K : Parcelable> createParcelableStorage(type: Class<K>) = StorageStrategy<K>()
    }
}

abstract class SelectionTracker<K> {
    abstract fun select(key: K): Boolean
    abstract fun deselect(key: K): Boolean
    abstract fun isSelected(key: K?): Boolean
    abstract fun hasSelection(): Boolean
    abstract val selection: Selection<K>
    abstract fun clearSelection(): Boolean
    abstract fun setItemsSelected(keys: Iterable<K>, selected: Boolean): Boolean
    abstract fun addObserver(observer: SelectionObserver<K>)
    abstract fun onSaveInstanceState(state: Bundle)
    abstract fun onRestoreInstanceState(state: Bundle?)

    /** Which keys and positions may change state, and whether more than one may be selected. */
    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean
        abstract fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean
        abstract fun canSelectMultiple(): Boolean
    }

    /**
     * Has no onSelectionRefresh, onSelectionRestored or onSelectionCleared, which the library's
     * observer also gets. Clearing or restoring here reports only item and selection changes.
     */
    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionChanged() {}
    }

    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>
    ) {
        private var predicate: SelectionPredicate<K>? = null

        fun withSelectionPredicate(predicate: SelectionPredicate<K>) = apply { this.predicate = predicate }

        fun build(): SelectionTracker<K> =
            DefaultTracker(selectionId, recyclerView, keyProvider, detailsLookup, storage, predicate)
    }
}

private class DefaultTracker<K>(
    private val id: String,
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val storage: StorageStrategy<K>,
    private val predicate: SelectionTracker.SelectionPredicate<K>?
) : SelectionTracker<K>() {
    override val selection = Selection<K>()
    private val observers = mutableListOf<SelectionObserver<K>>()

    /** Set when a gesture changed the selection: the rest of it goes to no item view. */
    private var consumed = false

    private val gestures = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val details = detailsLookup.getItemDetails(e) ?: return
            val key = details.getSelectionKey() ?: return
            if (predicate?.canSetStateAtPosition(details.getPosition(), true) != false) consumed = select(key) || consumed
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!hasSelection()) return false
            val details = detailsLookup.getItemDetails(e) ?: return false
            val key = details.getSelectionKey() ?: return false
            val next = !isSelected(key)
            if (predicate?.canSetStateAtPosition(details.getPosition(), next) != false) {
                if (next) select(key) else deselect(key)
            }
            consumed = true
            return true
        }
    })

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked == MotionEvent.ACTION_DOWN) consumed = false
                gestures.onTouchEvent(e)
                return consumed
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestures.onTouchEvent(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun changed(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        // No payload is passed, so the adapter rebinds the whole item. The library passes
        // SelectionTracker.SELECTION_CHANGED_MARKER as the payload.
        if (position != RecyclerView.NO_POSITION) recyclerView.adapter?.notifyItemChanged(position)
        observers.forEach { it.onItemStateChanged(key, selected) }
    }

    private fun setState(key: K, selected: Boolean): Boolean {
        if ((key in selection) == selected || predicate?.canSetStateForKey(key, selected) == false) return false
        if (selected && predicate?.canSelectMultiple() == false) selection.keys.toList().forEach { setState(it, false) }
        if (selected) selection.keys.add(key) else selection.keys.remove(key)
        changed(key, selected)
        return true
    }

    private fun notifyChanged(changed: Boolean): Boolean {
        if (changed) observers.forEach { it.onSelectionChanged() }
        return changed
    }

    override fun select(key: K) = notifyChanged(setState(key, true))
    override fun deselect(key: K) = notifyChanged(setState(key, false))
    override fun isSelected(key: K?) = key in selection
    override fun hasSelection() = !selection.isEmpty()

    override fun clearSelection() = setItemsSelected(selection.keys.toList(), false)

    override fun setItemsSelected(keys: Iterable<K>, selected: Boolean) =
        notifyChanged(keys.map { setState(it, selected) }.any { it })

    override fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }

    override fun onSaveInstanceState(state: Bundle) {
        if (hasSelection()) state.putBundle(KEY_PREFIX + id, storage.asBundle(id, selection))
    }

    override fun onRestoreInstanceState(state: Bundle?) {
        val saved = state?.getBundle(KEY_PREFIX + id) ?: return
        setItemsSelected(storage.asKeys(id, saved), true)
    }

    companion object {
        private const val KEY_PREFIX = "androidx.recyclerview.selection:"
    }
}
