/*
 * Lazily builds one shared instance behind a lock, for companion objects that extend it.
 */
package utils

/**
 * Base for companion objects that hand out one instance per process, built on first use from the
 * argument of that first call (later arguments are ignored).
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        // Fast path without the lock; @Volatile makes an instance set by one thread visible to the
        // others.
        instance?.let { return it }
        return synchronized(this) {
            // Checked again under the lock, so two first callers still create only one instance.
            instance ?: creator!!(arg).also {
                instance = it
                // The creator is dropped once used, so nothing it captured is kept.
                creator = null
            }
        }
    }
}
