/*
 * Keeps a trend plot's display settings in one map keyed by PropertyType: time and id columns,
 * line style, layout, time mode and canvas rendering. The constructor gives each key a default,
 * and each typed getter reads that same map, so code using getProperties and code using the
 * getters share the same property objects.
 */
package com.daltevex.trenddisplay;

import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;

/**
 * Observable settings keyed by PropertyType; every property is created in the constructor, so the
 * getters never look up a missing key.
 */
public class TrendDisplaySettings<Column> {

    /**
     * Each constant gets its property in the constructor, so a new constant needs its own
     * createProperty call there.
     */
    public enum PropertyType {
        Time, Id, Style, Layout, Mode, Rendering
    }

    protected MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    public TrendDisplaySettings() {
        // Time and Id start as null, which leaves the master data frame unbuilt until a time
        // column is set.
        properties.createProperty(PropertyType.Time, null);
        properties.createProperty(PropertyType.Id, null);

        properties.createProperty(PropertyType.Style, TimeSeriesPlotView.Style.Straight);
        properties.createProperty(PropertyType.Layout, TimeSeriesPlotView.Layout.Overlay);
        properties.createProperty(PropertyType.Mode, TimeSeries.TimeMode.Absolute);

        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.AlphaBlended);
    }

    /**
     * Returns the field itself, so changes made through this map are what the getters return.
     */
    public MutableProperties<PropertyType> getProperties() {
        return properties;
    }

    /**
     * Time and Id use the class parameter Column, so one settings type can serve any column type a
     * caller picks.
     */
    public MutableProperty<Column> getTime() {
        return getProperties().getProperty(PropertyType.Time);
    }

    public MutableProperty<Column> getId() {
        return getProperties().getProperty(PropertyType.Id);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return getProperties().getProperty(PropertyType.Rendering);
    }

    public MutableProperty<TimeSeriesPlotView.Style> getStyle() {
        return getProperties().getProperty(PropertyType.Style);
    }

    public MutableProperty<TimeSeries.TimeMode> getMode() {
        return getProperties().getProperty(PropertyType.Mode);
    }

    public MutableProperty<TimeSeriesPlotView.Layout> getLayout() {
        return getProperties().getProperty(PropertyType.Layout);
    }
}
