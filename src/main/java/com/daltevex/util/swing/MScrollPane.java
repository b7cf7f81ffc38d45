/*
 * Scroll pane that wraps a view and sets the model's hints on the graphics before painting itself
 * and its children; the model must be non-null because paint calls it directly.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JScrollPane;

public class MScrollPane extends JScrollPane {

    private final RenderingHintsModel renderingHintsModel;

    public MScrollPane(Component view, RenderingHintsModel renderingHintsModel) {
        super(view);
        this.renderingHintsModel = renderingHintsModel;
    }

    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g2);
    }
}
