/*
 * Holds the state behind a parallel coordinates display: a data frame, a visual that supplies
 * probing, selection, filter, coloring and color mapping, an axis hierarchy and settings, and it
 * forwards most getters to these. The two shorter constructors fill in defaults and hand off to
 * the full one. The full constructor registers listeners on the data frame and on the root axis
 * group's order, so data changes, reorders and visibility changes all call
 * fireParallelCoordinatesChanged. Axis visibility and ranges are changed through each group's axis
 * order and each axis model. Axis locations are built lazily for each group and cached in a weak
 * map.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.axis.locations.AxisLocations;
import com.daltevex.high_d.axis.locations.DefaultAxisLocations;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Default implementation of {@link com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel}.
 */
public class DefaultParallelCoordinatesModel<Color, Row, C> extends AbstractParallelCoordinatesModel<Color, Row, C> {

    /**
     * Not final: setDataFrame replaces it, but the change listener added in the constructor stays
     * on the frame that was passed there.
     */
    private DataFrame<Row, C, ?> dataFrame;
    private final Visual<Color, Row, C> visual;
    private final ParallelCoordinatesSettings settings;
    private final AxisHierarchy<Row, C> axisHierarchy;

    /**
     * Keys are held weakly, so a group's cached locations can be dropped once the group is
     * otherwise unreachable; getAxisLocations then builds a new one.
     */
    private final Map<AxisGroupModel, AxisLocations> axisLocationsMap = new WeakHashMap<AxisGroupModel, AxisLocations>();

    private final MutableProperties properties;

    /**
     * The same property is handed to every DefaultAxisLocations created here, so changing it
     * affects all groups; it starts at Integer.MAX_VALUE.
     */
    private final Property<Integer> maxDimensions;

    /**
     * Constructor.
     *
     * @param colorMapFactory color map factory
     * @param cpFactory cross-platform factory
     * @param dataFrame data frame
     */
    public DefaultParallelCoordinatesModel(ColorMapFactory<Color> colorMapFactory, CPFactory cpFactory, DataFrame<Row, C, ?> dataFrame) {
        // Both the visual objects and the color mapping are built over the same data frame that
        // the model wraps.
        this(cpFactory, dataFrame, new SimpleVisual<Color, Row, C>(new SimpleVisualObjects<Row>(dataFrame), new SimpleColorMapping<Color, Row, C>(colorMapFactory, dataFrame)));
    }

    /**
     * Constructor.
     *
     * @param cpFactory cross-platform factory
     * @param visual visual
     * @param dataFrame data frame
     */
    public DefaultParallelCoordinatesModel(CPFactory cpFactory, final DataFrame<Row, C, ?> dataFrame, Visual<Color, Row, C> visual) {
        // The hierarchy takes its probing, selection and filter from the given visual, so axes and
        // rows share one selection state; settings default to a new
        // DefaultParallelCoordinatesSettings.
        this(dataFrame, visual, new DefaultAxisHierarchy<Row, C>(cpFactory, dataFrame, (DataFrame<Row, C, ?>) null, (SubsetDataFrame) null, visual.getProbing(), visual.getSelection(), visual.getFilter(), true, false, 10), new DefaultParallelCoordinatesSettings());
    }

    /**
     * Constructor.
     *
     * @param dataFrame data frame
     * @param visual visual
     * @param axisHierarchy axis hierarchy
     * @param settings parallel coordinates settings
     */
    public DefaultParallelCoordinatesModel(final DataFrame<Row, C, ?> dataFrame, final Visual<Color, Row, C> visual, AxisHierarchy<Row, C> axisHierarchy, ParallelCoordinatesSettings settings) {
        // The property set and maxDimensions are created before anything else, so maxDimensions
        // exists before getAxisLocations can pass it on.
        this.properties = new SimpleProperties();
        this.maxDimensions = properties.createProperty("maxDimensions", Integer.MAX_VALUE);

        this.dataFrame = dataFrame;
        this.visual = visual;
        this.axisHierarchy = axisHierarchy;
        this.settings = settings;

        // Every frame event is forwarded unfiltered as one model change event.
        dataFrame.addDataFrameListener(new DataFrameListener() {
            public void dataFrameChanged(DataFrameEvent e) {
                fireParallelCoordinatesChanged();
            }
        });
        // Axes shown, hidden or reordered in the order itself, as the Axes view does, notify the
        // listeners as setHidden does.
        axisHierarchy.getAxisGroupHierarchy().getRoot().getAxisOrder().addOrderListener(new OrderListener<AxisModel<Row, C>>() {
            // Reorders and visibility changes in the root order fire a change event; only the root
            // group's order is watched here.
            public void orderChanged(OrderEvent<AxisModel<Row, C>> event) {
                fireParallelCoordinatesChanged();
            }

            public void orderVisibility(OrderEvent<AxisModel<Row, C>> event) {
                fireParallelCoordinatesChanged();
            }

            // Added and removed events fire nothing, so listeners hear of them only through other
            // events.
            public void orderAdded(OrderEvent<AxisModel<Row, C>> event) {
            }

            public void orderRemoved(OrderEvent<AxisModel<Row, C>> event) {
            }
        });
    }

    public void setDataFrame(final DataFrame<Row, C, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    /**
     * Pairs with getObject, which maps an index in this same frame to its row key.
     */
    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

    public Visual<Color, Row, C> getVisual() {
        return visual;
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

    public Row getObject(final int index) {
        return dataFrame.getRowKey(index);
    }

    public ParallelCoordinatesSettings getSettings() {
        return settings;
    }

    public AxisHierarchy<Row, C> getAxisHierarchy() {
        return axisHierarchy;
    }

    /**
     * The result follows the frame's column order, not the axis order, and keeps an axis only when
     * its button property holds true.
     */
    public Iterable<AxisModel> getSelectedAxis() {
        List<AxisModel> list = new ArrayList<AxisModel>();
        for (C column : dataFrame.columns()) {
            AxisModel axisModel = getAxisHierarchy().getAxisModel(column);
            MutableProperty<Boolean> property = axisModel.getButtonModel();
            if (property.getValue()) {
                list.add(axisModel);
            }
        }

        return list;
    }

    /**
     * Visibility is read from the order of the group that owns the axis, which may not be the
     * root.
     */
    public boolean isHidden(final AxisModel axisModel) {
        return !axisHierarchy.getAxisGroup(axisModel).getAxisOrder().isVisible(axisModel);
    }

    /**
     * Fires a change event itself, because the constructor only listens to the root group's order
     * and would miss axes in nested groups.
     */
    public void setHidden(final AxisModel axisModel, boolean hidden) {
        axisHierarchy.getAxisGroup(axisModel).getAxisOrder().setVisible(axisModel, !hidden);
        fireParallelCoordinatesChanged();
    }

    /**
     * Visits groups breadth first and unhides each axis through setHidden, which fires once per
     * axis, then fires once more; with n axes this method alone fires n+1 events.
     */
    public void unhideAllAxis() {
        for (AxisGroupModel<Row, C> group : axisHierarchy.getAxisGroupHierarchy().breadthFirstIterator()) {
            for (AxisModel model : group.getAxisModels()) {
                setHidden(model, false);
            }
        }
        fireParallelCoordinatesChanged();
    }

    /**
     * Creates the locations on a group's first request and returns the cached instance afterwards;
     * a null group reaches group.getAxisOrder() and fails there.
     */
    public AxisLocations getAxisLocations(AxisGroupModel group) {
        if (!axisLocationsMap.containsKey(group)) {
            DefaultAxisLocations value = new DefaultAxisLocations(group.getAxisOrder(), maxDimensions);
            axisLocationsMap.put(group, value);
            return value;
        } else {
            return axisLocationsMap.get(group);
        }
    }

    /**
     * Walks every axis in the root order, hidden ones included, and shows those that are numerical
     * and have a name; it hides nothing and fires no event directly, so listeners hear of the
     * change only through the root order's visibility events.
     */
    public void showAllNumerical() {
        MutableVisibleOrder<AxisModel<Row, C>> axisOrder = getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();
        for (AxisModel<Row, C> axisModel : axisOrder.iterableAll()) {
            if (axisModel.isNumerical() && axisModel.getName() != null) {
                axisOrder.show(axisModel);
            }
        }
    }

    /**
     * Copies each axis's column minimum and maximum into its range; if either statistic is null
     * the range becomes NaN to NaN, which makeCommonRange then skips.
     */
    public void makeDataRange(Iterable<AxisModel<Row, C>> axisModels) {
        for (AxisModel axisModel : axisModels) {
            DataFrameHelper.ColumnStatistics statistics = axisModel.getColumnStatistics();
            if (statistics.getMin() == null || statistics.getMax() == null) {
                axisModel.setMinMax(Double.NaN, Double.NaN);
            } else {
                axisModel.setMinMax(statistics.getMin().doubleValue(), statistics.getMax().doubleValue());
            }
        }
    }

    /**
     * Takes the lowest minimum and the highest maximum over axes whose bounds are non-null and not
     * NaN, then applies that range to every axis in the list, skipped ones included, with an
     * interval starting at the minimum and as wide as the span. For example, ranges 0..10 and
     * -5..4 give -5..10 with an interval of (-5, 15). If no axis qualifies, nothing changes. The
     * iterable is walked twice, so it must be re-iterable.
     */
    public void makeCommonRange(Iterable<AxisModel<Row, C>> axisModels) {
        Number sharedMin = null;
        Number sharedMax = null;

        for (AxisModel axisModel : axisModels) {
            Number min = axisModel.getMinimum();
            Number max = axisModel.getMaximum();
            if (min == null || max == null)
                continue;

            double minimum = min.doubleValue();
            double maximum = max.doubleValue();
            if (Double.isNaN(minimum) || Double.isNaN(maximum))
                continue;

            // Keeps the original Number objects, but compares them through doubleValue.
            if (sharedMin == null || sharedMin.doubleValue() > minimum) {
                sharedMin = min;
            }

            if (sharedMax == null || sharedMax.doubleValue() < maximum) {
                sharedMax = max;
            }
        }

        if (sharedMin == null || sharedMax == null)
            return;

        for (AxisModel axisModel : axisModels) {
            axisModel.setMinMax(sharedMin.doubleValue(), sharedMax.doubleValue());
            axisModel.getInterval().setValue(sharedMin.doubleValue(), sharedMax.doubleValue() - sharedMin.doubleValue());
        }
    }

    /**
     * Sets each interval back to the axis's full range, starting at its minimum with width max
     * minus min; for example, min 2 and max 8 give (2, 6). Unlike makeCommonRange, there is no
     * null or NaN check.
     */
    public void resetRanges(Iterable<AxisModel<Row, C>> axisModels) {
        for (AxisModel axisModel : axisModels) {
            axisModel.getInterval().setValue(axisModel.getMinimum(), axisModel.getMaximum() - axisModel.getMinimum());
        }
    }
}
