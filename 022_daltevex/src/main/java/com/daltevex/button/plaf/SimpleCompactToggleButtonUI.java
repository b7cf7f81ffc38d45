/*
 * Paints a compact toggle button from the component's own background, foreground and font. While
 * selected, or pressed and armed, the text is drawn one pixel lower and further right. The
 * minimum, preferred and maximum sizes all equal the text width plus 6 by the glyph height plus 3,
 * so the button never grows past its text.
 */
package com.daltevex.button.plaf;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class SimpleCompactToggleButtonUI extends BasicToggleButtonUI {
    private int minimumWidth;
    private int minimumHeight;

    public static ComponentUI createUI(JComponent c) {
		return new SimpleCompactToggleButtonUI();
    }

    public void installDefaults(AbstractButton bx) {
        super.installDefaults(bx);

		// A new border i, built with no arguments, is set on every install.
		Border newline = new i();
		bx.setBorder(newline);
    }

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        return new e(this, b);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();

        // A toggle stays selected after release, so it keeps the pushed-in text offset until it is
        // deselected.
        boolean pressed = (model.isPressed() && model.isArmed()) || model.isSelected();
		Dimension size = b.getSize();

		// If getBackground yields null, the fill keeps the colour the Graphics already had.
		if (c.getBackground() != null) {
			g.setColor(c.getBackground());
		}
		g.fillRect(0, 0, size.width, size.height);
		if (b.getText() != null) {
			g.setFont(c.getFont());
			FontMetrics fontMetrics = g.getFontMetrics();
			if (pressed) {
				g.setColor(c.getForeground());
				g.drawString(b.getText(), 3, fontMetrics.getMaxAscent() + 1);
			} else {
				g.setColor(c.getForeground());
				g.drawString(b.getText(), 2, fontMetrics.getMaxAscent());
			}
		}
    }

	public Dimension getMinimumSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics metrics = b.getFontMetrics(c.getFont());
		// Example: a metrics height of 15 with a leading of 0 gives a height of 18, and 30-pixel
		// text gives a width of 36.
		minimumHeight = metrics.getHeight() - metrics.getLeading() + 3;
		if (b.getText() != null) {
			minimumWidth = metrics.stringWidth(b.getText()) + 6;
		} else {
			// Null text still leaves a 6-pixel-wide button.
			minimumWidth = 6;
		}
		return new Dimension(minimumWidth, minimumHeight);
	}

	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		FontMetrics metrics = b.getFontMetrics(c.getFont());
		minimumHeight = metrics.getHeight() - metrics.getLeading() + 3;
		if (b.getText() != null) {
			minimumWidth = metrics.stringWidth(b.getText()) + 6;
		} else {
			minimumWidth = 6;
		}
		return new Dimension(minimumWidth, minimumHeight);
	}

    public Dimension getMaximumSize(JComponent c) {
        // Returning the preferred size keeps the toggle at its text size in layouts that respect
        // maximums.
        return getPreferredSize(c);
    }
}
