package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Access to the shared object set, its models, and the layers derived from them.
 */
public interface Visual<Color, O, C> {
    VisualObjects<O> getVisualObjects();

    /**
     * Will be probed.
     */
    @SuppressWarnings("UnusedDeclaration")
    MutableSingleSelection<O> getProbing();

    MutableSelection<O> getSelection();

    /**
     * Probing and selection of the annotations (the statistics rows) shown beside the objects.
     */
    MutableSingleSelection<Object> getAnnotationProbing();

    MutableSelection<Object> getAnnotationSelection();

    MutableFilter<O> getFilter();

    MutableColorMapping<Color, O, C> getColorMapping();

    MutableColoring<Color, O> getColoring();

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
     * The selected objects other than the probed one.
     */
    VisualLayer<O> getMultipleSelected();

    /**
     * The probed object.
     */
    VisualLayer<O> getSingleSelected();

    /**
     * Will be probed.
     */
    @SuppressWarnings("UnusedDeclaration")
    VisualLayer<O> getProbed();
}
