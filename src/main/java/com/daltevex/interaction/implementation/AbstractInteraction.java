/*
 * Keeps interaction listeners in a plain list and lets subclasses notify each of them, in
 * registration order, when the interaction changes.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.InteractionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInteraction<E> implements Interaction<E> {

    /**
     * An ArrayList allows duplicates, so a listener added twice is notified twice, and removing it
     * drops only its first entry.
     */
    private final List<InteractionListener<E>> listeners = new ArrayList<InteractionListener<E>>();

    @Override
    public void addInteractionListener(InteractionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeInteractionListener(InteractionListener<E> listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies listeners that the interaction may have changed.
     */
    protected void notifyInteractionChanged() {
        for (final InteractionListener l : listeners) {
            l.interactionChanged();
        }
    }

}
