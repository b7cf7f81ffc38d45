package com.daltevex.application.info.data.v3.layout;

/**
 * Leaf layout node bound to one column index of the layout's data table.
 */
public class Filter2 implements LayoutNode {

    private int column;
    private Object value;
    private String label;
    private String layout;


    /**
     * The label defaults to the column's name and the layout to "proportional", which InfoScope's
     * list layout reads; the layout's data must already be set.
     */
    public Filter2(ContainerLayout layout, int column) {
        this.column = column;
        this.layout = "proportional";
        
        final Object value = layout.getData().getColumn(column).getName();
        if (value != null) {
            label = value.toString();
        } else {
            System.err.println("Colomn not found " + column);
        }
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getColumn() {
        return column;
    }

    public String toString() {
        return getLabel();
    }
}
