/*
 * Starts the computation on the given MdsDataset, waits for it with join, and only then calls
 * installListeners on the progress dialog. The runnable blocks whichever thread runs it until join
 * returns.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.mds.MdsDataset;
import com.daltevex.util.error.ErrorHandler;

class JoinThenFinishTask implements Runnable {
    final MdsDataset thread;
    final ProgressDialog2 listener;
    final MapSetupPanel outer;

    JoinThenFinishTask(MapSetupPanel mapSetupPanel, MdsDataset mds, ProgressDialog2 prog2) {
        outer = mapSetupPanel;
        thread = mds;
        listener = prog2;
    }

    public void run() {
        // The lowest priority is set before the computation starts.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.startComputation();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interruption the error goes to ErrorHandler and the method returns, so
            // installListeners is never called.
            ErrorHandler.getInstance().handle(e);
            return;
        }
        listener.installListeners();
    }
}
