/*
 * Turns mouse input on a parallel plot view into hover and selection changes by finding the
 * plotted line nearest to the pointer. The constructor attaches a press listener and a drag
 * listener to the view. Both listeners share this object's selecting flag, which a press sets and
 * a drag reads.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.data.matrix.column.DoubleColumn;

public final class ParallelSelector {
    final ParallelLineComponent view;
    final ParallelDataModel2 model;
    final FilterModel selection;

    /**
     * Whether a Ctrl-drag adds lines (true) or removes them (false).
     */
    boolean selecting = true;

    public ParallelSelector(ParallelLineComponent view, ParallelDataModel2 model, DataModel dsm, FilterModel filterModel, CursorModel cursorModel) {
        this.view = view;
        this.model = model;
        selection = filterModel;

        view.addMouseListener(new PressListener(this, dsm, cursorModel));
        view.addMouseMotionListener(new DragListener(this, cursorModel, dsm));
    }

    /**
     * Returns the index of the nearest qualifying row. It returns -1 when the model is null or no
     * row passes the filter with values on both axes and a segment. The distance is measured to
     * the infinite line through the segment's endpoints, not to the segment itself.
     */
    int findNearestLine(int x, int y) {
        double distance = Double.MAX_VALUE;
        int index = -1;

        if (model != null) {
            for (int i = 0; i < model.getRowCount(); i++) {
                if (selection.isPassing(i)) {
                    DoubleColumn firstAxis = model.firstAxis();
                    DoubleColumn secondAxis = model.secondAxis();
                    if (firstAxis != null && secondAxis != null && firstAxis.hasValue(i) && secondAxis.hasValue(i)) {
                        final LineSegment line = view.getLine(i);
                        if (line == null) {
                            continue;
                        }
                        final int x0 = line.getX1();
                        final int y0 = line.getY1();
                        final int x1 = line.getX2();
                        final int y1 = line.getY2();

                        // The cross product gives twice the triangle's area, and dividing it by
                        // the segment length gives the perpendicular distance. Example: segment
                        // (0,0)-(10,0) and point (5,3) give a = 30, length 10, so d = 3.
                        int a = Math.abs((x1 - x0) * (y - y0) - (x - x0) * (y1 - y0));
                        int dx = x1 - x0;
                        int dy = y1 - y0;

                        // A zero-length segment divides by 0.0 and gives infinity or NaN, so that
                        // row never wins.
                        double d = a / Math.sqrt(dx * dx + dy * dy);
                        // Strict less-than keeps the lowest index when distances tie.
                        if (d < distance) {
                            distance = d;
                            index = i;
                        }
                    }
                }
            }
        }


        return index;
    }

}
