/*
 * Paints a compact button as a filled rectangle with its text at the left, shifted one pixel right
 * and down while pressed or selected, using the component's own background, foreground and font.
 * Minimum and preferred sizes are the text width plus 6 by the font height without leading plus 3.
 * The maximum equals the preferred size, so layouts do not stretch the button.
 */
package com.daltevex.button.plaf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

public class SimpleCompactButtonUI extends BasicButtonUI {
    private int minimumWidth;
    private int minimumHeight;

    public static ComponentUI createUI(JComponent c) {
        return new SimpleCompactButtonUI();
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        // Each installed button gets its own border, made with the border's no-argument
        // constructor.
        b.setBorder(new SimpleButtonBorder());

    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        return new SimpleButtonListener(b);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Dimension size = b.getSize();
        boolean pressedState = false;
        // This is true for a button that is pressed and armed, or for any selected one, since &&
        // binds before ||.
        if (model.isPressed() && model.isArmed() || model.isSelected()) {
            pressedState = true;
        }

        // now paint background

        if (c.getBackground() != null) {
            // With no background set, the fill uses whatever color the Graphics already holds.
            g.setColor(c.getBackground());
        }
        g.fillRect(0, 0, size.width, size.height);

        // now paint the button text
        // TODO: this is almost identical to the SimpleButtonUI
        // we should factor out the common stuff in a common super class.

        if (b.getText() != null) {
            // Font and text color follow the component, so setFont and setForeground on the button
            // take effect.
            g.setFont(c.getFont());
            FontMetrics fontMetrics = g.getFontMetrics();

            if (pressedState) {
                g.setColor(c.getForeground());
                g.drawString(b.getText(), 2 + 1, fontMetrics.getMaxAscent() + 1);
            } else {
                g.setColor(c.getForeground());
                g.drawString(b.getText(), 2, fontMetrics.getMaxAscent());
            }
        }
    }

    public Dimension getMinimumSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        final FontMetrics fontMetrics = b.getFontMetrics(c.getFont());
        // For example, a height of 15 and leading of 1 give 17; text 40 pixels wide gives a width
        // of 46, and null text gives 6.
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
        if (b.getText() != null) {
            minimumWidth = fontMetrics.stringWidth(b.getText()) + 2 + 4;
        } else {
            minimumWidth = 2 + 4;
        }
        return new Dimension(minimumWidth, minimumHeight);
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        final FontMetrics fontMetrics = b.getFontMetrics(c.getFont());
        minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
        if (b.getText() != null) {
            minimumWidth = fontMetrics.stringWidth(b.getText()) + 2 + 4;
        } else {
            minimumWidth = 2 + 4;
        }
        return new Dimension(minimumWidth, minimumHeight);
    }

    /**
     * Pinning the maximum to the preferred size keeps layouts that honor maximum sizes, such as
     * BoxLayout, from stretching the button.
     */
    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    class SimpleButtonListener extends BasicButtonListener {

        public SimpleButtonListener(AbstractButton b) {
            super(b);
        }

        /**
         * Repaints the component that gained focus instead of running the inherited focus
         * handling.
         */
        public void focusGained(FocusEvent e) {
            Component c = (Component) e.getSource();
            c.repaint();
        }

    }

}
