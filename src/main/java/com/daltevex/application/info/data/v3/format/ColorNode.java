/*
 * Tree node for one section of column settings in ColumnBuilder's hierarchy, also used as that
 * hierarchy's root. It carries the section title that toString returns, a color that starts at a
 * fixed default, and a collapsed flag that starts false.
 */
package com.daltevex.application.info.data.v3.format;

import com.daltevex.application.info.data.v3.layout.DataListener;

import java.awt.Color;

public final class ColorNode implements DataListener {
    private String name;
    private Color color;
    /**
     * Boxed, so a null read from the format table's Collapsed column is stored as is.
     */
    private Boolean collapsed;

    public ColorNode(String text) {
        name = text;
        color = new Color(0xa5b7cf);
        collapsed = Boolean.FALSE;
    }

    public final String getName() {
        return name;
    }

    public final Color getColor() {
        return color;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final Boolean getCollapsed() {
        return collapsed;
    }

    public final void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public final String toString() {
        return name;
    }
}
