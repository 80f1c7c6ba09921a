/*
 * Declares a list type that joins java.util.List with ImmutableCollection. Its SubList is a view
 * over a range of another ImmutableList: it stores offsets and forwards reads to the source rather
 * than copying elements.
 */
package app.collection.immutable;

import java.util.List;

public interface ImmutableList<E> extends List<E>, ImmutableCollection<E>, ai.a_2 {

    public static final class SubList<E> extends ph.d_2<E> implements ImmutableList<E> {
        private final int fromIndex;
        private final ImmutableList<E> source;
        private int size;
        private final int toIndex;

        public SubList(ImmutableList<E> immutableList, int i, int i2) {
            this.source = immutableList;
            this.fromIndex = i;
            this.toIndex = i2;
            a0.d_2.c(i, i2, immutableList.size());
            this.size = i2 - i;
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override // java.util.List
        public E get(int i) {
            a0.d_2.a(i, this.size);
            // Index i in the view maps to fromIndex + i in the source, so a view starting at 2
            // answers get(0) with source.get(2).
            return this.source.get(this.fromIndex + i);
        }

        @Override // ph.d_2, java.util.List
        public ImmutableList<E> subList(int i, int i2) {
            a0.d_2.c(i, i2, this.size);
            ImmutableList<E> immutableList = this.source;
            int i3 = this.fromIndex;
            // Nested sublists rebase onto the original source, so views never chain: subList(1, 3)
            // of a view starting at 2 covers source indexes 3 to 5.
            return new SubList(immutableList, i + i3, i2 + i3);
        }
    }
}
