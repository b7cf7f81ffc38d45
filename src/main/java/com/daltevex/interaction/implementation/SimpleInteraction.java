/*
 * Combines a probing, a selection, a filter and a coloring model into one interaction and derives
 * each element's display state from them. Both state queries check the models in a fixed order:
 * filtered, then colored, then selected, then probed, then normal. The mutators forward to the
 * matching model, and the getters return those same instances.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.coloring.Coloring;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.MutableInteraction;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;
import java.util.List;

public final class SimpleInteraction<E> extends AbstractInteraction<E>
        implements MutableInteraction<E> {

    private final MutableSingleSelection<E> probing;

    private final MutableSelection<E> selection;

    private final MutableFilter<E> filter;

    private final MutableColoring<Color, E> coloring;

    /**
     * The four models are stored without checks; an element that reaches the normal state has been
     * checked against all four, so none of them may be null.
     */
    public SimpleInteraction(MutableSingleSelection<E> probing, MutableSelection<E> selection, MutableFilter<E> filter, MutableColoring<Color, E> coloring) {
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;
    }

    @Override
    public SingleSelection<E> getProbing() {
        return probing;
    }

    @Override
    public Selection<E> getSelection() {
        return selection;
    }

    @Override
    public Filter<E> getFilter() {
        return filter;
    }

    @Override
    public Coloring<Color, E> getColoring() {
        return coloring;
    }

    /**
     * Only the highest-ranking fact is reported: an element both selected and probed returns
     * Selected, and one both colored and selected returns Colored.
     */
    @Override
    public State getState(E element) {
        if (filter.isFiltered(element))
            return State.Filtered;
        if (coloring.isColored(element))
            return State.Colored;
        if (selection.isSelected(element))
            return State.Selected;
        if (probing.isSelected(element))
            return State.Probed;

        return State.Normal;
    }

    /**
     * Like getState, but probing is kept alongside coloring or selection: colored and probed gives
     * ColoredProbed, and selected and probed gives SelectedProbed. Coloring still hides selection,
     * so colored and selected gives Colored.
     */
    @Override
    public ExtendedState getExtendedState(E element) {
        if (filter.isFiltered(element))
            return ExtendedState.Filtered;
        if (coloring.isColored(element)) {
            if (probing.isSelected(element))
                return ExtendedState.ColoredProbed;
            return ExtendedState.Colored;
        }
        if (selection.isSelected(element)) {
            if (probing.isSelected(element))
                return ExtendedState.SelectedProbed;
            return ExtendedState.Selected;
        }
        if (probing.isSelected(element))
            return ExtendedState.Probed;

        return ExtendedState.Normal;
    }

    @Override
    public void setProbed(E element) {
        probing.setSelected(element);
    }

    @Override
    public void setSelected(E element, boolean selected) {
        selection.setSelected(element, selected);
    }

    /**
     * Adds each element to the selection; elements not in the list keep their state, and an empty
     * list changes nothing.
     */
    @Override
    public void setSelected(List<E> elements) {
        for (E element : elements) {
            selection.setSelected(element, true);
        }
    }

    @Override
    public void setColoring(E element, Color color) {
        // The AWT color is wrapped in a SwingColor for the coloring model; null is forwarded
        // unwrapped.
        coloring.setColor(element, color == null ? null : new SwingColor(color));
    }

    @Override
    public void setFiltered(E element, boolean filtered, Object key) {
        filter.setFiltered(element, filtered, key);
    }

}
