/*
 * Holds one x/y coordinate pair per row of a data table, copied as floats from two columns chosen
 * by key, and looks up display labels and hover labels in a second table. Colors come from an axis
 * model. Rows whose coordinate columns are missing or whose cells are undefined get NaN for both
 * coordinates. setValues overwrites a pair and sends listeners onReset, while fireChanged sends
 * onRepaint without touching values. The copy constructor shares the tables, color map and
 * preferences but copies the coordinate arrays and starts with no listeners.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.data.DataTable;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the data model for the SPRiNG.
 *
 */
public class SpringModel implements Serializable {
    private final DataTable data;
    private final DataTable labelData;
    private final Object xKey;
    private final Object yKey;
    private final PreferenceStore properties;
    private final AxisModel colorMap;

    /**
     * Parallel arrays sized to the data table's row count at construction; index i holds row i's
     * coordinates, or NaN when it has none.
     */
    private final float[] xValues;
    private final float[] yValues;

    /**
     * Negative means no such column, in which case the matching getter returns null.
     */
    private final int labelColumn;
    private final int hoverLabelColumn;

    /**
     * Never copied by the copy constructor, so a copy starts without listeners.
     */
    private Vector listeners;


    /**
     * No bounds check: a row outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
     */
    public float getX(int row) {
        return xValues[row];
    }

    public float getY(int row) {
        return yValues[row];
    }

    public Object getLabel(int row) {
        if (labelColumn >= 0) {
            return labelData.getValueAt(row, labelColumn);
        } else {
            return null;
        }
    }

    public Object getHoverLabel(int row) {
        if (hoverLabelColumn >= 0) {
            return labelData.getValueAt(row, hoverLabelColumn);
        } else {
            return null;
        }
    }

    /**
     * Fixed at construction to the data table's row count, since the arrays never grow.
     */
    public int size() {
        return xValues.length;
    }

    public Color getColor(int row) {
        return colorMap.getColor(row);
    }

    public void fireChanged(int row) {
        notifyListenersUpdated(new SpringModelEvent(this, row, false));
    }

    /**
     * Returns the color map's count, which is the same for every row; BasicSpringUI adds it to the
     * dot diameter.
     */
    public int getColorCount(int row) {
        return colorMap.getCount();
    }

    /**
     * Writes both coordinates, then calls onReset on every listener. The index must lie within
     * size().
     */
    public void setValues(int index, float newX, float newY) {
        xValues[index] = newX;
        yValues[index] = newY;
        notifyListenersChanged(new SpringModelEvent(this, index, false));
    }

    public void addListener(SpringViewListener listener) {
        listeners.addElement(listener);
    }      
    
    /**
     * Each listener gets onReset; the event object itself is not handed to listeners.
     */
    protected void notifyListenersChanged(SpringModelEvent event) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((SpringViewListener)e.nextElement()).onReset();
        }
    }

    protected void notifyListenersUpdated(SpringModelEvent event) {
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((SpringViewListener)e.nextElement()).onRepaint();
        }      
    }

    public SpringModel(
            DataTable data,
            Object xKey,
            Object yKey,
            DataTable labelData,
            AxisModel colorMap,
            PreferenceStore properties) {
        this.data = data;
        this.labelData = labelData;
        this.colorMap = colorMap;
        this.properties = properties;
        this.xKey = xKey;
        this.yKey = yKey;

        listeners = new Vector();

        // Column names come from the preferences through lookupProperty, which gives null when
        // neither key is set.
        labelColumn = labelData.getColumnIndex(lookupProperty("labelName", null));
        hoverLabelColumn = labelData.getColumnIndex(lookupProperty("hoverLabelName", null));

        xValues = new float[data.getRowCount()];
        yValues = new float[data.getRowCount()];

        float xValue, yValue;

        // The loop below treats a negative index as an absent column.
        int columnX = data.getColumnIndex(xKey);
        int columnY = data.getColumnIndex(yKey);

        for (int i = 0; i < size(); i++) {
            // For example, a row whose y cell is undefined gets NaN for both x and y, so the
            // painter's range test rejects it.
            if (columnX >= 0 && columnY >= 0 && data.isDefined(i, columnX) && data.isDefined(i, columnY)) {
                // Cells are cast to Number, so a defined non-numeric cell throws
                // ClassCastException.
                xValue = ((Number)data.getValueAt(i, columnX)).floatValue();
                yValue = ((Number)data.getValueAt(i, columnY)).floatValue();

                xValues[i] = xValue;
                yValues[i] = yValue;
            } else {
                xValues[i] = Float.NaN;
                yValues[i] = Float.NaN;
            }
        }
    }
    
    /**
     * Copy constructor: shares the source's tables, color map, keys and preferences, re-derives
     * the label columns and copies each coordinate pair.
     */
    public SpringModel(SpringModel model) {
    	float xValue, yValue;
    	
    	this.data = model.data;
    	this.labelData = model.labelData;
    	this.colorMap = model.colorMap;
    	this.properties = model.properties;
    	this.xKey = model.xKey;
    	this.yKey = model.yKey;

        listeners = new Vector();

        labelColumn = labelData.getColumnIndex(lookupProperty("labelName", null));
        hoverLabelColumn = labelData.getColumnIndex(lookupProperty("hoverLabelName", null));

        // Sized from the same shared table as the source, so the lengths match the source's
        // arrays.
        xValues = new float[data.getRowCount()];
        yValues = new float[data.getRowCount()];

        int columnX = data.getColumnIndex(xKey);
        int columnY = data.getColumnIndex(yKey);

        for (int i = 0; i < size(); i++) {
            xValue = model.getX(i);
            yValue = model.getY(i);
                
            xValues[i] = xValue;
            yValues[i] = yValue;
        }
    }

    /**
     * Tries the bare key first, then the key behind a fixed class-name prefix; for example
     * "labelName" and then the prefixed "labelName". Returns null when neither is present.
     */
    private Object lookupProperty(final String key, final Object defaultValue) {
        final String fullKey = "com.daltevex.GenericOScope.spring.SimpleSpringModel." + key;
        
        // preferences
        if (properties.containsKey(key)) {
            return properties.getValue(key);
        }
        if (properties.containsKey(fullKey)) {
            return properties.getValue(fullKey);
        }

        return null;
    }
}
