/*
 * Stand-in for the tabbed pane painter of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its callers: the preview of a tab in the tab overview gets a
 * rounded frame, filled with the selection colour when the tab is selected or hovered.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class TabbedPanePainter {

    private static final TabbedPanePainter INSTANCE = new TabbedPanePainter();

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
}
