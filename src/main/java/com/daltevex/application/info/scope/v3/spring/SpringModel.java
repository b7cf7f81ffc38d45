/*
 * Holds the x and y positions of each data row for the spring plot, read once from two columns of
 * a data table. Labels, hover labels and colours come from a second table and a colour scheme,
 * using the same row index. Positions live in float arrays sized to the table's row count at
 * construction, and change only through setPosition, which then notifies the registered listeners.
 * The label column names are read from the property store.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class SpringModel implements SpringDataModel {

    public SpringModel(DataTable data, Object xKey, Object yKey, DataTable labelData,
                       ColorScheme colorMapper, PropertyStore properties) {
        this.data = data;
        this.labelData = labelData;
        this.colorMapper = colorMapper;
        this.properties = properties;
        this.xKey = xKey;
        this.yKey = yKey;
        listeners = new Vector<SpringModelListener>();
        // Column names come from the properties labelName and hoverLabelName; when a property is
        // absent, the lookup runs with null.
        labelColumn = labelData.getColumnIndex(getProperty("labelName", null));
        hoverLabelColumn = labelData.getColumnIndex(getProperty("hoverLabelName", null));

        xValues = new float[data.getRowCount()];
        yValues = new float[data.getRowCount()];

        int x = data.getColumnIndex(xKey);
        int y = data.getColumnIndex(yKey);

        // A row gets NaN for both coordinates when either key column is missing or either cell is
        // empty, so no point is stored with only one coordinate. Example: the x column is found
        // but row 5 has no y value, so row 5 becomes (NaN, NaN).
        for (int i=0; i<size(); i++) {
            float xValue;
            float yValue;
            if (x >= 0 && y >= 0 && data.hasValue(i, x) && data.hasValue(i, y)) {
                // Cells that are present must hold Number values; anything else fails the cast.
                xValue = ((Number) data.getValueAt(i, x)).floatValue();
                yValue = ((Number) data.getValueAt(i, y)).floatValue();
            } else {
                xValue = Float.NaN;
                yValue = Float.NaN;
            }

            xValues[i] = xValue;
            yValues[i] = yValue;
        }
    }

    /**
     * Copies another model's positions into new arrays while sharing its tables, colour scheme and
     * properties; listeners are not carried over.
     */
    public SpringModel(SpringModel springModel) {
        data = springModel.data;
        labelData = springModel.labelData;
        colorMapper = springModel.colorMapper;
        properties = springModel.properties;
        xKey = springModel.xKey;
        yKey = springModel.yKey;
        listeners = new Vector<SpringModelListener>();
        labelColumn = labelData.getColumnIndex(getProperty("labelName", null));
        hoverLabelColumn = labelData.getColumnIndex(getProperty("hoverLabelName", null));

        xValues = new float[data.getRowCount()];
        yValues = new float[data.getRowCount()];

        data.getColumnIndex(xKey);
        data.getColumnIndex(yKey);

        for (int i=0; i<size(); i++) {
            float xValue = springModel.getXValue(i);
            float yValue = springModel.getYValue(i);

            xValues[i] = xValue;
            yValues[i] = yValue;
        }
    }

    @Override
    public float getXValue(int i) {
        return xValues[i];
    }

    @Override
    public float getYValue(int i) {
        return yValues[i];
    }

    /**
     * The names the viewport's range model reads the positions under.
     */
    public float getX(int i) {
        return getXValue(i);
    }

    public float getY(int i) {
        return getYValue(i);
    }

    @Override
    public Object getLabel(int i) {
        return labelData.getValueAt(i, labelColumn);
    }

    @Override
    public Object getHoverLabel(int i) {
        // A negative column index means the hover label column was not found, so callers get null
        // instead of a table lookup.
        if (hoverLabelColumn >= 0) {
            return labelData.getValueAt(i, hoverLabelColumn);
        } else {
            return null;
        }
    }

    @Override
    public int size() {
        // Size is fixed when the arrays are built; rows added to the table later are not seen.
        return xValues.length;
    }

    public Color getColor(int i) {
        return colorMapper.getColor(i);
    }

    @Override
    public void setColor(int i, Color color) {
        fireRemoved(new SpringModelEvent(this, i, false));
    }

    @Override
    public int getColorKey(int i) {
        return colorMapper.getSize(i);
    }

    /**
     * Both coordinates are written before listeners are notified, so a listener reading the row
     * sees the new pair.
     */
    @Override
    public void setPosition(int i, float x, float y) {
        xValues[i] = x;
        yValues[i] = y;
        fireChanged(new SpringModelEvent(this, i, false));
    }

    public void setValues(int index, float newX, float newY) {
        setPosition(index, newX, newY);
    }

    public void addListener(SpringModelListener springModelListener) {
        listeners.addElement(springModelListener);
    }

    public void removeListener(SpringModelListener springModelListener) {
        listeners.removeElement(springModelListener);
    }

    /**
     * Calls elementAdded on every listener, in the order they were registered.
     */
    protected void fireChanged(SpringModelEvent event) {
        for (Enumeration e = listeners.elements() ; e.hasMoreElements() ;) {
            SpringModelListener l = (SpringModelListener) e.nextElement();
            l.elementAdded(event);
        }
    }

    /**
     * Tells the listeners that the look of one item changed (the spring axis linker calls it when
     * the item's colour changes): they repaint, the positions stay.
     */
    public void fireChanged(int i) {
        fireRemoved(new SpringModelEvent(this, i, false));
    }

    /**
     * Calls elementRemoved on every listener, in the order they were registered.
     */
    protected void fireRemoved(SpringModelEvent event) {
        for (Enumeration e = listeners.elements() ; e.hasMoreElements() ;) {
            SpringModelListener l = (SpringModelListener) e.nextElement();
            l.elementRemoved(event);
        }
    }

    /**
     * Looks up the plain name first, then the same name under a fixed class-qualified prefix, and
     * otherwise returns def. Example: labelName is tried as is, then as the prefixed key.
     */
    private Object getProperty(String s, Object def) {
        String key = "com.daltevex.GenericOScope.spring.SimpleSpringModel." + s;

        if (properties.contains(s)) {
            return properties.get(s);
        } else if (properties.contains(key)) {
            return properties.get(key);
        } else {
            return def;
        }
    }

    private Vector listeners;
    private final DataTable data;
    private final float[] xValues;
    private final float[] yValues;
    private final DataTable labelData;
    private final int labelColumn;
    private final int hoverLabelColumn;
    private final ColorScheme colorMapper;
    private final Object xKey;
    private final Object yKey;

    private final PropertyStore properties;
}
