package com.daltevex.application.info.data.v3.renderer;

import com.daltevex.application.info.data.v3.columninfo.ColumnInfo;

/**
 * A column of the table view: a data column with its title, the renderer of its cells and the range
 * the renderer draws.
 */
public class RendererColumn extends ColumnInfo implements Item {

    public RendererColumn(Dataset dataset, int column) {
        super(dataset, column);
    }

    /**
     * Reads the name, not the display value that setLabel writes, so a label set here may not come
     * back from getLabel.
     */
    public String getLabel() {
        return getName();
    }

    public void setLabel(String label) {
        setDisplayValue(label);
    }

    public int getColumn() {
        return getIndex();
    }
}
