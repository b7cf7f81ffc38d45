/*
 * Content panel of the overview dialog. It reads its border and grid insets from the look and feel
 * and lays out the tab previews in a GridBagLayout. It also starts the dialog's preview thread,
 * which renders thumbnails in the background and feeds them into this panel through an
 * OverviewCallback.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

final class TabOverviewPanel extends JPanel {

    TabPreviewPanel[] previews;
    Insets insets;
    Insets previewInsets;
    Insets gridInsets;
    int previewWidth;
    int previewHeight;
    TabOverviewDialog dialog;

    public TabOverviewPanel(final TabOverviewDialog dialog, final int width, final int height) {
        this.dialog = dialog;
        setName("JYTabbedPane.TabOverviewPanel");
        insets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverviewPanel.insets", (Component) dialog.tabbedPane, new Insets(1, 1, 1, 1));
        setBorder(new EmptyBorder(insets));
        previewInsets = TabPreviewPanel.getPreviewInsets(dialog.tabbedPane);
        gridInsets = SyntheticaLookAndFeel.getInsets("JYTabbedPane.tabOverview.gridInsets", (Component) dialog.tabbedPane, new Insets(1, 1, 1, 1));
        final TabImageListener listener = new OverviewCallback(this, width, height);
        setLayout(new GridBagLayout());
        // The grid is prepared here once before the thread starts, and the thread prepares it
        // again on its first pass. LayoutRunnable skips that second build while the tab count
        // still matches.
        listener.prepareGrid(dialog.tabbedPane);
        dialog.previewThread = new PreviewThread(dialog, -1, listener);
        dialog.previewThread.start();
    }
}
