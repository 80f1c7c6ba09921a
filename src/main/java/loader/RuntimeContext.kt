/*
 * Builds a RuntimeContext from a class loader. create() passes g_2.b.a a class finder for that
 * loader, a second finder over the loader that loaded Unit, a Java class finder, a label string,
 * the error reporter and JavaSourceElementFactory. It keeps the resulting components and pairs the
 * package part provider with the first finder in a ModuleClassFinder.
 */
package loader

import kotlin.reflect.jvm.internal.impl.descriptors.g0_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.g_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.k_2

class RuntimeContext private constructor(
    val components: k_2, val moduleData: ModuleClassFinder
) {
    /**
     * A getter, so components.p() runs again on every read rather than being cached.
     */
    val builtIns: g0_2 get() = components.p()

    companion object {
        fun create(classLoader: ClassLoader): RuntimeContext {
            // This one instance feeds both the outer context and ModuleClassFinder, so both look
            // classes up through the same loader.
            val javaClassFinder = RuntimeClassFinder(classLoader)

            val outerContext = g_2.b.a(
                javaClassFinder,
                RuntimeClassFinder(Unit::class.java.classLoader),
                RuntimeJavaClassFinder(classLoader),
                "runtime module for $classLoader",
                RuntimeErrorReporter,
                JavaSourceElementFactory,
            )

            val components = outerContext.a().a()
            val packagePartProviderForModule = outerContext.b()
            val moduleData = ModuleClassFinder(packagePartProviderForModule, javaClassFinder)

            return RuntimeContext(components, moduleData)
        }
    }
}
