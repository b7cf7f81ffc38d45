/*
 * Layout tree node for one filter, bound to a column of LayoutBuilder's table by index. It keeps a
 * label, a layout and a sort order, which LayoutBuilder.load may override from the layout table
 * and build writes back.
 */
package com.daltevex.application.info.data.v3.layout;

import com.daltevex.data.column.ColumnView;

public final class FilterNode implements DataListener {
    private String label;
    private int columnIndex;
    private String layout;
    private String order;

    /**
     * The builder's table must be set before this runs. The label comes from the column's name; if
     * that name is null, a message is printed to stderr and the label stays null. Layout defaults
     * to "relative" and order to "ascending".
     */
    public FilterNode(LayoutBuilder model, int columnIndex) {
        this.columnIndex = columnIndex;
        layout = "relative";
        ColumnView columnView = model.getTable().getColumn(columnIndex);
        Object text = columnView.getName();
        if (text != null) {
            label = text.toString();
        } else {
            System.err.println("Colomn not found " + columnIndex);
        }
        order = "ascending";
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLayout() {
        return layout;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }

    public final String getOrder() {
        return order;
    }

    public final void setOrder(String order) {
        this.order = order;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public final String toString() {
        return label;
    }
}
