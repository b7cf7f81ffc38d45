/*
 * Node for one data column in the column-info tree, holding its column index, display title and
 * optional bounds, format, pattern and renderer; the constructor derives the title and, for
 * numeric columns, the bounds and renderer from the owning model's data table.
 */
package com.daltevex.application.info.data.v3.columninfo;

import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.matrix.numeric.NumberColumnValues;

public class ColumnInfo implements InfoNode {

    private int index;
    private String displayValue;
    private String format;
    private String pattern;
    private String renderer;
    private Double min;
    private Double max;
    private Object value;

    /**
     * Requires the model's data table to be set, since the name and statistics come from its
     * column at index. A column whose type is a Number subtype, such as Integer, gets min and max
     * computed over its values and the "range" renderer; any other type leaves all three null.
     */
    public ColumnInfo(ColumnInfoModel model, int index) {
        this.index = index;

        final ColumnValues columnValues = model.getDataModel().getColumn(index);
        displayValue = columnValues.getName().toString();
        value = columnValues.getName();
        if (Number.class.isAssignableFrom(columnValues.getType())) {
            NumberColumnValues numberColumnValues = new NumberColumnValues(columnValues);
            min = com.daltevex.data.matrix.numeric.NumberStatistics.min(numberColumnValues);
            max = com.daltevex.data.matrix.numeric.NumberStatistics.max(numberColumnValues);
            renderer = "range";
        }
    }

    public String getName() {
        return displayValue;
    }

    public void setDisplayValue(String value) {
        displayValue = value;
    }

    public int getIndex() {
        return index;
    }

    public Double getMin() {
        return min;
    }

    /**
     * Stores any Number as a Double, e.g. Integer 5 becomes 5.0; null clears the bound, and setMax
     * below does the same.
     */
    public void setMin(Number min) {
        if (min != null) {
            this.min = min.doubleValue();
        } else {
            this.min = null;
        }
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Number max) {
        if (max != null) {
            this.max = max.doubleValue();
        } else {
            this.max = null;
        }
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getRenderer() {
        return renderer;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }

    @Override
    public String toString() {
        return getName();
    }

}
