/*
 * Names a group of header columns and holds its color, which starts at RGB 165, 183, 207, and a
 * collapsed flag that starts false; it prints as its name.
 */
package com.daltevex.application.info.data.v3.matrixheaders;

import java.awt.Color;

public class HeaderGroup implements HeaderNode {

    private String name;
    private Color color;
    /**
     * Boxed, so a null cell from a header table can be stored and written back unchanged.
     */
    private Boolean collapsed;

    public HeaderGroup(String name) {
        this.name = name;

        color = new Color(165, 183, 207);
        collapsed = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(Boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String toString() {
        return getName();
    }
}
