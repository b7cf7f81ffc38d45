package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Statistic
 */
public interface Statistic {

    /**
     * Computes the statistic result for a table model column.
     *
     * @param model table model
     * @param column column
     * @return statistic result
     */
    Number compute(TableModel model, int column);
}
