/*
 * Disposes the overview dialog when an "activeWindow" change reports the dialog as the old value,
 * that is, when another window has become active.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ActiveWindowListener implements PropertyChangeListener{

    private TabOverviewDialog dialog;

    ActiveWindowListener(TabOverviewDialog dialog){
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent e){
        if ("activeWindow".equals(e.getPropertyName())){
            if (dialog == e.getOldValue()) dialog.dispose();
        }
    }

}
