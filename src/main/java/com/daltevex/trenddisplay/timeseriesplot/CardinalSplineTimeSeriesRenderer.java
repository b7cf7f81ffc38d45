/*
 * Draws a time series as Catmull-Rom spline curves plus optional square markers. Each key maps to
 * a screen column and, when its value is non-null, to a screen row. Consecutive non-null values
 * form one run of control points, and a null value closes the run, so gaps in the data break the
 * line. All runs' curves go into one multi-path drawn in the line color, and the markers are drawn
 * afterwards in the marker color.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.geom.GeneralPath;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;
import com.daltevex.geom.curve.CatmullRomSpline;
import com.daltevex.geom.curve.ControlPath;
import com.daltevex.geom.curve.Curve;
import com.daltevex.geom.curve.GroupIterator;
import com.daltevex.geom.curve.Point;
import com.daltevex.geom.curve.ShapeMultiPath;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.transform.twod.TwoDScreenTransform;

public class CardinalSplineTimeSeriesRenderer implements TimeSeriesPlotRenderer {

    @Override
    public void draw(final TimeSeries timeSeries, final TwoDScreenTransform screenTransform, final IGraphics g2, final TimeSeries.TimeMode timeMode, final TimeSeriesPlotConfiguration config, final boolean isHoverMode, final boolean isSelected) {
        // A null series returns before any color is set or anything is drawn.
        if (timeSeries == null) {
            return;
        }

        final GeneralPath path = new GeneralPath();

        final ControlPath multiPath = new ControlPath();

        {
            ColumnRange columnRange = null;
            ControlPath columnPath = null;
            for (final Object timePoint : timeSeries.keys()) {
                final Object value;
                // The screen column is computed even for null values, because a run closed at a
                // null value ends at that column.
                final int column = screenTransform.xWorldToScreen(timeSeries.getTime(timeMode, timePoint));
                if ((value = timeSeries.get(timePoint)) != null) {
                    final int row = screenTransform.yWorldToScreen(((Number) value).doubleValue());
                    if (columnPath != null) {
                        if (columnRange != null) {
                            columnPath.addPoint(toPoint(column, row));
                        } else {
                            System.err.println("Error");
                        }
                    } else {
                        // The first point is added twice so the spline starts at it
                        columnPath = new ControlPath();
                        columnPath.addPoint(toPoint(column, row));
                        columnPath.addPoint(toPoint(column, row));
                    }

                    // Update column range
                    if (columnRange != null) {
                        columnRange.update(column, row);
                    } else {
                        columnRange = new ColumnRange();
                        columnRange.update(column, row);
                    }


                    // Every non-null point gets a square of side markerSize centred on it unless
                    // the marker type is None; size 6 at (100, 40) gives the square from (97, 37)
                    // to (103, 43).
                    if (config.getMarkerType() != TimeSeriesPlotConfiguration.MarkerType.None) {
                        // Draw node
                        final float d = config.getMarkerSize();
                        final float r = d / 2f;
                        path.append(((Shape) new Rectangle2D.Double(column - r, row - r, d, d)).getPathIterator(), false);
                    }
                } else {
                    if (columnPath != null) {
                        // Closing control point at the gap point's column and the last row drawn,
                        // added before the run becomes a curve.
                        columnPath.addPoint(toPoint(column, columnRange.last));
                        // A run of k non-null values holds k + 2 control points: the first one
                        // twice, the rest once, and the closing point; the group covers indices 0
                        // to k + 1.
                        multiPath.addCurve(new CatmullRomSpline(columnPath, new GroupIterator(new int[]{0, columnPath.numPoints() - 1})));
                    }
                    columnPath = null;
                    columnRange = null;
                }
            }
            // A run still open when the keys end is closed the same way, but at the last value's
            // own column.
            if (columnPath != null) {
                columnPath.addPoint(toPoint(columnRange.column, columnRange.last));
                multiPath.addCurve(new CatmullRomSpline(columnPath, new GroupIterator(new int[]{0, columnPath.numPoints() - 1})));
            }

        }

        final ShapeMultiPath shapeMultiPath = new ShapeMultiPath(2);
        shapeMultiPath.setFlatness(1.0);
        // Each run's curve is appended to the one multi-path, so all lines go out in a single
        // pickDraw.
        for (int i = 0; i < multiPath.numCurves(); i++) {
            Curve curve = multiPath.getCurve(i);
            curve.appendTo(shapeMultiPath);
        }

        g2.setColor(config.getLineColor());
        g2.pickDraw(shapeMultiPath, null, null, null);

        // Markers are drawn after the lines, so they paint over them.
        g2.setColor(config.getMarkerColor());
        g2.pickDraw(path, null, null, null);
    }

    /**
     * Tracks the current screen column and the min, max and last row seen there; a point in a new
     * column resets all of them. Updates (5,10), (5,3), (5,7) give min 3, max 10 and last 7; a
     * later (6,4) sets column 6 and all rows to 4.
     */
    private final class ColumnRange {
        public int column;

        private int min;
        private int max;

        public int last;

        final void update(final int column, final int row) {
            if (this.column == column) {
                if (row < min) {
                    min = row;
                }
                if (row > max) {
                    max = row;
                }
                last = row;
            } else {
                this.column = column;
                this.last = row;
                this.min = row;
                this.max = row;
            }
        }
    }

    /**
     * Wraps x and y in a Point whose getLocation returns the same two-element array on every call.
     */
    private static Point toPoint(final double x, final double y) {
        final double[] location = {x, y};
        return new Point() {
            @Override
            public double[] getLocation() {
                return location;
            }
        };
    }
}
