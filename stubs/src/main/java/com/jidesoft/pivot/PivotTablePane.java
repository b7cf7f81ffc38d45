/*
 * Stand-in for the commercial JIDE Pivot Grid (com.jidesoft.pivot, not served on Maven Central).
 * Written from its callers on Swing: one row field, one column field and one summed data field.
 */
package com.jidesoft.pivot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Chooses the row, column and data fields of a {@link PivotDataModel} and shows its pivot table. */
public class PivotTablePane extends JPanel {
    public PivotTablePane(final PivotDataModel model) {
        super(new BorderLayout());
        String[] fields = new String[model.getDataSource().getColumnCount() + 1];
        fields[0] = "(none)";
        for (int c = 1; c < fields.length; c++) {
            fields[c] = model.getDataSource().getColumnName(c - 1);
        }
        final JComboBox<String> rows = new JComboBox<>(fields);
        final JComboBox<String> columns = new JComboBox<>(fields);
        final JComboBox<String> data = new JComboBox<>(fields);
        JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEADING));
        choices.add(new JLabel("Rows:"));
        choices.add(rows);
        choices.add(new JLabel("Columns:"));
        choices.add(columns);
        choices.add(new JLabel("Data:"));
        choices.add(data);
        add(choices, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(model.getPivotTableModel())), BorderLayout.CENTER);
        java.awt.event.ActionListener update = e -> model.setFields(rows.getSelectedIndex() - 1, columns.getSelectedIndex() - 1, data.getSelectedIndex() - 1);
        rows.addActionListener(update);
        columns.addActionListener(update);
        data.addActionListener(update);
        if (fields.length > 1) {
            rows.setSelectedIndex(1);
        }
        model.calculate();
    }
}
