/*
 * Map type paired with a builder: builder returns a MapBuilder, itself a Map, whose build yields
 * an ImmutableMap.
 */
package app.collection.immutable;

import java.util.Map;

public interface ImmutableMap<K, V> extends Map<K, V>, ai.a_2 {

    public interface MapBuilder<K, V> extends Map<K, V>, ai.d_2 {
        ImmutableMap<K, V> build();
    }

    MapBuilder<K, V> builder();
}
