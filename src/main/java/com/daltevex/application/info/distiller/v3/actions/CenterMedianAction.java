/*
 * Action that recenters the min/max bounds of each selected GroupNode on the median of that node's
 * own values. It widens the bound closer to the median, so both bounds lie the same distance from
 * it. Selected rows that are not GroupNodes are ignored. Each changed node is reported to the
 * MapConfig through nodeChanged.
 */
package com.daltevex.application.info.distiller.v3.actions;

import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.data.core.stats.Statistics;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

public class CenterMedianAction extends AbstractAction {

    private final JXTreeTable treeTable;
    private final MapConfig model;

    public CenterMedianAction(MapConfig model, JXTreeTable treeTable) {
        this.model = model;
        this.treeTable = treeTable;

        final String name = "Center min/max on median...";
        putValue(AbstractAction.NAME, name);
        putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void actionPerformed(ActionEvent e) {
        final TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
        // getSelectionPaths gives null when nothing is selected, so an empty selection does
        // nothing.
        if (treePaths != null && treePaths.length > 0) {
            for (int i = 0; i < treePaths.length; i++) {
                final Object value = treePaths[i].getLastPathComponent();
                if (value instanceof GroupNode) {
                    final GroupNode node = (GroupNode) value;
                    double median = Statistics.median(node.getValues());
                    double span = node.getMax() - node.getMin();
                    // The larger distance from the median to either bound. Example: min 0,
                    // max 10, median 2 gives offset max(8, 2) = 8.
                    double offset = Math.max(node.getMax().doubleValue() - median, median - node.getMin().doubleValue());
                    // Median minus and plus the offset makes the range symmetric and still covers
                    // both old bounds; with min 0, max 10 and median 2 the new range is -6 to 10.
                    Double lower = median - offset;
                    node.setMin(lower);
                    node.setMax(Double.valueOf(median + offset));
                    // Each node is reported as soon as it is updated, rather than once after the
                    // loop.
                    model.nodeChanged(node);
                }
            }
        }
    }
}
