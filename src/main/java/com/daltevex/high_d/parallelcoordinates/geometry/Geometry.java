/*
 * Builds the outline of one data row in a parallel-coordinates view in one of three styles:
 * straight segments between axis centres, horizontal steps across each axis width, or Catmull-Rom
 * curves. Every builder walks the layout's axis groups for the given level, and each group's axes
 * in display order. For each axis it reads the row's value on the given layer and maps it to a y
 * with getY, skipping axes whose value is null. Each style has a createShape that yields a
 * java.awt Shape and a createGeometry that yields the igraphics Shape, and the two follow the same
 * steps.
 */
package com.daltevex.high_d.parallelcoordinates.geometry;

import com.daltevex.common.annotations.GwtIncompatible;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesView;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.CatmullRomSpline;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.ControlPath;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.Curve;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.GroupIterator;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.Point;
import com.daltevex.high_d.parallelcoordinates.geometry.curve.ShapeMultiPath;
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout;
import com.daltevex.igraphics.Rectangle2D;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * The constant chosen decides how consecutive axis values are joined; callers pick one and call
 * createShape or createGeometry with the same arguments.
 */
public enum Geometry {
    Polylines {

        @Override
        @GwtIncompatible
        public <Color, R> Shape createShape(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            // Stays null until the first axis with a value, so a row with no value on any axis of
            // this level returns null.
            GeneralPath path = null;
            // Not reset between groups, so the last axis of one group and the first of the next
            // are joined like neighbours in one group.
            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    // Centre of the track, truncated to int; for example a track at x 40.7 with
                    // preferred width 11 gives 40 + 5 = 45.
                    int x = (int)trackBounds.getX() + layout.getAxisPreferredWidth() / 2;
                    Number value = axisModel.getValue(layer, row);
                    // A null value marks a missing entry: nothing is drawn for this axis, and the
                    // next available value starts a new subpath.
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        double y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        if (path != null) {
                            if (previousAvailable) {
                                path.lineTo(x, y);
                            } else {
                                // After a gap the subpath opens one pixel to the left and draws to
                                // the point, so a value with missing neighbours on both sides
                                // still leaves a visible mark.
                                path.moveTo(x - 1, y);
                                path.lineTo(x, y);
                            }
                        } else {
                            // The first available value only opens the path; unlike the after-gap
                            // branch it adds no one-pixel segment.
                            path = new GeneralPath();
                            path.moveTo(x, y);
                        }
                    }
                    // Set on every axis, available or not, so a single missing value is enough to
                    // break the line.
                    previousAvailable = currentAvailable;
                }
            }

            return path;
        }

        @Override
        public <Color, R> com.daltevex.igraphics.Shape createGeometry(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            com.daltevex.igraphics.GeneralPath path = null;
            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    int x = (int)trackBounds.getX() + layout.getAxisPreferredWidth() / 2;
                    Number value = axisModel.getValue(layer, row);
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        double y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        if (path != null) {
                            if (previousAvailable) {
                                path.lineTo(x, y);
                            } else {
                                path.moveTo(x - 1, y);
                                path.lineTo(x, y);
                            }
                        } else {
                            path = new com.daltevex.igraphics.GeneralPath();
                            path.moveTo(x, y);
                        }
                    }
                    previousAvailable = currentAvailable;
                }
            }

            return path;
        }
    },

    Steps {

        @Override
        @GwtIncompatible
        public <Color, R> Shape createShape(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            GeneralPath path = null;
            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    // Steps take x from the view's axis position rather than from the track
                    // bounds; each step runs from there across the preferred axis width.
                    int x = view.getAxisX(axisGroup, axisModel);
                    Number value = axisModel.getValue(layer, row);
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        double y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        if (path != null) {
                            if (previousAvailable) {
                                // Joins the right end of the previous step to this axis's left
                                // edge at the new y; with axis x 100, width 10 and y 30 the path
                                // gets lineTo(100, 30) and then lineTo(110, 30).
                                path.lineTo(x, y);
                            } else {
                                // After a gap the new step starts its own subpath, with no
                                // connector from the last step drawn.
                                path.moveTo(x, y);
                            }
                            // Every available value, whatever branch came before, ends with a
                            // horizontal run at its own y across the axis width.
                            path.lineTo(x + layout.getAxisPreferredWidth(), y);
                        } else {
                            path = new GeneralPath();
                            path.moveTo(x, y);
                            path.lineTo(x + layout.getAxisPreferredWidth(), y);
                        }
                    }
                    previousAvailable = currentAvailable;
                }
            }

            return path;
        }

        @Override
        public <Color, R> com.daltevex.igraphics.Shape createGeometry(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            com.daltevex.igraphics.GeneralPath path = null;
            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    int x = view.getAxisX(axisGroup, axisModel);
                    Number value = axisModel.getValue(layer, row);
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        double y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        if (path != null) {
                            if (previousAvailable) {
                                path.lineTo(x, y);
                            } else {
                                path.moveTo(x, y);
                            }
                            path.lineTo(x + layout.getAxisPreferredWidth(), y);
                        } else {
                            path = new com.daltevex.igraphics.GeneralPath();
                            path.moveTo(x, y);
                            path.lineTo(x + layout.getAxisPreferredWidth(), y);
                        }
                    }
                    previousAvailable = currentAvailable;
                }
            }

            return path;
        }
    },

    Polycurves {
        @Override
        @GwtIncompatible
        public <Color, R> Shape createShape(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            // Declared outside the loops so the end-cap code can still read them: x is updated on
            // every axis, but y only on axes that have a value.
            double x = 0;
            double y = 0;

            // Collects one spline for each run of consecutive axes with values; cp holds the
            // control points of the run being built.
            ControlPath curves = new ControlPath();
            ControlPath cp = null;

            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    // The same centre as Polylines, but from the view's axis position and kept as
                    // a double.
                    x = view.getAxisX(axisGroup, axisModel) + layout.getAxisPreferredWidth() / 2;
                    Number value = axisModel.getValue(layer, row);
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        // Only checked when assertions are enabled; a non-degenerate axis whose
                        // minimum equals its maximum would make getY divide by zero.
                        assert (!Double.isNaN(y)) && (!Double.isInfinite(y));
                        // cp is non-null only while the previous axis had a value, because every
                        // missing value sets it back to null.
                        if (cp != null) {
                            if (previousAvailable) {
                                cp.addPoint(createPoint(x, y));
                            } else {
                                System.err.println("Error");
                            }
                        } else {
                            // The first point is added twice because a Catmull-Rom segment needs a
                            // control point on each side; repeating the endpoint makes the curve
                            // start exactly at the first value.
                            cp = new ControlPath();
                            cp.addPoint(createPoint(x, y));
                            cp.addPoint(createPoint(x, y));
                        }
                        previousAvailable = currentAvailable;
                    } else { // !currentAvailable
                        // On a missing value the open run is closed with one more point. That
                        // point takes this axis's x and the last available y, so the curve ends
                        // heading toward the gap.
                        if (cp != null) { // Show end cap
                            cp.addPoint(createPoint(x, y));
                            // The group spans control points 0 to the last one; with values on
                            // axes A, B and C before a gap, cp holds A, A, B, C and the cap, so
                            // the group is {0, 4}.
                            CatmullRomSpline cardinalSpline = new CatmullRomSpline(cp, new GroupIterator(new int[] {0, cp.numPoints() - 1}));
                            curves.addCurve(cardinalSpline);
                        }
                        // Cleared so the next available value begins a fresh run.
                        cp = null;
                    }
                }
            }

            // Closes a run still open after the last axis; if that axis had a value, x and y are
            // its own, so the final point is repeated, which mirrors the doubled start.
            if (cp != null) { // Show end cap
                cp.addPoint(createPoint(x, y));
                CatmullRomSpline cardinalSpline = new CatmullRomSpline(cp, new GroupIterator(new int[] {0, cp.numPoints() - 1}));
                curves.addCurve(cardinalSpline);
            }

            int dimension = 2;
            // Dimension 2 matches the two-element locations returned by createPoint.
            ShapeMultiPath mp = new ShapeMultiPath(dimension);
            mp.setFlatness(1);
            for (int i = 0; i < curves.numCurves(); i++) {
                Curve curve = curves.getCurve(i);
                curve.appendTo(mp);
            }
            // The multipath is returned even with no curves appended, so this style never returns
            // null, unlike the two path styles.
            return mp;
        }

        @Override
        public <Color, R> com.daltevex.igraphics.Shape createGeometry(final ParallelCoordinatesView view, final ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, final R row, int level) {
            double x = 0;
            double y = 0;
            com.daltevex.igraphics.curve.ControlPath curves = new com.daltevex.igraphics.curve.ControlPath();
            com.daltevex.igraphics.curve.ControlPath cp = null;
            boolean previousAvailable = false;
            ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
            for (AxisGroupModel<R, ?> axisGroup : layout.getAxisGroups(level)) {
                for (AxisModel<R, ?> axisModel : axisGroup.getAxisOrder()) {
                    Rectangle2D trackBounds =  layout.getTrackBounds(axisGroup, axisModel);
                    x = view.getAxisX(axisGroup, axisModel) + layout.getAxisPreferredWidth() / 2;
                    Number value = axisModel.getValue(layer, row);
                    boolean currentAvailable = (value != null);
                    if (currentAvailable) {
                        int height = (int) trackBounds.getHeight();
                        y = getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);
                        assert (!Double.isNaN(y)) && (!Double.isInfinite(y));
                        if (cp != null) {
                            if (previousAvailable) {
                                cp.addPoint(createPoint2(x, y));
                            } else {
                                System.err.println("Error");
                            }
                        } else {
                            cp = new com.daltevex.igraphics.curve.ControlPath();
                            cp.addPoint(createPoint2(x, y));
                            cp.addPoint(createPoint2(x, y));
                        }
                        previousAvailable = currentAvailable;
                    } else { // !currentAvailable
                        // Same end cap as in createShape: the missing axis's x with the last
                        // available y.
                        if (cp != null) { // Show end cap
                            cp.addPoint(createPoint2(x, y));
                            com.daltevex.igraphics.curve.CatmullRomSpline cardinalSpline = new com.daltevex.igraphics.curve.CatmullRomSpline(cp, new com.daltevex.igraphics.curve.GroupIterator(new int[] {0, cp.numPoints() - 1}));
                            curves.addCurve(cardinalSpline);
                        }
                        cp = null;
                    }
                }
            }

            // Flushes the final open run the same way as the awt version.
            if (cp != null) { // Show end cap
                cp.addPoint(createPoint2(x, y));
                com.daltevex.igraphics.curve.CatmullRomSpline cardinalSpline = new com.daltevex.igraphics.curve.CatmullRomSpline(cp, new com.daltevex.igraphics.curve.GroupIterator(new int[] {0, cp.numPoints() - 1}));
                curves.addCurve(cardinalSpline);
            }

            int dimension = 2;
            com.daltevex.igraphics.curve.ShapeMultiPath mp = new com.daltevex.igraphics.curve.ShapeMultiPath(dimension);
            mp.setFlatness(1);
            for (int i = 0; i < curves.numCurves(); i++) {
                com.daltevex.igraphics.curve.Curve curve = curves.getCurve(i);
                curve.appendTo(mp);
            }
            // Returned even when empty, as in createShape.
            return mp;
        }
    };

    /**
     * Builds the java.awt outline of row on the given layer, using the axis groups the view's
     * layout lists for level and a drawing area fullHeight pixels tall.
     */
    @GwtIncompatible
    public abstract <Color, R> Shape createShape(ParallelCoordinatesView view, ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, R row, int level);
    /**
     * Same contract as createShape, returning the igraphics Shape.
     */
    public abstract <Color, R> com.daltevex.igraphics.Shape createGeometry(ParallelCoordinatesView view, ParallelCoordinatesModel<Color, R, ?> model, int fullHeight, int layer, R row, int level);


    /**
     * Maps a value to a y where larger values sit higher; the minimum lands on fullHeight - 1 -
     * offset and the maximum height - 1 pixels above it.
     */
    public static double getY(int fullHeight, final int height, final int offset, final double value, final AxisModel axisModel) {
        if (!axisModel.isDegenerate()) {
            // For example fullHeight 200, height 101, offset 10, range 0 to 50 and value 25 gives
            // 199 - 100 * 0.5 - 10 = 139; values outside the range fall outside the track.
            return fullHeight - 1 - (height - 1) * ((value - axisModel.getMinimum()) / (axisModel.getMaximum() - axisModel.getMinimum())) - offset;
        } else {
            // A degenerate axis ignores the value and puts every row at the middle of the track;
            // with the numbers above that is 200 - 50.5 - 10 = 139.5.
            return fullHeight - height * 0.5 - offset;
        }
    }

    /**
     * Wraps the coordinates in an anonymous Point whose getLocation returns the same array on
     * every call, so writing into that array moves the point.
     */
    private static Point createPoint(final double x, final double y) {
        final double[] arr = {x, y};
        return new Point() {
            @Override
            public double[] getLocation() {
                return arr;
            }
        };
    }

    /**
     * Same wrapper for the igraphics Point type, which the createGeometry curve builder needs.
     */
    private static com.daltevex.igraphics.curve.Point createPoint2(final double x, final double y) {
        final double[] arr = {x, y};
        return new com.daltevex.igraphics.curve.Point() {
            public double[] getLocation() {
                return arr;
            }
        };
    }
}
