/*
 * Callback for the view's 20-delay timer that turns queued dirty rows into pixel updates, or hands
 * off to a full recompute when too many are queued.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.timing.Callback;

import java.util.Iterator;

final class RepaintTask implements Callback {
    private ParallelView view;
    private ParallelDataModel2 dataModel;

    RepaintTask(ParallelView view, ParallelDataModel2 dataModel) {
        this.view = view;
        this.dataModel = dataModel;
    }

    @Override
    public final void execute() {
        // A full recompute needs over 500 dirty rows and over half the rows: with 2000 rows, 600
        // stays incremental, while 1200 wakes the compute timer, whose refreshImage clears the
        // queue.
        if (view.dirtyItems.size() > 500 && view.dirtyItems.size() > dataModel.getRowCount() / 2) {
            // too many changes: recompute the whole image instead
            view.computeTask.wake();
        }
        else {
            synchronized (view.dirtyItems) {
                for (Iterator it = view.dirtyItems.iterator(); it.hasNext();) {
                    view.drawItem((Integer) it.next());
                }
                view.dirtyItems.clear();
            }
            if (view.image != null) {
                view.image.flush();
            }
        }
    }
}
