/*
 * Swing action whose only effect is disposing the given overview dialog, so any key or button
 * bound to it closes the overview.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeAction extends AbstractAction{

    private TabOverviewDialog dialog;

    DisposeAction(TabOverviewDialog dialog){
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e){
        dialog.dispose();
    }

}
