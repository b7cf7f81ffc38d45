/*
 * A scroll pane around a given component that applies a model's rendering hints before painting
 * itself and its contents.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JScrollPane;

/**
 * <code>HintedScrollPane</code> is a <code>JScrollPane</code> that paints with a set of <code>RenderingHints</code>.
 */
public final class HintedScrollPane extends JScrollPane {
    private final HintsModel hints;

    public HintedScrollPane(Component component, HintsModel hints) {
        super(component);
        this.hints = hints;
    }

    public final void paint(Graphics g) {
        Graphics2D g2D = (Graphics2D)g;
        // hints must not be null, because paint reads it without a check.
        g2D.setRenderingHints(hints.getHints());
        super.paint(g2D);
    }
}
