/*
 * Split pane that applies the model's hints only to its children's painting, leaving its own
 * painting with the incoming hints; the model must be non-null.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JSplitPane;

public class MSplitPane extends JSplitPane {

    private final RenderingHintsModel renderingHintsModel;

    public MSplitPane(RenderingHintsModel renderingHintsModel)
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
