/*
 * Maps each element to its color, so an element is colored exactly when it is a key, and iteration
 * walks those keys. Each change collects the affected elements into a SimpleColoringEvent and
 * notifies the listeners.
 */
package com.daltevex.coloring.implementation;

import com.daltevex.coloring.MutableColoring;

import com.daltevex.igraphics.CPColor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SimpleColoring<Color, E> extends AbstractColoring<Color, E>  implements MutableColoring<Color, E> {

    private final Map<E, CPColor<Color>> coloring = new HashMap<E, CPColor<Color>>();

    /**{@inheritDoc}*/
    @Override
    public boolean isColored(E element) {
        return coloring.containsKey(element);
    }

    /**{@inheritDoc}*/
    @Override
    public CPColor<Color> getColor(E element) {
        return coloring.get(element);
    }

    @Override
    public Iterator<E> iterator() {
        // Walks the live key set, so a change to the coloring during iteration makes the HashMap
        // iterator throw ConcurrentModificationException.
        return coloring.keySet().iterator();
    }

    public void clearColoring() {
        Set<E> changes = new HashSet<E>();
        // The keys are copied before clearing so the event can still name them; the event is sent
        // even when nothing was colored.
        for(E e : this) changes.add(e);
        coloring.clear();
        notifyColoringChanged(new SimpleColoringEvent<E>(changes));
    }

    public void setColor(E element, CPColor<Color> color) {
        // A non-null color always fires an event, even if it equals the current one, while null
        // fires only for an element that had a color.
        if(color != null) {
            Set<E> changes = new HashSet<E>();
            changes.add(element);
            coloring.put(element, color);
            notifyColoringChanged(new SimpleColoringEvent<E>(changes));
        } else if(isColored(element)) {
            Set<E> changes = new HashSet<E>();
            changes.add(element);
            coloring.remove(element);
            notifyColoringChanged(new SimpleColoringEvent<E>(changes));
        }
    }

    /**
     * One event names every element whose color was set or cleared.
     */
    public void setColorElements(Iterable<? extends E> elements, CPColor<Color> color) {
        Set<E> changes = new HashSet<E>();
        for (E element : elements) {
            if (color != null) {
                coloring.put(element, color);
                changes.add(element);
            } else if (coloring.remove(element) != null) {
                changes.add(element);
            }
        }
        // An empty iterable, or null for elements none of which are colored, sends no event.
        if (!changes.isEmpty()) {
            notifyColoringChanged(new SimpleColoringEvent<E>(changes));
        }
    }
}
