/*
 * Computes and memoizes, per row, the pixel segment drawn across the full width of the plot panel
 * between its two axes. Each entry reflects the panel's width and height and the model's ranges at
 * the time it was computed, so clearCache must run after either changes or stale bounds are
 * returned.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.matrix.series.ValueSeries;

import java.util.HashMap;
import java.util.Map;

class SegmentBoundsCache {
    final ParallelPlotPanel view;
    private Map cache;

    public SegmentBoundsCache(final ParallelPlotPanel view) {
        super();
        this.view = view;
        this.cache = new HashMap();
    }

    public LineSegment getBounds(final int row) {
        // containsKey is used rather than a null check, so a row cached as null is not recomputed.
        if (cache.containsKey(row)) {
            return (LineSegment) cache.get(row);
        } else {


            LineSegment segment;
            ValueSeries series1 = view.model.getFirstAxis();
            ValueSeries series2 = view.model.getSecondAxis();

            if (series1.isValid(row) || series2.isValid(row)) {
                int x1 = 0;
                double v1 = series1.getValue(row);
                // Maps min to height-2 and max to 1; with height 103 and range 0 to 10, value 5
                // gives 101 - 5 * 10.0 = 51.
                int y1 = view.getHeight() - 2 - (int) ((v1 - view.model.getMinFirst()) * ((view.getHeight() - 3) / (view.model.getMaxFirst() - view.model.getMinFirst())));

                int x2 = view.getWidth() - 1;
                double v2 = series2.getValue(row);
                int y2 = view.getHeight() - 2 - (int) ((v2 - view.model.getMinSecond()) * ((view.getHeight() - 3) / (view.model.getMaxSecond() - view.model.getMinSecond())));


                // a missing value collapses the segment onto the valid end
                if (!series1.isValid(row)) {
                    x1 = x2 - 1;
                    y1 = y2;
                } else if (!series2.isValid(row)) {
                    x2 = x1 + 1;
                    y2 = y1;
                }

                segment = new LineSegment(x1, y1, x2, y2);
            } else {
                // Rows invalid on both axes get no segment.
                segment = null;
            }

            cache.put(row, segment);

            return segment;
        }
    }

    public void clearCache() {
        cache.clear();
    }
}
