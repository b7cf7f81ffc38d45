package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.parallel.line.PixelSink;

/**
 * Colours again each pixel of a line that is drawn into the back buffer, from the counts of the
 * visible layer, or of the filtered layer where no visible line crosses it.
 */
final class CellHighlightListener implements PixelSink {
    private final ParallelPlotPanel view;

    CellHighlightListener(ParallelPlotPanel view) {
        this.view = view;
    }

    public void plot(int x, int y) {
        // The line may run past the back buffer; pixels outside it are skipped.
        if (x >= 0 && y >= 0 && x < view.backBuffer.getWidth() && y < view.backBuffer.getHeight()) {
            if (view.visibleLayer.getCount(x, y) > 0) {
                // Scales the count over max minus total into colour indexes 1 to count - 1.
                // Example: count 5, max 10, total 0 and 12 colours give 1 + 5 * 10 / 10 = 6.
                final int range = view.visibleLayer.getMax() - view.visibleLayer.getTotal();
                view.backBuffer.setPixel(x, y, 1 + (view.visibleLayer.getCount(x, y) * (view.backBuffer.getColorModelSet().getCount() - 2)) / range);
            } else if (view.filteredLayer.getCount(x, y) > 0) {
                final int range = view.filteredLayer.getMax() - view.filteredLayer.getTotal();
                view.backBuffer.setPixel(x, y, view.filteredGradient.getColorModel(1 + (view.filteredLayer.getCount(x, y) * (view.filteredGradient.getCount() - 2)) / range));
            }
        }
    }
}
