/*
 * Action that sets the min/max of each selected GroupNode to the median of its values plus or
 * minus two standard deviations, then reports the node to the MapConfig. Selected rows of other
 * types are left as they are.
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

public class NormalizeAction extends AbstractAction {
    private final JXTreeTable treeTable;
    private final MapConfig model;

    public NormalizeAction(MapConfig model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Normalize min/max...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        if (treePaths != null && treePaths.length > 0) {
            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    // The same ValueSet feeds both the median and the deviation.
                    final ValueSet range = node.getValues();
                    double median = Statistics.median(range);
                    // The band is centered on the median, not the mean, and the deviation is
                    // computed again for each bound. Example: median 5 and standard deviation 1.5
                    // give min 2 and max 8.
                    double min = median - 2 * Statistics.standardDeviation(range);
                    double max = median + 2 * Statistics.standardDeviation(range);
                    node.setMin(min);
                    node.setMax(max);
                    model.nodeChanged(node);
                }
            }
        }
    }
}
