/*
 * Holds an object list together with its probing, selection, filter, coloring and color mapping
 * models. It builds seven layers over that list, each picking objects by reading some of those
 * models. The shorter constructors fill in fresh default models and end in the full one, which
 * builds the layers and registers listeners. Those listeners forward each model change to the
 * layers it affects. The layers read filter, while getFilter hands out mutableFilter. The shorter
 * constructors pass one object as both.
 */
package com.daltevex.visual;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

public class SimpleVisual<Color, O, C> extends AbstractVisual<Color, O, C> {
    private final VisualObjects<O> visualObjects;

    private final MutableSingleSelection<O> probing;

    private final MutableSelection<O> selection;

    private final Filter<O> filter;

    private final MutableFilter<O> mutableFilter;

    private final MutableColorMapping<Color, O, C> colorMapping;

    private final MutableColoring<Color, O> coloring;

    /**
     * The annotation models are created per instance. No layer reads them and no listener is
     * attached to them here.
     */
    private final MutableSingleSelection<Object> annotationProbing = new SimpleSingleSelection<Object>();

    private final MutableSelection<Object> annotationSelection = new SimpleSelection<Object>();

    /**
     * The layers are built once in the constructor and returned by the getters, so listeners added
     * to them stay attached.
     */
    private final AbstractVisualLayer<O> filtered;

    private final AbstractVisualLayer<O> active;

    private final AbstractVisualLayer<O> visible;

    private final AbstractVisualLayer<O> colorMapped;

    /**
     * Will have assigned coloring
     */
    private final AbstractVisualLayer<O> colored;

    private final AbstractVisualLayer<O> selected;

    /**
     * Will be probed.
     */
    private final AbstractVisualLayer<O> probed;

    /**
     * Own probing, selection, filter and coloring over the objects, colored by the given mapping.
     */
    public SimpleVisual(final VisualObjects<O> visualObjects, final MutableColorMapping<Color, O, C> colorMapping) {
        // Fresh probing and selection models are created for this visual alone.
        this(visualObjects, new SimpleSingleSelection<O>(), new SimpleSelection<O>(), colorMapping);
    }

    public SimpleVisual(final VisualObjects<O> visualObjects, final MutableSingleSelection<O> probing, final MutableSelection<O> selection, final MutableColorMapping<Color, O, C> colorMapping) {
        this(visualObjects, probing, selection, new SimpleFilter<O>(), colorMapping);
    }

    /**
     * One filter serves as both the read filter and the mutable filter, so edits through getFilter
     * reach the layers and fire the filter listener.
     */
    private SimpleVisual(final VisualObjects<O> visualObjects, final MutableSingleSelection<O> probing, final MutableSelection<O> selection, final MutableFilter<O> filter, final MutableColorMapping<Color, O, C> colorMapping) {
        this(visualObjects, probing, selection, filter, filter, new SimpleColoring<Color, O>(), colorMapping);
    }

    /**
     * When filter and mutableFilter are distinct objects, the layers and the filter listener read
     * filter only.
     */
    public SimpleVisual(final VisualObjects<O> visualObjects, final MutableSingleSelection<O> probing, final MutableSelection<O> selection, final Filter<O> filter, final MutableFilter<O> mutableFilter, final MutableColoring<Color, O> coloring, final MutableColorMapping<Color, O, C> colorMapping) {
        this.visualObjects = visualObjects;
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.mutableFilter = mutableFilter;
        this.coloring = coloring;
        this.colorMapping = colorMapping;
        // All layers share visualObjects, so index i names the same object in each of them.
        filtered = new FilteredVisualLayer<O>(visualObjects, filter);
        active = new ActiveVisualLayer<O>(visualObjects, filter);
        visible = new VisibleVisualLayer<O>(visualObjects, filter, colorMapping);
        colored = new ColoredVisualLayer<O>(visualObjects, filter, coloring);
        colorMapped = new ColorMappedVisualLayer<O>(visualObjects, filter, colorMapping);
        selected = new SelectedVisualLayer<O>(visualObjects, selection, probing);
        probed = new ProbedVisualLayer<O>(visualObjects, probing);
        // Each change of a model is told to the layers whose condition reads that model.
        filter.addFilterListener(event -> notifyVisualChanged(filtered, active, visible, colorMapped, colored));
        // Only the selected layer reads the multiple selection.
        selection.addSelectionListener(event -> notifyVisualChanged(selected));
        // The selected layer excludes the probed object, so a probe change repaints it as well as
        // the probed layer.
        probing.addSelectionListener(event -> notifyVisualChanged(selected, probed));
        // A coloring change alters both the colored layer's condition and its isActive.
        coloring.addColoringListener(event -> notifyVisualChanged(colored));
        // The mapping switches the counts of the visible and color-mapped layers between zero and
        // full, so both must repaint.
        colorMapping.addColormappingListener(() -> notifyVisualChanged(visible, colorMapped));
    }

    @SafeVarargs
    private static <O> void notifyVisualChanged(final AbstractVisualLayer<O>... layers) {
        for (AbstractVisualLayer<O> layer : layers) {
            layer.notifyVisualChanged();
        }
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
    public MutableSingleSelection<Object> getAnnotationProbing() {
        return annotationProbing;
    }

    @Override
    public MutableSelection<Object> getAnnotationSelection() {
        return annotationSelection;
    }

    /**
     * The filter that the views change; the layers read the filter given beside it.
     */
    @Override
    public MutableFilter<O> getFilter() {
        return mutableFilter;
    }


    /**
     * Returns the same object as getFilter, reachable without going through the Visual interface.
     */
    public MutableFilter<O> getMutableFilter() {
        return mutableFilter;
    }

    @Override
    public MutableColorMapping<Color, O, C> getColorMapping() {
        return colorMapping;
    }

    @Override
    public MutableColoring<Color, O> getColoring() {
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

    /**
     * The same layer as getSelected, which already leaves out the probed object.
     */
    @Override
    public VisualLayer<O> getMultipleSelected() {
        return selected;
    }

    /**
     * The same layer as getProbed.
     */
    @Override
    public VisualLayer<O> getSingleSelected() {
        return probed;
    }

    @Override
    public VisualLayer<O> getProbed() {
        return probed;
    }
}
