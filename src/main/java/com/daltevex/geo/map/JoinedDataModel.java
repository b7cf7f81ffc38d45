/*
 * Joins two columns on equal values and exposes a data table with one row per row of the right
 * column, each read from the wrapped table at the first left row whose value matches. Rows with no
 * match report no values and give -1 from getRowIndex. All pairing is computed once in the
 * constructor.
 */
package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A relational join of a data table and a data table index.
 */
public final class JoinedDataModel extends AbstractDataModel implements RowMapping {

    private DataTable dataModel;

    /**
     * The key is each left row index that has at least one match; the value is the list of
     * matching right row indices in ascending order.
     */
    private Map matches = new LinkedHashMap();

    /**
     * One entry per right-column row: the index of the first matching left row, or null when none
     * matches.
     */
    private List rowMapping;

    public JoinedDataModel(ColumnView leftJoinColumn, ColumnView rightJoinColumn, DataTable dataModel) {
        this.dataModel = dataModel;

        // initMatches
        for (int i = 0; i < leftJoinColumn.getRowCount(); i++) {
            if (leftJoinColumn.hasValue(i)) {
                final Object left = leftJoinColumn.getValueAt(i);
                for (int j = 0; j < rightJoinColumn.getRowCount(); j++) {
                    if (rightJoinColumn.hasValue(j) && left.equals(rightJoinColumn.getValueAt(j))) {
                        final List row;
                        if (matches.containsKey(i)) {
                            row = (List) matches.get(i);
                        } else {
                            row = new ArrayList();
                            matches.put(i, row);
                        }
                        row.add(j);
                    }
                }
            }
        }

        rowMapping = new ArrayList(rightJoinColumn.getRowCount());

        // Example: left values A, B, A and right values B, C, A give the row mapping 1, null, 0
        // and the matches {0: [2], 1: [0], 2: [2]}. Rows without a value on either side never
        // match.
        for (int i = 0; i < rightJoinColumn.getRowCount(); i++) {
            Integer m = null;
            if (rightJoinColumn.hasValue(i)) {
                final Object left = rightJoinColumn.getValueAt(i);
                for (int j = 0; j < leftJoinColumn.getRowCount(); j++) {
                    if (leftJoinColumn.hasValue(j) && leftJoinColumn.getValueAt(j).equals(left)) {
                        m = j;
                        break;
                    }
                }
            }
            if (m != null) {
                rowMapping.add(m);
            } else {
                rowMapping.add(null);
            }
        }
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return dataModel.getColumnClass(columnIndex);
    }

    @Override
    public final int getColumnCount() {
        return dataModel.getColumnCount();
    }

    @Override
    public final Object getColumnName(int columnIndex) {
        return dataModel.getColumnName(columnIndex);
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Precondition: the row has a match; an unmatched row maps to null, so check hasValue
        // first.
        return dataModel.getValueAt(((Integer) rowMapping.get(rowIndex)).intValue(), columnIndex);
    }

    @Override
    public final int getRowCount() {
        return rowMapping.size();
    }

    @Override
    public final boolean hasValue(int rowIndex, int columnIndex) {
        if (rowMapping.get(rowIndex) == null) {
            return false;
        }
        return dataModel.hasValue(((Integer) rowMapping.get(rowIndex)).intValue(), columnIndex);
    }

    @Override
    public final int getRowIndex(int row) {
        final Integer index = (Integer) rowMapping.get(row);
        // Unmatched rows give -1; with the example above, getRowIndex(2) returns 0.
        return index != null ? index : -1;
    }

}
