/*
 * Holds the display settings for one numeric column, found by its index in the builder's data
 * model. The name starts as the column's own name, and min and max start as the column's computed
 * extremes. ColumnBuilder.load may override any of these, and build writes them out.
 */
package com.daltevex.application.info.data.v3.format;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.data.matrix.column.DoubleColumn;

public final class ColumnNode implements DataListener {
    private int columnIndex;
    private String name;
    private Double min;
    private Double max;
    private String format;
    private String pattern;
    private String scale;

    /**
     * The builder must already hold a data model; if it does not, getDataModel returns null and
     * the getColumn call fails.
     */
    public ColumnNode(ColumnBuilder model, int columnIndex) {
        this.columnIndex = columnIndex;
        DoubleColumn column = model.getDataModel().getColumn(columnIndex);
        name = column.getName().toString();
        column.getName();
        min = AppUtils.minimumValue(column);
        max = AppUtils.maximumValue(column);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    public final Double getMax() {
        return max;
    }

    /**
     * Any Number is widened to a double, so an Integer 5 becomes 5.0; null clears the bound.
     */
    public final void setMin(Number min) {
        if (min != null) {
            this.min = min.doubleValue();
        } else {
            this.min = null;
        }
    }

    public final Double getMin() {
        return min;
    }

    public final void setMax(Number max) {
        if (max != null) {
            this.max = max.doubleValue();
        } else {
            this.max = null;
        }
    }

    public final String getFormat() {
        return format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final String getPattern() {
        return pattern;
    }

    public final void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public final String getScale() {
        return scale;
    }

    public final void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public final String toString() {
        return name;
    }
}
