/*
 * Stand-in for the basic docking painter of the commercial Synthetica docking components
 * (de.javasoft, not served on Maven Central). Written from its callers: the title bar is a vertical
 * gradient of "JYDocking.titlebar.background" (the active one when the view is selected); a subclass
 * replaces paintDockingTitleBarBackground to paint it otherwise.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class BasicDockingPainter extends a {

    @Override
    public void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h) {
        paintDockingTitleBarBackground(c, state.hasFlag(SyntheticaState.SELECTED) ? SyntheticaState.SELECTED
                : SyntheticaState.UNDEFINED, g, x, y, w, h);
    }

    public void paintDockingTitleBarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int width,
            int height) {
        String key = state == SyntheticaState.SELECTED ? "JYDocking.titlebar.active.background" : "JYDocking.titlebar.background";
        Color bg = StyleLookup.getColor(key, c, UIManager.getColor("Panel.background"));
        if (bg == null) {
            bg = Color.LIGHT_GRAY;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setPaint(new GradientPaint(x, y, bg.brighter(), x, y + height, bg));
            g2.fillRect(x, y, width, height);
            g2.setColor(bg.darker());
            g2.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        } finally {
            g2.dispose();
        }
    }
}
