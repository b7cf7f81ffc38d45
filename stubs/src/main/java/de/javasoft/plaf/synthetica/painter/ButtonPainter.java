/*
 * Stand-in for the button painter of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its callers: the background is a vertical gradient of the Synth
 * style's background colour for the state of the context, the border a rounded outline; both painted
 * with Graphics2D.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;

/**
 * Takes the Synth style's background colour for the context, else the UI default
 * "Button.background", else a fixed light grey. Pressed or selected darkens it and mouse-over
 * brightens it. It fills a rounded gradient and draws an outline two shades darker, one shade for
 * disabled, or "Button.focus" when focused.
 */
public class ButtonPainter {

    private static final ButtonPainter INSTANCE = new ButtonPainter();

    protected ButtonPainter() {
    }

    public static ButtonPainter getInstance() {
        return INSTANCE;
    }

    public void paintButtonBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
        paintBackground(context, g, x, y, w, h);
    }

    public void paintButtonBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        paintBorder(context, g, x, y, w, h);
    }

    static Color background(SynthContext context) {
        Color c = null;
        if (context != null && context.getStyle() != null) {
            c = context.getStyle().getColor(context, ColorType.BACKGROUND);
        }
        if (c == null) {
            c = UIManager.getColor("Button.background");
        }
        return c != null ? c : new Color(0xEEEEEE);
    }

    static void paintBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
        if (w <= 2 || h <= 2) {
            return;
        }
        int state = context == null ? SynthConstants.ENABLED : context.getComponentState();
        Color base = background(context);
        if ((state & (SynthConstants.PRESSED | SynthConstants.SELECTED)) != 0) {
            base = base.darker();
        } else if ((state & SynthConstants.MOUSE_OVER) != 0) {
            base = base.brighter();
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setPaint(new GradientPaint(x, y, base.brighter(), x, y + h, base));
            g2.fillRoundRect(x + 1, y + 1, w - 2, h - 2, 6, 6);
        } finally {
            g2.dispose();
        }
    }

    static void paintBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        if (w <= 1 || h <= 1) {
            return;
        }
        int state = context == null ? SynthConstants.ENABLED : context.getComponentState();
        Color line = background(context).darker().darker();
        if ((state & SynthConstants.DISABLED) != 0) {
            line = background(context).darker();
        } else if ((state & SynthConstants.FOCUSED) != 0) {
            Color f = UIManager.getColor("Button.focus");
            line = f != null ? f : line;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(line);
            g2.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
        } finally {
            g2.dispose();
        }
    }
}
