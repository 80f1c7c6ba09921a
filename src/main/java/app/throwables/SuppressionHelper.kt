/*
 * Adds a suppressed exception through Throwable's addSuppressed, found by reflection once in a
 * holder object, and supplies a default error reporter. Both methods are open, so subclasses can
 * replace them.
 */
package app.throwables

import di.DefaultErrorReporter
import di.ErrorReporter
import java.lang.reflect.Method

abstract class SuppressionHelper {
    // Throwable's suppression methods, looked up once by reflection
    private object ReflectionCache {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                // This matches the overload whose last parameter is a Throwable. If none is found,
                // addSuppressedSafely does nothing.
                it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultErrorReporter(): ErrorReporter = DefaultErrorReporter()
}
