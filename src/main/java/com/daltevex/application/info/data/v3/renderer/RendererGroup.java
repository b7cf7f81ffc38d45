package com.daltevex.application.info.data.v3.renderer;

import com.daltevex.application.info.data.v3.columninfo.RootInfoNode;

/**
 * A group of table columns, with its label and colour.
 */
public class RendererGroup extends RootInfoNode implements Item {

    public RendererGroup(String name) {
        super(name);
    }

    /**
     * The label and the name are one value, so setting the label renames the group.
     */
    public String getLabel() {
        return getName();
    }

    public void setLabel(String label) {
        setName(label);
    }
}
