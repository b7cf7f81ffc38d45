/*
 * A titled panel that applies a model's rendering hints to all of its painting, including the
 * title and the content.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * <code>HintedTitledPanel</code> is a <code>JXTitledPanel</code> that 
 * paints with a set of <code>RenderingHints</code>.
 */
public final class HintedTitledPanel extends JXTitledPanel {

    private final HintsModel hints;

    public HintedTitledPanel(final String label, final HintsModel hints) {
        super(label);
        this.hints = hints;
    }

    public final void paint(Graphics g) {
        Graphics2D g2D = (Graphics2D)g;
        // hints must not be null, because paint reads it without a check.
        g2D.setRenderingHints(hints.getHints());
        super.paint(g2D);
    }
}
