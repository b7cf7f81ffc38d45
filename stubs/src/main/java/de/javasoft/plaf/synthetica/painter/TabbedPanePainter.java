/*
 * Stand-in for the tabbed pane painter of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its callers: the preview of a tab in the tab overview gets a
 * rounded frame, filled with the selection colour when the tab is selected or hovered. A tab of the
 * tree's tabbed pane is painted as a top tab (open towards the content) and turned by the rotation its
 * caller gives, or open to the side of a left or right tab or upwards for a bottom tab: filled in the
 * pane's background (the selected tab), a darker shade (the others) or a lighter one of it (hovered). The
 * content area gets a frame that stays open where the visible part of the selected tab (the client
 * property "JTabbedPane.visibleSelectedTabRect") meets it. Colours come from the Synth style of the
 * context the caller set, else from the UI defaults.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class TabbedPanePainter {

    private static final TabbedPanePainter INSTANCE = new TabbedPanePainter();
    private static SynthContext context;

    protected TabbedPanePainter() {
    }

    public static TabbedPanePainter getInstance() {
        return INSTANCE;
    }

    public void paintTabPreview(JTabbedPane tabbedPane, JComponent preview, SyntheticaStateSet state, int tabIndex,
            Graphics g, int x, int y, int w, int h) {
        if (w <= 1 || h <= 1) {
            return;
        }
        Color selection = UIManager.getColor("TabbedPane.selected");
        if (selection == null) {
            selection = UIManager.getColor("List.selectionBackground");
        }
        if (selection == null) {
            selection = new Color(0x9EB6CE);
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (state.hasFlag(SyntheticaState.SELECTED) || state.hasFlag(SyntheticaState.HOVER)) {
                Color fill = state.hasFlag(SyntheticaState.SELECTED) ? selection
                        : new Color(selection.getRed(), selection.getGreen(), selection.getBlue(), 96);
                g2.setColor(fill);
                g2.fillRoundRect(x, y, w - 1, h - 1, 8, 8);
            }
            g2.setColor(state.hasFlag(SyntheticaState.DISABLED) ? Color.LIGHT_GRAY : selection.darker());
            g2.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
        } finally {
            g2.dispose();
        }
    }

    /** The Synth context of the next paint call, or null outside a Synth look and feel. */
    public static void setContext(SynthContext ctx) {
        context = ctx;
    }

    private static Color color(ColorType type, String key, Color fallback) {
        Color c = context == null ? null : context.getStyle().getColor(context, type);
        if (c == null) {
            c = UIManager.getColor(key);
        }
        return c != null ? c : fallback;
    }

    public static void paintTab(JTabbedPane pane, SyntheticaStateSet state, int tabIndex, int tabPlacement, int tabShape,
            int rotation, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            if (rotation == -90) {
                g2.transform(new AffineTransform(0, -1, 1, 0, 0, w));
            } else if (rotation == 90) {
                g2.transform(new AffineTransform(0, 1, -1, 0, h, 0));
            } else if (rotation == 0 && (tabPlacement == SwingConstants.LEFT || tabPlacement == SwingConstants.RIGHT)) {
                // an upright side tab: paint a top tab of the turned size, turned towards the content
                g2.transform(tabPlacement == SwingConstants.LEFT ? new AffineTransform(0, -1, 1, 0, 0, h)
                        : new AffineTransform(0, 1, -1, 0, w, 0));
                int t = w;
                w = h;
                h = t;
            }
            if (tabPlacement == SwingConstants.BOTTOM) {
                g2.transform(new AffineTransform(1, 0, 0, -1, 0, h));
            }
            Color bg = color(ColorType.BACKGROUND, "TabbedPane.background", new Color(0xEEEEEE));
            Color fill = state.hasFlag(SyntheticaState.SELECTED) ? bg
                    : state.hasFlag(SyntheticaState.HOVER) ? darker(bg, 0.95f) : darker(bg, 0.85f);
            g2.setColor(fill);
            g2.fillRoundRect(0, 0, w - 1, h + 6, 8, 8);
            g2.setColor(state.hasFlag(SyntheticaState.DISABLED) ? Color.LIGHT_GRAY
                    : color(ColorType.FOREGROUND, "TabbedPane.darkShadow", Color.GRAY));
            g2.drawRoundRect(0, 0, w - 1, h + 6, 8, 8);
        } finally {
            g2.dispose();
        }
    }

    private static Color darker(Color c, float factor) {
        return new Color((int) (c.getRed() * factor), (int) (c.getGreen() * factor), (int) (c.getBlue() * factor));
    }

    public static void paintContentArea(JTabbedPane pane, SyntheticaStateSet state, int tabPlacement, boolean scrolled,
            int rotation, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(color(ColorType.FOREGROUND, "TabbedPane.darkShadow", Color.GRAY));
            g2.drawRect(x, y, w - 1, h - 1);
            Object tab = pane.getClientProperty("JTabbedPane.visibleSelectedTabRect");
            if (tab instanceof Rectangle && !((Rectangle) tab).isEmpty()) {
                // open the frame where the selected tab joins the content
                Rectangle r = (Rectangle) tab;
                g2.setColor(color(ColorType.BACKGROUND, "TabbedPane.background", new Color(0xEEEEEE)));
                if (tabPlacement == SwingConstants.TOP || tabPlacement == SwingConstants.BOTTOM) {
                    int lineY = tabPlacement == SwingConstants.TOP ? y : y + h - 1;
                    g2.drawLine(Math.max(x + 1, r.x + 1), lineY, Math.min(x + w - 2, r.x + r.width - 2), lineY);
                } else {
                    int lineX = tabPlacement == SwingConstants.LEFT ? x : x + w - 1;
                    g2.drawLine(lineX, Math.max(y + 1, r.y + 1), lineX, Math.min(y + h - 2, r.y + r.height - 2));
                }
            }
        } finally {
            g2.dispose();
        }
    }
}
