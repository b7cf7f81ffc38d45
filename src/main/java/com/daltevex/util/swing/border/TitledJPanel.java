/*
 * Panel with a SimpleTitledBorder built from an action, whose minimum and preferred sizes are made
 * large enough for both the border's title and the laid-out children.
 */
package com.daltevex.util.swing.border;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Simple titled panel
 */
public class TitledJPanel extends JPanel {
    public TitledJPanel(Action borderAction, LayoutManager layout) {
        super(layout);
        setBorder(new SimpleTitledBorder(borderAction));
    }

    public Dimension getMinimumSize() {
        if (getBorder() instanceof SimpleTitledBorder) {
            Dimension borderSize = ((SimpleTitledBorder)getBorder()).getMinimumSize(this);
            Dimension componentSize = super.getMinimumSize();

            // Each dimension takes the larger value, e.g. a border needing 120x20 and children
            // needing 80x60 give 120x60.
            return new Dimension(Math.max(borderSize.width, componentSize.width), Math.max(borderSize.height, componentSize.height));
        } else {
            // Reached if setBorder later installed another border type; the plain JPanel size is
            // used then.
            return super.getMinimumSize();
        }
    }

    public Dimension getPreferredSize() {
        if (getBorder() instanceof SimpleTitledBorder) {
            Dimension borderSize = ((SimpleTitledBorder)getBorder()).getPreferredSize(this);
            Dimension componentSize = super.getPreferredSize();

            return new Dimension(Math.max(borderSize.width, componentSize.width), Math.max(borderSize.height, componentSize.height));
        } else {
            return super.getPreferredSize();
        }
    }
}
