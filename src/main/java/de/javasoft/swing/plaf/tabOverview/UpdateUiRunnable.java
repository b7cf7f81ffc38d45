/*
 * Runs on the event thread after a look-and-feel change and reapplies the current UI delegates to
 * the whole overview dialog.
 */
package de.javasoft.swing.plaf.tabOverview;

import javax.swing.SwingUtilities;

final class UpdateUiRunnable implements Runnable{

    private LookAndFeelListener listener;

    UpdateUiRunnable(LookAndFeelListener listener){
        this.listener = listener;
    }

    public final void run(){
        SwingUtilities.updateComponentTreeUI(listener.dialog);
    }

}
