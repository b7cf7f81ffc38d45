package com.daltevex.order;

import java.util.List;

/**
 * An ordered list of elements, each shown or hidden. Iteration, get and size cover the visible
 * elements; getAll, sizeAll and iterableAll cover all of them.
 */
public interface MutableVisibleOrder<E> extends Iterable<E> {

    /**
     * Index among visible elements only, from 0 to size() - 1.
     */
    E get(int index);

    int size();

    /**
     * Index among all elements, hidden ones included, from 0 to sizeAll() - 1.
     */
    E getAll(int index);

    int sizeAll();

    Iterable<E> iterableAll();

    boolean isVisible(E e);

    void setVisible(E e, boolean visible);

    void show(E... elements);

    void show(Iterable<? extends E> elements);

    void hide(E... elements);

    void hide(Iterable<? extends E> elements);

    /**
     * Puts the elements in the given order; elements not in the list follow, in their order.
     */
    void setOrder(List<? extends E> order);

    void addOrderListener(OrderListener<E> listener);

    void removeOrderListener(OrderListener<E> listener);
}
