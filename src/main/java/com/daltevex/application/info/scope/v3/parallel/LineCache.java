/*
 * Maps a row to the screen segment joining its first-axis value at the left edge to its
 * second-axis value at the right edge. Results are memoized per row until clear, so each entry
 * holds the view size at the time it was computed.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.data.matrix.column.DoubleColumn;

import java.util.HashMap;
import java.util.Map;

final class LineCache {
    private ParallelView view;
    private Map lines;

    public LineCache(ParallelView owner) {
        this.view = owner;
        lines = new HashMap();
    }

    // if the values are all the same or no range, this division will not work

    public final LineSegment computeLine(int row) {
        // A cached null counts as a hit, so rows with no segment are not recomputed.
        if (lines.containsKey(row)) {
            return (LineSegment) lines.get(row);
        }


        final DoubleColumn firstAxis = view.dataModel.firstAxis();
        final DoubleColumn secondAxis = view.dataModel.secondAxis();
        final LineSegment line;

        final boolean firstHasValue = firstAxis.hasValue(row);
        final boolean secondHasValue = secondAxis.hasValue(row);


        // Both values are read whenever either axis has one, and a NaN in either yields no
        // segment.
        if (!firstHasValue && !secondHasValue) {
            line = null;
        }
        else {
            double firstValue = firstAxis.getValue(row);
            double secondValue = secondAxis.getValue(row);
            if (Double.isNaN(firstValue) || Double.isNaN(secondValue)) {
                line = null;
            }
            else {
                // Maps the minimum to row height - 2 and the maximum to row 1: height 103, min 0,
                // max 10 and value 5 give 101 - 5 * (100 / 10) = 51.
                int firstSideY = view.getHeight() - 2 - (int) ((firstValue - view.dataModel.firstMin()) * ((view.getHeight() - 3) / (view.dataModel.firstMax() - view.dataModel.firstMin())));

                int secondSiceX = view.getWidth() - 1;
                int secondSiceY = view.getHeight() - 2 - (int) ((secondValue - view.dataModel.secondMin()) * ((view.getHeight() - 3) / (view.dataModel.secondMax() - view.dataModel.secondMin())));

                // calculated or clipped
                int smallX;
                int smallY;
                int bigX;
                int bigY;
                // With only one value, the segment is a two-pixel stub at that edge with constant
                // y: x 0 to 1 on the left, or width - 2 to width - 1 on the right.
                if (firstHasValue) {
                    smallX = 0;
                    smallY = firstSideY;
                    if (secondHasValue) {
                        bigX = secondSiceX;
                        bigY = secondSiceY;
                    }
                    else {
                        bigX = 1;
                        bigY = firstSideY;
                    }
                }
                else {
                    smallX = secondSiceX - 1;
                    smallY = secondSiceY;
                    bigX = secondSiceX;
                    bigY = secondSiceY;
                }

                line = new LineSegment(smallX, smallY, bigX, bigY);
            }
        }

        lines.put(row, line);
        return line;
    }

    public final void clear() {
        lines.clear();
    }
}
