/*
 * Rebuilds the overview after a tab was closed from its preview, by replacing the dialog holding
 * the clicked preview with a newly created one for the same tabbed pane.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;

import javax.swing.SwingUtilities;

final class ClosePreviewRunnable implements Runnable{

    private PreviewClickListener listener;
    private final JYTabbedPane tabbedPane;

    ClosePreviewRunnable(PreviewClickListener listener, JYTabbedPane tabbedPane){
        this.listener = listener;
        this.tabbedPane = tabbedPane;
    }

    /**
     * Requires the preview's window ancestor to be a TabOverviewDialog, or the cast fails.
     */
    public final void run(){
        ((TabOverviewDialog)
                    SwingUtilities.getWindowAncestor(listener.panel)
            ).replaceWith(
                TabOverviewDialog.create(tabbedPane)
            );
    }

}
