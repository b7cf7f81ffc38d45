/*
 * Builds the grid of tab previews on the event thread. It creates one TabPreviewPanel per tab,
 * gives each the cell size computed by OverviewCallback, and places them row by row in the panel's
 * GridBagLayout. The panel's previews array is shared with OverviewCallback.setThumbnail, which
 * later fills each preview with its image.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.Box;

final class LayoutRunnable implements Runnable {

    private OverviewCallback callback;
    private final int tabCount;
    private final JYTabbedPane tabbedPane;
    private final int columns;

    LayoutRunnable(OverviewCallback callback, int tabCount, JYTabbedPane tabbedPane, int columns) {
        this.callback = callback;
        this.tabCount = tabCount;
        this.tabbedPane = tabbedPane;
        this.columns = columns;
    }

    public final void run() {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = gbc.weighty = 0;
        gbc.insets = callback.panel.gridInsets;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        // Rebuilds only when no grid exists or the tab count changed. A later pass with the same
        // count keeps the existing previews and only replaces their images.
        if (callback.panel.previews == null || callback.panel.previews.length != tabCount) {
            callback.panel.removeAll();
            callback.panel.previews = new TabPreviewPanel[tabCount];
            for (int i = 0; i < tabCount; i++) {
                final TabPreviewPanel preview = new TabPreviewPanel(tabbedPane, i, callback.panel.dialog.buttonFactory);
                preview.setPreferredSize(new Dimension(callback.panel.previewWidth, callback.panel.previewHeight));
                preview.setMinimumSize(new Dimension(callback.panel.previewWidth, callback.panel.previewHeight));
                callback.panel.previews[i] = preview;
                // Fills left to right, then downward: with 5 tabs and 3 columns, tab 4 lands at
                // column 1, row 1.
                gbc.gridx = i % columns;
                gbc.gridy = i / columns;
                callback.panel.add(preview, gbc);
            }
            // An empty box in the row below the last previews takes all extra height, which keeps
            // the grid pinned to the top of the panel.
            gbc.gridy++;
            gbc.fill = GridBagConstraints.VERTICAL;
            gbc.weighty = 1;
            final Box vBox = Box.createVerticalBox();
            callback.panel.add(vBox, gbc);
            callback.panel.revalidate();
            callback.panel.repaint();
        }
    }

}
