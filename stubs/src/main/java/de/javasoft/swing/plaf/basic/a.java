/*
 * Stand-in for the obfuscated docking painter base "a" of the commercial Synthetica docking
 * components (de.javasoft, not served on Maven Central). Written from its callers: a(...) paints the
 * title bar of a docking view, b(...) the border of its content pane; b() gives the painter that the
 * look and feel put under "Synthetica.DockingPainter", or the basic one.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.StyleLookup;

public abstract class a {

    private static a basic;

    public static a b() {
        Object painter = UIManager.get("Synthetica.DockingPainter");
        if (painter instanceof a) {
            return (a) painter;
        }
        if (basic == null) {
            basic = new BasicDockingPainter();
        }
        return basic;
    }

    /** Paints the title bar background; the basic painter fills it with the background colour. */
    public void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        Color bg = StyleLookup.getColor("JYDocking.titlebar.background", c, UIManager.getColor("Panel.background"));
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(x, y, w, h);
        }
    }

    /** Paints the border of the content pane in "JYDocking.contentPane.border.color" (grey if unset). */
    public void b(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        g.setColor(StyleLookup.getColor("JYDocking.contentPane.border.color", c, Color.GRAY));
        g.drawRect(x, y, w - 1, h - 1);
    }
}
