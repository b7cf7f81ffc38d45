package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JRootPane;

/**
 * Applies the model's hints only when the children are painted, so this root pane's own painting
 * keeps the incoming hints. The model must not be null.
 */
public class MRootPane extends JRootPane {

    private final RenderingHintsModel renderingHintsModel;

    public MRootPane(RenderingHintsModel renderingHintsModel)
    {
        this.renderingHintsModel = renderingHintsModel;
    }

    @Override
    protected void paintChildren(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paintChildren(g2);
    }

}
