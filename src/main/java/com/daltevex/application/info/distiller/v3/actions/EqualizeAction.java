/*
 * Action that gives every selected GroupNode the same min/max. A first pass over the selection
 * finds the smallest min and the largest max among those nodes. A second pass writes that pair to
 * each node and reports the change to the MapConfig. Selected rows that are not GroupNodes take no
 * part.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class EqualizeAction extends AbstractAction {
    private final JXTreeTable treeTable;
    private final MapConfig model;

    public EqualizeAction(MapConfig model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Equalize min/max...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        if (treePaths != null && treePaths.length > 0) {
            // Null marks that no GroupNode has been seen yet, so the first GroupNode's bounds seed
            // both running values.
            Double min = null;
            Double max = null;

            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    // Keeps the lowest min and highest max seen so far; for example, nodes with 2
                    // to 5 and -1 to 3 give -1 to 5.
                    if (min == null || node.getMin() < min) {
                        min = node.getMin();
                    }
                    if (max == null || node.getMax() > max) {
                        max = node.getMax();
                    }

                }
            }

            // The second pass starts only once both extremes are final. If no GroupNode was
            // selected, this loop changes nothing, so the null seeds are never written.
            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    node.setMin(min);
                    node.setMax(max);
                    model.nodeChanged(node);
                }
            }
        }

    }
}
