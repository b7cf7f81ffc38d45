/*
 * Builds NodeModel trees in three ways. Two take a table whose rows describe nodes through Parent,
 * Indices and Name columns, either using the first row as root or adding a named synthetic root.
 * The third takes a single column and groups its rows by value. Each table builder first creates
 * one SimpleNodeModel per row and then links parents and children in a second pass, so a Parent
 * value may refer to any row, earlier or later.
 */
package com.daltevex.database.multidim;

import com.daltevex.FundOScope.vector.SimpleIntegerVectorModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.integer.IntegerVectorModel;

import java.util.Hashtable;

/**
 * A static class for creating NodeModels
 *
 */
public class NodeFactory {
    public final static NodeModel createNodeModel(DataModel dataModel) {
        // Columns are found by fixed names; Parent must hold Integer row numbers and Indices a
        // vector of integers.
        int parentColumnIndex = dataModel.getColumnIndex("Parent");
        int indicesColumnIndex = dataModel.getColumnIndex("Indices");
        int nameColumnIndex = dataModel.getColumnIndex("Name");

        SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];
        for (int row=0; row<dataModel.getRowCount(); row++) {
            IntegerVectorModel index_vector = (IntegerVectorModel)dataModel.getValueAt(row, indicesColumnIndex);
            int[] indices = new int[index_vector.getRowCount()];

            for (int i=0; i<indices.length; i++) {
                indices[i] = index_vector.getInteger(i);
            }
            Object o = dataModel.getValueAt(row, nameColumnIndex);

            String name;
            if (o != null) {
                name = o.toString();
            } else {
                name = "";
            }
            SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
            nodes[row] = nodeModel;
        }

        // Row 0 is taken as the root and its Parent value is never read; any other row with a
        // negative Parent is left unattached and cannot be reached from the result.
        SimpleNodeModel root = nodes[0];
        for (int row=1; row<dataModel.getRowCount(); row++) {
            int parent = ((Integer)dataModel.getValueAt(row, parentColumnIndex)).intValue();

            Object o = dataModel.getValueAt(row, nameColumnIndex);

            String name;
            if (o != null) {
                name = o.toString();
            } else {
                name = "";
            }
            if (parent >= 0) {
                nodes[row].setParent(nodes[parent]);
                nodes[parent].addChild(nodes[row]);
            }
        }
        return root;
    }

    public final static NodeModel createNodeModel(DataModel dataModel, String rootName) {
        int parentColumnIndex = dataModel.getColumnIndex("Parent");
        int indicesColumnIndex = dataModel.getColumnIndex("Indices");
        int nameColumnIndex = dataModel.getColumnIndex("Name");

        SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];
        for (int row=0; row<dataModel.getRowCount(); row++) {
            SimpleIntegerVectorModel index_vector = (SimpleIntegerVectorModel)dataModel.getValueAt(row, indicesColumnIndex);
            int[] indices = new int[index_vector.getObjectCount()];

            for (int i=0; i<indices.length; i++) {
                indices[i] = index_vector.getInteger(i);
            }
            String name = (String)dataModel.getValueAt(row, nameColumnIndex);

            SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
            nodes[row] = nodeModel;
        }

        // The synthetic root carries the single index -1, which the flattening code skips, and
        // adopts every row whose Parent is negative. Here a Name value is cast to String rather
        // than converted with toString.
        SimpleNodeModel root = new SimpleNodeModel(-1, rootName);
        for (int row=0; row<dataModel.getRowCount(); row++) {
            int parent = ((Integer)dataModel.getValueAt(row, parentColumnIndex)).intValue();
            String name = (String)dataModel.getValueAt(row, nameColumnIndex);

            if (parent >= 0) {
                nodes[row].setParent(nodes[parent]);
                nodes[parent].addChild(nodes[row]);
            } else {
                nodes[row].setParent(root);
                root.addChild(nodes[row]);
            }
        }
        return root;
    }

    public final static NodeModel createNodeModel(ColumnModel columnModel) {
        // Maps each distinct value to its node so that repeated values share one child. For values
        // x, y, x the root gets child x with indices 0 and 2 and child y with index 1, in
        // first-seen order. Hashtable rejects null keys, so a null value throws
        // NullPointerException.
        Hashtable hash = new Hashtable();
        SimpleNodeModel root = new SimpleNodeModel(-1, columnModel.getName());

        for (int row=0; row<columnModel.getRowCount(); row++) {
            SimpleNodeModel nodeModel;
            if (hash.containsKey(columnModel.getObject(row))) {
                nodeModel = (SimpleNodeModel)hash.get(columnModel.getObject(row));
            } else {
                nodeModel = new SimpleNodeModel(columnModel.getObject(row));
                hash.put(columnModel.getObject(row), nodeModel);
                root.addChild(nodeModel);
                nodeModel.setParent(root);
            }
            nodeModel.addIndex(row);
        }
        return root;
    }

    /**
     * For a node with a non-negative first index, takes its name from the minor column at that row
     * and adds the same row in each further block of rowCount rows. For example, index 2, rowCount
     * 10 and dataModelCount 3 add 12 and 22. The whole subtree is visited.
     */
    private final static void fillNodeModel(SimpleNodeModel currentNodeModel, int dataModelCount, int rowCount, ColumnModel majorColumnModel, ColumnModel minorColumnModel) {
        int index = currentNodeModel.getIndex();
        if (index >= 0) {
            currentNodeModel.setName(minorColumnModel.getObject(index));
            for (int i=1; i<dataModelCount; i++) {
                currentNodeModel.addIndex(index+(i*rowCount));
            }
        } else {
            currentNodeModel.setName(majorColumnModel.getObject(index));
        }
        for (int i=0; i<currentNodeModel.getChildCount(); i++) {
            fillNodeModel((SimpleNodeModel)currentNodeModel.getChild(i), dataModelCount, rowCount, majorColumnModel, minorColumnModel);
        }
    }
}
