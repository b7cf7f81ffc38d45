/*
 * Presents a view of a wrapped data model that holds only the rows at least one of the cleaning
 * model's excluders rejects. This is the same set CleanDataModel yields with inverse set. The
 * constructor records those source row indices once, and each row accessor translates a view row
 * through that list before delegating.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

import java.util.Vector;

public class DirtyDataModel extends AbstractDataModel {
    private DataModel dataModel;
    private CleaningModel cleaningModel;
    /**
     * Ascending source indices of the rejected rows, stored as Integer objects.
     */
    private Vector rows;

    public DirtyDataModel(DataModel dataModel, CleaningModel cleaningModel) {
        this.dataModel = dataModel;
        rows = new Vector();
        // Resets the excluders' per-pass state before the scan, so a duplicate check starts with
        // nothing seen.
        cleaningModel.init();

        for (int r = 0; r < dataModel.getRowCount(); r++) {
            boolean exclude = false;
            // Checking stops at the first excluder that rejects the row.
            for (int i = 0; i < cleaningModel.getRowExcluderCount() & !exclude; i++) {
                exclude |= cleaningModel.getRowExcluder(i).exclude(r);
            }
            if (exclude) {
                rows.addElement(new Integer(r));
            }
        }
    }

    public boolean isAvailable(int row, int column) {
        return dataModel.isAvailable(((Integer) rows.elementAt(row)).intValue(), column);
    }

    public Object getValueAt(int row, int column) {
        return dataModel.getValueAt(((Integer) rows.elementAt(row)).intValue(), column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return dataModel.getColumnClass(column);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }
}
