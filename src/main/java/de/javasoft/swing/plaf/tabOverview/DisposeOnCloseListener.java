/*
 * Disposes the overview dialog when the window this listener is registered on closes, so the
 * overview never outlives that window.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DisposeOnCloseListener extends WindowAdapter {

    private TabOverviewDialog dialog;

    DisposeOnCloseListener(TabOverviewDialog dialog) {
        this.dialog = dialog;
    }

    public final void windowClosed(WindowEvent e) {
        dialog.dispose();
    }

}
