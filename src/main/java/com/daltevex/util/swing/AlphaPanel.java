/*
 * A panel that paints itself and its children at a chosen translucency, optionally with rendering
 * hints from a shared model. setAlpha stores the value, switches opacity off while it is below 1,
 * and repaints. paint wraps the normal painting in an alpha composite. A hints model passed to the
 * constructor gets a listener that repaints the panel on each change.
 */
package com.daltevex.util.swing;

import com.daltevex.util.rendering.HintsListener;
import com.daltevex.util.rendering.HintsModel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A <code>JPanel</code> that has an alpha value as <code>Composite</code>.
 *
 */
public class AlphaPanel extends JPanel implements AlphaComponent {
    private HintsModel hints;
    /**
     * Starts at 1, fully opaque, so paint takes the plain path until setAlpha lowers it.
     */
    private float alpha = 1f;
    /**
     * Opacity the panel had before alpha first dropped below 1; it is restored when alpha returns
     * to 1.
     */
    private boolean wasOpaque;

    private final HintsListener repaintListener = new AlphaPanelRepaintListener(this);

    public AlphaPanel() {}

    public AlphaPanel(HintsModel hints) {
        if(this.hints != hints) {
            this.hints = hints;
            if(hints != null) {
                hints.addListener(repaintListener);
            }
        }
    }

    public final void setAlpha(float alpha) {
        if(this.alpha != alpha) {
            // Alpha is expected within 0..1, but this is checked only when assertions are enabled.
            assert 0 <= alpha && alpha <= 1;
            float oldAlpha = this.alpha;
            this.alpha = alpha;
            if(alpha < 1) {
                // Only the step down from exactly 1 records opacity, so a later change such as 0.5
                // to 0.3 keeps the first recorded value. The panel is made non-opaque so that
                // Swing paints what lies behind it.
                if (oldAlpha == 1) {
                    this.wasOpaque = isOpaque();
                    setOpaque(false);
                }
            } else if(alpha == 1) {
                if (wasOpaque) {
                    setOpaque(true);
                }
            }
            firePropertyChange("alpha", oldAlpha, alpha);
            repaint();
        }
    }

    public final JComponent getComponent() {
        return this;
    }

    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        if(hints!=null) {
            g2d.setRenderingHints(hints.getHints());
        }

        if(alpha != 1) {
            Graphics2D g2d2 = (Graphics2D) g;
            // The previous composite is put back after painting, so later painting on the same
            // Graphics is not faded.
            Composite beforeComposite = g2d2.getComposite();
            g2d2.setComposite(
                    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

            super.paint(g2d2);

            g2d2.setComposite(beforeComposite);
        } else {
            super.paint(g);
        }
    }
}
