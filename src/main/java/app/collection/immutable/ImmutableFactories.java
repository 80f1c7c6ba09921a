/*
 * Static factories for empty instances: each method returns an empty list, set or map obtained
 * from another library class, typed as this package's persistent or immutable interfaces.
 */
package app.collection.immutable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.l_2;

public abstract class ImmutableFactories {
    public static final <E> PersistentList<E> emptyList() {
        return l_2.b();
    }

    public static final <E> PersistentSet<E> emptySet() {
        return z.b_2.w.a();
    }

    public static final <K, V> ImmutableMap<K, V> emptyMap() {
        return y.d_2.v.a();
    }
}
