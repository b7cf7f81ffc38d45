/*
 * Action that swaps the min and max of each selected GroupNode, so a range of 0 to 10 becomes 10
 * to 0. Each swapped node is reported to the MapConfig through nodeChanged, and other selected
 * rows are skipped.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class InvertAction extends AbstractAction {
    private final JXTreeTable treeTable;
    private final MapConfig model;

    public InvertAction(MapConfig model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Invert min/max...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        // A null or empty selection does nothing.
        if (treePaths != null && treePaths.length > 0) {
            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    // The old min is held in a local first, because setMin overwrites it before
                    // setMax needs it.
                    Double min = node.getMin();
                    node.setMin(node.getMax());
                    node.setMax(min);
                    model.nodeChanged(node);
                }
            }
        }


    }
}
