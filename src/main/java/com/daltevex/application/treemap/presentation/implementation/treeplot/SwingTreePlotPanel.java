/*
 * Puts a tree plot inside an axis panel built from the plot view's x and y guides. Below it goes a
 * bar of two combo boxes whose models write the plot model's X and Y variable selections. Only
 * fields with a numeric type are offered. The snapshot used for export comes from the axis panel
 * rather than from this whole panel, so the bar is left out of it.
 */
package com.daltevex.application.treemap.presentation.implementation.treeplot;

import com.daltevex.hierarchy.Condition;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.swing.VariablesComboBoxModel;
import com.daltevex.treeplot.TreePlot;
import com.daltevex.treeplot.TreePlotPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A tree plot with its axes, and a bottom bar of "X" and "Y" combo boxes that choose the fields
 * the plot places the nodes by.
 */
public class SwingTreePlotPanel extends JPanel implements TreePlotPanel<JComponent> {
    private final SwingAxisPlotPanel axisPlotPanel;

    @SuppressWarnings("unchecked")
    public SwingTreePlotPanel(TreePlot<JComponent, ?, ?, ?, Color, Font> treePlot) {
        super(new BorderLayout());
        axisPlotPanel = new SwingAxisPlotPanel(treePlot.getView().getXGuide(), treePlot.getView().getYGuide());
        axisPlotPanel.addComponent(treePlot.getNativeComponent());
        add(axisPlotPanel, BorderLayout.CENTER);

        final TreeMapModel treeMapModel = treePlot.getModel().getTreeMapModel();
        Condition<TreeMapField> numeric = new Condition<TreeMapField>() {
            public boolean accept(TreeMapField field) {
                // A field with no type is rejected; Integer, Double or any other Number subclass
                // is accepted, while String or Date fields are left out of both combo boxes.
                return field.getType() != null && Number.class.isAssignableFrom(field.getType());
            }
        };
        JPanel configurationPanel = new JPanel();
        configurationPanel.setLayout(new BoxLayout(configurationPanel, BoxLayout.X_AXIS));
        configurationPanel.add(new JLabel("X: "));
        // The plot model's X variable is cast to MutableSelection; the combo box model changes
        // that selection when the user picks a field.
        configurationPanel.add(comboBox(new VariablesComboBoxModel(treeMapModel, (MutableSelection) treePlot.getModel().getXVariable(), false, numeric)));
        configurationPanel.add(Box.createHorizontalStrut(5));
        configurationPanel.add(new JLabel("Y: "));
        configurationPanel.add(comboBox(new VariablesComboBoxModel(treeMapModel, (MutableSelection) treePlot.getModel().getYVariable(), false, numeric)));
        configurationPanel.add(Box.createHorizontalGlue());
        add(configurationPanel, BorderLayout.SOUTH);
    }

    /**
     * A combo box that shares the width of the bar instead of asking for the longest name's.
     */
    private static JComboBox comboBox(VariablesComboBoxModel model) {
        return new JComboBox(model) {
            @Override
            public Dimension getPreferredSize() {
                // The width is 0 so that a long field name does not widen the bar; the height is
                // the combo box's own, so the bar keeps the height of a combo box.
                return new Dimension(0, super.getPreferredSize().height);
            }
        };
    }

    /**
     * @return the plot with its axes, as it is exported and printed
     */
    public JComponent getSnapshotPanel() {
        return axisPlotPanel.getSnapshotPanel();
    }

    public JComponent getNativeComponent() {
        return this;
    }
}
