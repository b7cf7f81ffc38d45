/*
 * Stand-in for the cropped-edge panel of the commercial Synthetica Addons tabbed pane (de.javasoft,
 * not served on Maven Central). Written from its callers, the tree's tab list and the tab viewport:
 * the leading and the trailing edge panel lie over the tabs where the viewport cuts them off and shade
 * that end, from the theme's "JYTabbedPane.tabsPanel.croppedEdge.foreground" at the cut edge to
 * nothing inwards.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class TabSpacerPanel extends JPanel {

    private final BasicJYTabbedPaneUI ui;
    private final boolean leading;

    public TabSpacerPanel(BasicJYTabbedPaneUI ui, boolean leading) {
        this.ui = ui;
        this.leading = leading;
        setOpaque(false);
        setVisible(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color edge = ui.croppedEdgeForeground;
        if (edge == null) {
            return;
        }
        Color clear = new Color(edge.getRed(), edge.getGreen(), edge.getBlue(), 0);
        boolean vertical = ui.isVerticalPlacement();
        // the leading edge is at the left (top), right to left at the right
        boolean cutAtStart = leading == (vertical || getComponentOrientation().isLeftToRight());
        int w = getWidth();
        int h = getHeight();
        GradientPaint paint = vertical ? new GradientPaint(0, cutAtStart ? 0 : h, edge, 0, cutAtStart ? h : 0, clear)
                : new GradientPaint(cutAtStart ? 0 : w, 0, edge, cutAtStart ? w : 0, 0, clear);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(paint);
        g2.fillRect(0, 0, w, h);
        g2.dispose();
    }
}
