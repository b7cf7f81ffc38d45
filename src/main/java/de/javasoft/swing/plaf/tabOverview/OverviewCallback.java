/*
 * Receives work from the preview thread. prepareGrid derives each preview's cell size from the
 * overview size and schedules the grid layout, and setThumbnail passes a rendered image to the
 * matching preview.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;

final class OverviewCallback implements TabImageListener {

    final TabOverviewPanel panel;
    private final int width;
    private final int height;

    OverviewCallback(TabOverviewPanel panel, int width, int height) {
        this.panel = panel;
        this.width = width;
        this.height = height;
    }

    public final void prepareGrid(final JYTabbedPane tabbedPane) {
        final int tabCount = tabbedPane.getTabCount();
        // smallest square grid that holds all tabs
        int rows;
        if ((rows = (int) Math.sqrt(tabCount)) * rows < tabCount) rows++;
        // With 5 tabs, rows becomes 3, so each cell gets a third of the inner width and height;
        // the same count also serves as the column count. Zero tabs yields a size of 0 instead of
        // a division by zero.
        panel.previewWidth = rows == 0 ? 0 : (width - panel.insets.left - panel.insets.right) / rows;
        panel.previewHeight = rows == 0 ? 0 : (height - panel.insets.top - panel.insets.bottom) / rows;
        EventQueue.invokeLater(new LayoutRunnable(this, tabCount, tabbedPane, rows));
    }

    public final void setThumbnail(int tabIndex, BufferedImage image, int width, int height) {
        panel.previews[tabIndex].setImage(image, width, height);
    }

}
