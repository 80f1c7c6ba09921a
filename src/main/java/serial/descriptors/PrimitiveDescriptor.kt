/*
 * Describes a primitive serial type by its name and PrimitiveKind alone. It reports zero elements,
 * and every per-element lookup throws IllegalStateException, including lookup by name.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A getter typed Nothing runs its throw on each read, so one property can serve as the body of
 * every element method, whatever their return types.
 */
private val noElements: Nothing
    get() = throw IllegalStateException("Primitive descriptor does not have elements")

internal class PrimitiveDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {

    override fun getElementIndex(name: String): Int = noElements

    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = noElements

    override fun getElementAnnotations(index: Int): List<Annotation> = noElements

    override fun getElementDescriptor(index: Int): SerialDescriptor = noElements

    override fun isElementOptional(index: Int): Boolean = noElements

    // Checks identity first, then requires both serial name and kind to match; toString shows only
    // the name.
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is PrimitiveDescriptor -> false
            serialName != other.serialName -> false
            kind != other.kind -> false
            else -> true
        }

    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
