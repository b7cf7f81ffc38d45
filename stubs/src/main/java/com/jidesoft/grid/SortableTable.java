/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A JTable whose model is always wrapped in a {@link SortableTableModel}: a click on a header
 * sorts by that column (ascending, descending, unsorted; with Ctrl it adds a sort column).
 * Renderers and editors come from {@link CellRendererManager} / {@link CellEditorManager} by the
 * cell class and context a {@link ContextSensitiveTableModel} names.
 */
public class SortableTable extends JTable {
    // No field initialisers: updateUI runs inside the JTable constructor and subclasses set the
    // style provider there.
    private RowStripeTableStyleProvider styleProvider;
    private boolean columnAutoResizable;
    private boolean rowAutoResizes;
    private boolean variousRowHeights;
    private boolean expandIconVisible;
    private boolean loadSelectionOnTableDataChanged;
    private boolean sorting;
    private int[] selectedActualRows;

    public SortableTable() {
        this(null);
    }

    public SortableTable(TableModel model) {
        super(model == null ? new javax.swing.table.DefaultTableModel() : model);
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                headerClicked(e);
            }
        });
        final TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer((table, value, isSelected, hasFocus, row, column) -> {
            Component c = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JLabel && getModel() instanceof SortableTableModel) {
                int order = ((SortableTableModel) getModel()).getSortOrder(convertColumnIndexToModel(column));
                ((JLabel) c).setIcon(order == 0 ? null : UIManager.getIcon(order > 0 ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
                ((JLabel) c).setHorizontalTextPosition(JLabel.LEADING);
            }
            return c;
        });
    }

    @Override
    public void setModel(TableModel model) {
        super.setModel(model instanceof SortableTableModel ? model : new SortableTableModel(model));
    }

    private void headerClicked(MouseEvent e) {
        JTableHeader header = getTableHeader();
        int viewColumn = header.columnAtPoint(e.getPoint());
        if (viewColumn < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        Rectangle r = header.getHeaderRect(viewColumn);
        if (columnAutoResizable && e.getClickCount() == 2 && (e.getX() > r.x + r.width - 4 || e.getX() < r.x + 4)) {
            int column = e.getX() < r.x + 4 ? viewColumn - 1 : viewColumn;
            if (column >= 0) {
                TableUtils.autoResizeColumn(this, column);
            }
            return;
        }
        if (e.getClickCount() != 1 || header.getCursor().getType() == java.awt.Cursor.E_RESIZE_CURSOR || !(getModel() instanceof SortableTableModel)) {
            return;
        }
        SortableTableModel model = (SortableTableModel) getModel();
        int column = convertColumnIndexToModel(viewColumn);
        int order = model.getSortOrder(column);
        sorting = true;
        try {
            if (order < 0 && !e.isControlDown()) {
                model.unsort();
            } else {
                model.sortColumn(column, !e.isControlDown(), order > 0);
            }
        } finally {
            sorting = false;
        }
        header.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = TableModelWrapperUtils.getActualRowAt(getModel(), rows[i]);
        }
        selectedActualRows = rows;
    }

    /** After a sort, and after any data change when asked to, the same actual rows stay selected. */
    @Override
    public void tableChanged(TableModelEvent e) {
        int[] saved = selectedActualRows;
        super.tableChanged(e);
        if (saved != null && saved.length > 0 && (sorting || loadSelectionOnTableDataChanged) && getModel() instanceof SortableTableModel) {
            for (int actual : saved) {
                int row = TableModelWrapperUtils.getRowAt(getModel(), actual);
                if (row >= 0 && row < getRowCount()) {
                    getSelectionModel().addSelectionInterval(row, row);
                }
            }
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer renderer = CellRendererManager.getRenderer(getCellClass(row, column), getEditorContext(row, column));
        return renderer != null && getColumnModel().getColumn(column).getCellRenderer() == null ? renderer : super.getCellRenderer(row, column);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        if (getColumnModel().getColumn(column).getCellEditor() == null) {
            CellEditor editor = CellEditorManager.getEditor(getCellClass(row, column), getEditorContext(row, column));
            if (editor instanceof TableCellEditor) {
                return (TableCellEditor) editor;
            }
        }
        return super.getCellEditor(row, column);
    }

    private ContextSensitiveTableModel contextModel() {
        TableModel model = getModel();
        while (model instanceof SortableTableModel) {
            model = ((SortableTableModel) model).getActualModel();
        }
        return model instanceof ContextSensitiveTableModel ? (ContextSensitiveTableModel) model : null;
    }

    private Class<?> getCellClass(int row, int column) {
        ContextSensitiveTableModel model = contextModel();
        Class<?> c = model == null ? null : model.getCellClassAt(TableModelWrapperUtils.getActualRowAt(getModel(), row), convertColumnIndexToModel(column));
        return c != null ? c : getColumnClass(column);
    }

    private EditorContext getEditorContext(int row, int column) {
        ContextSensitiveTableModel model = contextModel();
        return model == null ? null : model.getEditorContextAt(TableModelWrapperUtils.getActualRowAt(getModel(), row), convertColumnIndexToModel(column));
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (styleProvider != null && !isCellSelected(row, column) && styleProvider.getBackgroundAt(row) != null) {
            c.setBackground(styleProvider.getBackgroundAt(row));
        }
        return c;
    }

    /** With row auto-resizing and various row heights, each row is as high as its tallest cell. */
    @Override
    public void doLayout() {
        super.doLayout();
        if (rowAutoResizes && variousRowHeights) {
            for (int row = 0; row < getRowCount(); row++) {
                int height = 1;
                for (int column = 0; column < getColumnCount(); column++) {
                    height = Math.max(height, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().height);
                }
                if (getRowHeight(row) != height) {
                    setRowHeight(row, height);
                }
            }
        }
    }

    public void scrollRowToVisible(int row) {
        if (row >= 0 && row < getRowCount()) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    public void setColumnResizable(boolean resizable) {
        getTableHeader().setResizingAllowed(resizable);
    }

    public void setColumnAutoResizable(boolean autoResizable) {
        this.columnAutoResizable = autoResizable;
    }

    public void setRowAutoResizes(boolean rowAutoResizes) {
        this.rowAutoResizes = rowAutoResizes;
        revalidate();
    }

    public void setVariousRowHeights(boolean variousRowHeights) {
        this.variousRowHeights = variousRowHeights;
        revalidate();
    }

    /** Rows of a sortable table do not expand; the setting is kept for tables that have expandable rows. */
    public void setExpandIconVisible(boolean expandIconVisible) {
        this.expandIconVisible = expandIconVisible;
    }

    public void setLoadSelectionOnTableDataChanged(boolean load) {
        this.loadSelectionOnTableDataChanged = load;
    }

    public void setTableStyleProvider(RowStripeTableStyleProvider provider) {
        this.styleProvider = provider;
        repaint();
    }

    public void setCellStyleProvider(RowStripeCellStyleProvider provider) {
        setTableStyleProvider(provider);
    }
}
