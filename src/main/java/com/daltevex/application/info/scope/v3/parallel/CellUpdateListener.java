/*
 * Recolors the back-buffer pixel of each cell that drawItem's rasterizer reports, using the
 * current histogram counts.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.parallel.raster.CellListener;

final class CellUpdateListener implements CellListener {
    private ParallelView view;

    CellUpdateListener(ParallelView view) {
        this.view = view;
    }

    @Override
    public final void onCell(int x, int y) {
        // ignore cells outside the image
        if (x >= 0 && y >= 0 && x < view.image.getWidth() && y < view.image.getHeight()) {
            // Visible counts win; a pixel with neither count keeps its old color. Integer math:
            // with 16 colors, count 3 and max 12 give 1 + 42 / 12 = 4, and a count equal to max
            // gives 15.
            if (view.visibleLayer.getCount(x, y) > 0) {
                final int max = view.visibleLayer.getMaxCount();
                view.image.setColorIndex(x, y, 1 + (view.visibleLayer.getCount(x, y) * (view.image.getColorScale().size() - 2) / max));
            }
            else if (view.filteredLayer.getCount(x, y) > 0) {
                final int max = view.filteredLayer.getMaxCount();
                view.image.setColor(x, y, view.filteredGradient.getModel(1 + (view.filteredLayer.getCount(x, y) * (view.filteredGradient.size() - 2) / max)));
            }
        }
    }
}
