/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

/**
 * Lists the columns of a {@link CalculatedTableModel}, adds expression columns and removes
 * calculated ones. The view is built on the first {@link #lazyInitialize()}.
 */
public class CalculatedTableModelColumnEditor extends JPanel {
    private final TableModel model;
    private final DefaultListModel<String> names = new DefaultListModel<>();
    private boolean initialized;

    public CalculatedTableModelColumnEditor(TableModel model) {
        super(new BorderLayout(4, 4));
        this.model = model;
    }

    public void lazyInitialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        final JList<String> list = new JList<>(names);
        refresh();
        add(new JScrollPane(list), BorderLayout.CENTER);

        final JTextField name = new JTextField(12);
        final JTextField expression = new JTextField(30);
        JButton add = new JButton("Add");
        JButton remove = new JButton("Remove");
        JPanel form = new JPanel(new FlowLayout(FlowLayout.LEADING));
        form.add(new JLabel("Name:"));
        form.add(name);
        form.add(new JLabel("Expression:"));
        form.add(expression);
        form.add(add);
        form.add(remove);
        add(form, BorderLayout.SOUTH);

        add.setEnabled(model instanceof CalculatedTableModel);
        remove.setEnabled(model instanceof CalculatedTableModel);
        add.addActionListener(e -> {
            try {
                String columnName = name.getText().trim().isEmpty() ? expression.getText() : name.getText().trim();
                ((CalculatedTableModel) model).addColumn(new ExpressionCalculatedColumn(model, columnName, expression.getText()));
                name.setText("");
                expression.setText("");
                refresh();
            } catch (IllegalArgumentException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Invalid expression", JOptionPane.ERROR_MESSAGE);
            }
        });
        remove.addActionListener(e -> {
            int index = list.getSelectedIndex();
            if (index >= 0 && ((CalculatedTableModel) model).getCalculatedColumnAt(index) instanceof ExpressionCalculatedColumn) {
                ((CalculatedTableModel) model).removeColumn(((CalculatedTableModel) model).getCalculatedColumnAt(index));
                refresh();
            }
        });
    }

    private void refresh() {
        names.clear();
        for (int c = 0; c < model.getColumnCount(); c++) {
            String text = model.getColumnName(c);
            if (model instanceof CalculatedTableModel && ((CalculatedTableModel) model).getCalculatedColumnAt(c) instanceof ExpressionCalculatedColumn) {
                text += " = " + ((ExpressionCalculatedColumn) ((CalculatedTableModel) model).getCalculatedColumnAt(c)).getExpressionString();
            }
            names.addElement(text);
        }
    }
}
