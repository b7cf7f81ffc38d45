/*
 * A label that applies a model's rendering hints before each paint.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * <code>HintedLabel</code> is a <code>JLabel</code> that paints with a set of <code>RenderingHints</code>.  
 */
public final class HintedLabel extends JLabel {

    private final HintsModel hints;

    public HintedLabel(final HintsModel hints) {
        this.hints = hints;
    }

    public final void paint(Graphics g) {
        final Graphics2D g2D = (Graphics2D)g;
        // The model must not be null, since it is read here without a check.
        g2D.setRenderingHints(hints.getHints());
        super.paint(g2D);
    }
}
