package com.daltevex.interaction;

/**
 * InteractionListener is notified if the interactions change, including selections, probing,
 * coloring and filtering.
 *
 * @param <E> The type of elements.
 */
public interface InteractionListener<E> {

    /**
     * Called if either a selection, filter or coloring changes.
     */
    public void interactionChanged();

}
