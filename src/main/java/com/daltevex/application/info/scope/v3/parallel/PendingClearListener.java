package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.util.task.RepeatingTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * The quick task: draws the rows marked dirty into the back buffer, or, when more than 500 rows
 * and more than half of all rows are dirty, hands over to the full rebuild.
 */
final class PendingClearListener implements ActionListener {
    private final ParallelPlotPanel view;
    private final ParallelData model;

    PendingClearListener(ParallelPlotPanel view, ParallelData model) {
        this.view = view;
        this.model = model;
    }

    public void actionPerformed(ActionEvent event) {
        // Both checks must hold. 600 dirty rows of 1000 start the rebuild, 600 of 2000 do not, and
        // 400 never do. Integer division makes half of 1001 rows equal 500.
        if (view.dirtyRows.size() > 500 && view.dirtyRows.size() > model.getRowCount() / 2) {
            // Only a RepeatingTask can be triggered; otherwise nothing is drawn and the dirty rows
            // stay marked.
            if (view.renderTask instanceof RepeatingTask) {
                ((RepeatingTask) view.renderTask).trigger();
            }
        } else {
            // Holding the lock across drawing and clearing keeps rows added by code that also
            // locks the set from being cleared undrawn.
            synchronized (view.dirtyRows) {
                for (Iterator it = view.dirtyRows.iterator(); it.hasNext();) {
                    view.renderRow(((Integer) it.next()).intValue());
                }
                view.dirtyRows.clear();
            }
            // The back buffer may not exist yet; the rows are still drawn and the panel repainted.
            if (view.backBuffer != null) {
                view.backBuffer.refresh();
            }
            view.repaint();
        }
    }
}
