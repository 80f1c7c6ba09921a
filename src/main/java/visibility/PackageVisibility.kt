package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override val internalDisplayName: String get() = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.g_2

    /**
     * Ranks above private and below every other different visibility, and never returns null.
     */
    override fun compareTo(visibility: Visibility): Int? = when {
        this === visibility -> 0
        Visibilities.isPrivate(visibility) -> 1
        else -> -1
    }
}
