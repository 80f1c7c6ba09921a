/*
 * Wraps another SerialDescriptor to describe the same structure as nullable. It reports isNullable
 * as true and appends '?' to the serial name and to toString. Every other member is forwarded to
 * the wrapped descriptor.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

public class NullableDescriptor(val original: SerialDescriptor) : SerialDescriptor, ElementNamesProvider {
    override val serialName: String = original.serialName + '?'
    /**
     * Element names are computed once, when the wrapper is built, through cachedSerialNames on
     * original.
     */
    override val elementNames: Set<String> = cachedSerialNames(original)
    override val isNullable: Boolean get() = true

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override val annotations: List<Annotation> get() = original.annotations
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override val isInline: Boolean get() = original.isInline
    override val kind: SerialKind get() = original.kind

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is NullableDescriptor -> false
            // Equality depends only on the wrapped descriptors. A wrapper never equals its own
            // original, since the other side must also be a NullableDescriptor.
            original != other.original -> false
            else -> true
        }

    /**
     * Multiplying by 31 keeps the hash consistent with equals, while usually differing from the
     * original's own hash.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = original.toString() + '?'
}
