/*
 * Paints a docking toggle button in a Metal style. It draws a rounded frame inset by 3 pixels,
 * with a gradient fill when pressed or selected and a lighter gradient on rollover, then draws the
 * icon and text on top. For buttons on the left or right side, the label is laid out as if
 * horizontal, with width and height swapped. The graphics is then turned a quarter turn before the
 * text is drawn, and the saved transform is restored afterwards. getPreferredSize applies the same
 * swap, so buttons on those sides come out tall and narrow.
 */
package com.daltevex.docking.plaf.metal;

import com.daltevex.docking.DockSide;
import com.daltevex.docking.DockToggleButton;
import com.daltevex.docking.plaf.basic.BasicDockingButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Metal-style painting of docking buttons.
 */
public class MetalDockingButtonUI extends BasicDockingButtonUI {

    /**
     * createUI hands this single object to every button, so the instance fields below and the
     * static rectangles are shared by all those buttons.
     */
    private static final MetalDockingButtonUI sharedInstance = new MetalDockingButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    /**
     * Text colour for a disabled button that is not selected, read from the Button.disabledText
     * default.
     */
    private Color disabledTextColor;
    /**
     * Makes installDefaults read the colours only once per install cycle of the shared instance;
     * uninstallDefaults clears it so the next install reads them again.
     */
    private boolean defaultsInstalled = false;

    @Override
	public final void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        if (!defaultsInstalled) {
            String pp = "Button.";

            UIManager.getColor(pp + "focus");

            UIManager.getColor(pp + "select");
        
            disabledTextColor = UIManager.getColor(pp + "disabledText");
            
            defaultsInstalled = true;
        }
    }

    @Override
	protected final void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);
        defaultsInstalled = false;
    }

    @Override
	public Dimension getPreferredSize(JComponent c) {
        DockToggleButton b = (DockToggleButton) c;

        Dimension d = super.getPreferredSize(b);
        // Widens by 10% plus 4 pixels and heightens by 4; e.g. a basic 50x20 becomes (int)(4 +
        // 55.0) = 59 by 24.
        d.width = (int) (4.0f + d.width * 1.1f);
        d.height += 4;

        DockSide side = b.getSide();
        // Left and right buttons stand upright, so the grown size is swapped, e.g. 59x24 becomes
        // 24x59.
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

        DockToggleButton button = (DockToggleButton) c;
        
        Icon icon = null;
        String text = button.getText();
        if (button.isEnabled()) {
            icon = button.getIcon();
        } else {
            icon = button.getDisabledIcon();
        }

        // With neither icon nor text, the method returns before anything is drawn, including the
        // frame.
        if (icon == null && text == null) {
            return;
        }

        FontMetrics fm = button.getFontMetrics(button.getFont());
        // getInsets fills and returns the passed object, so the static instance is reused instead
        // of allocating one per paint.
        insets = c.getInsets(insets);

        viewRect.x = insets.left;
        viewRect.y = insets.top;
        DockSide side = button.getSide();
        // The view rectangle is built in the unrotated frame, so for an upright button its width
        // is the component height and the label is laid out along the button's length.
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            viewRect.height = c.getWidth() - (insets.left + insets.right);
            viewRect.width = c.getHeight() - (insets.top + insets.bottom);
        } else {
            viewRect.height = c.getHeight() - (insets.top + insets.bottom);
            viewRect.width = c.getWidth() - (insets.left + insets.right);
        }
        // Reset because layoutCompoundLabel writes into these shared rectangles and the previous
        // paint left its values in them.
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        // Returns the text, shortened to fit viewRect if needed, and fills iconRect and textRect;
        // the icon-text gap is zero when there is no text.
        String clippedText = SwingUtilities.layoutCompoundLabel(c, fm, text, icon,
                button.getVerticalAlignment(),
                button.getHorizontalAlignment(),
                button.getVerticalTextPosition(),
                button.getHorizontalTextPosition(),
                viewRect,
                iconRect,
                textRect,
                button.getText() == null ? 0 : button.getIconTextGap());

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        ButtonModel model = button.getModel();

        Color fillColor = button.getBackground();

        // Where the runtime cannot call isPaintingForPrint, the error is caught and printing stays
        // false.
        boolean printing = false;
        try {
            printing = c.isPaintingForPrint();
        } catch (NoSuchMethodError e) {
            // The method is not available/callable, so we must not be printing.
        }

        // draw the surrounding button
        if ((model.isArmed() && model.isPressed())
                || model.isSelected()) {

            Paint gradient;

            // When printing, a flat darker colour replaces the gradient.
            if (!printing) {
                // Top and bottom buttons shade from the top edge to the bottom edge, and left and
                // right ones from the left edge to the right, each going from darker to brighter
                // background.
                if (DockSide.TOP == side || DockSide.BOTTOM == side) {
                    gradient = new GradientPaint(0, 0, fillColor.darker(),
                            0, button.getHeight(),
                            fillColor.brighter());
                } else {
                    gradient = new GradientPaint(0, 0, fillColor.darker(),
                            button.getWidth(), 0,
                            fillColor.brighter());
                }
            } else {
                gradient = fillColor.darker();
            }
            g2d.setPaint(gradient);
            // The frame is inset 3 pixels on every side with 5-pixel corner arcs; e.g. a 24x59
            // button gets an 18x53 rounded rectangle at (3,3).
            g2d.fillRoundRect(3,
                    3,
                    button.getWidth() - 6,
                    button.getHeight() - 6,
                    5, 5);
            g.setColor(Color.black);
            g.drawRoundRect(3, 3, button.getWidth() - 6, button.getHeight() - 6, 5, 5);


        } else {
            // Idle look: flat background with a gray outline.
            g.setColor(fillColor);
            g.fillRoundRect(3, 3, button.getWidth() - 6, button.getHeight() - 6, 5, 5);
            g.setColor(Color.GRAY);
            g.drawRoundRect(3, 3, button.getWidth() - 6, button.getHeight() - 6, 5, 5);
        }
        if (model.isRollover()) {
            // The fill is repainted only when the button is neither armed, pressed nor selected,
            // so the pressed look stays; the dark gray outline below is drawn on every rollover.
            if ((!model.isArmed() && !model.isPressed()) && !model.isSelected()) {
                Paint gradient;

                if (!printing) {
                    if (DockSide.TOP == side || DockSide.BOTTOM == side) {
                        // Shades from the background to white along the same axis as the pressed
                        // gradient.
                        gradient = new GradientPaint(0, 0, c.getBackground(),
                                0, button.getHeight(), Color.white);
                    } else {
                        gradient = new GradientPaint(0, 0, c.getBackground(),
                                button.getWidth(), 0, Color.white);
                    }
                } else {
                    gradient = fillColor.darker();
                }
                g2d.setPaint(gradient);
                g2d.fillRoundRect(3, 3, button.getWidth() - 6, button.getHeight() - 6, 5, 5);
            }

            g.setColor(Color.darkGray);
            g.drawRoundRect(3, 3, button.getWidth() - 6, button.getHeight() - 6, 5, 5);

        }



        AffineTransform save = null;
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            // Saved before rotating so the end of the method can put the caller's transform back.
            save = g2d.getTransform();
            if (DockSide.RIGHT == side) {
                if (icon != null) {
                    // The icon is drawn before rotating, with the laid-out x and y swapped to map
                    // the horizontal layout onto the upright button.
                    icon.paintIcon(c, g2d, iconRect.y, iconRect.x);
                }
                // Rotating +90 degrees sends x downward; translating by minus the width then maps
                // user (x,y) to device (W-y, x), so the text starts at the top-right corner and
                // reads top to bottom.
                g2d.rotate(Math.PI / 2.0);
                g2d.translate(0, -c.getWidth());
            } else {
                if (icon != null) {
                    // The swapped position is mirrored against the height, so an icon laid out at
                    // the start of the label sits at the bottom, where the bottom-to-top text
                    // begins.
                    icon.paintIcon(c, g2d, iconRect.y, c.getHeight() - iconRect.x - icon.getIconHeight());
                }
                // Rotating -90 degrees and translating by minus the height maps user (x,y) to
                // device (y, H-x), so the text starts at the bottom-left corner and reads upward.
                g2d.rotate(-Math.PI / 2.0);
                g2d.translate(-c.getHeight(), 0);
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
                    g.setColor(button.getForeground());
                }
            } else {
                // *** paint the text disabled
                g.setColor(fillColor.darker());
            }

            // Enabled text uses the foreground colour, disabled selected text the background, and
            // other disabled text disabledTextColor.
            if (model.isEnabled()) {
                g.setColor(button.getForeground());
            } else {
                if (model.isSelected()) {
                    g.setColor(c.getBackground());
                } else {
                    g.setColor(disabledTextColor);
                }
            }

            // The baseline is the top of textRect plus the font ascent.
            BasicGraphicsUtils.drawString(g, clippedText, 0, textRect.x, textRect.y + fm.getAscent());
        }

        // Puts back the transform saved before the rotation so later painting is not turned.
        if (DockSide.LEFT == side || DockSide.RIGHT == side) {
            g2d.setTransform(save);
        }
    }
}
