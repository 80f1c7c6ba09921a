/*
 * A single-method predicate that an adapter calls for each bound item.
 */
package selection

/** Tells a list adapter which of its items are checked in the current selection. */
fun interface SelectionChecker<T> {
    fun isChecked(item: T): Boolean
}
