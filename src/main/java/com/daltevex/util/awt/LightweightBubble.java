/*
 * Draws one line of text over a half-transparent background as a non-focusable Swing component.
 * The preferred size follows the font metrics of the text. On screen, paintComponent applies the
 * rendering hints from the shared model and blends the fill with the alpha composite. Printing
 * fills opaquely and does not apply the model's hints. setText and setAlpha repaint at once.
 */
package com.daltevex.util.awt;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class LightweightBubble extends JComponent {
    /**
     * Creates new LightweightBubble
     */
    public LightweightBubble(String text, final RenderingHintsModel renderingHintsModel) {
        this.text = text;
        setFocusable(false);
        this.renderingHintsModel = renderingHintsModel;
    }

    public void setAlpha(AlphaComposite alpha) {
        myAlpha = alpha;
        repaint();
    }


    ///////////////////////////////////////////////////////////
    // JComponent
    ///////////////////////////////////////////////////////////

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());

        Dimension d;
        if (text != null) {
            // The extra 2 pixels give the text, drawn from x = 1, one pixel on each side; for
            // example, text 50 pixels wide yields a width of 52 at font height.
            d = new Dimension(fm.stringWidth(text) + 2, fm.getHeight());
        } else {
            // Null text still reserves one line of height, so the bubble keeps its row in a
            // layout.
            d = new Dimension(0, fm.getHeight());
        }
        return d;
    }

    public void paintComponent(Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        draw(g2, true);
    }

    protected void printComponent(Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        draw(g2, false);
    }

    /**
     *  alphaComposition is set to false in case of printing.
     */
    public void draw(Graphics2D g2, boolean alphaComposition) {
        FontMetrics fm = g2.getFontMetrics();

        // saving
        Composite oldAC = g2.getComposite();
        if (alphaComposition) {
            g2.setComposite(myAlpha);
        }
        g2.setColor(getBackground());
        int x = 1;
        // The baseline sits at the ascent, so the glyph tops start at the component's top edge.
        int y = fm.getAscent();
        g2.fillRect(0, 0, getWidth(), getHeight());

        // restoring
        if (alphaComposition) {
            g2.setComposite(oldAC);
        }
        g2.setColor(getForeground());
        if (text != null) {
            g2.drawString(text, x, y);
        }
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    /**
     * The font is refetched whenever the UI is updated, for example on a look-and-feel change, so
     * the bubble keeps the tree font.
     */
    public void updateUI() {
        super.updateUI();

        // obtaining UI resources
        setFont(UIManager.getFont("Tree.font"));
    }

    private String text;
    private AlphaComposite myAlpha = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, .5f);

    private final RenderingHintsModel renderingHintsModel;
}
