package adapters

abstract class LazyHolder(
    creator: (Any?) -> Any?
) {
    @Volatile
    private var value: Any? = null
    private var initializer: ((Any?) -> Any?)? = creator

    fun getValue(thisRef: Any?): Any? {
        // A null result is cached as well: once the initializer has run it is cleared and
        // the stored value is returned from then on.
        if (value != null) {
            return value
        }

        synchronized(this) {
            if (initializer != null) {
                value = this.initializer!!.invoke(thisRef)
                // The initializer is dropped after use so whatever it captures can be released.
                initializer = null
            }

            return value
        }
    }
}
