package com.daltevex.component;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

public class JComponentBase extends JComponent implements Paintable {

    public JComponentBase() {
        super();
        setOpaque(true);
    }

    public Insets getInsets() {
        return super.getInsets();
    }

    /**
     * Paints the component without clearing it first.
     *
     * @param g the specified Graphics window
     * @see #paint
     */
    public void update(Graphics g) {
        // Skips clearing; paint below fills the background itself.
        paint(g);
    }

    /**
     * The background is filled before super.paint so children and borders draw on top.
     */
    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
        super.paint(g);
    }
}
