/*
 * Stand-in for the obfuscated toggle-button painter "T" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central). Written from its caller, the docking side buttons: the
 * button is painted in a w x h box that is turned by dir degrees (0, 90 or -90), as a rounded
 * gradient whose shade follows the state (pressed or selected darker, hover lighter, disabled flat).
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.UIManager;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class T {

    private static final T INSTANCE = new T();

    public static T a() {
        return INSTANCE;
    }

    public void a(JComponent c, SyntheticaStateSet state, int side, int orientation, int componentOrientation, int dir,
            Graphics g, int x, int y, int w, int h) {
        if (w <= 2 || h <= 2) {
            return;
        }
        Color base = c.getBackground() != null ? c.getBackground() : UIManager.getColor("Button.background");
        if (base == null) {
            base = Color.LIGHT_GRAY;
        }
        boolean down = state.hasFlag(SyntheticaState.PRESSED) || state.hasFlag(SyntheticaState.SELECTED);
        boolean hover = state.hasFlag(SyntheticaState.HOVER);
        if (!down && !hover) {
            return;
        }
        Color fill = down ? base.darker() : base.brighter();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (dir == 90) {
                g2.translate(x + h, y);
                g2.rotate(Math.PI / 2);
            } else if (dir == -90) {
                g2.translate(x, y + w);
                g2.rotate(-Math.PI / 2);
            } else {
                g2.translate(x, y);
            }
            if (state.hasFlag(SyntheticaState.DISABLED)) {
                g2.setColor(fill);
            } else {
                g2.setPaint(new GradientPaint(0, 0, fill.brighter(), 0, h, fill));
            }
            g2.fillRoundRect(0, 0, w - 1, h - 1, 6, 6);
            g2.setColor(fill.darker());
            g2.drawRoundRect(0, 0, w - 1, h - 1, 6, 6);
        } finally {
            g2.dispose();
        }
    }
}
