/*
 * Turns the raw event data frame into a master frame of per-group aggregates and keeps it current
 * as the time and id settings change. The constructor adds listeners on both settings and builds
 * the frame once. Each rebuild sorts the rows, then aggregates the minimum and maximum time, a
 * frame aggregation and one time series per numeric column. It optionally drills down by id and
 * swaps the result into a delegated frame. The visuals for the raw and master frames, the
 * max-duration and max-event queries, and the plot models all read from that state.
 */
package com.daltevex.trenddisplay;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.aggregates.aggregation.TimeSeriesAggregation;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DelegatedDataFrame;
import com.daltevex.molap.dataframe.SingleSortKey;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.trenddisplay.timeseriesplot.DefaultTimeSeriesPlotModel;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotModel;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.List;

public class TrendDisplayLogic<Color, Row, Column, Value> {
    private final DataFrame<Row, Column, Value> dataFrame;
    private final TrendDisplaySettings<Column> settings;
    private final CPFactory<?, ?, ?, Color> cpFactory;
    private final ColorMapFactory<Color> colorMapFactory;

    private final Visual<Color, Row, Column> visual;

    /**
     * Assigned once and never replaced; only its delegate changes, so holders of this reference
     * and masterVisual see each rebuilt frame.
     */
    private DelegatedDataFrame<Group, String, Object> masterDataFrame;
    private final Visual<Color, Group, String> masterVisual;

    public TrendDisplayLogic(DataFrame<Row, Column, Value> dataFrame, TrendDisplaySettings<Column> settings, CPFactory<?, ?, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory) {
        this.dataFrame = dataFrame;
        this.settings = settings;
        this.cpFactory = cpFactory;
        this.colorMapFactory = colorMapFactory;

        this.visual = new SimpleVisual<Color, Row, Column>(new SimpleVisualObjects<Row>(dataFrame), new SimpleColorMapping<Color, Row, Column>(colorMapFactory, dataFrame));

        // Hierarchy
        this.masterDataFrame = new DelegatedDataFrame<Group, String, Object>();
        this.masterVisual = new SimpleVisual<Color, Group, String>(new SimpleVisualObjects<Group>(masterDataFrame), new SimpleColorMapping<Color, Group, String>(colorMapFactory, masterDataFrame));
        // The master frame is rebuilt on each change of the time or id column; settings that come
        // with a time column already (a saved document) build it at once below.
        settings.getTime().addPropertyListener(new PropertyListener() {
            public void propertyChanged(PropertyEvent evt) {
                refreshMasterDataFrame();
            }
        });
        settings.getId().addPropertyListener(new PropertyListener() {
            public void propertyChanged(PropertyEvent evt) {
                refreshMasterDataFrame();
            }
        });
        refreshMasterDataFrame();
    }

    private final void refreshMasterDataFrame() {
        // Without a time column nothing is rebuilt and the master frame keeps its previous
        // delegate, which at construction means none has been set.
        if (settings.getTime().getValue() != null) {
            final SortKey[] sortKeys;
            if (settings.getId().getValue() != null) {
                // With an id column, rows are ordered by id and then by time, both ascending, so
                // each id's events are contiguous and in time order; e.g. rows (b,3),(a,2),(a,1)
                // become (a,1),(a,2),(b,3).
                sortKeys = new SortKey[]{
                        new SingleSortKey(settings.getId().getValue(), SortOrder.ASCENDING),
                        new SingleSortKey(settings.getTime().getValue(), SortOrder.ASCENDING)
                };
            } else {
                sortKeys = new SortKey[]{
                        new SingleSortKey(settings.getTime().getValue(), SortOrder.ASCENDING)
                };
            }

            final DataFrame orderedDataFrame = dataFrame.orderRows(sortKeys);
            final List<Aggregation> aggregations = new ArrayList<Aggregation>();
            // The first three aggregations give the earliest time, the latest time and an
            // aggregation of the ordered frame itself.
            aggregations.add(orderedDataFrame.getMin(settings.getTime().getValue()));
            aggregations.add(orderedDataFrame.getMax(settings.getTime().getValue()));
            aggregations.add(orderedDataFrame.getDataFrameAggregation());
            // Columns are listed from the unsorted frame, but their values are read from the
            // ordered one. Each numeric column is paired with the time column and named by its
            // string form, which is the key getMaxDuration and getMaxEvents later look up.
            for (Object column : dataFrame.getColumnIndex().keys()) {
                if (cpFactory.isNumericType(((DataFrame) dataFrame).getColumnClass(column))) {
                    final TimeSeriesAggregation aggregation = new TimeSeriesAggregation(
                            orderedDataFrame.getColumn(settings.getTime().getValue()),
                            orderedDataFrame.getColumn(column));
                    aggregations.add(aggregation.as(column.toString()));
                }
            }
            AggregateDataFrame aggregateDataFrame = orderedDataFrame.aggregate(true, aggregations.toArray(new Aggregation[aggregations.size()]));
            if (settings.getId().getValue() != null) {
                // With an id column, the aggregate is drilled down on it before being published;
                // without one it is used as is.
                aggregateDataFrame = aggregateDataFrame.drillDown(new Object[]{settings.getId().getValue()});
            }
            masterDataFrame.setDelegate((DataFrame) aggregateDataFrame);
        }
    }

    public TrendDisplaySettings<Column> getSettings() {
        return settings;
    }

    public DataFrame<Row, Column, Value> getDataFrame() {
        return dataFrame;
    }

    public Visual<Color, Row, Column> getVisual() {
        return visual;
    }

    public DataFrame<Group, String, Object> getMasterDataFrame() {
        return masterDataFrame;
    }

    /**
     * Returns the widest time span of the named series across master rows, or 0 when there are
     * none; e.g. spans 10..40 and 5..20 give 30. The column must be a String at runtime that names
     * a numeric column, and each cell must hold a non-null TimeSeries.
     */
    public double getMaxDuration(Column column) {
        double maxDuration = 0;
        for (Group group : getMasterDataFrame().rows()) {
            final TimeSeries timeSeries = (TimeSeries) getMasterDataFrame().getValueAt(group, (String) column);
            double duration = timeSeries.getMaxTime() - timeSeries.getMinTime();
            if (duration > maxDuration) {
                maxDuration = duration;
            }
        }
        return maxDuration;
    }

    /**
     * Uses the same scan as getMaxDuration but returns the largest series size, again 0 when there
     * are no master rows.
     */
    public int getMaxEvents(Column column) {
        int maxEvents = 0;
        for (Group group : getMasterDataFrame().rows()) {
            final TimeSeries timeSeries = (TimeSeries) getMasterDataFrame().getValueAt(group, (String) column);
            int size = timeSeries.size();
            if (size > maxEvents) {
                maxEvents = size;
            }
        }
        return maxEvents;
    }

    public Visual<Color, Group, String> getMasterVisual() {
        return masterVisual;
    }

    /**
     * Each call builds a new model bound to this logic, not a shared instance.
     */
    public TimeSeriesPlotModel<Color, Row, Column> createTimeSeriesPlotModel() {
        return new DefaultTimeSeriesPlotModel<Color, Row, Column>(cpFactory, colorMapFactory, this);
    }
}
