/*
 * SwingX titled panel that sets the model's rendering hints on the graphics before painting; the
 * title goes to the superclass, and the model must be non-null.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jdesktop.swingx.JXTitledPanel;

public class MTitledPanel extends JXTitledPanel {

    private final RenderingHintsModel renderingHintsModel;

    public MTitledPanel(String s, RenderingHintsModel renderingHintsModel)
    {
        super(s);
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
