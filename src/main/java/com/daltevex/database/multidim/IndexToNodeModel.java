package com.daltevex.database.multidim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Description:   A class to map database row indices to the node models
 *                belonging to these rows.
 *
 */
public class IndexToNodeModel {
    private Hashtable hash;

    public IndexToNodeModel(NodeModel nodeModel) {
        hash = new Hashtable();
        fillIndices(nodeModel);
    }

    /**
     * Builds a map from each non-negative row index to every node listing it, in pre-order; one
     * row may belong to several nodes.
     */
    private void fillIndices(NodeModel nodeModel) {
        for (int i=0; i<nodeModel.getIndexCount(); i++) {
            if (nodeModel.getIndex(i) >= 0) {
                Integer key = new Integer(nodeModel.getIndex(i));
                if (hash.containsKey(key)) {
                    Vector vector = (Vector)hash.get(key);
                    vector.addElement(nodeModel);
                } else {
                    Vector vector = new Vector();
                    vector.addElement(nodeModel);
                    hash.put(key, vector);
                }
            }
        }
        for (int i=0; i<nodeModel.getChildCount(); i++) {
            fillIndices(nodeModel.getChild(i));
        }
    }

    /**
     * @return The NodeModel of the given index
     */
    public NodeModel getNodeModel(int index, int i) {
        Integer key = new Integer(index);
        if (hash.containsKey(key)) {
            Vector vector = (Vector)hash.get(key);
            return (NodeModel)vector.elementAt(i);
        }
        return null;
    }

    /**
     * @return The number of NodeModels associated with the given index
     */
    public int getNodeModelCount(int index) {
        Integer key = new Integer(index);
        if (hash.containsKey(key)) {
            Vector vector = (Vector)hash.get(key);
            return vector.size();
        }
        return 0;
    }

}
