/*
 * Wraps Java structure elements as source elements: the factory casts each incoming element to p_2
 * and returns a RuntimeSourceElement that holds it.
 */
package loader

import kotlin.reflect.jvm.internal.impl.descriptors.a1_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.p_2
import sources.SourceElement
import sources.SourceElementFactory
import javastructure.JavaElement

object JavaSourceElementFactory : SourceElementFactory {
    /**
     * The unchecked cast throws ClassCastException for any JavaElement that is not a p_2.
     */
    override fun createSourceElement(javaElement: JavaElement): SourceElement = RuntimeSourceElement(javaElement as p_2)

    class RuntimeSourceElement(override val javaElement: p_2) : SourceElement {
        override fun getContainingFile() = a1_2.a

        override fun toString() = "${RuntimeSourceElement::class.java.name}: $javaElement"
    }
}
