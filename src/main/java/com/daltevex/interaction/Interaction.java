package com.daltevex.interaction;

import com.daltevex.coloring.Coloring;
import com.daltevex.filter.Filter;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

/**
 * Interaction is a description of the current state of all interactions applied on a data set. For each individual
 * element in the data set, the interaction and the coloring is set appropriately.
 *
 * @param <E> The type of elements.
 */
public interface Interaction<E> {

    /**
     * Single-valued summary of an element; when several interactions apply, the implementation
     * picks one by precedence rather than combining them.
     */
    public static enum State {

        /**
         * The item is filtered.
         */
        Filtered,

        /**
         * No interaction.
         */
        Normal,

        /**
         * The item is colored.
         */
        Colored,

        /**
         * The item is selected.
         */
        Selected,

        /**
         * The item is probed.
         */
        Probed,

    }

    /**
     * Like State, but keeps probing visible alongside coloring or selection; coloring still hides
     * selection, so there is no colored-and-selected value.
     */
    public static enum ExtendedState {

        /**
         * The item is filtered.
         */
        Filtered,

        /**
         * Uncolored. Unselected. Unprobed.
         */
        Normal,

        /**
         * Colored. Unselected. Unprobed.
         */
        Colored,

        /**
         * Colored. Unselected. Probed.
         */
        ColoredProbed,

        /**
         * Uncolored. Selected. Unprobed.
         */
        Selected,

        /**
         * Uncolored. Selected. Probed.
         */
        SelectedProbed,

        /**
         * Uncolored. Unselected. Probed.
         */
        Probed,

    }

    /**
     * Returns selection.
     */
    public Selection<E> getSelection();

    /**
     * Returns probing, i.e. a transient, single selection.
     */
    public SingleSelection<E> getProbing();

    /**
     * Returns the filter.
     */
    public Filter<E> getFilter();

    /**
     * Returns the coloring.
     */
    public Coloring<?, E> getColoring();

    /**
     * Returns the state of the given element.
     */
    public State getState(E element);

    /**
     * Returns the state of the given element, which details on what the item is probed, selected or colored.
     */
    public ExtendedState getExtendedState(E element);

    /**
     * Adds an interaction listener to this model that will get notified of any change of the interaction.
     */
    public void addInteractionListener(InteractionListener<E> listener);

    /**
     * Removes an interaction listener from this model.
     */
    public void removeInteractionListener(InteractionListener<E> listener);

}
