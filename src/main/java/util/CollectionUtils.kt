/*
 * Copies an array's items into a new, mutable ArrayList for callers that need a list.
 */
package util

object CollectionUtils {
    @JvmStatic
    fun <T> toArrayList(items: Array<T>): ArrayList<T> = arrayListOf(*items)
}
