/*
 * Scatter plot matrix model backed by a DataFrame: objects are the data frame's row keys, while
 * probing, selection, filter, color mapping and coloring are all delegated to a Visual. The
 * constructor chain fills in defaults step by step: a SimpleColorMapping from the factory, then a
 * SimpleVisual over the data frame's rows, then a root DefaultAxisGroupModel given the visual's
 * probing, selection and filter, so the axes and the matrix share that state. Axes come from the
 * group's axis order, and their positions are kept in AxisLocations. The maxDimensions property
 * caps getAxisCount, while getVisibleAxisCount reports the full order size.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.axis.locations.AxisLocations;
import com.daltevex.high_d.axis.locations.DefaultAxisLocations;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

public class DefaultScatterPlotMatrixModel<Color, Row, C> extends AbstractScatterPlotMatrixModel<Color, Row, C> {

    private final DataFrame<Row, C, ?> dataFrame;
    private final Visual<Color, Row, C> visual;

    private final AxisGroupModel<Row, C> axisGroupModel;
    private final AxisLocations axisLocations;
    private final MutableProperties properties = new SimpleProperties();
    /**
     * Caps how many axes getAxisCount reports and is also passed to the axis locations. Example:
     * with 55 axes in the order, getAxisCount returns 40 and getVisibleAxisCount 55; with 12 axes,
     * both return 12.
     */
    private final Property<Integer> maxDimensions = properties.createProperty("maxDimensions", 40);

    public DefaultScatterPlotMatrixModel(final DataFrame<Row, C, ?> dataFrame, final CPFactory<?, ?, ?, Color> factory) {
        // The factory is cast to ColorMapFactory, so it must implement that type or the cast
        // throws ClassCastException.
        this(dataFrame, new SimpleColorMapping<Color, Row, C>((ColorMapFactory) factory, dataFrame), factory);
    }

    public DefaultScatterPlotMatrixModel(final DataFrame<Row, C, ?> dataFrame, final MutableColorMapping<Color, Row, C> colorMapping, final CPFactory<?, ?, ?, Color> factory) {
        this(dataFrame, new SimpleVisual<Color, Row, C>(new SimpleVisualObjects<Row>(dataFrame), colorMapping), factory);
    }

    public DefaultScatterPlotMatrixModel(final DataFrame<Row, C, ?> dataFrame, final Visual<Color, Row, C> visual, final CPFactory<?, ?, ?, Color> factory) {
        // The group model gets the visual's probing, selection and filter rather than new ones, so
        // changes made through the axes show up in this model and the reverse.
        this(dataFrame, visual, new DefaultAxisGroupModel<Row, C>(factory, "Root", dataFrame, null, visual.getProbing(), visual.getSelection(), visual.getFilter()));
    }

    public DefaultScatterPlotMatrixModel(final DataFrame<Row, C, ?> dataFrame,
                                         final Visual<Color, Row, C> visual,
                                         final AxisGroupModel<Row, C> axisGroupModel) {
        this.dataFrame = dataFrame;
        this.axisGroupModel = axisGroupModel;
        // The locations read the axis order of the group passed in, so this constructor needs a
        // non-null group.
        this.axisLocations = new DefaultAxisLocations(axisGroupModel.getAxisOrder(), maxDimensions);
        this.visual = visual;
    }

    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

    public MutableSingleSelection<Row> getProbing() {
        return visual.getProbing();
    }

    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    public MutableFilter<Row> getFilter() {
        return visual.getFilter();
    }

    public MutableColorMapping<Color, Row, C> getColorMapping() {
        return visual.getColorMapping();
    }

    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    /**
     * Valid indices run from 0 to getObjectCount() - 1.
     */
    public Row getObject(final int index) {
        return dataFrame.getRowKey(index);
    }

    /**
     * Indexes the full axis order without checking against the maxDimensions cap.
     */
    public AxisModel getAxisModel(final int c) {
        return axisGroupModel.getAxisOrder().get(c);
    }

    public int getAxisCount() {
        return Math.min(maxDimensions.getValue(), axisGroupModel.getAxisOrder().size());
    }

    /**
     * Locations are always read and written with Left alignment.
     */
    public Double getLocation(AxisModel axisModel) {
        return axisLocations.getLocation(Alignment.Left, axisModel);
    }

    public AxisGroupModel getAxisGroupModel() {
        return axisGroupModel;
    }

    public void setLocation(final AxisModel axisModel, final double l) {
        axisLocations.setLocation(Alignment.Left, axisModel, l);
        // Listeners are notified after each location change, which getLocation never does.
        firedScatterPlotMatrixChanged();
    }

    public int getVisibleAxisCount() {
        return axisGroupModel.getAxisOrder().size();
    }
}
