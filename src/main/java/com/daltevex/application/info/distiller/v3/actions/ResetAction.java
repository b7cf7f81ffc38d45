/*
 * Action that resets the min/max of each selected GroupNode to the actual smallest and largest of
 * its values, then reports the node to the MapConfig through nodeChanged. Selected rows that are
 * not GroupNodes are skipped.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.data.core.stats.Statistics;
import com.daltevex.data.core.stats.ValueSet;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class ResetAction extends AbstractAction {
    private final JXTreeTable treeTable;
    private final MapConfig model;

    public ResetAction(MapConfig model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Reset min/max...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        // getSelectionPaths gives null when nothing is selected, and the action then does nothing.
        if (treePaths != null && treePaths.length > 0) {
            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    final ValueSet range = node.getValues();
                    Statistics.median(range);
                    // Example: values 3, 7 and 12 give min 3 and max 12, replacing any bounds that
                    // an earlier normalize, equalize, center or invert left on the node.
                    double min = Statistics.min(range);
                    double max = Statistics.max(range);
                    node.setMin(min);
                    node.setMax(max);
                    model.nodeChanged(node);
                }
            }
        }


    }
}
