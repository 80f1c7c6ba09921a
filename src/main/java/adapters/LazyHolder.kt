package adapters

abstract class LazyHolder(
    creator: (Any?) -> Any?
) {
    @Volatile
    private var value: Any? = null
    private var initializer: ((Any?) -> Any?)? = creator

    fun getValue(thisRef: Any?): Any? {
        // A null result is not cached, so an initializer returning null is run again and the
        // cleared initializer then fails.
        if (value != null) {
            return value
        }

        synchronized(this) {
            if (value == null) {
                value = this.initializer!!.invoke(thisRef)
                // The initializer is dropped after use so whatever it captures can be released.
                initializer = null
            }

            return value
        }
    }
}
