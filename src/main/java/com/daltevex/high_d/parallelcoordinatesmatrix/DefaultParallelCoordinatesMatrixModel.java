/*
 * Default matrix model wrapping a data frame together with a visual (probing, selection, filter,
 * color mapping, coloring), a root axis group, an axis hierarchy and plot settings. The
 * constructors chain. The first builds a visual from a color map factory. The second builds the
 * root group and hierarchy, wired to the visual's probing, selection and filter. The third only
 * stores what it is given. As VisualObjects, it exposes the data frame's rows as its objects,
 * looked up by position.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesSettings;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

public class DefaultParallelCoordinatesMatrixModel<Color, Row, C> extends AbstractParallelCoordinatesMatrixModel<Color, Row, C> implements VisualObjects<Row>
{
    /**
     * getObjectCount and getObject read straight from this frame on each call, with nothing
     * cached.
     */
    private final DataFrame<Row, C, ?> dataFrame;
    private final Visual<Color, Row, C> visual;
    private final AxisGroupModel axisGroupModel;
    private final AxisHierarchy axisHierarchy;
    private final ParallelCoordinatesSettings settings;

    public DefaultParallelCoordinatesMatrixModel(final DataFrame<Row, C, ?> dataFrame, final ColorMapFactory<Color> colorMapFactory, CPFactory factory) {
        // Both the visual objects and the color mapping are built over the same data frame, so
        // they work on the same rows.
        this(dataFrame, new SimpleVisual<>(new SimpleVisualObjects<>(dataFrame), new SimpleColorMapping<>(colorMapFactory, dataFrame)), factory);
    }

    public DefaultParallelCoordinatesMatrixModel(final DataFrame<Row, C, ?> dataFrame, final Visual<Color, Row, C> visual, CPFactory factory) {
        // The root group named "Root" and the hierarchy are separate objects built from the same
        // factory and frame, and both share the visual's probing, selection and filter. The matrix
        // view takes its source axis order from this root group.
        this(dataFrame, visual, new DefaultAxisGroupModel(factory, "Root", dataFrame, (DataFrame) null, visual.getProbing(), visual.getSelection(), visual.getFilter()), new DefaultAxisHierarchy(factory, dataFrame, (DataFrame) null, (SubsetDataFrame) null, visual.getProbing(), visual.getSelection(), visual.getFilter(), true, false, 10), new DefaultParallelCoordinatesSettings());
    }

    /**
     * No argument is checked or copied, and the getters return these same references.
     */
    public DefaultParallelCoordinatesMatrixModel(final DataFrame<Row, C, ?> dataFrame, final Visual<Color, Row, C> visual, final AxisGroupModel axisGroupModel, final AxisHierarchy axisHierarchy, final ParallelCoordinatesSettings settings) {
        this.dataFrame = dataFrame;
        this.axisGroupModel = axisGroupModel;
        this.axisHierarchy = axisHierarchy;
        this.settings = settings;
        this.visual = visual;
    }

    @Override
    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    @Override
    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

    /**
     * Probing, selection, filter, color mapping and coloring are read from the visual on every
     * call rather than stored in this model.
     */
    @Override
    public MutableSingleSelection<Row> getProbing() {
        return visual.getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    @Override
    public Filter<Row> getFilter() {
        return visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, C> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    @Override
    public Row getObject(final int index) {
        return dataFrame.getRowKey(index);
    }

    @Override
    public AxisGroupModel getAxisGroupModel() {
        return axisGroupModel;
    }

    @Override
    public DataFrame getDataFrame() {
        return dataFrame;
    }


    @Override
    public AxisHierarchy getAxisHierarchy() {
        return axisHierarchy;
    }

    @Override
    public ParallelCoordinatesSettings getSettings() {
        return settings;
    }
}
