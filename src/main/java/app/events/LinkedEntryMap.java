/*
 * Keeps key-value entries in a doubly linked list in insertion order, with linear-time lookup by
 * key, and lets iteration continue while entries are removed. Every iterator it hands out is
 * registered in a weak listener set. remove() tells each live iterator about the node before
 * unlinking it, so each can move its position off that node. Equality and hash code depend on
 * entry order as well as content.
 */
package app.events;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map whose iterators are told about removals,
 * so they stay usable while entries are removed.
 */
class LinkedEntryMap implements Iterable<Map.Entry> {

    private Node head;
    private Node tail;
    /**
     * Serves as a weak set of live iterators: only its keys are consulted, and an iterator drops
     * out once nothing else references it.
     */
    private WeakHashMap<Modifier, Boolean> listeners = new WeakHashMap<>();
    /**
     * Raised in addLast and lowered in remove only when the key was found.
     */
    private int count = 0;

    /**
     * Scans from head using the stored key's equals and returns the first match, or null when no
     * node matches.
     */
    protected Node findNode(Object key) {
        Node nodes;
        for (nodes = head; nodes != null; nodes = nodes.next) {
            if (nodes.key.equals(key))
                break;
        }
        return nodes;
    }

    /**
     * Unlike ForwardIterator it has no fixed end, so it also reaches nodes appended after it was
     * created.
     */
    class SafeIterator implements Iterator, Modifier {
        private Node current;
        private boolean atStart = true;

        private SafeIterator() {
        }

        /**
         * If the current node is removed, this steps back to its prev, which is still linked
         * because remove notifies before unlinking; next() then lands on the removed node's
         * successor. With A,B,C, current B and B removed, current becomes A and next() returns C;
         * removing the head resets atStart so iteration restarts at the new head.
         */
        @Override
        public void nodeRemoved(Node node) {
            if (node == current) {
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public Map.Entry next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }

    public SafeIterator newSafeIterator() {
        SafeIterator iterator = new SafeIterator();
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        // The check is order-sensitive: sizes must match and entries are compared pairwise in
        // iteration order, so the same entries in another order compare unequal.
        LinkedEntryMap mapObj = (LinkedEntryMap) obj;
        if (size() != mapObj.size()) {
            return false;
        }
        Iterator<Map.Entry> itr1 = iterator();
        Iterator<Map.Entry> itr2 = mapObj.iterator();
        while (itr1.hasNext() && itr2.hasNext()) {
            Map.Entry next1 = itr1.next();
            Object next2 = itr2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !(itr1.hasNext() || itr2.hasNext());
    }

    @Override
    public int hashCode() {
        // Order-dependent hash h = 31*h + (keyHash ^ valueHash); one entry with hashes 2 and 3
        // gives 31*1 + 1 = 32.
        int h = 1;
        for (Node n = head; n != null; n = n.next) {
            h = 31 * h + (n.key.hashCode() ^ n.value.hashCode());
        }
        return h;
    }

    /**
     * Appends at the tail without checking for an existing key, so callers such as putIfAbsent
     * must look first.
     */
    protected Node addLast(Object key, Object value) {
        Node newNode = new Node(key, value);
        ++count;
        if (tail == null) {
            head = tail = newNode;
            return newNode;
        }
        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    /**
     * Entries cannot change their value: setValue throws, and equality needs another Node with
     * equal key and value.
     */
    static class Node implements Map.Entry {

        final Object key;
        final Object value;

        Node next;
        Node prev;

        Node(Object k, Object v) {
            key = k;
            value = v;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node objNode = (Node) obj;
            return key.equals(objNode.key) && (value.equals(objNode.value));
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * When the key is present, returns its value and leaves it unchanged; otherwise appends the
     * entry and returns null.
     */
    public Object putIfAbsent(Object key, Object v) {
        Node curr = findNode(key);
        if (curr != null) {
            return curr.value;
        }
        addLast(key, v);
        return null;
    }

    @Override
    public Iterator<Map.Entry> iterator() {
        ForwardIterator iterator = new ForwardIterator(head, tail);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Object remove(Object key) {
        Node to = findNode(key);
        if (to == null) {
            return null;
        }
        --count;
        // Iterators are told before unlinking so they can still follow the node's prev and next
        // links.
        if (!listeners.isEmpty()) {
            for (Modifier iter : listeners.keySet()) {
                iter.nodeRemoved(to);
            }
        }

        Node left = to.prev;
        if (left != null) {
            left.next = to.next;
        } else {
            head = to.next;
        }

        Node right = to.next;
        if (right != null) {
            right.prev = left;
        } else {
            tail = left;
        }

        to.next = to.prev = null;
        return to.value;
    }

    public int size() {
        return count;
    }

    interface Modifier {
        void nodeRemoved(Node value);
    }

    /**
     * Walks from cursor up to an end node fixed at creation (the tail at that moment), so entries
     * appended later are not visited.
     */
    private static abstract class BaseIterator implements Iterator, Modifier {

        Node cursor;
        Node end;

        BaseIterator(Node start, Node end) {
            this.end = end;
            this.cursor = start;
        }

        private Node findNext() {
            if (cursor == end || end == null) {
                return null;
            }
            return stepForward(cursor);
        }

        abstract Node stepForward(Node start);

        abstract Node stepBack(Node start);

        @Override
        public void nodeRemoved(Node value) {
            // Removing a node that is both cursor and end ends the iteration; removing only the
            // end moves end back one node; removing the cursor moves it forward. With A,B,C,
            // cursor A and end C, removing C sets end to B, so the iterator yields A then B.
            if (end == value && value == cursor) {
                end = cursor = null;
            }
            if (end == value) {
                end = stepBack(end);
            }
            if (cursor == value) {
                cursor = findNext();
            }
        }

        @Override
        public Map.Entry next() {
            // The cursor is advanced before returning, so hasNext only needs to check cursor for
            // null.
            Node value = cursor;
            cursor = findNext();
            return value;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    static class ForwardIterator extends BaseIterator {

        ForwardIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        Node stepForward(Node start) {
            return start.next;
        }

        @Override
        Node stepBack(Node start) {
            return start.prev;
        }
    }
}
