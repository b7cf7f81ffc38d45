package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Holds the shared models and builds one layer per view over the same objects, so every layer sees
 * changes without copying.
 */
public class SimpleVisual<O> extends AbstractVisual<O> {
    private final VisualObjects<O> visualObjects;

    private final MutableSingleSelection<O> probing;

    private final MutableSelection<O> selection;

    private final Filter<O> filter;

    private final MutableFilter<O> mutableFilter;

    private final MutableColorMapping<O> colorMapping;

    private final MutableColoring<O> coloring;

    private final VisualLayer<O> filtered;

    private final VisualLayer<O> active;

    private final VisualLayer<O> visible;

    private final VisualLayer<O> colorMapped;

    /**
     * Will have assigned coloring
     */
    private final VisualLayer<O> colored;

    private final VisualLayer<O> selected;

    /**
     * Will be probed.
     */
    private final VisualLayer<O> probed;

    /**
     * All layers are created once here and keep references to these models; replacing a model
     * means building a new visual.
     */
    public SimpleVisual(final VisualObjects<O> visualObjects, final MutableSingleSelection<O> probing, final MutableSelection<O> selection, final Filter<O> filter, final MutableFilter<O> mutableFilter, final MutableColoring<O> coloring, final MutableColorMapping<O> colorMapping) {
        this.visualObjects = visualObjects;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.mutableFilter = mutableFilter;
        this.coloring = coloring;
        this.colorMapping = colorMapping;
        filtered = new FilteredVisualLayer<O>(visualObjects, filter);
        active = new ActiveVisualLayer<O>(visualObjects, filter);
        // Visible and color-mapped layers split on colorMapping.isActive: exactly one of them
        // reports a non-zero count.
        visible = new VisibleVisualLayer<O>(visualObjects, filter, colorMapping);
        colored = new ColoredVisualLayer<O>(visualObjects, filter, coloring);
        colorMapped = new ColorMappedVisualLayer<O>(visualObjects, filter, colorMapping);
        // Selected and probed layers ignore the filter, unlike the others.
        selected = new SelectedVisualLayer<O>(visualObjects, selection, probing);
        probed = new ProbedVisualLayer<O>(visualObjects, probing);
    }

    @Override
    public VisualObjects<O> getVisualObjects() {
        return visualObjects;
    }

    @Override
    public MutableSingleSelection<O> getProbing() {
        return probing;
    }

    @Override
    public MutableSelection<O> getSelection() {
        return selection;
    }

    @Override
    public Filter<O> getFilter() {
        return filter;
    }


    /**
     * Not part of the Visual interface; callers need this class to change the filter.
     */
    public MutableFilter<O> getMutableFilter() {
        return mutableFilter;
    }

    @Override
    public MutableColorMapping<O> getColorMapping() {
        return colorMapping;
    }

    @Override
    public MutableColoring<O> getColoring() {
        return coloring;
    }

    @Override
    public VisualLayer<O> getFiltered() {
        return filtered;
    }

    @Override
    public VisualLayer<O> getActive() {
        return active;
    }

    @Override
    public VisualLayer<O> getVisible() {
        return visible;
    }

    @Override
    public VisualLayer<O> getColorMapped() {
        return colorMapped;
    }

    @Override
    public VisualLayer<O> getColored() {
        return colored;
    }

    @Override
    public VisualLayer<O> getSelected() {
        return selected;
    }

    @Override
    public VisualLayer<O> getProbed() {
        return probed;
    }
}
