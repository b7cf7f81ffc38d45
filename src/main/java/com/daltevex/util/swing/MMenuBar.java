/*
 * Menu bar that replaces the graphics' rendering hints with the model's before normal painting; a
 * null model would fail in paint, so one is required.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

public class MMenuBar extends JMenuBar {

    private final RenderingHintsModel renderingHintsModel;

    public MMenuBar(RenderingHintsModel renderingHintsModel)
    {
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
