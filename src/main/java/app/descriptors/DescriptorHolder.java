/*
 * Holds one anonymous a_3 instance created when the class loads and returns that same instance on
 * every call.
 */
package app.descriptors;

public abstract class DescriptorHolder {

    private static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3 EMPTY = new kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3() {};

    public static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3 getEmptyDescriptor() {
        return EMPTY;
    }
}
