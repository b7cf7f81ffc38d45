/*
 * Paints a compact button using only the component's own background, foreground and font, with no
 * properties model. paint fills the bounds and draws the text two pixels in, one pixel further
 * right and lower while pressed or selected. The minimum, preferred and maximum sizes are all the
 * text width plus 6 by the glyph height plus 3.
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
import javax.swing.plaf.basic.BasicButtonUI;

public class SimpleCompactButtonUI extends BasicButtonUI {
    private int minimumWidth;
    private int minimumHeight;

    public static ComponentUI createUI(JComponent c) {
		return new SimpleCompactButtonUI();
    }

    public void installDefaults(AbstractButton bx) {
        super.installDefaults(bx);

		// This border i takes no arguments, unlike the one built from a model in SimpleButtonUI.
		Border newline = new i();
		bx.setBorder(newline);
    }

	public void uninstallDefaults(AbstractButton b) {
		super.uninstallDefaults(b);
	}

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        return new g(this, b);
    }

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();

        // A press shows only while the pointer is armed over the button, and a selected model
        // draws pressed as well.
        boolean pressed = (model.isPressed() && model.isArmed()) || model.isSelected();
		Dimension size = b.getSize();

		// With no background, the fill uses whatever colour the Graphics already holds.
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
		// minimumWidth and minimumHeight are only scratch values and are overwritten on every size
		// call.
		minimumHeight = metrics.getHeight() - metrics.getLeading() + 3;
		if (b.getText() != null) {
			// For example, 50-pixel text gives a width of 56, leaving room for the two-pixel
			// offset and its one-pixel pressed shift.
			minimumWidth = metrics.stringWidth(b.getText()) + 6;
		} else {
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
        // Making the maximum equal to the preferred size stops layouts that honour maximums from
        // stretching the button.
        return getPreferredSize(c);
    }
}
