/*
 * Label that overwrites the incoming graphics' rendering hints with the model's before painting;
 * the model must be non-null because paint uses it without a check.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class MLabel extends JLabel {

    private final RenderingHintsModel renderingHintsModel;

    public MLabel(RenderingHintsModel renderingHintsModel)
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
