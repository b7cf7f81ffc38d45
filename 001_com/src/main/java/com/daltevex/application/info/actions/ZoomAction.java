/*
 * Action that zooms or resets a viewport by running a ZoomThread, which calls adjustViewport on
 * the range model with the spring model and the zoom mode. The mode picks both key and label: 1 is
 * Page Down with zoom in, 2 is Page Up with zoom out, and 0 is Home with reset. Any other mode
 * throws UnsupportedOperationException. Each request waits for the previous worker to finish.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.application.info.scope.v3.viewport.AdjustableRangeModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.error.ErrorHandler;

public final class ZoomAction extends AbstractAction {
    private InfoModel info;
    private AdjustableRangeModel model;
    private final int mode;
    private ZoomBaseThread worker = null;

    public ZoomAction(InfoModel infoModel, AdjustableRangeModel rangeModel, int zoomMode, PreferenceStore store) {
        this.info = infoModel;
        // The mode is assigned before updateLabels runs, because updateLabels switches on it.
        this.mode = zoomMode;

        updateLabels(store);
        store.addListener(new ZoomLocaleListener(this, store));

        switch (this.mode) {
            case 1:
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
                break;
            case 2:
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
                break;
            case 0:
                putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
                break;
            default:
                throw new UnsupportedOperationException();
        }

        this.model = rangeModel;

        // No setter replaces the model, so an action built with a null range model stays disabled.
        if (this.model != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public final void actionPerformed(ActionEvent e) {
        AdjustableRangeModel currentModel = this.model;
        SpringModel currentSpring = this.info.getSammon();
        int i = this.mode;
        SpringModel springModel = currentSpring;
        AdjustableRangeModel rangeModel = currentModel;
        ZoomAction action = this;

        // Joining blocks the calling thread until the earlier zoom has finished, so two
        // adjustViewport calls from this action do not overlap.
        if ((action.worker != null) && (action.worker.isAlive())) {
            try {
                action.worker.join();
            } catch (Exception ex) {
                ErrorHandler.getInstance().handle(ex);
            }
        }

        action.worker = new ZoomThread(action, rangeModel, springModel, i);
        // Priority 1 is Thread.MIN_PRIORITY.
        action.worker.setPriority(1);
        action.worker.start();
    }

    /**
     * This uses the same mode mapping as the constructor; keep the two switches in step when
     * adding a mode.
     */
    final void updateLabels(PreferenceStore store) {
        String str = null;

        switch (this.mode) {
            case 1:
                str =
                        (String) store.getValueOrDefault(
                                "action.zoomin.label", "Zoom In");
                break;
            case 2:
                str =
                        (String) store.getValueOrDefault(
                                "action.zoomout.label", "Zoom Out");
                break;
            case 0:
                str =
                        (String) store.getValueOrDefault(
                                "action.zoomreset.label", "Reset Zoom");
                break;
            default:
                throw new UnsupportedOperationException();
        }

        putValue("Name", str);
        putValue("ShortDescription", str);
    }

    public final void dispose() {
        this.info = null;
        this.model = null;

        // The worker is interrupted, not joined, so dispose returns without waiting for it.
        if (this.worker != null) {
            this.worker.interrupt();
            this.worker = null;
        }
    }
}
