/*
 * Root node of the column-info tree, holding a display name and a color; toString returns the
 * name.
 */
package com.daltevex.application.info.data.v3.columninfo;

import java.awt.Color;

public class RootInfoNode implements InfoNode {
    private String name;
    private Color color;

    /**
     * Starts with a fixed default color, which setColor replaces.
     */
    public RootInfoNode(String name) {
        this.name = name;
        // The color is not saved by toDataModel.
        this.color = new Color(165,183,207);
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

    @Override
    public String toString() {
        return getName();
    }
}
