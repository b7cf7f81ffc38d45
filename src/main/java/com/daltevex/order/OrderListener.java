/*
 * Receives a visible order's reorderings, visibility changes, additions and removals, each with
 * affected elements.
 */
package com.daltevex.order;

import java.util.EventListener;

public interface OrderListener<E> extends EventListener {

    void orderChanged(OrderEvent<E> event);

    void orderVisibility(OrderEvent<E> event);

    void orderAdded(OrderEvent<E> event);

    void orderRemoved(OrderEvent<E> event);
}
