/*
 * Presents a slice of a DOM NodeList, from minIndex inclusive to maxIndex exclusive, as a
 * read-only java.util.List, so callers can use for-each loops and List methods on XML nodes. The
 * wrapper holds no copy of the nodes: every read calls list.item with the view position shifted by
 * minIndex. All mutating methods throw UnsupportedOperationException. subList and the list
 * iterators reuse the same NodeList with shifted positions, and getChildren wraps a node's
 * children.
 */
package com.fennolor.util.dom;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A wrapper for XML nodes as iterable list with O(1) size method.
 */
public class INodeList implements List<Node> {
    
    private final NodeList list;
    /**
     * Absolute position in the NodeList of the view's first element; the bounds are not checked
     * against the NodeList.
     */
    private final int minIndex;
    /**
     * Absolute end position, exclusive, so size() is a subtraction and never calls getLength.
     */
    private final int maxIndex;
    
    public INodeList(NodeList list, int minIndex, int maxIndex) {
        this.list = list;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    public INodeList(NodeList list) {
        // The length is read once here, so size() keeps that value even if the NodeList later
        // changes.
        this(list, 0, list.getLength());
    }

    @Override
    public int size() {
        return maxIndex - minIndex;
    }

    @Override
    public boolean isEmpty() {
        return maxIndex == minIndex;
    }

    @Override
    public boolean contains(Object o) {
        for (int i = minIndex; i < maxIndex; i++) {
            if (list.item(i).equals(o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cursor holds an absolute position, and nextIndex and previousIndex subtract minIndex to
     * give view-relative values. For example, with minIndex 2 and index 5, nextIndex is 3 and
     * previousIndex is 2.
     */
    private class NodeIterator implements ListIterator<Node> {

        // absolute position in the underlying node list
        private int index = 0;
        
        public NodeIterator(int index) {
            this.index = index;
        }

        @Override
        public boolean hasNext() {
            return index < maxIndex;
        }

        @Override
        public Node next() {
            if (!hasNext()) {
                // Past the end, next returns null, so loops must use hasNext to stop.
                return null;
            }
            return list.item(index++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }

        @Override
        public boolean hasPrevious() {
            return index > minIndex;
        }

        @Override
        public Node previous() {
            if (!hasPrevious()) {
                return null;
            }
            // Pre-decrement returns the node just before the cursor, so a following next() returns
            // that same node again.
            return list.item(--index);
        }

        @Override
        public int nextIndex() {
            return index - minIndex;
        }

        @Override
        public int previousIndex() {
            return index - minIndex - 1;
        }

        @Override
        public void set(Node o) {
            throw new UnsupportedOperationException("set");
        }

        @Override
        public void add(Node o) {
            throw new UnsupportedOperationException("add");
        }

    }
    
    @Override
    public Iterator<Node> iterator() {
        return new NodeIterator(minIndex);
    }

    @Override
    public Object[] toArray() {
        Object[] arr = new Object[maxIndex - minIndex];
        for (int i = minIndex; i < maxIndex; i++) {
            arr[i - minIndex] = list.item(i);
        }
        return arr;
    }

    @Override
    public <T> T[] toArray(T[] a) {
        Object[] arr;
        if (a.length < size()) {
            // A longer array is created with the runtime component type of a. Otherwise a is
            // filled in place and its slots beyond size() keep their old contents.
            arr = (T[]) Array.newInstance(a.getClass().getComponentType(), size());
        }
        else {
            arr = a;
        }
        for (int i = minIndex; i < maxIndex; i++) {
            arr[i - minIndex] = list.item(i);
        }
        return (T[]) arr;
    }

    @Override
    public boolean add(Node o) {
        throw new UnsupportedOperationException("add");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("remove");
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object o : c) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends Node> c) {
        throw new UnsupportedOperationException("addAll");
    }

    @Override
    public boolean addAll(int index, Collection<? extends Node> c) {
        throw new UnsupportedOperationException("addAll");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("removeAll");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("reteinAll");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("clear");
    }

    @Override
    public Node get(int index) {
        // The index is relative to the view: on a view starting at 2, get(0) reads item 2.
        return list.item(index + minIndex);
    }

    @Override
    public Node set(int index, Node element) {
        throw new UnsupportedOperationException("set");
    }

    @Override
    public void add(int index, Node element) {
        throw new UnsupportedOperationException("add");
    }

    @Override
    public Node remove(int index) {
        throw new UnsupportedOperationException("remove");
    }

    @Override
    public int indexOf(Object o) {
        for (int i = minIndex; i < maxIndex; i++) {
            if (list.item(i).equals(o)) {
                // The match is reported relative to the view, so absolute position 4 in a view
                // starting at 2 gives 2.
                return i - minIndex;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        // Scanning from the end returns the last of several equal nodes.
        for (int i = maxIndex -1; i >= minIndex; i--) {
            if (list.item(i).equals(o)) {
                return i - minIndex;
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Node> listIterator() {
        return new NodeIterator(minIndex);
    }

    @Override
    public ListIterator<Node> listIterator(int index) {
        // Converts the view-relative start to the absolute cursor that NodeIterator uses.
        return new NodeIterator(index + minIndex);
    }

    @Override
    public List<Node> subList(int fromIndex, int toIndex) {
        // Offsets add up through nested views: subList(1, 3) of a view starting at 2 covers
        // absolute positions 3 up to 5, exclusive.
        return new INodeList(list, fromIndex + minIndex, toIndex + minIndex);
    }
    
    /**
     * Gets all childnodes of a particular node as list.
     * 
     * @param node the parent node
     * @return list of child nodes
     */
    public static List<Node> getChildren(Node node) {
        // The view spans all child nodes, from 0 to their current count.
        return new INodeList(node.getChildNodes());
    }
}
