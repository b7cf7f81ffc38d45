/*
 * Reacts to a "lookAndFeel" property change by queuing an UpdateUiRunnable, which refreshes the
 * overview dialog's component tree on the event thread.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

final class LookAndFeelListener implements PropertyChangeListener{

    TabOverviewDialog dialog;

    LookAndFeelListener(TabOverviewDialog dialog){
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent evt){
        if ("lookAndFeel".equals(evt.getPropertyName())){
            SwingUtilities.invokeLater(new UpdateUiRunnable(this));
        }
    }

}
