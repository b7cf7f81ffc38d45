package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Access to the shared object set, its models, and the layers derived from them.
 */
public interface Visual<O> {
    VisualObjects<O> getVisualObjects();

    /**
     * Will be probed.
     */
    @SuppressWarnings("UnusedDeclaration")
    MutableSingleSelection<O> getProbing();

    MutableSelection<O> getSelection();

    Filter<O> getFilter();

    MutableColorMapping<O> getColorMapping();

    MutableColoring<O> getColoring();

    /**
     * Each layer returns objects by index over the same object set, each with its own condition.
     */
    VisualLayer<O> getFiltered();

    VisualLayer<O> getVisible();

    VisualLayer<O> getActive();

    VisualLayer<O> getColorMapped();

    VisualLayer<O> getColored();

    VisualLayer<O> getSelected();

    /**
     * Will be probed.
     */
    @SuppressWarnings("UnusedDeclaration")
    VisualLayer<O> getProbed();
}
