package com.daltevex.docking;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Title buttons give a one-pixel pressed shift of the icon.
 */
final class TitleButtonUI extends MetalButtonUI {

    /**
     * Creates a new <code>TitleButtonUI</code>.
     */
    TitleButtonUI() {
        super();
    }
    
    /**
     * Paint the icon and move it one pixel to the left if the button is
     * pressed.
     *
     * @see MetalButtonUI#paintIcon(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle)
     */
    @Override
    protected final void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        // Only TitleButton instances may use this UI; others throw ClassCastException.
        TitleButton b = (TitleButton) c;
        // Shift happens only while pressed with the mouse still over the button.
        if (b.getModel().isArmed() && b.getModel().isPressed())
            iconRect = new Rectangle(iconRect.x - 1, iconRect.y, iconRect.width, iconRect.height);
        super.paintIcon(g, c, iconRect);
    }
}
