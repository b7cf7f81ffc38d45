package com.daltevex.application.info.data.v3.config;

import com.daltevex.application.info.data.v3.matrixheaders.HeaderGroup;

/**
 * A group of axes of the parallel coordinates: its label, colour and whether it shows collapsed.
 */
public class AttributeNode extends HeaderGroup implements ElementNode {

    public AttributeNode(String name) {
        super(name);
    }

    public String getLabel() {
        return getName();
    }

    public void setLabel(String label) {
        setName(label);
    }

    public boolean isCollapsed() {
        // A null collapsed state counts as expanded; only Boolean.TRUE reads as collapsed.
        return Boolean.TRUE.equals(getCollapsed());
    }
}
