/*
 * Paints a docking toggle button with the look-and-feel library. It builds a SyntheticaStateSet
 * from the button model and passes it, with side-dependent values and the component size, to
 * T.a().a. It then draws the icon and text on top. Upright left and right buttons lay the label
 * out in a frame with width and height swapped, rotate the graphics a quarter turn for the text,
 * and restore the saved transform afterwards. Selected buttons get bold text. One shared instance
 * and static scratch rectangles serve every button created through createUI.
 */
package com.daltevex.docking.plaf.synth;

import com.daltevex.docking.DockSide;
import com.daltevex.docking.DockToggleButton;
import com.daltevex.docking.plaf.basic.BasicDockingButtonUI;

import de.javasoft.plaf.synthetica.a.T;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Synthetica-based painting of docking buttons.
 */
public class SynthDockingButtonUI extends BasicDockingButtonUI {

    private static final SynthDockingButtonUI sharedInstance = new SynthDockingButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    @Override
	public Dimension getPreferredSize(JComponent c) {
        DockToggleButton b = (DockToggleButton) c;

        // Both branches add 4 pixels to the width and height is grown by 4 too; e.g. 50x20 becomes
        // 54x24, returned as 24x54 for left and right buttons.
        Dimension d = super.getPreferredSize(b);
        DockSide side = b.getSide();
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            d.width += 4;
        } else {
            d.width += 4;
        }
        d.height += 4;

        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            return new Dimension(d.height, d.width);
        } else {
            return d;
        }
    }



    private static final Rectangle iconRect = new Rectangle();
    private static final Rectangle textRect = new Rectangle();
    private static final Rectangle viewRect = new Rectangle();
    private static Insets insets = new Insets(0, 0, 0, 0);

    @Override
	public void paint(Graphics g, JComponent c) {
        final Dimension size = c.getSize();
        final DockToggleButton b = (DockToggleButton) c;
        final DockSide side = b.getSide();
        final ButtonModel model = b.getModel();

        // Each model flag adds one state flag, armed as ACTIVE and rollover as HOVER, and several
        // may be set together.
        final SyntheticaStateSet ss = new SyntheticaStateSet();
        if (model.isPressed()) {
            ss.addFlag(SyntheticaState.PRESSED);
        }
        if (model.isSelected()) {
            ss.addFlag(SyntheticaState.SELECTED);
        }
        if (model.isArmed()) {
            ss.addFlag(SyntheticaState.ACTIVE);
        }

        if (!model.isEnabled()) {
            ss.addFlag(SyntheticaState.DISABLED);
        }

        if (model.isRollover()) {
            ss.addFlag(SyntheticaState.HOVER);
        }


        int height, width;
        int side2, dir, component_orientation = 0, orientation;

        // The final else covers a side matching none of the four constants, such as null; for top,
        // bottom and that case, the locals named height and width receive the component's width
        // and height, swapped relative to the left and right branches.
        if (side == DockSide.LEFT) {
            side2   = 0;
            dir = -90;
            orientation = 2;
            height = size.height;
            width  = size.width;
        } else if (side == DockSide.RIGHT) {
            side2   = 0;
            dir =  90;
            orientation = 4;
            height = size.height;
            width  = size.width;
        } else if (side == DockSide.TOP) {
            side2   = 0;
            dir = 0;
            orientation = 1;
            height = size.width;
            width  = size.height;
        } else if (side == DockSide.BOTTOM) {
            side2   = 0;
            dir = 0;
            orientation = 3;
            height = size.width;
            width  = size.height;
        } else {
            side2   = 0;
            dir = 0;
            orientation = 0;
            height = size.width;
            width  = size.height;
        }

        // Runs before the icon and text checks, so it is reached even for a button with neither.
        T.a().a(c, ss, side2, orientation, component_orientation, dir, g, 0, 0, height, width);


        String text = b.getText();

        Icon icon = null;

        if (b.isEnabled()) {
            icon = b.getIcon();
        } else {
            icon = b.getDisabledIcon();
        }

        // Returning here skips only the icon and text; the call above has already run.
        if (icon == null && text == null) {
            return;
        }

        Font font = b.getFont();

        // Metrics come from the possibly bold font, so the layout measures the same glyphs that
        // are drawn.
        if (model.isSelected()) {
            font = font.deriveFont(Font.BOLD);
        }

        g.setFont(font);
        FontMetrics fm = b.getFontMetrics(font);

        insets = c.getInsets(insets);

        viewRect.x = insets.left;
        viewRect.y = insets.top;
        // As for painting, an upright button's view rectangle uses the component height as its
        // width, so layout happens along the button's length.
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            viewRect.height = c.getWidth() - (insets.left + insets.right);
            viewRect.width = c.getHeight() - (insets.top + insets.bottom);
        } else {
            viewRect.height = c.getHeight() - (insets.top + insets.bottom);
            viewRect.width = c.getWidth() - (insets.left + insets.right);
        }
        // Cleared because layoutCompoundLabel writes into these shared rectangles.
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        String clippedText = SwingUtilities.layoutCompoundLabel(c, fm, text, icon,
                b.getVerticalAlignment(),
                b.getHorizontalAlignment(),
                b.getVerticalTextPosition(),
                b.getHorizontalTextPosition(),
                viewRect,
                iconRect,
                textRect,
                b.getText() == null ? 0 : b.getIconTextGap());

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        Color fillColor = b.getBackground();

        AffineTransform save = null;
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            save = g2d.getTransform();
            if (DockSide.RIGHT == side) {
                if (icon != null) {
                    icon.paintIcon(c, g2d, iconRect.y, iconRect.x);
                }
                g2d.rotate(Math.PI / 2.0);
                // After the quarter turn, the extra -2 shifts the text 2 pixels up the button,
                // toward where the top-to-bottom text starts.
                g2d.translate(-2, -c.getWidth());
            } else {
                if (icon != null) {
                    icon.paintIcon(c, g2d, iconRect.y, c.getHeight() - iconRect.x - icon.getIconHeight());
                }
                g2d.rotate(-Math.PI / 2.0);
                // The -2 added to the translation moves the text 2 pixels down the button, toward
                // where the bottom-to-top text starts.
                g2d.translate(-c.getHeight()-2, 0);
            }
        } else {
            if (icon != null) {
                icon.paintIcon(c, g2d, iconRect.x, iconRect.y);
            }
        }

        if (text != null) {
            if (model.isEnabled()) {
                // *** paint the text normal
                if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
                    g.setColor(fillColor);
                } else {
                    g.setColor(b.getForeground());
                }
            } else {
                // *** paint the text disabled
                g.setColor(fillColor.darker());
            }

            // Enabled text is drawn in the foreground colour; disabled text that is not selected
            // keeps the darker background colour set just above.
            if (model.isEnabled()) {
                g.setColor(b.getForeground());
                BasicGraphicsUtils.drawString(g, clippedText, 0, textRect.x, textRect.y + fm.getAscent());
            } else {
                if (model.isSelected()) {
                    g.setColor(c.getBackground());
                } else {
                    BasicGraphicsUtils.drawString(g, clippedText, 0, textRect.x, textRect.y + fm.getAscent());
                }
            }


        }

        // Restores the transform saved before rotating.
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            g2d.setTransform(save);
        }
    }
}
