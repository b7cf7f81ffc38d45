/*
 * Provides the shared machinery of visual layers: a listener list, a default activity test and a
 * condition-filtered iterator. Subclasses supply getObject, getObjectCount and iterable, usually
 * by returning an ObjectsIterable whose condition decides which indexed objects belong to the
 * layer. The iterator walks the indices from..to inclusive, reads each object through getObject
 * and skips those that fail the condition. Owners call notifyVisualChanged when an input to a
 * layer's condition changes.
 */
package com.daltevex.visual;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractVisualLayer<O> implements VisualLayer<O> {
    /**
     * Copy-on-write lets listeners be added or removed while notifyVisualChanged runs, without
     * ConcurrentModificationException. The loop sees the list as it was when the loop started.
     */
    private final List<VisualListener> listeners = new CopyOnWriteArrayList<VisualListener>();

    @Override
    public boolean isActive() {
        // A subclass whose count is forced to 0 becomes inactive through this test.
        return getObjectCount() > 0;
    }

    @Override
    public void addVisualListener(final VisualListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeVisualListener(final VisualListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that the layer must be drawn again.
     */
    public void notifyVisualChanged() {
        for (VisualListener listener : listeners) {
            listener.visualChanged();
        }
    }
    @Override
    public Iterator<O> iterator() {
        // The range is inclusive, so the last index is count - 1. With a count of 0, to is -1 and
        // nothing is returned.
        return iterable(0, getObjectCount() - 1).iterator();
    }

    /**
     * Both from and to are inclusive indices into visualLayer. The range is not checked against
     * getObjectCount.
     */
    protected abstract class ObjectsIterable<O> implements Iterable<O> {
        private final VisualLayer<O> visualLayer;
        private final int from;
        private final int to;

        public ObjectsIterable(final VisualLayer<O> visualLayer, final int from, final int to) {
            this.visualLayer = visualLayer;
            this.from = from;
            this.to = to;
        }

        @Override
        public Iterator<O> iterator() {
            return new Iterator<O>() {
                int index = from;

                O next = null;

                // While queryNext is true, next is stale. hasNext fetches ahead and clears the
                // flag, so repeated hasNext calls do not skip objects.
                boolean queryNext = true;

                @Override
                public boolean hasNext() {
                    if (queryNext) {
                        next = findNext();
                        queryNext = false;
                    }
                    return next != null;
                }

                @Override
                public O next() {
                    // Lets next() work without a preceding hasNext. Setting the flag afterwards
                    // makes the following call fetch again.
                    if (queryNext) {
                        next = findNext();
                    }
                    queryNext = true;
                    return next;
                }

                // Every examined index is passed, matched or not, so the next call resumes after
                // the last returned object. For example, with from 0, to 3 and matches at 1 and 3,
                // the calls return object 1 (index now 2), then object 3 (index 4), then null. A
                // null object that passes the condition looks the same as the end.
                private O findNext() {
                    for (; index <= to; ) {
                        O object = visualLayer.getObject(index);
                        if (condition(object)) {
                            index++;
                            return object;
                        }
                        index++;
                    }
                    return null;
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        /**
         * Decides whether the object at the current index belongs to this layer.
         */
        public abstract boolean condition(O object);
    }
}
