/*
 * Stand-in for the obfuscated docking painter base "L" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its callers use. Written from its
 * callers, the docking painters of the tree: a(...) paints the title bar of a docking view (the
 * component painter's border), b(...) the border of its content pane; the static a/b give the
 * painter cache's maker and key, d the cache; the Graphics2D helpers work in device pixels, where
 * a drawn outline runs through the pixel centres and so is one pixel smaller than a filled area.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public abstract class L extends ComponentPainter {

    protected static final Map<Object, Object> d = painterCache;

    protected static Object a(SynthContext ctx, Class<?> type, String key) {
        return createPainter(ctx, type, key);
    }

    protected static Object b(SynthContext ctx, Class<?> type, String key) {
        return getCacheKey(ctx, type, key);
    }

    /** The title bar: the background colour of the docking title bar. */
    public void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        g.setColor(StyleLookup.getColor("JYDocking.titlebar.background", c, c.getBackground()));
        g.fillRect(x, y, w, h);
    }

    /** The content pane border: a frame in the docking border colour. */
    public void b(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        g.setColor(StyleLookup.getColor("JYDocking.contentPane.border.color", c, Color.GRAY));
        g.drawRect(x, y, w - 1, h - 1);
    }

    @Override
    public void paintBorder(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        a(c, state, g, x, y, w, h);
    }

    public void paintContentBorder(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        b(c, state, g, x, y, w, h);
    }

    /** A copy of g moved to x, y with antialiasing; for outlines (stroked) the pen sits on pixel centres. */
    protected Graphics2D a(JComponent c, Graphics g, int x, int y, boolean stroked) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1f));
        if (stroked) {
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            g2.translate(0.5, 0.5);
        }
        return g2;
    }

    private static boolean stroked(Graphics2D g2) {
        return g2.getRenderingHint(RenderingHints.KEY_STROKE_CONTROL) == RenderingHints.VALUE_STROKE_PURE;
    }

    private static float lineWidth(Graphics2D g2) {
        return g2.getStroke() instanceof BasicStroke ? ((BasicStroke) g2.getStroke()).getLineWidth() : 1f;
    }

    /** A start position: value moved by units of the line width. */
    protected static float a(Graphics2D g2, int value, int units) {
        return value + units * lineWidth(g2);
    }

    /** A position on the gradient axis: value moved by units of the line width. */
    protected static float b(Graphics2D g2, int value, int units) {
        return value + units * lineWidth(g2);
    }

    /** A size: value moved by units of the line width, less the pen width when drawing outlines. */
    protected static float c(Graphics2D g2, int value, int units) {
        return value + units * lineWidth(g2) - (stroked(g2) ? lineWidth(g2) : 0);
    }

    protected static Paint a(float x1, float y1, float x2, float y2, float[] fractions, Color[] colors) {
        if (x1 == x2 && y1 == y2) {
            y2 = y1 + 1;
        }
        return new LinearGradientPaint(x1, y1, x2, y2, fractions, colors);
    }

    /** The shape to fill: in device pixels it is the shape itself. */
    protected static Shape a(Graphics2D g2, Shape shape) {
        return shape;
    }

    protected static void a(Graphics2D g2) {
        g2.dispose();
    }
}
