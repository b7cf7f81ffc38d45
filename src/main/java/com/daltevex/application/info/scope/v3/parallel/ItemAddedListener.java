package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;
import com.daltevex.util.task.RepeatingTask;

/**
 * A row whose colour changed is counted in its layer again and drawn again by the quick task.
 */
final class ItemAddedListener implements ColorChangeListener {
    private final ParallelPlotPanel view;

    ItemAddedListener(ParallelPlotPanel view) {
        this.view = view;
    }

    public void onColorChange(ColorChange change) {
        view.updateRow(change.getIndex());
        synchronized (view.dirtyRows) {
            view.dirtyRows.add(Integer.valueOf(change.getIndex()));
        }
        if (view.statsTask instanceof RepeatingTask) {
            ((RepeatingTask) view.statsTask).trigger();
        }
        view.repaint();
    }
}
