package com.zalrora;

/**
 * The settings of a treemap, as com.daltevex.treemap's, with the color and tooltip fields chosen by
 * column number.
 */
public interface TreeMapSettings<N, Column, Color, Font> extends com.daltevex.treemap.TreeMapSettings<N, Column, Color, Font> {
    /**
     * @param column the column whose field colors the nodes, -1 for none
     */
    void setColor(int column);

    /**
     * The tooltip fields, chosen by column number in the same way as setColor.
     */
    void setToolTip(int[] columns);
}
