/*
 * Stand-in for the obfuscated painted icon base "M" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its callers use. Written from its
 * callers (ButtonStateIcon, the drag arrow icon): an icon of fixed size, usable as Swing and as
 * Synth icon, whose subclass paints it with Java2D in a(...) on an antialiased copy of the graphics
 * moved to the icon's origin (and inside its margin, when one is given).
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthIcon;

public abstract class M implements Icon, SynthIcon {

    private final Insets margin;
    private final int width, height;

    protected M(Insets margin, int width, int height) {
        this.margin = margin != null ? margin : new Insets(0, 0, 0, 0);
        this.width = width;
        this.height = height;
    }

    public abstract void a(SynthContext context, Graphics2D g, float x, float y, float width, float height);

    @Override
    public void paintIcon(SynthContext context, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(x + margin.left, y + margin.top);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            a(context, g2, 0, 0, w - margin.left - margin.right, h - margin.top - margin.bottom);
        } finally {
            g2.dispose();
        }
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        paintIcon(null, g, x, y, getIconWidth(), getIconHeight());
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public int getIconWidth(SynthContext context) {
        return getIconWidth();
    }

    @Override
    public int getIconHeight(SynthContext context) {
        return getIconHeight();
    }
}
