/*
 * Walks a Hierarchy level by level from one start node, using a FIFO queue of child iterators
 * rather than a queue of nodes. The constructor seeds the queue with a one-element iterator over
 * the start node. Each next() takes a node from the front iterator, drops that iterator once it is
 * drained, and appends an iterator over the node's children if there are any. Since only non-empty
 * iterators are ever queued, the front iterator has another element whenever the queue is
 * non-empty.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * BreadthFirstIterator iterates over the elements of an hierarchy in breadth-first order.
 */
final class BreadthFirstIterator<T> implements Iterator<T> {

    /**
     * Holds only iterators that still have elements; the front one supplies the next node.
     */
    protected final Queue<Iterator<T>> queue;
    private final Hierarchy<T> hierarchy;

    public BreadthFirstIterator(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        final List<T> v = new ArrayList<T>(1);
        v.add(rootNode);
        this.queue = new Queue<Iterator<T>>();
        this.queue.enqueue(v.iterator());
    }

    @Override
    public boolean hasNext() {
        return !queue.isEmpty() && queue.firstObject().hasNext();
    }

    @Override
    public T next() {
        final Iterator<T> enumer = queue.firstObject();
        final T node = enumer.next();
        // getChildren must return a non-null collection for every node, because its iterator is
        // taken whether or not the node has children.
        final Iterator<T> children = hierarchy.getChildren(node).iterator();

        // Example: root A with children B and C, and B with child D, yields A, B, C, D; the
        // iterator over B and C stays at the front until C is taken.
        if (!enumer.hasNext()) {
            queue.dequeue();
        }
        if (children.hasNext()) {
            queue.enqueue(children);
        }
        return node;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Singly linked FIFO where head is null exactly when the queue is empty; tail is reset to null
     * on the last dequeue, so the next enqueue starts a fresh list.
     */
    final class Queue<O> {

        QNode<O> head;
        QNode<O> tail;

        public void enqueue(O anObject) {
            if (head == null) {
                head = tail = new QNode<O>(anObject, null);
            } else {
                tail.next = new QNode<O>(anObject, null);
                tail = tail.next;
            }
        }

        public O dequeue() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            }

            O retval = head.object;
            QNode<O> oldHead = head;

            head = head.next;
            if (head == null) {
                tail = null;
            } else {
                oldHead.next = null;
            }

            return retval;
        }

        public O firstObject() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            } else {
                return head.object;
            }
        }

        public boolean isEmpty() {
            return (head == null);
        }
    }

    final class QNode<O> {

        public final O object;
        public QNode<O> next;

        public QNode(O object, QNode<O> next) {
            this.object = object;
            this.next = next;
        }
    }

}
