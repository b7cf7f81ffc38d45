/*
 * Swing form for export options, with each checkbox backed by a Boolean property of an
 * ExportFormatProperties. The constructor builds the layout first through $$$setupUI$$$ and then
 * gives each checkbox a BooleanPropertyButtonModel for the matching property key. Only the
 * "Include filtered" box is visible; the other three are created and bound but hidden. Callers
 * embed the form through getMainPanel.
 */
package com.daltevex.application.high_d.action.export;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;

import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DataExportFormatSettingsPanel {

    private JPanel mainPanel;
    private JCheckBox formatValuesCheckBox;
    private JCheckBox includeColorsCheckBox;
    private JCheckBox typeHeaderCheckBox;
    private JCheckBox filteredCheckBox;

    public DataExportFormatSettingsPanel(ExportFormatProperties p) {
        // Must run first, because the checkbox fields are null until the layout is built.
        $$$setupUI$$$();
        typeHeaderCheckBox.setModel(new BooleanPropertyButtonModel(p.getProperty(ExportFormatProperties.PROPERTY_TYPES)));
        formatValuesCheckBox.setModel(new BooleanPropertyButtonModel(p.getProperty(ExportFormatProperties.PROPERTY_FORMATVALUES)));
        includeColorsCheckBox.setModel(new BooleanPropertyButtonModel(p.getProperty(ExportFormatProperties.PROPERTY_COLORS)));
        filteredCheckBox.setModel(new BooleanPropertyButtonModel(p.getProperty(ExportFormatProperties.PROPERTY_FILTERED)));
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    // Builds the form's components and layout.
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        // Five rows and two columns with zero insets; gaps of -1 select the layout's default
        // spacing.
        mainPanel.setLayout(new GridLayoutManager(5, 2, new Insets(0, 0, 0, 0), -1, -1));
        final Spacer spacer1 = new Spacer();
        // Vertical spacer in the last row; fill 2 (FILL_VERTICAL) and vertical policy 4
        // (WANT_GROW) let it absorb extra height so the checkboxes stay at the top.
        mainPanel.add(spacer1, new GridConstraints(4, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
        typeHeaderCheckBox = new JCheckBox();
        typeHeaderCheckBox.setText("Type header");
        typeHeaderCheckBox.setVisible(false);
        // Anchor 8 is ANCHOR_WEST; horizontal policy 3 lets the box both shrink and grow.
        mainPanel.add(typeHeaderCheckBox, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        includeColorsCheckBox = new JCheckBox();
        includeColorsCheckBox.setText("Color column");
        includeColorsCheckBox.setVisible(false);
        mainPanel.add(includeColorsCheckBox, new GridConstraints(2, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        formatValuesCheckBox = new JCheckBox();
        formatValuesCheckBox.setText("Format values");
        formatValuesCheckBox.setVisible(false);
        mainPanel.add(formatValuesCheckBox, new GridConstraints(3, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        filteredCheckBox = new JCheckBox();
        filteredCheckBox.setText("Include filtered");
        // Row 0 holds the only visible checkbox, so it sits first even though it is created last.
        mainPanel.add(filteredCheckBox, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null, 0, false));
        final Spacer spacer2 = new Spacer();
        // Horizontal spacer in column 1 with WANT_GROW takes the extra width, keeping column 0 at
        // the left.
        mainPanel.add(spacer2, new GridConstraints(0, 1, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
    }

    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
