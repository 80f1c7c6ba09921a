/*
 * Joins java.util.Collection with ai.a_2 into one type and adds no members.
 */
package app.collection.immutable;

import java.util.Collection;

public interface ImmutableCollection<E> extends Collection<E>, ai.a_2 {
}
