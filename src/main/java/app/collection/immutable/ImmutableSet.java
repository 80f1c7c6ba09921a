/*
 * Joins java.util.Set with ImmutableCollection and declares no members of its own.
 */
package app.collection.immutable;

import java.util.Set;

public interface ImmutableSet<E> extends Set<E>, ImmutableCollection<E>, ai.a_2 {
}
