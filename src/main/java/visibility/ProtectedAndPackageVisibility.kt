/*
 * Defines a visibility for members that are both protected and package-visible. It is marked as
 * public API, displays as protected, and normalizes to Visibilities.g_2.
 */
package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility :
    Visibility("protected_and_package", isPublicAPI = true) {
    override val internalDisplayName get() = "protected/*protected and package*/"

    override fun normalize(): Visibility = Visibilities.g_2

    override fun compareTo(visibility: Visibility): Int? {
        when {
            this == visibility -> return 0
            // Returning null tells callers that this visibility and Visibilities.b_2 have no
            // order.
            visibility === Visibilities.b_2 -> return null
            // In every other case it ranks above private and below the rest.
            Visibilities.isPrivate(visibility) -> return 1
            else -> return -1
        }
    }
}
