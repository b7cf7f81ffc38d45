/*
 * A table model whose columns are calculated columns from the grid library, with operations to add
 * all source columns or to add, modify or remove one.
 */
package com.daltevex.application.treemap.model;

import com.jidesoft.grid.CalculatedColumn;

import javax.swing.table.TableModel;

public interface CalculatedTableModel extends TableModel {
    CalculatedColumn getCalculatedColumnAt(int columnIndex);

    void addAllColumns();

    void addColumn(CalculatedColumn calculatedColumn);

    void modifyColumn(CalculatedColumn calculatedColumn);

    void removeColumn(CalculatedColumn calculatedColumn);
}
