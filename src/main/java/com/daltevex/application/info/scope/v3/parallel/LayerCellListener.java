/*
 * Cell callback owned by one HistogramLayer: it adds a count to the owner, or, with a target set,
 * moves one count from the owner to the target.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.parallel.raster.CellListener;

final class LayerCellListener implements CellListener {
    private HistogramLayer target;                       // target layer
    private HistogramLayer owner;

    public LayerCellListener(HistogramLayer owner) {
        this.owner = owner;
        this.target = null;
    }

    public final void setTarget(HistogramLayer target) {
        this.target = target;
    }

    @Override
    public final void onCell(int x, int y) {
        // Bounds use the owner's size, and cells off the layer are dropped. The owner's maxCount
        // is not lowered here.
        if (x >= 0 && y >= 0 && x < owner.width && y < owner.height) {
            if (target != null) {
                target.increment(x, y);
                owner.cells[y * owner.width + x] -= 1;
            }
            else {
                owner.increment(x, y);
            }
        }
    }
}
