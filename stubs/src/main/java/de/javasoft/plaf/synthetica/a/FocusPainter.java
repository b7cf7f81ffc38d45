/*
 * Stand-in for the focus painter of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its caller, the hyperlink painter: a focused component gets a
 * dotted frame in the colour of the style key (the key plus ".color"), around the given shape or
 * else the given bounds.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthConstants;

import de.javasoft.plaf.synthetica.StyleLookup;

public class FocusPainter {

    public void paintFocus(String key, JComponent c, int state, Shape shape, Graphics g, int x, int y, int w, int h) {
        if ((state & SynthConstants.FOCUSED) == 0 || w <= 0 || h <= 0) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(StyleLookup.getColor("Synthetica." + key + ".color", c, Color.GRAY));
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] {1f, 1f}, 0f));
            if (shape != null) {
                g2.draw(shape);
            } else {
                g2.drawRect(x, y, w - 1, h - 1);
            }
        } finally {
            g2.dispose();
        }
    }
}
