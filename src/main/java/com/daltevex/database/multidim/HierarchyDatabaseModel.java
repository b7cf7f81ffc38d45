package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

/**
 * A database whose rows and columns are both organised in hierarchies; a pair of nodes selects a table.
 */
public interface HierarchyDatabaseModel {

    NodeModel getRowRootNodeModel();

    NodeModel getColumnRootNodeModel();

    /**
     * Returns the table selected by one row node and one column node.
     */
    DataModel getDataModel(NodeModel rowNodeModel, NodeModel columnNodeModel);

}
