package com.daltevex.order;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements that a change of an order moved, showed or hid, added or removed.
 */
public class OrderEvent<E> {

    private final MutableVisibleOrder<E> order;
    private final List<E> affected;

    public OrderEvent(MutableVisibleOrder<E> order, Iterable<? extends E> affected) {
        this.order = order;
        // Copied, since setOrder passes its own list, which later changes would alter.
        this.affected = new ArrayList<>();
        for (E e : affected) {
            this.affected.add(e);
        }
    }

    public MutableVisibleOrder<E> getOrder() {
        return order;
    }

    public Iterable<E> getAffected() {
        return affected;
    }
}
