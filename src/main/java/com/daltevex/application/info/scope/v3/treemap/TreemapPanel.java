/*
 * Lays out a treemap above a row holding a size chooser, and keeps the treemap's size variable in
 * step with that chooser. The constructor builds the grid of panels first, because mapPanel and
 * sizePanel exist only after initLayout, and then fills the chooser with the model's size fields.
 * A custom renderer shows each field by name, and an item listener calls updateSize on each
 * change. The first field is applied once at start, so the map and the chooser agree before any
 * user action.
 */
package com.daltevex.application.info.scope.v3.treemap;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.swing.SwingTreeMap;

import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class TreemapPanel extends JPanel {

    public TreemapPanel(SwingTreeMap treeMap, InfoScopeContext context) {
        initLayout();

        mapPanel.setLayout(new OverlayLayout(mapPanel));
        mapPanel.add(treeMap.getNativeComponent());

        JComboBox sizeBox = new JComboBox();
        sizeBox.setRenderer(new LabelCellRenderer(this));

        for (Object field : treeMap.getModel().getSizeTreeMapFields()) {
            sizeBox.addItem(field);
        }
        sizeBox.addItemListener(new SizeItemListener(this, sizeBox, treeMap));

        // With no size fields the box is empty and setSelectedIndex(0) throws
        // IllegalArgumentException.
        sizeBox.setSelectedIndex(0);
        // Adding the first item already selected it, so selecting index 0 fires no item event;
        // this direct call is what applies it.
        updateSize(sizeBox, treeMap);

        sizePanel.setLayout(new ZeroMargin());
        sizePanel.add(new JLabel("Size: "), new FixedMargin(0, 0, 0, 0));
        sizePanel.add(sizeBox, new PaddedMargin(170, 0, 0, 0, 0));

        setLayout(new OverlayLayout(this));
        add(rootPanel);
    }


    /**
     * Only TreeMapField selections are applied; a null selection from an empty box leaves the
     * size variable unchanged.
     */
    final void updateSize(JComboBox sizeBox, SwingTreeMap treeMap) {
        Object selectedItem = sizeBox.getSelectedItem();
        if (selectedItem instanceof TreeMapField) {
            TreeMapField variable = (TreeMapField)selectedItem;
            treeMap.getModel().getSettings().getSizeVariable().setValue(variable);
        }
    }

    private JPanel sizePanel;
    private JPanel mapPanel;
    private JPanel rootPanel;

    private void initLayout() {
        JPanel panel1 = new JPanel();
        rootPanel = panel1;
        // Two rows in one column: row 0 holds the map and row 1 holds the size chooser.
        panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        JPanel panel2 = new JPanel();
        mapPanel = panel2;
        panel2.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        panel1.add(panel2, new GridConstraints(0, 0, 1, 1, 0, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JPanel panel3 = new JPanel();
        sizePanel = panel3;
        panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Vertically the size row can shrink but not grow, so extra height goes to the map row.
        panel1.add(panel3, new GridConstraints(1, 0, 1, 1, 0, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    }

}
