/*
 * A Swing form for choosing which columns and options a data export includes. The constructor
 * first builds the components, then gives each check box a button model bound to a named boolean
 * in ExportFormatProperties. Ticking a box therefore writes straight into the properties that the
 * export formats read. A change listener keeps the path-style switch enabled only while the path
 * column box is selected. getMainPanel and $$$getRootComponent$$$ return the same panel.
 */
package com.daltevex.application.treemap.action.export;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;

import de.javasoft.switchbutton.JYSwitchButton;

import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DataExportFormatSettingsPanel {
    /**
     * The root of the form, built by $$$setupUI$$$.
     */
    private JPanel mainPanel;

    private JCheckBox includeParentChildIndicesCheckBox;
    private JCheckBox includeIndentLevelCheckBox;
    private JCheckBox formatValuesCheckBox;
    private JCheckBox includeSizesCheckBox;
    private JCheckBox includeColorsCheckBox;
    private JCheckBox onlyLeafNodesCheckBox;
    private JCheckBox typeHeaderCheckBox;
    private JCheckBox shapeColumnCheckBox;
    private JCheckBox pathColumnCheckBox;
    /**
     * Built in createUIComponents, not with the check boxes, because it needs its on/off texts and
     * margin before it is laid out.
     */
    private JYSwitchButton numericalPathSwitchButton;

    public DataExportFormatSettingsPanel(ExportFormatProperties properties) {
        // Must run first: every component field is null until this builds it, and the setModel
        // calls below would throw a NullPointerException.
        $$$setupUI$$$();

        // Each key must match the name the export code looks up, and labels don't always match
        // keys. For example, "Type header" is bound to "types" and "Shape column" to
        // "includeShapes".
        typeHeaderCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("types")));
        includeParentChildIndicesCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("parentChildIndices")));
        includeIndentLevelCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("includeIndentLevel")));
        formatValuesCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("formatValues")));
        includeSizesCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("includeSizes")));
        includeColorsCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("includeColors")));
        shapeColumnCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("includeShapes")));
        onlyLeafNodesCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("onlyLeafNodes")));
        pathColumnCheckBox.setModel(new BooleanPropertyButtonModel(properties.getProperty("path")));
        // The switch is bound to "pathText": on (labelled "Text") sets it true, and off ("Number")
        // sets it false.
        numericalPathSwitchButton.setModel(new BooleanPropertyButtonModel(properties.getProperty("pathText")));

        // The listener is attached to the new model set above; if it were attached before
        // setModel, it would stay on the replaced model and never fire.
        pathColumnCheckBox.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                numericalPathSwitchButton.setEnabled(pathColumnCheckBox.isSelected());
            }
        });
        // Sets the initial enabled state, because the listener reacts only to later changes.
        numericalPathSwitchButton.setEnabled(pathColumnCheckBox.isSelected());

        // Sets the box's bottom margin to zero. Together with the switch's zero top margin, this
        // keeps the switch close under the path box.
        Insets insets = pathColumnCheckBox.getInsets();
        insets = new Insets(insets.top, insets.left, 0, insets.right);
        pathColumnCheckBox.setMargin(insets);

    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Called from $$$setupUI$$$ before any layout, so the switch exists when it is placed in row
     * 3.
     */
    private void createUIComponents() {
        numericalPathSwitchButton = new JYSwitchButton();
        numericalPathSwitchButton.setOnText("Text");
        numericalPathSwitchButton.setOffText("Number");
        Insets insets = numericalPathSwitchButton.getInsets();
        // Keeps the current left, bottom and right insets and drops only the top one.
        insets = new Insets(0, insets.left, insets.bottom, insets.right);
        numericalPathSwitchButton.setMargin(insets);
    }

    // Builds the form layout: one option per row in the first column.
    private void $$$setupUI$$$() {
        createUIComponents();
        mainPanel = new JPanel();
        // Eleven rows by two columns: rows 0 to 9 hold the options, and row 10 holds a vertical
        // spacer that takes extra height so the options stay at the top. Gaps of -1 use the
        // layout's default spacing.
        mainPanel.setLayout(new GridLayoutManager(11, 2, new Insets(0, 0, 0, 0), -1, -1));
        includeParentChildIndicesCheckBox = new JCheckBox();
        includeParentChildIndicesCheckBox.setText("Indices columns");
        // Components are added in a different order from their rows, and the row index alone sets
        // the visual order: type header, leaf nodes, path, switch, indices, level, color, size,
        // shape, format.
        mainPanel.add(includeParentChildIndicesCheckBox, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final Spacer spacer1 = new Spacer();
        // The only item in column 1; it takes extra width so the check boxes stay at their natural
        // size on the left.
        mainPanel.add(spacer1, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        mainPanel.add(spacer2, new GridConstraints(10, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        includeIndentLevelCheckBox = new JCheckBox();
        includeIndentLevelCheckBox.setText("Hierarchy level column");
        mainPanel.add(includeIndentLevelCheckBox, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        includeSizesCheckBox = new JCheckBox();
        includeSizesCheckBox.setText("Size column");
        mainPanel.add(includeSizesCheckBox, new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        shapeColumnCheckBox = new JCheckBox();
        shapeColumnCheckBox.setText("Shape column");
        mainPanel.add(shapeColumnCheckBox, new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        typeHeaderCheckBox = new JCheckBox();
        typeHeaderCheckBox.setText("Type header");
        mainPanel.add(typeHeaderCheckBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        onlyLeafNodesCheckBox = new JCheckBox();
        onlyLeafNodesCheckBox.setText("Leaf nodes only");
        mainPanel.add(onlyLeafNodesCheckBox, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        includeColorsCheckBox = new JCheckBox();
        includeColorsCheckBox.setText("Color column");
        mainPanel.add(includeColorsCheckBox, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        formatValuesCheckBox = new JCheckBox();
        formatValuesCheckBox.setText("Format values");
        mainPanel.add(formatValuesCheckBox, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        pathColumnCheckBox = new JCheckBox();
        pathColumnCheckBox.setText("Path column");
        mainPanel.add(pathColumnCheckBox, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        numericalPathSwitchButton.setVerticalAlignment(SwingConstants.CENTER);
        // The last argument indents the switch by 2 under the path box, and the north-west anchor
        // keeps it tight against that row.
        mainPanel.add(numericalPathSwitchButton, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_NORTHWEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 2, false));
    }

    /**
     * Returns the same panel as getMainPanel, for the form layout tooling.
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
