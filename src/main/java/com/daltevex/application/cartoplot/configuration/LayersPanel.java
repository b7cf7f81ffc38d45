/*
 * Builds one check box per layer in the window model's layer list as it stands at construction,
 * each starting at its layer's enabled state. Toggling a box sets that state and asks the window
 * to redraw. Layers added later get no box.
 */
package com.daltevex.application.cartoplot.configuration;

import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.layers.Layer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * One check box per layer of the window's model, in drawing order; unchecking a layer hides it.
 */
public class LayersPanel extends JPanel {

    public LayersPanel(final WorldWindow worldWindow) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (final Layer layer : worldWindow.getModel().getLayers()) {
            final JCheckBox checkBox = new JCheckBox(layer.getName(), layer.isEnabled());
            checkBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    layer.setEnabled(checkBox.isSelected());
                    // The redraw makes the change show at once rather than at the next repaint.
                    worldWindow.redraw();
                }
            });
            add(checkBox);
        }
    }
}
