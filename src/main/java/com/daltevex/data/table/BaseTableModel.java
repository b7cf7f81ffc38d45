/*
 * Supplies the shared part of the read-only table models: spreadsheet-style column letters, Object
 * as every column class, no editable cells, and a listener list that subclasses notify through the
 * fire methods. Subclasses supply the row count, column count and values.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public abstract class BaseTableModel implements TableModel {

    /**
     * Listeners are kept in registration order. Adding one twice makes it receive each event
     * twice, and removing it drops one occurrence.
     */
    private List listeners = new ArrayList();

    @Override
    public String getColumnName(int column) {
        int i = column;

        String str = "";
        // Uses bijective base-26 naming: 0 gives A and 25 gives Z. For 27, j=1 adds 'B', then i
        // becomes 0 and adds 'A', giving AB.
        while (i >= 0) {
            int j = i % 26;
            str = (char) (j + 'A') + str;
            i = i / 26 - 1;
        }

        return str;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        listeners.add(l);
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        listeners.remove(l);
    }

    /** The tables data has changed, cause a re-display. */
    protected final void fireTableDataChanged() {
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * The rows from <code>firstRow</code> to <code>lastRow</code> have been updated.
     */
    protected final void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }

    public final void fireTableChanged(TableModelEvent l) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TableModelListener listener = (TableModelListener) iterator.next();
            // Events reach the listeners synchronously on the calling thread, one after another.
            listener.tableChanged(l);
        }

    }

}
