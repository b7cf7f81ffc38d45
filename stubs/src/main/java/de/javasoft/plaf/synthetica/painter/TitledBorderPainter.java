/*
 * Stand-in for the titled border painter of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers: prepare reads the border colours from the
 * UI defaults, paintBorder draws a rounded frame inside the bounds with Graphics2D.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public final class TitledBorderPainter {

    private static Color line = Color.GRAY;
    private static Color light = Color.WHITE;

    private TitledBorderPainter() {
    }

    public static void prepare() {
        Color c = UIManager.getColor("Synthetica.titledBorder.color");
        if (c == null) {
            c = UIManager.getColor("TitledBorder.borderColor");
        }
        line = c != null ? c : Color.GRAY;
        Color l = UIManager.getColor("Synthetica.titledBorder.light.color");
        light = l != null ? l : Color.WHITE;
    }

    public static void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        if (width < 4 || height < 4) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(light);
            g2.drawRoundRect(x + 1, y + 1, width - 2, height - 2, 6, 6);
            g2.setColor(line);
            g2.drawRoundRect(x, y, width - 2, height - 2, 6, 6);
        } finally {
            g2.dispose();
        }
    }
}
