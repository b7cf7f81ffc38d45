/*
 * Callback for the view's 300-delay timer; each run recolors the whole back buffer through
 * refreshImage.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.timing.Callback;

final class RecomputeTask implements Callback {
    private ParallelView view;

    RecomputeTask(ParallelView view) {
        this.view = view;
    }

    @Override
    public final void execute() {
        view.refreshImage();
    }
}
