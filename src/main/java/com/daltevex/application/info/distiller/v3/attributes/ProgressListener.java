/*
 * Forwards computation progress to the dialog, redrawing the view when refreshing is on and moving
 * the bar to the event's value truncated to int.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.mds.MdsProgressEvent;
import com.daltevex.mds.MdsProgressListener;

import javax.swing.JProgressBar;

class ProgressListener implements MdsProgressListener {

    final JProgressBar progressBar;
    final ProgressDialog2 owner;

    ProgressListener(ProgressDialog2 owner, JProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    public void progressChanged(MdsProgressEvent progress) {
        if (owner.refreshEnabled) {
            owner.view.refresh();
        }

        // Values outside 0 to 3000 are clamped by the bar's range model.
        progressBar.setValue((int) progress.getValue());
    }

}
