/*
 * Keeps an ordered list of all elements plus a set of hidden ones, and rebuilds a separate list of
 * the visible ones after every change. Hiding accepts only elements already in the list, and
 * removal also drops the hidden mark, so the hidden set stays within the full list. Each effective
 * change calls update before notifying listeners with an event naming the affected elements; show
 * and hide send nothing when no element changed.
 */
package com.daltevex.order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A visible order held in lists; new elements are visible.
 */
public class SimpleVisibleOrder<E> implements MutableVisibleOrder<E> {

    private final List<E> all = new ArrayList<>();
    private final Set<E> hidden = new HashSet<>();
    /**
     * Replaced, not edited, by update, so an iterator handed out earlier keeps walking the old
     * visible list.
     */
    private List<E> visible = new ArrayList<>();
    /**
     * Copy-on-write lets a listener add or remove listeners while an event is delivered.
     */
    private final List<OrderListener<E>> listeners = new CopyOnWriteArrayList<>();

    public SimpleVisibleOrder() {
    }

    public SimpleVisibleOrder(Iterable<? extends E> elements) {
        for (E e : elements) {
            all.add(e);
        }
        update();
    }

    private void update() {
        final List<E> list = new ArrayList<>();
        for (E e : all) {
            if (!hidden.contains(e)) {
                list.add(e);
            }
        }
        visible = list;
    }

    @Override
    public E get(int index) {
        return visible.get(index);
    }

    @Override
    public int size() {
        return visible.size();
    }

    @Override
    public E getAll(int index) {
        return all.get(index);
    }

    @Override
    public int sizeAll() {
        return all.size();
    }

    @Override
    public Iterable<E> iterableAll() {
        // A snapshot copy, so later changes to the order do not show through it.
        return Collections.unmodifiableList(new ArrayList<>(all));
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(visible).iterator();
    }

    @Override
    public boolean isVisible(E e) {
        // An element not in the list counts as not visible.
        return all.contains(e) && !hidden.contains(e);
    }

    @Override
    public void setVisible(E e, boolean visible) {
        if (visible) {
            show(Collections.singletonList(e));
        } else {
            hide(Collections.singletonList(e));
        }
    }

    @Override
    @SafeVarargs
    public final void show(E... elements) {
        show(Arrays.asList(elements));
    }

    @Override
    public void show(Iterable<? extends E> elements) {
        final List<E> affected = new ArrayList<>();
        for (E e : elements) {
            // Only elements that were hidden count as affected; showing a visible or unknown
            // element does nothing.
            if (hidden.remove(e)) {
                affected.add(e);
            }
        }
        changedVisibility(affected);
    }

    @Override
    @SafeVarargs
    public final void hide(E... elements) {
        hide(Arrays.asList(elements));
    }

    @Override
    public void hide(Iterable<? extends E> elements) {
        final List<E> affected = new ArrayList<>();
        for (E e : elements) {
            // Unknown elements and those already hidden are skipped.
            if (all.contains(e) && hidden.add(e)) {
                affected.add(e);
            }
        }
        changedVisibility(affected);
    }

    private void changedVisibility(List<E> affected) {
        if (!affected.isEmpty()) {
            update();
            final OrderEvent<E> event = new OrderEvent<>(this, affected);
            for (OrderListener<E> listener : listeners) {
                listener.orderVisibility(event);
            }
        }
    }

    @Override
    public void setOrder(List<? extends E> order) {
        // The linked set keeps the first occurrence of each known element in the requested order;
        // addAll then appends the rest in their old order. Example: all [a, b, c, d] and order [c,
        // x, a, c] give [c, a, b, d].
        final Set<E> ordered = new LinkedHashSet<>();
        for (E e : order) {
            if (all.contains(e)) {
                ordered.add(e);
            }
        }
        ordered.addAll(all);
        all.clear();
        all.addAll(ordered);
        update();
        // Fires even when the order did not change, with every element as affected.
        final OrderEvent<E> event = new OrderEvent<>(this, all);
        for (OrderListener<E> listener : listeners) {
            listener.orderChanged(event);
        }
    }

    /**
     * Adds the element at the end, shown.
     */
    public void add(E e) {
        all.add(e);
        update();
        final OrderEvent<E> event = new OrderEvent<>(this, Collections.singletonList(e));
        for (OrderListener<E> listener : listeners) {
            listener.orderAdded(event);
        }
    }

    public void remove(E e) {
        if (all.remove(e)) {
            // Dropping the hidden mark means a later add of the same element shows it.
            hidden.remove(e);
            update();
            final OrderEvent<E> event = new OrderEvent<>(this, Collections.singletonList(e));
            for (OrderListener<E> listener : listeners) {
                listener.orderRemoved(event);
            }
        }
    }

    @Override
    public void addOrderListener(OrderListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOrderListener(OrderListener<E> listener) {
        listeners.remove(listener);
    }
}
