/*
 * Leaf node for a configuration tree, holding a fixed key plus settable value, type, title, label,
 * color and an attached data table. The color starts at a fixed default. The overrides make every
 * instance report itself as a leaf that allows no children, and toString shows the label.
 */
package com.daltevex.application.info.data.v3.tree;

import com.daltevex.data.DataTable;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

public final class ConfigNode extends DefaultMutableTreeNode {
    private String key;
    private String value;
    /**
     * Starts at the same default color used by ColorNode.
     */
    private Color color;

    private String type;
    private String title;
    private String label;
    private DataTable table;

    public ConfigNode(String key) {
        super();
        this.key = key;
        color = new Color(0xa5b7cf);
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final Color getColor() {
        return color;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final DataTable getTable() {
        return table;
    }

    public final void setTable(DataTable table) {
        this.table = table;
    }

    /**
     * Together with isLeaf, this makes every instance present itself as a childless leaf to
     * callers of these methods.
     */
    @Override
    public final boolean getAllowsChildren() {
        return false;
    }

    @Override
    public final boolean isLeaf() {
        return true;
    }

    /**
     * Returns null until setLabel is called, so a tree that renders nodes with toString shows no
     * text until then.
     */
    @Override
    public final String toString() {
        return label;
    }
}
