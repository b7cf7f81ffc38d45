/*
 * Paints a Venn diagram's circles from its centres and diameters. The union of all circle bounds
 * is found first; each circle is then shifted so that union starts at the origin and scaled by the
 * one factor that fits it in the component. Each circle is filled in a translucent hue spread
 * evenly by index, outlined in a darker shade and labelled.
 */
package com.daltevex.treemap.venn;

import edu.uic.ncdm.venn.VennDiagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

/**
 * Draws the circles of a Venn diagram, scaled to fit the component, each in its own translucent
 * colour with the set's name in its centre.
 */
public class VennView extends JComponent {
    private final VennDiagram diagram;

    public VennView(VennDiagram diagram) {
        this.diagram = diagram;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paints on a copy, so the rendering hint and colours stay out of the caller's Graphics;
        // the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.white);
        g2.fillRect(0, 0, getWidth(), getHeight());
        Rectangle2D bounds = null;
        for (int i = 0; i < diagram.diameters.length; i++) {
            Rectangle2D b = circle(i).getBounds2D();
            if (bounds == null) {
                bounds = b;
            } else {
                bounds.add(b);
            }
        }
        // With no circles, or with bounds of zero width or height, only the white background is
        // painted.
        if (bounds != null && bounds.getWidth() > 0 && bounds.getHeight() > 0) {
            double scale = Math.min(getWidth() / bounds.getWidth(), getHeight() / bounds.getHeight());
            for (int i = 0; i < diagram.diameters.length; i++) {
                Ellipse2D c = circle(i);
                Ellipse2D s = new Ellipse2D.Double((c.getX() - bounds.getX()) * scale, (c.getY() - bounds.getY()) * scale,
                        c.getWidth() * scale, c.getHeight() * scale);
                // A hue of i / n spaces n circles evenly round the colour wheel; for example, 3
                // sets get hues 0, 1/3 and 2/3.
                Color color = Color.getHSBColor((float) i / diagram.diameters.length, 0.7f, 0.9f);
                g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 96));
                g2.fill(s);
                g2.setColor(color.darker());
                g2.draw(s);
                // The label's baseline starts at the circle's centre.
                g2.drawString(diagram.labels[i], (float) s.getCenterX(), (float) s.getCenterY());
            }
        }
        g2.dispose();
    }

    private Ellipse2D circle(int i) {
        double r = diagram.diameters[i] / 2;
        return new Ellipse2D.Double(diagram.centers[i][0] - r, diagram.centers[i][1] - r, 2 * r, 2 * r);
    }
}
