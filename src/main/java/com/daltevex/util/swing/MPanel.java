/*
 * Panel that optionally applies rendering hints from a model and can paint translucently with an
 * alpha value. Lowering alpha below 1 makes the panel non-opaque and remembers its earlier
 * opacity, which is restored when alpha returns to 1. paint wraps the normal painting in a
 * matching alpha composite.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class MPanel extends JPanel implements Translucent {

    private RenderingHintsModel renderingHintsModel;

    private float alpha = 1;
    /**
     * Opacity saved when alpha first drops below 1, used to restore it when alpha returns to 1.
     */
    private boolean oldOpaque;

    private final RenderingHintsListener listener = new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event)
        {
            repaint();
        }
    };

    /**
     * There is no model here, so paint keeps the incoming hints.
     */
    public MPanel()
    {
    }

    public MPanel(LayoutManager layout, RenderingHintsModel renderingHintsModel) {
        super(layout);
        this.renderingHintsModel = renderingHintsModel;
        if (renderingHintsModel != null) {
            renderingHintsModel.addWeakRenderingHintsListener(listener);
        }
    }

    public MPanel(RenderingHintsModel renderingHintsModel) {
        // The field starts null, so any non-null model passes the setter's check and gets the
        // listener.
        setRenderingHintsModel(renderingHintsModel);
    }

    public void setRenderingHintsModel(RenderingHintsModel renderingHintsModel)
    {
        if (this.renderingHintsModel != renderingHintsModel) {
            this.renderingHintsModel = renderingHintsModel;
            if (renderingHintsModel != null) {
                renderingHintsModel.addWeakRenderingHintsListener(listener);
            }
        }
    }

    public RenderingHintsModel getRenderingHintsModel()
    {
        return renderingHintsModel;
    }

    public void setAlpha(float alpha)
    {
        if (this.alpha != alpha) {
            assert alpha >= 0 && alpha <= 1;
            float oldAlpha = this.alpha;
            this.alpha = alpha;
            // Example: an opaque panel set to 0.5 saves true and turns non-opaque, moving to 0.3
            // changes nothing, and setting 1 makes it opaque again.
            if (alpha < 1) {
                if (oldAlpha == 1) {
                    oldOpaque = isOpaque();
                    setOpaque(false);
                }
            } else if (alpha == 1) {
                if (oldOpaque) {
                    setOpaque(true);
                }
            }
            // Listeners receive the old and new values under the property name alpha.
            firePropertyChange("alpha", oldAlpha, alpha);
            repaint();
        }
    }

    public float getAlpha()
    {
        return alpha;
    }

    public JComponent getComponent()
    {
        return this;
    }

    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        // The previous composite is restored after painting, so later drawing on the shared
        // graphics is not translucent.
        if (alpha != 1) {
            Graphics2D g2d = (Graphics2D) g;
            Composite oldComp = g2d.getComposite();
            float alpha = getAlpha();
            Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
            g2d.setComposite(alphaComp);

            super.paint(g2d);

            g2d.setComposite(oldComp);
        } else {
            super.paint(g);
        }
    }
}
