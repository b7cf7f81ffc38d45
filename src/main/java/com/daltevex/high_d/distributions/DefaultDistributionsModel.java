/*
 * Adapts a data frame and its subset data frame into a distributions model. Row count, keys and
 * addresses come from the data frame. Probing, selection, filter, color mapping and coloring are
 * delegated to a Visual, and axes come from an axis group model. Distribution dimensions are
 * created and removed on the subset data frame. The constructors chain so that the visual's
 * probing, selection and filter are the same objects the default axis group model is wired to.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.axis.locations.AxisLocations;
import com.daltevex.high_d.axis.locations.DefaultAxisLocations;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Default implementation of a {@link DistributionsModel}.
 */
public class DefaultDistributionsModel<Color, Row, Column, Value, Bin> extends AbstractDistributionsModel<Color, Row, Column, Value, Bin> implements VisualObjects<Row> {

    /**
     * Supplies the row count, row keys and row addresses used by getObjectCount, getObject and
     * getIndex.
     */
    private final DataFrame<Row, Column, ?> dataFrame;
    private final SubsetDataFrame<Row, Column, Value> subsetDataFrame;
    private final Visual<Color, Row, Column> visual;

    /**
     * Its axis order list drives the axis count and is handed to the axis locations.
     */
    private final AxisGroupModel<Row, Column> axisGroupModel;
    private final AxisLocations axisLocations;

    private final AxisModel order = null;
    /**
     * Filled once in the constructor with rows in getObject order; getIndex binary-searches it
     * with rowComparator, so it must be sorted by that comparator whenever that path is used.
     */
    private final List<Row> sortedRow;
    private RowComparator rowComparator;

    private final MutableProperties properties = new SimpleProperties();
    /**
     * Created with a default of Integer.MAX_VALUE and passed to DefaultAxisLocations together with
     * the axis order.
     */
    private final Property<Integer> maxDimensions = properties.createProperty("maxDimensions", Integer.MAX_VALUE);

    public DefaultDistributionsModel(CPFactory<?, ?, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, DataFrame<Row, Column, ?> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame) {
        // Builds a SimpleVisual whose visual objects and color mapping both sit on the given data
        // frame; the raw casts bridge the generic types of those classes.
        this(cpFactory, dataFrame, subsetDataFrame, (Visual) new SimpleVisual(new SimpleVisualObjects((DataFrame) dataFrame), (MutableColorMapping) new SimpleColorMapping(colorMapFactory, (DataFrame) dataFrame)));
    }

    public DefaultDistributionsModel(CPFactory<?, ?, ?, Color> cpFactory, DataFrame<Row, Column, ?> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame, Visual<Color, Row, Column> visual) {
        // Creates the root axis group over the data frame with a null second frame, sharing the
        // visual's probing, selection and filter.
        this(dataFrame, subsetDataFrame, visual, (AxisGroupModel) new DefaultAxisGroupModel((CPFactory) cpFactory, "Root", (DataFrame) dataFrame, (DataFrame) null, (SingleSelection) visual.getProbing(), (Selection) visual.getSelection(), (MutableFilter) visual.getFilter()));
    }

    public DefaultDistributionsModel(DataFrame<Row, Column, ?> dataFrame, SubsetDataFrame<Row, Column, Value> subsetDataFrame, Visual<Color, Row, Column> visual, AxisGroupModel<Row, Column> axisGroupModel) {
        this.dataFrame = dataFrame;
        this.subsetDataFrame = subsetDataFrame;
        this.axisGroupModel = axisGroupModel;
        // Field initializers run before this body, so maxDimensions already exists when the
        // locations are built.
        this.axisLocations = new DefaultAxisLocations(axisGroupModel.getAxisOrder(), maxDimensions);
        this.visual = visual;

        // This is a one-time snapshot; nothing in this class refreshes it when the data frame's
        // rows change.
        sortedRow = new ArrayList<>();
        for (int r = 0; r < getObjectCount(); r++) {
            sortedRow.add(getObject(r));
        }
    }

    @Override
    public Visual<Color, Row, Column> getVisual() {
        return visual;
    }

    @Override
    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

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
        return (Filter) visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, Column> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    /**
     * Row at a position: taken from sortedRow when an ordering axis is set, otherwise the data
     * frame's row key at that index.
     */
    @Override
    public Row getObject(final int index) {
        if (order != null) {
            return sortedRow.get(index);
        } else {
            return dataFrame.getRowKey(index);
        }
    }

    @Override
    public int getIndex(Row row) {
        if (order != null) {
            // Follows the Collections.binarySearch contract: the result is negative, -(insertion
            // point) - 1, when the row is absent, and is only meaningful if sortedRow is sorted by
            // rowComparator.
            return Collections.binarySearch(sortedRow, row, rowComparator);
        } else {
            return dataFrame.getRowAddress(row);
        }
    }

    private AxisModel getAxisModel(final int index) {
        return (AxisModel) axisGroupModel.getAxisOrder().get(index);
    }

    @Override
    public int getAxisCount() {
        return axisGroupModel.getAxisOrder().size();
    }

    @Override
    public Double getLocation(AxisModel axisModel) {
        // Reads with Left alignment, matching setLocation, so a stored location is read back
        // unchanged.
        return axisLocations.getLocation(Alignment.Left, axisModel);
    }

    @Override
    public AxisGroupModel<Row, Column> getAxisGroupModel() {
        return axisGroupModel;
    }

    @Override
    public void setLocation(final AxisModel axisModel, final double location) {
        axisLocations.setLocation(Alignment.Left, axisModel, location);
        // Fires the base class change event only after the location is stored, so handlers see the
        // new value.
        firedDistributionsChanged();
    }

    /**
     * Counts every axis in the group's order, giving the same value as getAxisCount.
     */
    public int getVisibleAxisCount() {
        return axisGroupModel.getAxisOrder().size();
    }

    @Override
    public DistributionDimension<Row, Value, Bin> createDistributionDimension(Column column, DistributionDimension.DistributionStrategy distributionStrategy) {
        // The dimension for the column and strategy is obtained from the subset data frame.
        return subsetDataFrame.getDistributionDimension(column, distributionStrategy);
    }

    @Override
    public void removeDistributionDimension(DistributionDimension<Row, Value, Bin> distributionDimension) {
        // Counterpart of createDistributionDimension; removal is also done on the subset data
        // frame.
        subsetDataFrame.removeDimension(distributionDimension);
    }

    /**
     * Orders rows ascending by the numeric value the given axis reports for them.
     */
    private class RowComparator implements Comparator<Row> {

        private final AxisModel axisModel;

        public RowComparator(AxisModel axisModel) {
            this.axisModel = axisModel;
        }

        @Override
        public int compare(Row o1, Row o2) {
            // For values 2.0, null and 1.0, the resulting order is 1.0, 2.0, then the null row.
            final Number v1 = axisModel.getValue(o1);
            if (v1 != null) {
                final Number v2 = axisModel.getValue(o2);
                if (v2 != null) {
                    final int c = (Double.compare(v1.doubleValue(), v2.doubleValue()));
                    if (c == 0) {
                        return 0;
                    } else {
                        return c;
                    }
                } else {
                    // A non-null value sorts before a null one, so rows without a value go last;
                    // two nulls compare as equal.
                    return -1;
                }
            } else {
                final Number v2 = axisModel.getValue(o2);
                if (v2 != null) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
