/*
 * Turns keyboard and mouse events from a plot view into selection, probing, panning and zooming on
 * that view and its model. A key listener switches the shared interaction mode while a mode key is
 * held, and the mouse listener reads that mode during drags to decide whether a drag selects rows,
 * pans the viewport or zooms. Panning and zooming work in world coordinates taken from the view's
 * x and y range models, are clamped to the world bounds, and reach the view through its zoom call
 * only when both resulting ranges are non-empty. The constructor goes through setView, which
 * registers both listeners on the view.
 */
package com.daltevex.cartoplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;

import java.util.List;

public abstract class AbstractCartoPlotController<Component, Color, Row, Column> implements CartoPlotController<Component, Color, Row, Column> {

    /**
     * Read only by mouseDragged; pressing, moving, releasing and the wheel behave the same in
     * every mode.
     */
    public enum Mode {
        Selection,
        Zooming,
        Panning
    }

    private CartoPlotView<Component, ?, Row, Column> view;

    /**
     * Written by the key listener and read by the drag handler, so a held key changes what the
     * next drag does.
     */
    private Mode mode = Mode.Selection;

    /**
     * Final and true, so a left-button drag in Selection mode always reaches the rubber-band or
     * point-selection branch.
     */
    private final boolean multipleSelectionEnabled = true;
    private final boolean selectOnPopupTrigger = false;
    private boolean improvedBorderZooming = false;

    /** The mouse listener registered on the view. */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();

    private final CPCanvas.KeyListener keyListener = new CPCanvas.KeyListener() {

        // Holds the mode in effect before the first mode key went down; null means no key override
        // is active. It is saved only while null, so key auto-repeat or a second mode key never
        // overwrites it: with mode Zooming, pressing S then Z saves Zooming, and the release
        // restores Zooming.
        Mode oldMode;
        public void keyTyped(CPCanvas.KeyEvent event) {
        }

        public void keyPressed(CPCanvas.KeyEvent event) {

            if (event.getKeyCode() == 83) { // S
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Selection;
            } else if (event.getKeyCode() == 90) { // Z
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Zooming;
            } else if (event.getKeyCode() == 80 || event.getKeyCode() == 32) { // P or Space
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Panning;
            }

        }

        // Any key release, not only a mode key, restores the saved mode and ends the override.
        public void keyReleased(CPCanvas.KeyEvent event) {
            if (oldMode != null) {
                mode = oldMode;
                oldMode = null;
            }
        }
    };

    public AbstractCartoPlotController(final CartoPlotView<Component, Color, Row, Column> view) {
        setView(view);
    }

    /**
     * Modifies the view of this controller.
     *
     * @param view
     */
    public void setView(final CartoPlotView<Component, Color, Row, Column> view) {
        if (this.view != null) {
            // TODO: remove listeners
        }

        // The one mouseListener instance receives button, motion and wheel events, so its drag
        // state fields are shared across all of those callbacks.
        this.view = view;
        if (view != null) {
            view.addKeyListener(keyListener);
            view.addMouseListener(mouseListener);
            view.addMouseMotionListener(mouseListener);
            view.addMouseWheelListener(mouseListener);
        }
    }

    /**
     * The amount is a fractional change of the visible extent: positive widens the window,
     * negative narrows it. The center is a world coordinate, or null to keep the window's start
     * fixed; each axis is computed on its own by Range.
     */
    private void zoom(final double amount, Double xCenter, Double yCenter) {
        final Rectangle2D viewport = getViewport();
        final Rectangle2D world = getWorld();

        // The range model's maximum extent caps how far the window can widen on this axis.
        Range xRange = new Range(amount, xCenter, viewport.getMinX(), viewport.getWidth(), world.getMinX(), world.getMaxX(), view.getXRangeModel().getMaximumExtent()).invoke();
        double xMin = xRange.getMin();
        double xMax = xRange.getMax();

        Range yRange = new Range(amount, yCenter, viewport.getMinY(), viewport.getHeight(), world.getMinY(), world.getMaxY(), view.getYRangeModel().getMaximumExtent()).invoke();
        double yMin = yRange.getMin();
        double yMax = yRange.getMax();

        // An empty or inverted window, such as one from a world of zero width, is dropped instead
        // of being passed to view.zoom.
        if (xMin >= xMax || yMin >= yMax) {
            // Ignore
        } else {
            view.zoom(false, xMin, xMax, yMin, yMax);
        }
    }

    /**
     * The visible window: each range model's start as the origin and its extent as the size.
     */
    public Rectangle2D getViewport() {
        final Rectangle2D.Double viewPort = new Rectangle2D.Double(view.getXRangeModel().getStart(), view.getYRangeModel().getStart(), view.getXRangeModel().getExtent(), view.getYRangeModel().getExtent());
        return viewPort;
    }

    /**
     * The full world bounds: each range model's minimum as the origin and maximum minus minimum as
     * the size.
     */
    public Rectangle2D getWorld() {
        final Rectangle2D.Double world = new Rectangle2D.Double(view.getXRangeModel().getMinimum(), view.getYRangeModel().getMinimum(), view.getXRangeModel().getMaximum() - view.getXRangeModel().getMinimum(), view.getYRangeModel().getMaximum() - view.getYRangeModel().getMinimum());
        return world;
    }

    /**
     * Computes the new min and max for one axis; invoke must run before getMin or getMax, which
     * return 0 until then.
     */
    private class Range {
        private final double _amount;
        private final Double _center;
        private final double _start;
        private final double _extent;
        private final double _minRange;
        private final double _maxRange;
        private double _min;
        private double _max;
        private final double _maxExtent;

        /**
         * minRange and maxRange are the world bounds of the axis, not limits on the width.
         */
        public Range(final double amount, final Double center, final double start, final double extent, final double minRange, final double maxRange, final double maxExtent) {
            _amount = amount;
            _center = center;
            _start = start;
            _extent = extent;
            _minRange = minRange;
            _maxRange = maxRange;
            _maxExtent = maxExtent;
        }

        public double getMin() {
            return _min;
        }

        public double getMax() {
            return _max;
        }

        public Range invoke() {
            double range = _extent;

            // The new width is extent times one plus amount, capped at maxExtent; an extent of 10
            // with amount 0.1 gives 11.
            final double newRange = Math.min(_maxExtent, range + range * _amount);
            if (_center != null) {
                // The share of the window on each side of the center is kept. With start 0, extent
                // 10, center 2 and newRange 20: min is 2 - 20 * 0.2 = -2 and max is 2 + 20 * 0.8 =
                // 18.
                _min = _center - newRange * ((_center - _start) / range);
                _max = _center + newRange * ((_start + _extent - _center) / range);
            } else {
                // Without a center the window grows or shrinks from its start.
                _min = _start;
                _max = _start + newRange;
            }

            // A window that sticks out is shifted back inside while keeping its width; the clamp
            // after it trims a window wider than the world. With world 0 to 15 and window -2 to
            // 18: shifting gives 0 to 20, then -5 to 15, and the clamp gives 0 to 15.
            if (_min < _minRange) {
                _max += _minRange - _min;
                _min = _minRange;
            }
            if (_max > _maxRange) {
                _min -= _max - _maxRange;
                _max = _maxRange;
            }

            _min = Math.max(_minRange, _min);
            _max = Math.min(_maxRange, _max);
            return this;
        }
    }

    /**
     * The mouse event listener.
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener, CPCanvas.MouseWheelListener {
        /**
         * The previous drag event, from which pan and zoom deltas are measured; mouseReleased sets
         * it back to null so a new gesture never measures from the last one.
         */
        private CPCanvas.MouseEvent last;

        /**
         * A row that was already selected when a plain drag reached it; a left-button release then
         * reduces the selection to just this row.
         */
        private Row selectOnRelease = null;
        private Point.Integer zoomOnRelease = null;
        private Point.Integer zoomingPoint = null;
        /**
         * Where the button went down; the rubber band is anchored here on the first drag that
         * draws one.
         */
        private Point.Integer pressedPoint = null;

        public void mouseClicked(final CPCanvas.MouseEvent event) {
        }

        /**
         * With the multiple-selection key the row under the cursor is toggled. Without it,
         * pressing an unselected row, or one of several selected rows, makes that row the only
         * selection, while pressing the sole selected row leaves it as is. When getClosestRow
         * returns null the selection is cleared.
         */
        public void mousePressed(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                pressedPoint = new Point.Integer(event.getX(), event.getY());
                final Row bestrow = view.getClosestRow(event.getX(), event.getY());
                if (bestrow != null) {
                    if (event.isMultipleSelectionKey()) {
                        // The view's selection mode becomes the row's new state: true when the row
                        // was not selected, false when it was.
                        view.setSelectionMode(!view.getModel().getSelection().isSelected(bestrow));
                        if (view.isSelectionMode()) {
                            view.getModel().getSelection().setSelected(bestrow, true);
                        } else {
                            view.getModel().getSelection().setSelected(bestrow, false);
                        }
                    } else {
                        if (!view.getModel().getSelection().isSelected(bestrow) || view.getModel().getSelection().getSelectedCount() > 1) {
                            view.getModel().getSelection().clearSelection();
                            view.getModel().getSelection().setSelected(bestrow);
                            view.setSelectionMode(view.getModel().getSelection().isSelected(bestrow));
                        }
                    }
                } else {
                    view.getModel().getSelection().clearSelection();
                }
            }
        }

        public void mouseReleased(final CPCanvas.MouseEvent event) {
            if (view != null) {
                // A popup-trigger release skips deferred selection and the rubber band, but still
                // resets last below.
                if (!event.isPopupTrigger()) {
                    if (selectOnRelease != null && event.isLeftMouseButton()) {
                        // Start new selection
                        view.getModel().getSelection().clearSelection();
                        addToSelection(selectOnRelease);
                        selectOnRelease = null;
                    }

                    if (zoomOnRelease != null) {
                        if (event.isLeftMouseButton()) {
                        }
                        zoomOnRelease = null;
                    }

                    // Ends any rubber band on each non-popup release, whatever the mode.
                    view.stopRubberBand();
                }

                last = null;
            }
        }

        /**
         * The probe takes whatever getClosestRow returns at the entry point; mouseExited clears
         * it.
         */
        public void mouseEntered(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                view.getModel().getProbing().setSelected(view.getClosestRow(event.getX(), event.getY()));
            }
        }

        public void mouseExited(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                view.getModel().getProbing().clearSelection();
            }
        }

        public void mouseDragged(final CPCanvas.MouseEvent event) {
            if (view != null) {
                if (view.getModel() != null) {
                    // The first drag event after a release only records last below, as a delta
                    // needs two events.
                    if (last != null) {
                        switch (mode) {
                            case Selection:
                                if (multipleSelectionEnabled) {
                                    if (event.isLeftMouseButton()) {
                                        // Alt or Shift during a left drag draws a rubber band from
                                        // the press point instead of selecting single rows.
                                        if (event.isAltKeyDown() || event.isShiftKeyDown()) {
                                            // draw rectangle
                                            view.getModel().getProbing().clearSelection();
                                            // The band is started once per gesture and then
                                            // stretched on each later drag event.
                                            if (!view.getRubberBand().isActive()) {
                                                view.startRubberBand(pressedPoint.x, pressedPoint.y);
                                            }
                                            view.stretchRubberBand(event.getX(), event.getY());

                                            List<Row> toSelect;
                                            final Rectangle2D rect = view.getRubberBandScreen();
                                            if (rect != null) {
                                                // With the multiple-selection key the rows in the
                                                // band are added; otherwise they replace the
                                                // selection, so shrinking the band deselects rows
                                                // that leave it.
                                                toSelect = view.getRows(rect);

                                                if (event.isMultipleSelectionKey()) {
                                                    addToSelection(toSelect);
                                                } else {
                                                    view.getModel().getSelection().setSelectedElements(toSelect);
                                                }
                                                // Stops a pending release from collapsing a band
                                                // selection to one row.
                                                selectOnRelease = null;
                                            }

                                        } else {
                                            // select points
                                            Row observation = view.getClosestRow(event.getX(), event.getY());
                                            view.getModel().getProbing().setSelected(observation);

                                            selectOnRelease = null;

                                            boolean isAlreadySelected = view.getModel().getSelection() != null && view.getModel().getSelection().isSelected(observation);
                                            // A plain drag onto an unselected row starts a new
                                            // selection; with the menu shortcut key the current
                                            // selection is kept and the row is added.
                                            if (!isAlreadySelected && !event.isMenuShortcutKeyDown()) {
                                                view.getModel().getSelection().clearSelection();
                                            }
                                            if (event.isMenuShortcutKeyDown()) {
                                                addToSelection(observation);
                                            } else {
                                                if (isAlreadySelected) {
                                                    // Dragging across an already selected row defers the
                                                    // change, so the rest of the selection survives
                                                    // until the left button is released.
                                                    selectOnRelease = observation;
                                                } else {
                                                    addToSelection(observation);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case Panning:
                                if (event.isLeftMouseButton()) {
                                    final Rectangle2D viewport = getViewport();
                                    final Rectangle2D world = getWorld();

                                    // Both positions are turned into world coordinates, and the
                                    // viewport moves by last minus current so the content follows
                                    // the cursor: x1 5 and x2 4 give a shift of +1.
                                    double x1 = view.getScreenTransform().getX().screenToWorld(last.getX());
                                    double x2 = view.getScreenTransform().getX().screenToWorld(event.getX());
                                    double worldDiffX = x1 - x2;
                                    double xMin = viewport.getMinX() + worldDiffX;
                                    double xMax = viewport.getMaxX() + worldDiffX;

                                    double y1 = view.getScreenTransform().getY().screenToWorld(last.getY());
                                    double y2 = view.getScreenTransform().getY().screenToWorld(event.getY());
                                    double worldDiffY = y1 - y2;
                                    double yMin = viewport.getMinY() + worldDiffY;
                                    double yMax = viewport.getMaxY() + worldDiffY;

                                    // Pin to world
                                    if (xMin < world.getMinX()) {
                                        xMax += world.getMinX() - xMin;
                                        xMin = world.getMinX();
                                    }

                                    if (xMax > world.getMaxX()) {
                                        xMin -= xMax - world.getMaxX();
                                        xMax = world.getMaxX();
                                    }

                                    // Cut at max
                                    xMin = Math.max(world.getMinX(), xMin);
                                    xMax = Math.min(world.getMaxX(), xMax);

                                    // Pin to world
                                    if (yMin < world.getMinY()) {
                                        yMax += world.getMinY() - yMin;
                                        yMin = world.getMinY();
                                    }

                                    if (yMax > world.getMaxY()) {
                                        yMin -= yMax - world.getMaxY();
                                        yMax = world.getMaxY();
                                    }

                                    // Cut at max
                                    yMin = Math.max(world.getMinY(), yMin);
                                    yMax = Math.min(world.getMaxY(), yMax);

                                    // Same rule as in zoom: an empty or inverted window is not
                                    // applied.
                                    if (xMin >= xMax || yMin >= yMax) {
                                        // Ignore
                                    } else {
                                        view.zoom(false, xMin, xMax, yMin, yMax);
                                    }
                                }
                                break;

                            case Zooming:
                                // Each pixel of vertical middle-button movement changes the extent
                                // by one percent, centered on the cursor's world position; a drag
                                // of 20 pixels with increasing y gives amount 0.2, so an extent of
                                // 10 becomes 12.
                                if (event.isMiddleMouseButton()) {
                                    AbstractCartoPlotController.this.zoom((event.getY() - last.getY()) / 100.0, view.getScreenTransform().getX().screenToWorld(event.getX()), view.getScreenTransform().getY().screenToWorld(event.getY()));
                                    zoomOnRelease = null;
                                }
                                break;
                        }
                    }
                    // Updated even when the active branch did nothing, so the next delta is
                    // measured from this event.
                    last = event;
                }
            }
        }

        public void mouseMoved(final CPCanvas.MouseEvent event) {
            // Like the other handlers, this one checks the view and the model for null.
            if (view != null && view.getModel() != null) {
                // The probe follows the row closest to the cursor on every move.
                Row closest = view.getClosestRow(event.getX(), event.getY());

                view.getModel().getProbing().setSelected(closest);
            }
        }

        public void mouseWheelMoved(final CPCanvas.MouseWheelEvent event) {
            if (view != null) {
                // Each wheel step changes the extent by five percent around the cursor; a rotation
                // of 2 gives amount 0.1, so an extent of 10 becomes 11.
                int amount = event.getWheelRotation();
                AbstractCartoPlotController.this.zoom(amount / 20.0, view.getScreenTransform().getX().screenToWorld(event.getX()), view.getScreenTransform().getY().screenToWorld(event.getY()));
            }
        }

        private void removeFromSelection(final Row observation) {
            view.getModel().getSelection().setSelected(observation, false);
        }

        private void setSelection(final Row observation) {
            if (observation != null) {
                view.getModel().getSelection().setSelectedElements(new Object[]{observation});
            } else {
                view.getModel().getSelection().clearSelection();
            }
        }

        private void addToSelection(final Row observation) {
            view.getModel().getSelection().setSelected(observation, true);
        }

        /**
         * Marks every row in the list selected in one call, without clearing rows already
         * selected.
         */
        private void addToSelection(final List<Row> newSelection) {
            view.getModel().getSelection().setSelected(newSelection, true);
        }
    }
}
