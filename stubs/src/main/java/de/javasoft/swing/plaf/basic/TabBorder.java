/*
 * Stand-in for the tab title border of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its caller, the tree's tabbed pane UI, which gives it to the
 * label of each tab: an empty border that keeps the theme's close button gap
 * ("JYTabbedPane.tab.closeButtonGap") free on the side of the title where the tab shows its close
 * button, and nothing while the close button is hidden. The side is the one the tab component puts the
 * button on: after the title (before it, when the placement is reversed) for tabs on top or bottom or
 * without rotation, above or below it for rotated tabs on the left or right.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;

import de.javasoft.swing.plaf.tabOverview.TabComponent;

public class TabBorder extends AbstractBorder {

    private final BasicJYTabbedPaneUI ui;

    public TabBorder(BasicJYTabbedPaneUI ui) {
        this.ui = ui;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(0, 0, 0, 0);
        TabComponent tab = (TabComponent) SwingUtilities.getAncestorOfClass(TabComponent.class, c);
        if (tab == null || tab.getCloseButton() == null || !tab.getCloseButton().isVisible()) {
            return insets;
        }
        int gap = ui.tabCloseButtonGap;
        boolean reversed = ui.reversedCloseButtonPlacement;
        int placement = Boolean.FALSE.equals(ui.getTabbedPane().getTabRotationEnabled()) ? JTabbedPane.TOP
                : ui.tabPane.getTabPlacement();
        if (placement == JTabbedPane.TOP || placement == JTabbedPane.BOTTOM) {
            boolean right = reversed != c.getComponentOrientation().isLeftToRight();
            if (right) {
                insets.right = gap;
            } else {
                insets.left = gap;
            }
        } else if ((placement == JTabbedPane.LEFT) == reversed) {
            insets.bottom = gap;
        } else {
            insets.top = gap;
        }
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }
}
