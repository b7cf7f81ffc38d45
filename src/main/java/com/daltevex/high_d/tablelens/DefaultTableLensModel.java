/*
 * Keeps the data frame's rows in a cached list, sorted by an optional order axis, and exposes it
 * as a unique index that maps positions to rows and rows to positions. When showFiltered is false,
 * rows hidden by the visual's filter are left out of that list. Data frame changes mark the rows
 * dirty and notify listeners at once. Filter changes (only while filtered rows are hidden) and
 * property changes instead restart a timer that does the same work when it fires. getSortedRows
 * rebuilds lazily from two dirty flags, while probing, selection, filter and coloring calls are
 * forwarded to the visual.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.high_d.axis.locations.AxisLocations;
import com.daltevex.high_d.axis.locations.DefaultAxisLocations;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultTableLensModel<Color, Row, C> extends AbstractTableLensModel<Color, Row, C> implements VisualObjects<Row> {
    private final DataFrame<Row, C, ?> dataFrame;
    private final Visual<Color, Row, C> visual;
    private final AxisGroupModel<Row, C> axisGroupModel;
    private final AxisLocations axisLocations;
    /**
     * Axis whose values drive the sort; null means rows are ordered by their natural order if
     * Comparable, else by data frame address.
     */
    private AxisModel order = null;
    private List<Row> sortedRows = null;
    private UniqueIndex<Row> index = null;
    private RowComparator rowComparator;
    /**
     * rowsDirty forces the row list to be collected again from the data frame; sortedRowsDirty
     * only forces a re-sort. Both start true so the first getSortedRows call builds everything.
     */
    private boolean rowsDirty = true;
    private boolean sortedRowsDirty = true;
    private final MutableProperties properties = new SimpleProperties();
    private final Property<Integer> maxDimensions = properties.createProperty("maxDimensions", Integer.MAX_VALUE);
    /**
     * Not final because setShowFiltered swaps it; the filter listener and getSortedRows read the
     * field on each call, so they see the replacement.
     */
    private MutableProperty<Boolean> showFiltered = properties.createProperty(PROPERTY_SHOW_FILTERED, Boolean.TRUE);
    private final CPTimer _timer;

    public DefaultTableLensModel(CPFactory factory, ColorMapFactory<Color> colorMapFactory, DataFrame<Row, C, ?> dataFrame) {
        this(factory, dataFrame, new SimpleVisual<>(new SimpleVisualObjects<>(dataFrame), new SimpleColorMapping<>(colorMapFactory, dataFrame)));
    }

    public DefaultTableLensModel(CPFactory factory, DataFrame<Row, C, ?> dataFrame, Visual<Color, Row, C> visual) {
        // The root axis group shares the visual's probing, selection and filter, so all three act
        // on the same row state.
        this(factory, dataFrame, visual, new DefaultAxisGroupModel<>(factory, "Root", dataFrame, null, visual.getProbing(), visual.getSelection(), visual.getFilter()));
    }

    public DefaultTableLensModel(CPFactory factory, DataFrame<Row, C, ?> dataFrame, Visual<Color, Row, C> visual, AxisGroupModel<Row, C> axisGroupModel) {
        this.dataFrame = dataFrame;
        this.axisGroupModel = axisGroupModel;
        // Listeners call restart on this timer instead of rebuilding directly; when it fires, rows
        // are marked dirty and table lens listeners are notified.
        this._timer = factory.createTimer("TableLensUpdater", 10, true, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                updateRows();
                firedTableLensChanged();
            }
        });
        axisLocations = new DefaultAxisLocations(axisGroupModel.getAxisOrder(), maxDimensions);
        this.visual = visual;

        visual.getFilter().addFilterListener(new FilterListener<Row>() {
            @Override
            public void filterChanged(FilterEvent<Row> event) {
                // While filtered rows are shown, a filter change does not alter which rows are in
                // the list, so no rebuild is scheduled.
                if (!showFiltered.getValue()) {
                    _timer.restart();
                }
            }
        });

        properties.addPropertiesListener(new PropertiesListener<String>() {
            @Override
            public void propertyChanged(String key, PropertyEvent event) {
                _timer.restart();
            }
        });

        // order is still null here, so the first sort uses the identity fallback of RowComparator.
        rowComparator = new RowComparator(order);

        dataFrame.addDataFrameListener(new DataFrameListener() {
            @Override
            public void dataFrameChanged(DataFrameEvent e) {
                // Data frame changes bypass the timer and mark rows dirty at once.
                updateRows();
                firedTableLensChanged();
            }
        });

        // Only marks state dirty; the list itself is built on the first getSortedRows call.
        updateRows();
    }

    /**
     * A new row list is always unsorted, so marking rows dirty also marks the order dirty.
     */
    private void updateRows() {
        rowsDirty = true;
        updateOrder();
    }

    private void updateOrder() {
        sortedRowsDirty = true;
    }

    @Override
    public synchronized UniqueIndex<Row> getSortedRows() {
        if (rowsDirty || sortedRowsDirty) {
            List<Row> sortedRows;

            if (rowsDirty) {
                sortedRows = new ArrayList<Row>();
                for (Row row : dataFrame.rows()) {
                    // Filtered rows are skipped only when showFiltered is false; otherwise every
                    // data frame row is kept.
                    if (!showFiltered.getValue()) {
                        if (visual.getFilter().isFiltered(row)) {
                            continue;
                        }
                    }
                    sortedRows.add(row);
                }
                rowsDirty = false;
            } else {
                sortedRows = this.sortedRows;
            }

            if (sortedRowsDirty) {
                Collections.sort(sortedRows, rowComparator);
                sortedRowsDirty = false;
            }

            this.sortedRows = sortedRows;
            // A new index is built whenever either flag was set, so getObject and getIndex reflect
            // the new membership and order.
            index = new DefaultUniqueIndex<>(sortedRows);
        }
        return index;
    }

    @Override
    public Visual<Color, Row, C> getVisual() {
        return visual;
    }

    @Override
    public int getObjectCount() {
        // Counts rows after filtering, and triggers a rebuild first if either flag is set.
        return getSortedRows().getSize();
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
    public MutableFilter<Row> getFilter() {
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
        return getSortedRows().getKey(index);
    }

    @Override
    public int getIndex(Row row) {
        return getSortedRows().getAddress(row);
    }

    private AxisModel getAxisModel(final int c) {
        return axisGroupModel.getAxisOrder().get(c);
    }

    @Override
    public int getAxisCount() {
        return axisGroupModel.getAxisOrder().size();
    }

    @Override
    public Iterable<AxisModel> getSelectedAxis() {
        // Each call returns a new empty list, so no axis is ever reported as selected.
        return new ArrayList<>();
    }

    @Override
    public Double getLocation(AxisModel axisModel) {
        // Locations are always read and written with left alignment.
        return axisLocations.getLocation(Alignment.Left, axisModel);
    }

    @Override
    public AxisGroupModel getAxisGroupModel() {
        return axisGroupModel;
    }

    @Override
    public void setLocation(final AxisModel axisModel, final double l) {
        axisLocations.setLocation(Alignment.Left, axisModel, l);
        // Moving an axis does not change rows or their order, so listeners are notified without
        // marking anything dirty.
        firedTableLensChanged();
    }

    @Override
    public Property<Boolean> getShowFiltered() {
        return showFiltered;
    }

    @Override
    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        this.showFiltered = showFiltered;
        // Both the field and the registry entry are updated, so reads here and entries stored
        // under PROPERTY_SHOW_FILTERED refer to the same property.
        properties.replaceProperty(PROPERTY_SHOW_FILTERED, showFiltered);
    }

    @Override
    public void setOrder(final AxisModel axisModel) {
        // Compared by reference; setting the same axis again skips the re-sort and the
        // notification. Only the order is marked dirty, so the existing row list is reused.
        if (order != axisModel) {
            order = axisModel;
            rowComparator = new RowComparator(axisModel);
            updateOrder();
            firedTableLensChanged();
        }
    }

    /**
     * Sorts rows by descending axis value, with rows lacking a value placed after all rows that
     * have one. Ties and pairs with no values fall back to natural order, or to ascending data
     * frame address. For example, values 3, null, 7 sort as 7, 3, null.
     */
    private class RowComparator implements Comparator<Row> {
        private final AxisModel axisModel;

        public RowComparator(AxisModel axisModel) {
            this.axisModel = axisModel;
        }

        @Override
        public int compare(Row o1, Row o2) {
            if (axisModel != null) {
                Number v1 = axisModel.getValue(o1);
                if (v1 != null) {
                    Number v2 = axisModel.getValue(o2);
                    if (v2 != null) {
                        // Double.compare ranks NaN above every number, so after the negation
                        // below, NaN rows come first.
                        int c = Double.compare(v1.doubleValue(), v2.doubleValue());
                        if (c == 0) {
                            if (o1 instanceof Comparable) {
                                return ((Comparable) o1).compareTo(o2);
                            } else {
                                // Ascending address gives non-comparable rows with equal values a
                                // fixed order.
                                return Integer.compare(dataFrame.getRowAddress(o1), dataFrame.getRowAddress(o2));
                            }
                        } else {
                            // Negated so larger values sort first.
                            return -c;
                        }
                    } else {
                        // o1 has a value and o2 does not, so o1 goes first.
                        return -1;
                    }
                } else {
                    Number v2 = axisModel.getValue(o2);
                    if (v2 != null) {
                        return 1;
                    } else {
                        if (o1 instanceof Comparable) {
                            return ((Comparable) o1).compareTo(o2);
                        } else {
                            return Integer.compare(dataFrame.getRowAddress(o1), dataFrame.getRowAddress(o2));
                        }
                    }
                }
            } else {
                if (o1 instanceof Comparable) {
                    return ((Comparable) o1).compareTo(o2);
                } else {
                    return Integer.compare(dataFrame.getRowAddress(o1), dataFrame.getRowAddress(o2));
                }
            }
        }
    }
}
