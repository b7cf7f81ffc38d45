/*
 * Turns key and mouse input on a view into selection, probing of the row under the pointer,
 * panning and zooming of the view's x and y range models. The key listener changes the shared mode
 * while a key is held, and the drag handler acts according to that mode. Zooming and panning
 * compute a new viewport and clamp it inside the world rectangle, which spans each range model's
 * minimum to maximum. The result is applied through view.zoom only when both axes stay non-empty.
 * The constructor calls setView, which registers both listeners on the view.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractScatterPlotController<Component, Row, Column> implements ScatterPlotController<Component, Row, Column> {

    private ScatterPlotView<Component, ?, Font, Row, Column> view;

    public static enum Mode {
        Selection,
        Zooming,
        Panning,
    }

    /**
     * Shared by the key listener, which changes it, and mouseDragged, which reads it; dragging
     * selects until a mode key is held.
     */
    private Mode mode = Mode.Selection;

    private final boolean multipleSelectionEnabled = true;

    private final boolean selectOnPopupTrigger = false;

    private boolean improvedBorderZooming = false;

    /**
     * One instance handles button, motion and wheel events, so drag state such as the last event
     * lives in one place.
     */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();
    /**
     * Holding S, Z, P or Space switches mode only while the key is down. oldMode keeps the mode
     * from the first press, so holding Z then pressing P and releasing either key returns to that
     * first mode, not to Zooming.
     */
    private final CPCanvas.KeyListener keyListener = new CPCanvas.KeyListener() {

        AbstractScatterPlotController.Mode oldMode;

        @Override
        public void keyTyped(final CPCanvas.KeyEvent event) {
        }

        @Override
        public void keyPressed(final CPCanvas.KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_S) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Selection;
            }
            if (event.getKeyCode() == KeyEvent.VK_Z) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Zooming;
            }
            // Space gives the same panning mode as P.
            if (event.getKeyCode() == KeyEvent.VK_P || event.getKeyCode() == KeyEvent.VK_SPACE) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Panning;
            }
        }

        @Override
        public void keyReleased(final CPCanvas.KeyEvent event) {
            // Releasing any key, not only S, Z, P or Space, restores the saved mode.
            if (oldMode != null) {
                mode = oldMode;
                oldMode = null;
            }
        }
    };

    @Override
    public void setView(final ScatterPlotView<Component, ?, Font, Row, Column> view) {
        if (this.view != null) {
        }
        // A null view only clears the reference; a non-null view receives the key listener and the
        // mouse listener for all three mouse event kinds.
        this.view = view;
        if (view != null) {
            view.addKeyListener(keyListener);
            view.addMouseListener(mouseListener);
            view.addMouseMotionListener(mouseListener);
            view.addMouseWheelListener(mouseListener);
        }
    }

    public AbstractScatterPlotController(final ScatterPlotView<Component, ?, Font, Row, Column> view) {
        setView(view);
    }

    /**
     * Amount is the fractional change in visible extent: 0.1 widens each axis by 10 percent (zoom
     * out), and -0.1 narrows it. Each axis is computed on its own by Range around the given world
     * center.
     */
    private void zoom(final double amount, Double xCenter, Double yCenter) {
        Rectangle2D viewport = getViewport();
        Rectangle2D world = getWorld();

        // The range model's maximum extent caps how far a zoom out can widen the x axis.
        Range xRange = new Range(amount, xCenter, viewport.getMinX(), viewport.getWidth(), world.getMinX(), world.getMaxX(), view.getXRangeModel().getMaximumExtent()).invoke();
        double xMin = xRange.getMin();
        double xMax = xRange.getMax();

        Range yRange = new Range(amount, yCenter, viewport.getMinY(), viewport.getHeight(), world.getMinY(), world.getMaxY(), view.getYRangeModel().getMaximumExtent()).invoke();
        double yMin = yRange.getMin();
        double yMax = yRange.getMax();

        // An amount of -1 or less gives a zero or negative extent, so min is not below max and the
        // view is left unchanged.
        if (xMin < xMax && yMin < yMax) {
            view.zoom(false, xMin, xMax, yMin, yMax);
        }
    }

    /**
     * The visible window: each range model's start as the corner and its extent as the size.
     */
    public Rectangle2D getViewport() {
        Rectangle2D.Double r = new Rectangle2D.Double(
                view.getXRangeModel().getStart(), view.getYRangeModel().getStart(),
                view.getXRangeModel().getExtent(), view.getYRangeModel().getExtent());
        return r;
    }

    /**
     * The full zoomable area: from each range model's minimum to its maximum.
     */
    public Rectangle2D getWorld() {
        Rectangle2D.Double r = new Rectangle2D.Double(
                view.getXRangeModel().getMinimum(),
                view.getYRangeModel().getMinimum(),
                view.getXRangeModel().getMaximum() - view.getXRangeModel().getMinimum(),
                view.getYRangeModel().getMaximum() - view.getYRangeModel().getMinimum());
        return r;
    }

    /**
     * Computes one axis's new visible interval for a zoom and keeps it inside [minRange,
     * maxRange].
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

        /**
         * Example: start 0, extent 10, amount 0.1, center 5 gives newRange 11, min -0.5 and max
         * 10.5. With a world of 0 to 100, the interval shifts to 0 to 11.
         */
        public Range invoke() {
            double range = _extent;
            double newRange = Math.min(_maxExtent, range + range * _amount);
            if (_center != null) {
                // The center's relative position is kept, so the world point under the pointer
                // stays under the pointer; a null center keeps the start fixed.
                _min = _center - newRange * ((_center - _start) / range);
                _max = _center + newRange * ((_start + _extent - _center) / range);
            } else {
                _min = _start;
                _max = _start + newRange;
            }
            // The interval is shifted instead of cut, so its size is kept when only one end passes
            // the world bounds.
            if (_min < _minRange) {
                _max += (_minRange - _min);
                _min = _minRange;
            }
            if (_max > _maxRange) {
                _min -= (_max - _maxRange);
                _max = _maxRange;
            }
            // The final clamp trims the interval only when it is wider than the whole world.
            _min = Math.max(_minRange, _min);
            _max = Math.min(_maxRange, _max);
            return this;
        }
    }


    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener, CPCanvas.MouseWheelListener {

        /**
         * The previous drag event; it is null after a release, so the first drag only records a
         * position and moves nothing.
         */
        private CPCanvas.MouseEvent last;

        /**
         * A row under the pointer that was already selected; on left release, the selection
         * shrinks to just this row.
         */
        private Object selectOnRelease = null;

        private Point.Integer zoomOnRelease = null;

        private Point.Integer zoomingPoint = null;

        /**
         * Where the button went down; a rubber band drag uses it as its fixed corner.
         */
        private Point.Integer pressedPoint = null;


        @Override
        public void mouseClicked(final CPCanvas.MouseEvent event) {

        }

        @Override
        public void mousePressed(final CPCanvas.MouseEvent event) {
            if (view != null) {
                pressedPoint = new Point.Integer(event.getX(), event.getY());

                // select
                Object bestrow = view.getClosestRow(event.getX(), event.getY());
                // Without the multiple selection key, pressing an unselected row, or any row while
                // more than one is selected, leaves only that row selected. Pressing the only
                // selected row changes nothing.
                if (bestrow != null) {
                    if (!event.isMultipleSelectionKey()) {
                        if (!view.getModel().getSelection().isSelected(bestrow) || view.getModel().getSelection().getSelectedCount() > 1) {
                            view.getModel().getSelection().clearSelection();
                            view.getModel().getSelection().setSelected(bestrow);
                            view.setSelectionMode(view.getModel().getSelection().isSelected(bestrow));
                        }
                    } else {
                        // With the multiple selection key, the press toggles the row, and the view
                        // records whether this gesture adds or removes.
                        view.setSelectionMode(! view.getModel().getSelection().isSelected(bestrow));
                        if (view.isSelectionMode()) {
                            view.getModel().getSelection().setSelected(bestrow, true);
                        } else {
                            view.getModel().getSelection().setSelected(bestrow, false);
                        }
                    }
                } else {
                    // Pressing empty space clears the selection.
                    view.getModel().getSelection().clearSelection();
                }
            }
        }

        @Override
        public void mouseReleased(final CPCanvas.MouseEvent event) {
            if (view != null) {
                // A popup trigger release leaves the selection and the rubber band as they are.
                if (!event.isPopupTrigger()) {
                    if (selectOnRelease != null && event.isLeftMouseButton()) {
                        view.getModel().getSelection().clearSelection();
                        addToSelection(selectOnRelease);
                        selectOnRelease = null;
                    }
                    if (zoomOnRelease != null) {
                        if (event.isLeftMouseButton()) {

                        }
                        zoomOnRelease = null;
                    }

                    // Ends any rubber band begun by an Alt or Shift drag.
                    view.getRubberBand().stopRubberBand();
                }
                // Cleared even for popup triggers, so the next drag starts fresh.
                last = null;
            }
        }

        @Override
        public void mouseEntered(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                // The probing selection follows the row nearest the pointer as soon as the pointer
                // enters.
                view.getModel().getProbing().setSelected(view.getClosestRow(event.getX(), event.getY()));
            }
        }

        @Override
        public void mouseExited(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                view.getModel().getProbing().clearSelection();
            }
        }

        @Override
        public void mouseDragged(final CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                if (last != null) {
                    switch (mode) {
                        case Selection:
                            if (event.isLeftMouseButton()) {
                                // An Alt or Shift drag draws a rubber band from the press point.
                                // With the multiple selection key its rows are added; without it
                                // they replace the selection.
                                if (event.isAltKeyDown() || event.isShiftKeyDown()) {
                                    view.getModel().getProbing().clearSelection();
                                    if (!view.getRubberBand().getRubberBand().isActive()) {
                                        view.getRubberBand().startRubberBand(pressedPoint.x, pressedPoint.y);
                                    }
                                    view.getRubberBand().stretchRubberBand(event.getX(), event.getY());
                                    Rectangle2D rect = view.getRubberBand().getRubberBandScreen();
                                    if (rect != null) {
                                        List<Row> toSelect = view.getRows(rect);
                                        if (event.isMultipleSelectionKey()) {
                                            addToSelection(new ArrayList<Object>(toSelect));
                                        } else {
                                            view.getModel().getSelection().setSelectedElements(toSelect);
                                        }
                                        selectOnRelease = null;
                                    }
                                } else {
                                    // A plain drag collects rows: each row under the pointer is
                                    // probed and then selected.
                                    Object observation = view.getClosestRow(event.getX(), event.getY());
                                    view.getModel().getProbing().setSelected(observation);
                                    selectOnRelease = null;
                                    boolean isAlreadySelected = (view.getModel().getSelection() != null && view.getModel().getSelection().isSelected(observation));
                                    // Without the menu shortcut key, reaching an unselected row
                                    // replaces the selection with that row; with the key, rows
                                    // build up.
                                    if (!isAlreadySelected && !event.isMenuShortcutKeyDown()) {
                                        view.getModel().getSelection().clearSelection();
                                    }
                                    if (event.isMenuShortcutKeyDown()) {
                                        addToSelection(observation);
                                    } else if (isAlreadySelected) {
                                        // defer so that releasing over a selected row keeps only that row
                                        selectOnRelease = observation;
                                    } else {
                                        addToSelection(observation);
                                    }
                                }
                            }
                            break;
                        case Panning:
                            // Example: the pointer moves from world x 5 to 7, so worldDiffX is -2
                            // and viewport 0 to 10 becomes -2 to 8. The clamp below then shifts it
                            // back to 0 to 10 in a world starting at 0.
                            if (event.isLeftMouseButton()) {
                                Rectangle2D viewport = getViewport();
                                Rectangle2D world = getWorld();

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

                                // Same shift-then-clamp rule as Range.invoke, so panning against a
                                // world edge keeps the viewport size.
                                if (xMin < world.getMinX()) {
                                    xMax += world.getMinX() - xMin;
                                    xMin = world.getMinX();
                                }
                                if (xMax > world.getMaxX()) {
                                    xMin -= xMax - world.getMaxX();
                                    xMax = world.getMaxX();
                                }
                                xMin = Math.max(world.getMinX(), xMin);
                                xMax = Math.min(world.getMaxX(), xMax);

                                if (yMin < world.getMinY()) {
                                    yMax += world.getMinY() - yMin;
                                    yMin = world.getMinY();
                                }
                                if (yMax > world.getMaxY()) {
                                    yMin -= yMax - world.getMaxY();
                                    yMax = world.getMaxY();
                                }
                                yMin = Math.max(world.getMinY(), yMin);
                                yMax = Math.min(world.getMaxY(), yMax);
                                if (xMin < xMax && yMin < yMax) {
                                    view.zoom(false, xMin, xMax, yMin, yMax);
                                }
                            }
                            break;
                        case Zooming:
                            // A middle-button vertical drag zooms around the pointer: 20 pixels of
                            // movement gives amount 0.2, so the extent grows by 20 percent, and
                            // the opposite direction shrinks it.
                            if (event.isMiddleMouseButton()) {
                                zoom((event.getY() - last.getY()) / 100d,
                                        view.getScreenTransform().getX().screenToWorld(event.getX()),
                                        view.getScreenTransform().getY().screenToWorld(event.getY()));
                                zoomOnRelease = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Updated on every drag in every mode, so each move uses only the change since the
                // last event.
                last = event;
            }
        }

        @Override
        public void mouseMoved(final CPCanvas.MouseEvent event) {
            // Like the other handlers, this checks that view and its model are set.
            if (view != null && view.getModel() != null) {
                // Keeps the probed row tracking the pointer while no button is pressed.
                Object closest = view.getClosestRow(event.getX(), event.getY());
                view.getModel().getProbing().setSelected(closest);
            }
        }

        @Override
        public void mouseWheelMoved(CPCanvas.MouseWheelEvent event) {
            if (view != null) {
                // Each wheel notch changes the extent by 5 percent: rotation 1 gives amount 0.05,
                // and -1 shrinks the extent by the same fraction.
                int amount = event.getWheelRotation();
                zoom(amount / 20d,
                        view.getScreenTransform().getX().screenToWorld(event.getX()),
                        view.getScreenTransform().getY().screenToWorld(event.getY()));
            }
        }

        private void removeFromSelection(final Object observation) {
            view.getModel().getSelection().setSelected(observation, false);
        }

        private void setSelection(final Object observation) {
            if (observation != null) {
                view.getModel().getSelection().setSelectedElements(new Object[]{observation});
            } else {
                view.getModel().getSelection().clearSelection();
            }
        }

        private void addToSelection(final Object observation) {
            // A null row, such as a drag over empty space, leaves the selection as it is.
            if (observation != null) {
                view.getModel().getSelection().setSelected(observation, true);
            }
        }

        /**
         * The drag code copies its List of Row into a List of Object so that this overload is
         * called and each row is added as its own element.
         */
        private void addToSelection(final List<Object> newSelection) {
            view.getModel().getSelection().setSelected(newSelection, true);
        }

    }

}
