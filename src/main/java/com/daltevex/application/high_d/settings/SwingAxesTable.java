package com.daltevex.application.high_d.settings;

import com.daltevex.application.high_d.document.AxesDataFrame;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.high_d.HighDFactory;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The axes of a factory, one row each, with their settings in columns (shown in categories, in
 * the visualizations, range, interval, binning); the checkboxes and numbers can be edited. Rows stay
 * in the order of the axes, as the property panel reads the selected rows by that order.
 */
public class SwingAxesTable<Row, Column> extends JTable {

    public SwingAxesTable() {
        // Starts on an empty DefaultTableModel, so the table has a model before any factory is
        // given.
        super(new DefaultTableModel());
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setFillsViewportHeight(true);
    }

    /**
     * Each call puts in a new table model, so listeners on the old model must be added again on
     * the new one.
     */
    public void setModel(HighDFactory<?, ?, ?, ?, Row, Column, ?> factory) {
        setModel(new DataFrameTableModel<>(new AxesDataFrame<Row, Column>(factory)));
    }
}
