package com.daltevex.table;

import com.daltevex.format.CPFormat;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

/**
 * A table over any data frame: the High-D table, with a plain model (no subset or axis group), a
 * preferred height and editable cells.
 */
public interface Table<Component, Color, Format, R, C, V> extends com.daltevex.high_d.table.Table<Component, Color, Format, R, C, V> {

    /**
     * Says which cells of a column can be edited, and the format that parses what is typed.
     */
    interface CellEditor {

        CPFormat getFormat();

        boolean isEditable(Object rowKey, Object columnKey, Object value);
    }

    /**
     * Shows all rows of the data frame, coloured by the visual.
     */
    void setModel(DataFrame<R, C, V> dataFrame, Visual<Color, R, C> visual);

    void setPrefHeight(double height);

    void setEditable(boolean editable);

    void setCellEditor(C column, CellEditor cellEditor);
}
