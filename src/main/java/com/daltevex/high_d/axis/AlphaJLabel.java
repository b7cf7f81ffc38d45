package com.daltevex.high_d.axis;

import javax.swing.JLabel;
import java.awt.Graphics;

/**
 * A label that paints its background colour with that colour's transparency, so that the view
 * below shows through.
 */
public class AlphaJLabel extends JLabel {

    public AlphaJLabel(String text) {
        super(text);
        // Not opaque, so Swing paints what lies below first; paintComponent then fills with the
        // translucent background.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
