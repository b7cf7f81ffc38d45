/*
 * Wraps a source TableModel in the library's calculated table model and makes each column
 * operation fire a table structure change, so listeners rebuild their columns.
 */
package com.daltevex.application.treemap.model;

import com.jidesoft.grid.CalculatedColumn;

import javax.swing.table.TableModel;

/**
 * {@link com.jidesoft.grid.CalculatedTableModel} that fires a table structure change after each column change.
 */
public class DefaultCalculatedTableModel extends com.jidesoft.grid.CalculatedTableModel implements CalculatedTableModel {

    public DefaultCalculatedTableModel(TableModel model) {
        super(model);
        // Every source column is exposed from the start, so a new model mirrors its source before
        // any calculated column is added.
        addAllColumns();
    }

    public void addAllColumns() {
        super.addAllColumns();
        fireTableStructureChanged();
    }

    public void addColumn(CalculatedColumn calculatedColumn) {
        super.addColumn(calculatedColumn);
        fireTableStructureChanged();
    }

    public void modifyColumn(CalculatedColumn calculatedColumn) {
        // The superclass is not called here: the column is left as it is, and listeners are only
        // told to re-read the structure.
        fireTableStructureChanged();
    }

    public void removeColumn(CalculatedColumn calculatedColumn) {
        super.removeColumn(calculatedColumn);
        fireTableStructureChanged();
    }
}
