/*
 * Presents a reordered, filtered view of another DataModel. The constructor flattens each given
 * node tree into an array of underlying row or column numbers, and each accessor translates its
 * view position through those arrays before delegating. A null tree keeps that axis unchanged by
 * using the identity mapping. The arrays are fixed at construction, so later changes to the trees
 * are not seen by this view.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

/**
 * Title:   AdvancedHierarchyDataModel
 * Description:   A dynamic Hierarchical Data Model
 *
 */
public class AdvancedHierarchyDataModel extends AbstractDataModel {
    /**
     * Maps view position to underlying position: rowIndices[r] is the DataModel row shown at view
     * row r.
     */
    private int[] rowIndices, columnIndices;
    private DataModel dataModel;

    public AdvancedHierarchyDataModel(DataModel dataModel, NodeModel rowNodeModel, NodeModel columnNodeModel) {
        this.dataModel = dataModel;

        // Create index arrays
        if (rowNodeModel != null) {
            // Counting first sizes the array exactly, and filling then writes in the same
            // depth-first order. For a root with index -1 and children A{0,2} and B{1}, this gives
            // [0,2,1], so view row 1 reads underlying row 2.
            rowIndices = new int[countIndices(rowNodeModel, 0)];
            fillIndices(rowNodeModel, rowIndices, 0);
        } else {
            rowIndices = new int[dataModel.getRowCount()];
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                rowIndices[row] = row;
            }
        }

        if (columnNodeModel != null) {
            columnIndices = new int[countIndices(columnNodeModel, 0)];
            fillIndices(columnNodeModel, columnIndices, 0);
        } else {
            columnIndices = new int[dataModel.getColumnCount()];
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                columnIndices[column] = column;
            }
        }
    }

    /**
     * Skips negative indices and takes a node's own indices before recursing into its children,
     * matching fillIndices so that the count and the fill agree.
     */
    private int countIndices(NodeModel nodeModel, int count) {
        for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0) {
                count++;
            }
        }
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            count = countIndices(nodeModel.getChild(i), count);
        }
        return count;
    }

    private int fillIndices(NodeModel nodeModel, int[] indices, int index) {
        for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0) {
                indices[index] = nodeModel.getIndex(i);
                index++;
            }
        }
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            index = fillIndices(nodeModel.getChild(i), indices, index);
        }
        return index;
    }

    public boolean isAvailable(int row, int column) {
        if (rowIndices[row] == -1 || columnIndices[column] == -1) {
            return false;
        }
        return dataModel.isAvailable(rowIndices[row], columnIndices[column]);
    }

    public Object getValueAt(int row, int column) {
        return dataModel.getValueAt(rowIndices[row], columnIndices[column]);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(columnIndices[column]);
    }

    public Class getColumnClass(int column) {
        return dataModel.getColumnClass(columnIndices[column]);
    }

    public int getRowCount() {
        return rowIndices.length;
    }

    public int getColumnCount() {
        return columnIndices.length;
    }
}
