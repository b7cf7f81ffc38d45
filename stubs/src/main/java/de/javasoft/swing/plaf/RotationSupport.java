/*
 * Part of the stand-ins for the rotating label and button UIs of the commercial Synthetica Addons
 * (de.javasoft, not served on Maven Central), written from their callers: a Rotatable component
 * announces its rotation only through the "rotation" property change, so the UI keeps it as a
 * client property; sizes swap width and height inside the insets for a quarter turn, and painting turns the graphics
 * about the component's centre and lays the text and icon out in the turned space.
 */
package de.javasoft.swing.plaf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

import de.javasoft.swing.Rotation;

final class RotationSupport {

    static final String KEY = "JY.rotation";

    private RotationSupport() {
    }

    /** Keeps the rotation that a "rotation" property change announces, and lays the component out again. */
    static void rotationChanged(PropertyChangeEvent e) {
        JComponent c = (JComponent) e.getSource();
        c.putClientProperty(KEY, e.getNewValue());
        c.revalidate();
        c.repaint();
    }

    static Rotation get(JComponent c) {
        Object r = c.getClientProperty(KEY);
        return r instanceof Rotation ? (Rotation) r : Rotation.NONE;
    }

    static boolean isQuarterTurn(JComponent c) {
        Rotation r = get(c);
        return r == Rotation.LEFT || r == Rotation.RIGHT;
    }

    /** Turns a size for a quarter turn; the insets (of the unturned component) stay where they are. */
    static Dimension rotate(JComponent c, Dimension d) {
        if (d == null || !isQuarterTurn(c)) {
            return d;
        }
        Insets in = c.getInsets();
        int w = d.width - in.left - in.right;
        int h = d.height - in.top - in.bottom;
        return new Dimension(h + in.left + in.right, w + in.top + in.bottom);
    }

    /** Turns g about the centre of c; returns the area inside the insets in the turned space. */
    static Rectangle turn(JComponent c, Graphics2D g) {
        int w = c.getWidth(), h = c.getHeight();
        g.translate(w / 2.0, h / 2.0);
        g.rotate(Math.toRadians(get(c).getDegrees()));
        boolean swap = isQuarterTurn(c);
        int tw = swap ? h : w, th = swap ? w : h;
        g.translate(-tw / 2.0, -th / 2.0);
        Insets in = c.getInsets();
        // a left turn starts the turned line at the bottom edge and its lines at the left one, a right
        // turn at the top and the right edge
        boolean left = get(c) == Rotation.LEFT;
        return swap ? new Rectangle(left ? in.bottom : in.top, left ? in.left : in.right, tw - in.top - in.bottom, th - in.left - in.right)
                : new Rectangle(in.left, in.top, tw - in.left - in.right, th - in.top - in.bottom);
    }
}
