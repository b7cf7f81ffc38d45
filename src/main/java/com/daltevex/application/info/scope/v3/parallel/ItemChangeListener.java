/*
 * Reacts to a per-row scope change by moving the row's counts to the matching layer, queueing the
 * row for incremental recoloring, waking the repaint timer and repainting the overlay.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;

final class ItemChangeListener implements ScopeListener {
    private ParallelView view;

    ItemChangeListener(ParallelView view) {
        this.view = view;
    }

    @Override
    public final void scopeChanged(ScopeEvent event) {
        // Counts move first, so the queued redraw sees the new ones.
        view.updateLayer(event.getRow());

        // queue the row for the repaint task
        synchronized (view.dirtyItems) {
            view.dirtyItems.add(event.getRow());
        }
        view.repaintTask.wake();
        view.repaint();
    }
}
