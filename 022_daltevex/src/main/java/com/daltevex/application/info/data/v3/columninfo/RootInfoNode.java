package com.daltevex.application.info.data.v3.columninfo;

import java.awt.Color;

/**
 * Root of the column-info tree; it is skipped when the tree is written to a table.
 */
public class RootInfoNode implements InfoNode {
    private String name;
    private Color color;

    public RootInfoNode(String name) {
        this.name = name;
        // The color is fixed and not saved by toDataModel.
        this.color = new Color(165,183,207);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
