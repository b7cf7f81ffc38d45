/*
 * Describes one matrix column inside a header group: its index, label, value range, and text
 * settings for header, title, format, pattern and scale. The constructor reads the series from the
 * layout's matrix, so HeaderLayout.loadHeaders must have stored the matrix first. The series name
 * gives the starting label and SeriesStatistics gives the starting min and max, which the setters
 * may then replace.
 */
package com.daltevex.application.info.data.v3.matrixheaders;

import com.daltevex.data.matrix.series.SeriesStatistics;
import com.daltevex.data.matrix.series.ValueSeries;

public class HeaderColumn implements HeaderNode {
    private HeaderLayout parent;
    private int column;
    private Object value;
    private String label;
    private Double min;
    private Double max;
    private String header;
    private String title;
    private String format;
    private String pattern;
    private String scale;

    public HeaderColumn(HeaderLayout layout, int column) {
        this.parent = layout;
        this.column = column;
        final ValueSeries columnData = layout.getMatrix().getSeries(column);
        this.label = columnData.getName().toString();
        this.value = columnData.getName();
        this.min = SeriesStatistics.getMin(columnData);
        this.max = SeriesStatistics.getMax(columnData);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColumn() {
        return column;
    }

    public Double getMax() {
        return max;
    }

    /**
     * Widens any Number to a double, so an Integer 5 becomes 5.0; null clears the bound. setMin
     * follows the same rule.
     */
    public void setMax(Number max) {
        if (max != null) {
            this.max = max.doubleValue();
        }
        else {
            this.max = null;
        }
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Number min) {
        if (min != null) {
            this.min = min.doubleValue();
        }
        else {
            this.min = null;
        }
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Prints the label, which may be a loaded column title rather than the series name.
     */
    public String toString() {
        return getLabel();
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
