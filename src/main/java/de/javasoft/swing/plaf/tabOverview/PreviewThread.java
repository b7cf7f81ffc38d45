/*
 * Daemon thread that renders tab thumbnails for the overview. Each pass prepares the grid, then
 * queues one ThumbnailRunnable per tab on the event thread, where the painting happens. The last
 * runnable of a pass clears the shared rendered flag, which lets the next pass run. A positive
 * refreshTime repeats passes at that interval; otherwise the thread stops after one pass.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;

import javax.swing.SwingUtilities;

final class PreviewThread extends Thread {

    // a negative index renders all tabs
    private int tabIndex = -1;
    /**
     * Set before a pass is queued and cleared only by that pass's last runnable, so passes never
     * overlap on the event thread.
     */
    boolean rendered;
    TabImageListener listener;
    private TabOverviewDialog dialog;

    public PreviewThread(TabOverviewDialog dialog, int tabIndex, TabImageListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        setName("JYTabbedPane-TabPreview");
        setDaemon(true);
    }

    public final void run() {
        while (!isInterrupted()) {
            try {
                if (!rendered) {
                    rendered = true;
                    listener.prepareGrid(dialog.tabbedPane);
                    if (tabIndex < 0) {
                        final int tabCount = dialog.tabbedPane.getTabCount();
                        for (int i = 0; i < tabCount; i++) {
                            scheduleThumbnail(dialog.tabbedPane, i, availableWidth(), availableHeight(), tabCount - 1 == i);
                        }
                    } else {
                        scheduleThumbnail(dialog.tabbedPane, tabIndex, availableWidth(), availableHeight(), true);
                    }
                }
                final int refreshTime = SyntheticaLookAndFeel.getInt("JYTabbedPane.tabOverview.refreshTime", dialog.tabbedPane, -1);
                // Waits at least 100 ms: a refreshTime of 30 waits 100 ms, and 500 waits 500 ms.
                if (refreshTime > 0) Thread.sleep(Math.max(100, refreshTime));
                else return;
            } catch (final InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the loop condition ends the
                // thread.
                interrupt();
            }
        }
    }

    private int availableWidth() {
        return Math.max(0, dialog.layout.width - dialog.layout.insets.left - dialog.layout.insets.right
                - dialog.layout.gridInsets.left - dialog.layout.gridInsets.right);
    }

    private int availableHeight() {
        return Math.max(0, dialog.layout.height - dialog.layout.insets.top - dialog.layout.insets.bottom
                - dialog.layout.gridInsets.top - dialog.layout.gridInsets.bottom);
    }

    private void scheduleThumbnail(final JYTabbedPane tabbedPane, final int tabIndex, final int width, final int height, final boolean last) {
        SwingUtilities.invokeLater(new ThumbnailRunnable(this, tabIndex, tabbedPane, width, height, last));
    }

}
