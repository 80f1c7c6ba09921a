/*
 * Folds a descriptor's serial name, its type parameters, and then the names and kinds of its
 * elements into one Int, using a multiplier of 31. Element order changes the result, and overflow
 * simply wraps.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

object SerialDescriptorHash {
    fun computeHash(
        descriptor: SerialDescriptor,
        typeParams: Array<SerialDescriptor>
    ): Int {
        // Combines the serial name and type parameters with the element names and the element kinds
        return (descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode())
                .let { acc ->
                    descriptor.elementDescriptors.fold(1, { acc, elem ->
                        acc * 31 + (elem.serialName?.hashCode() ?: 0)
                    }).let { acc * 31 + it }
                }
                .let { acc ->
                    descriptor.elementDescriptors.fold(1, { acc, elem ->
                        acc * 31 + elem.kind.hashCode()
                    }).let { acc * 31 + it }
                }
    }
}
