/*
 * Runs after a preview's close button is pressed, and either closes the overview or schedules a
 * rebuild so the overview shows the remaining tabs.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class PreviewClickListener implements ActionListener{

    TabPreviewPanel panel;
    private final JYTabbedPane tabbedPane;

    PreviewClickListener(TabPreviewPanel panel, JYTabbedPane tabbedPane){
        this.panel = panel;
        this.tabbedPane = tabbedPane;
    }

    public final void actionPerformed(ActionEvent e){
        // With one tab left there would be nothing to show, and a look-and-feel setting can force
        // closing. Otherwise invokeLater defers the rebuild until the current click has been fully
        // handled.
        if (tabbedPane.getTabCount() == 1 || SyntheticaLookAndFeel.getBoolean(
                "JYTabbedPane.tabOverview.closeDialogOnPreviewClose",
                tabbedPane, false)) {
            panel.closeDialog();
        }else{
            SwingUtilities.invokeLater(new ClosePreviewRunnable(this, tabbedPane));
        }
    }

}
