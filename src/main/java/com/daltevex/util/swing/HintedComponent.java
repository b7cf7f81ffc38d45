/*
 * A component that paints with the rendering hints of a model and repaints when that model
 * changes. The constructor registers a HintedComponentRepaintListener on its model, and setHints
 * registers a FieldRepaintListener on the new one.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsListener;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * <code>HintedComponent</code> is a <code>JComponent</code> that responds to changes in the RenderingHints.
 */
public class HintedComponent extends JComponent{
    private HintsModel hints;

    private final HintsListener repaintListener = new FieldRepaintListener(this);

    public HintedComponent(final HintsModel hints) {
        this.hints = hints;
        if(hints != null) {
            hints.addListener(new HintedComponentRepaintListener(this) );
        }
    }

    public void paint(Graphics g) {
        final Graphics2D g2d = (Graphics2D)g;
        if(hints != null) {
            // Hints are set before super.paint, so they apply to the component, its border and its
            // children.
            g2d.setRenderingHints(hints.getHints());
        }
        super.paint(g2d);
    }

    public final void setHints(HintsModel hints) {
        // A null model stops hints from being applied in paint.
        if(this.hints != hints) {
            this.hints = hints;
            if(hints != null) {
                hints.addListener(repaintListener);
            }
        }
    }

}
