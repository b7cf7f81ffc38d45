/*
 * Swing action that, when fired, reads the tree table's selected paths and uses the first selected
 * DataTreeNode as the reference for Aligner.align. The data of each later selected DataTreeNode is
 * replaced with the aligned result. Each changed node is then reported to the DefaultTreeModel so
 * its row is redrawn.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v3.thematic.DataTreeNode;
import com.daltevex.data.core.Dataset;
import com.daltevex.mds.MdsData;
import com.daltevex.mds.alignment.Aligner;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Action to align the selected nodes to the first selected node.
 *
 */
public class AlignAction extends AbstractAction {
    private final JXTreeTable treeTable;
    private final DefaultTreeModel model;

    public AlignAction(DefaultTreeModel model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Align...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        if (treePaths != null && treePaths.length > 0) {
            // The first selected path is the reference; nothing is aligned unless it is a
            // DataTreeNode.
            final Object first = treePaths[0].getLastPathComponent();
            if (!(first instanceof DataTreeNode)) {
                return;
            }
            final DataTreeNode master = (DataTreeNode) first;
            // Starts at index 1 so the reference node is never aligned against itself; selected
            // rows of other node types are skipped.
            for (int i = 1; i < treePaths.length; i++) {
                final Object node = treePaths[i].getLastPathComponent();
                if (node instanceof DataTreeNode) {
                    DataTreeNode dataNode = (DataTreeNode) node;
                    // The reference data and this node's data are each wrapped in a new Dataset
                    // and MdsData on every pass. The value Aligner.align returns becomes the
                    // node's new data.
                    dataNode.setData(Aligner.align(new MdsData(new Dataset(master.getData())), new MdsData(new Dataset(dataNode.getData()))));
                    // nodeChanged makes the DefaultTreeModel notify its listeners, so the tree
                    // table repaints this row with the new data.
                    model.nodeChanged(dataNode);
                }
            }
        }
    }
}
