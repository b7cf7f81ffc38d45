package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.DataFrame;

import javax.swing.DefaultComboBoxModel;

/**
 * The column keys of a data frame as combo box items, optionally only the numerical columns and
 * optionally led by a null item.
 */
public class ColumnsComboBoxModel<C> extends DefaultComboBoxModel<C> {

    private final DataFrame<?, C, ?> dataFrame;

    public ColumnsComboBoxModel(DataFrame<?, C, ?> dataFrame, boolean onlyNumerical, boolean includeNull) {
        this.dataFrame = dataFrame;
        if (includeNull) {
            // The null item is always the first item.
            addElement(null);
        }
        for (C column : dataFrame.columns()) {
            final Class<?> type = dataFrame.getColumnClass(column);
            // A column whose class is null counts as not numerical, so it is left out when
            // onlyNumerical is set.
            if (!onlyNumerical || (type != null && Number.class.isAssignableFrom(type))) {
                addElement(column);
            }
        }
    }

    public DataFrame<?, C, ?> getDataFrame() {
        return dataFrame;
    }
}
