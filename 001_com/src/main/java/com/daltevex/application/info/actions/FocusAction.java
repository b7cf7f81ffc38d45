/*
 * Action that animates the displayed spring layout toward a freshly built model. actionPerformed
 * schedules a FocusRunnable on the Swing event thread, and that runnable calls startAnimation to
 * run an InterpolationThread. The running thread sits in a static field, so it is shared by every
 * FocusAction instance.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.spring.SpringPanel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.util.error.ErrorHandler;

public class FocusAction extends AbstractAction {
    private String label;
    InfoModel info;
    SpringModel spring;
    private static CancellableThread thread = null;

    public FocusAction(String name, SpringPanel panel, InfoModel infoModel, SpringModel springModel, int mnemonic) {
        this.label = name;
        this.info = infoModel;
        this.spring = springModel;

        this.putValue("Name", name);
        this.putValue("ShortDescription", "Set focus on " + name);
        this.putValue("MnemonicKey", new Integer(mnemonic + ""));
    }

    public void actionPerformed(ActionEvent e) {
        SpringModel springModel = new SpringModel(this.info.getSammon());
        SwingUtilities.invokeLater(new FocusRunnable(this, springModel));
    }

    public String toString() {
        return this.label;
    }

    public final void startAnimation(SpringModel springModel1, SpringModel springModel2, SpringModel springModel3) {
        // A new request cancels the running animation and waits for it to end, so the old thread
        // has stopped writing to the output model before the next one starts.
        if (thread != null && thread.isAlive()) {
            thread.cancel();

            try {
                thread.join();
            } catch (Exception exception) {
                ErrorHandler.getInstance().handle(exception);
            }
        }

        thread = new InterpolationThread(this, springModel1, springModel2, springModel3);
        // Priority 1 is Thread.MIN_PRIORITY.
        thread.setPriority(1);
        thread.start();
    }

    public final void dispose() {
        // This clears the static field shared by all instances, and it does not wait for the
        // cancelled thread to stop.
        if (thread != null) {
            thread.cancel();
            thread = null;
        }

        this.info = null;
        this.spring = null;
    }
}
