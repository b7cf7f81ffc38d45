/*
 * Presents a filtered view of another data model that keeps only the rows no row excluder rejects,
 * or only the rejected rows when inverse is set. The constructor runs every source row through the
 * cleaning model's excluders once and records the indices of the rows it keeps. Every row accessor
 * then maps a view row to its source row before delegating, while column queries pass straight
 * through. The index list is built only here, so later changes to the wrapped model or to the
 * excluders do not show in the view.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

import java.util.Vector;

public class CleanDataModel extends AbstractDataModel {
    private DataModel dataModel;
    /**
     * Source row indices in ascending order, stored as Integer objects; view row i reads source
     * row rows[i].
     */
    private Vector rows;

    public CleanDataModel(DataModel dataModel, CleaningModel cleaningModel) {
        this(dataModel, cleaningModel, false);
    }

    public CleanDataModel(DataModel dataModel, CleaningModel cleaningModel, boolean inverse) {
        this.dataModel = dataModel;
        rows = new Vector();
        // init runs before any excluder is queried, so per-pass state such as the duplicate
        // excluder's seen set starts empty.
        cleaningModel.init();

        // Keep the rows no excluder rejects, or only the rejected ones when inverse is set
        for (int r = 0; r < dataModel.getRowCount(); r++) {
            boolean exclude = false;
            // The loop stops at the first excluder that rejects the row; with no excluders, no row
            // is ever rejected.
            for (int i = 0; i < cleaningModel.getRowExcluderCount() & !exclude; i++) {
                exclude |= cleaningModel.getRowExcluder(i).exclude(r);
            }
            if (!inverse) {
                if (!exclude) {
                    rows.addElement(new Integer(r));
                }
            } else {
                if (exclude) {
                    rows.addElement(new Integer(r));
                }
            }
        }
        
    }

    public boolean isAvailable(int row, int column) {
        // The view row is translated to its source row first, and a row outside 0..getRowCount()-1
        // makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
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
