/*
 * Declares a list type whose add, remove, set and filter operations each return a PersistentList
 * as their result. builder returns a List-shaped Builder, and calling its build produces a
 * PersistentList.
 */
package app.collection.immutable;

import java.util.Collection;
import java.util.List;

public interface PersistentList<E> extends ImmutableList<E>, ImmutableCollection<E> {

    public interface Builder<E> extends List<E>, Collection<E>, ai.b_2, ai.c_2 {
        PersistentList<E> build();
    }

    PersistentList<E> filter(zh.l_2<? super E, Boolean> predicate);

    Builder<E> builder();

    PersistentList<E> addAt(int i, E e);

    PersistentList<E> addElement(E e);

    PersistentList<E> addAllElements(Collection<? extends E> collection);

    PersistentList<E> removeElement(E e);

    PersistentList<E> removeAllElements(Collection<? extends E> collection);

    PersistentList<E> removeAt(int i);

    PersistentList<E> setAt(int i, E e);
}
