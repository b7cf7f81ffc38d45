/*
 * Holds one DataModel and the root row and column trees, and on each request builds a new
 * AdvancedHierarchyDataModel view for the given subtrees. A null tree keeps that axis in its
 * original order. Nothing is cached, so each call flattens the trees again.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

/**
 * Description:   A Database Model for accessing and navigating hierarchical databases
 *
 */
public class TestHierarchyDatabaseModel implements HierarchyDatabaseModel {
    private DataModel dataModel;

    private NodeModel rootRowNodeModel;
    private NodeModel rootColumnNodeModel;

    public TestHierarchyDatabaseModel(DataModel dataModel, NodeModel rowNodeModel, NodeModel columnNodeModel) {
        this.dataModel = dataModel;
        rootRowNodeModel = rowNodeModel;
        rootColumnNodeModel = columnNodeModel;
    }

    public NodeModel getRowRootNodeModel() {
        return rootRowNodeModel;
    }

    public NodeModel getColumnRootNodeModel() {
        return rootColumnNodeModel;
    }

    public DataModel getDataModel(NodeModel rowNodeModel, NodeModel columnNodeModel) {
        return new AdvancedHierarchyDataModel(dataModel, rowNodeModel , columnNodeModel);
    }
}
