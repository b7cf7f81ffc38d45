/*
 * Turns key and mouse events on the view's native Swing component into selection, probing, panning
 * and zooming on a CartoPlotView. setView moves one key listener and one combined mouse, motion
 * and wheel listener from the old component to the new one. The mode field, which held keys switch
 * for a while, decides what a drag does: rubber-band or point selection, panning by the world
 * distance between successive drag points, or zooming. Drag and wheel zooms both go through zoom,
 * which uses one Range per axis to rescale the viewport around the cursor and fit it into the
 * world rectangle before calling view.zoom.
 */
package com.daltevex.cartoplot.swing;

import com.daltevex.cartoplot.CartoPlotController;
import com.daltevex.cartoplot.CartoPlotView;
import com.daltevex.helper.SwingHelper;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

import static com.daltevex.utils.SwingUtils.isMenuShortcutKeyDown;
import static javax.swing.SwingUtilities.isLeftMouseButton;
import static javax.swing.SwingUtilities.isMiddleMouseButton;

/**
 * The controller of the map for Swing.
 *
 * @param <R> the type of rows
 * @param <C> the type of columns
 */
public class SwingCartoPlotController<R, C> implements CartoPlotController<JComponent, Color, R, C> {

    /**
     * The view whose component carries the listeners; the event handlers check it for null before
     * acting.
     */
    private CartoPlotView<JComponent, Color, R, C> view;

    /**
     * Read only in mouseDragged to choose what a drag does; the wheel zooms whatever the mode.
     */
    public enum Mode {

        /**
         * Selection mode.
         */
        Selection,

        /**
         * Zooming (by dragging or wheel).
         */
        Zooming,

        /**
         * Panning.
         */
        Panning
    }

    /**
     * The current mode (select/zoom/pan).
     */
    private Mode mode = Mode.Selection;

    /**
     * Default mouse listeners.
     */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();

    /**
     * When true, point selections made on drag or release add to the existing selection and
     * rubber-band selection is possible; when false they go through setSelection, which replaces
     * the selection, and Alt/Shift drags select nothing.
     */
    private boolean multipleSelectionEnabled = true;

    /**
     * When true, a popup-trigger release makes the row closest to the cursor the whole selection,
     * or clears the selection if there is no such row.
     */
    private boolean selectOnPopupTrigger = false;

    private boolean improvedBorderZooming = false;

    /**
     * Listens to key strokes to change the current mode.
     */
    private final KeyListener keyListener = new KeyAdapter() {

        // Mode in effect before the first mode key was pressed; null means no temporary mode is
        // active.
        Mode oldMode;

        @Override
        public void keyPressed(KeyEvent e) {
            // Key auto-repeat sends repeated presses, and several mode keys can be held together;
            // the null check keeps the first saved mode instead of overwriting it with a temporary
            // one.
            if (e.getKeyCode() == KeyEvent.VK_S) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Selection;
            }

            if (e.getKeyCode() == KeyEvent.VK_Z) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Zooming;
            }

            // P and space both switch to panning.
            if (e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode() == KeyEvent.VK_SPACE) {
                if (oldMode == null) {
                    oldMode = mode;
                }
                mode = Mode.Panning;
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Releasing any key, not only S, Z, P or space, restores the saved mode, and does so
            // once.
            if (oldMode != null) {
                mode = oldMode;
                oldMode = null;
            }
        }
    };

    public SwingCartoPlotController(CartoPlotView view) {
        setView(view);
    }

    /**
     * Update the listeners.
     */
    public void setView(CartoPlotView<JComponent, Color, R, C> view) {
        // Listeners are removed from the old component first, so a controller moved to another
        // view no longer reacts to the old component's events.
        if (this.view != null) {
            this.view.getNativeComponent().removeKeyListener(keyListener);
            this.view.getNativeComponent().removeMouseListener(mouseListener);
            this.view.getNativeComponent().removeMouseMotionListener(mouseListener);
            this.view.getNativeComponent().removeMouseWheelListener(mouseListener);
        }
        this.view = view;
        // A null view only detaches; handlers then do nothing until a view is set again.
        if (view != null) {
            // Key events reach only a focusable component that has focus, so the mode keys would
            // be ignored without this.
            view.getNativeComponent().setFocusable(true);
            view.getNativeComponent().addKeyListener(keyListener);
            view.getNativeComponent().addMouseListener(mouseListener);
            view.getNativeComponent().addMouseMotionListener(mouseListener);
            view.getNativeComponent().addMouseWheelListener(mouseListener);
        }
    }

    /**
     * amount is a relative change of the extent on both axes: positive enlarges the viewport
     * (zooms out), negative shrinks it. The center is a world coordinate that keeps its relative
     * position in the viewport; a null center grows or shrinks from the start instead.
     */
    private void zoom(double amount, Double xCenter, Double yCenter) {

        final Rectangle2D viewport = getViewport();
        final Rectangle2D world = getWorld();

        final double xMin;
        final double xMax;
        {
            // Each axis is computed separately against its own world bounds and its range model's
            // maximum extent, so the two axes may end up clamped differently.
            Range xRange = new Range(amount, xCenter, viewport.getMinX(), viewport.getWidth(), world.getMinX(),
                    world.getMaxX(), view.getXRangeModel().getMaximumExtent()).invoke();
            xMin = xRange.getMin();
            xMax = xRange.getMax();
        }

        final double yMin;
        final double yMax;
        {
            Range yRange = new Range(amount, yCenter, viewport.getMinY(), viewport.getHeight(), world.getMinY(),
                    world.getMaxY(), view.getYRangeModel().getMaximumExtent()).invoke();
            yMin = yRange.getMin();
            yMax = yRange.getMax();
        }

        // A result with zero or negative width on either axis is dropped and the view keeps its
        // current range.
        if (xMin < xMax && yMin < yMax) {
            view.zoom(false, xMin, xMax, yMin, yMax);
        }
    }

    /**
     * Returns the current displayed range.
     *
     * @return the current displayed range.
     */
    public Rectangle2D getViewport() {
        // Built from each range model's start and start plus extent; setFrameFromDiagonal orders
        // the corners, so getMinX and getMaxX come out right even for a negative extent.
        Rectangle2D.Double r = new Rectangle2D.Double();
        r.setFrameFromDiagonal(view.getXRangeModel().getStart(), view.getYRangeModel().getStart(),
                view.getXRangeModel().getStart() + view.getXRangeModel().getExtent(), view.getYRangeModel().getStart() + view.getYRangeModel().getExtent());
        return r;
    }

    /**
     * Returns the full range of the world.
     *
     * @return the full range of the world.
     */
    public Rectangle2D getWorld() {
        // The world spans each range model's minimum to maximum; zooms and pans are kept inside
        // it.
        Rectangle2D.Double r = new Rectangle2D.Double();
        r.setFrameFromDiagonal(view.getXRangeModel().getMinimum(), view.getYRangeModel().getMinimum(),
                 view.getXRangeModel().getMaximum(),  view.getYRangeModel().getMaximum());
        return r;
    }

    /**
     * Computes a new interval for one axis. invoke must run before getMin and getMax, which return
     * 0 until then; the constructor only stores its arguments.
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

        public Range(double amount, Double center, double start, double extent, double minRange,
                     double maxRange, double maxExtent) {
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
            {
                double range = _extent;
                // Example: extent 100 and amount 0.05 (one wheel notch) give 105, unless maxExtent
                // is smaller, in which case maxExtent is used.
                double newRange = Math.min(_maxExtent, range + range * _amount);
                if (_center != null) {
                    // The center keeps its fraction of the old interval. Example: start 0, extent
                    // 100, center 25, newRange 110 give min = 25 - 110 * 0.25 = -2.5 and max = 25
                    // + 110 * 0.75 = 107.5.
                    _min = _center - newRange * ((_center - _start) / range);
                    _max = _center + newRange * ((_start + _extent - _center) / range);
                }
                else {
                    _min = _start;
                    _max = _start + newRange;
                }
                // An interval that leaves the world is shifted back without changing its length.
                // In the example, with a world of [0, 200], [-2.5, 107.5] becomes [0, 110].
                if (_min < _minRange) {
                    _max += _minRange - _min;
                    _min = _minRange;
                }
                if (_max > _maxRange) {
                    _min -= _max - _maxRange;
                    _max = _maxRange;
                }
                // The final clip matters when the new interval is longer than the world. Example:
                // world [0, 100] and interval [-5, 105] shift to [0, 110], then to [-10, 100], and
                // clip to [0, 100].
                _min = Math.max(_minRange, _min);
                _max = Math.min(_maxRange, _max);
            }
            return this;
        }
    }

    /**
     * One object is registered as all three listener types; its fields carry state from press
     * through drag to release.
     */
    private class DefaultMouseListener implements MouseListener, MouseMotionListener, MouseWheelListener {
        /**
         * Last point that the mouse was detected on.
         */
        private Point last;

        /**
         * Row that was already selected when a plain drag reached it; a left release then makes it
         * the whole selection. Rubber-band selection and later plain drag events reset it.
         */
        private R selectOnRelease = null;
        private Point zoomOnRelease = null;

        private Point zoomingPoint = null;

        /**
         * Press location; it is the fixed corner of a rubber band started by a later drag.
         */
        private Point pressedPoint = null;

        @Override
        public void mouseEntered(MouseEvent e) {
            // Taking focus on entry lets the mode keys work without a click first; probing then
            // marks the row under the cursor.
            if (view != null) {
                view.getNativeComponent().requestFocusInWindow();
                if(view.getModel() != null) {
                    Point point = e.getPoint();
                    view.getModel().getProbing()
                            .setSelected(view.getClosestRow(point.x, point.y));
                }
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            if (view != null) {
                if(view.getModel() != null) {
                    view.getModel().getProbing()
                            .clearSelection();
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (view != null) {

                // Recorded before the model check, so the rubber-band anchor is always the latest
                // press.
                pressedPoint = e.getPoint();

                view.getNativeComponent().requestFocus();
                if (view.getModel() == null) {
                    return;
                }

                R bestrow = view.getClosestRow(e.getX(), e.getY());

                    if (bestrow != null) {

                        // A plain click makes the row the only selection, unless it already is the
                        // only selected row, in which case nothing changes. setSelectionMode
                        // records whether the row ended up selected.
                        if (!SwingHelper.isMultipleSelectionKey(e)) {
                            if (!view.getModel().getSelection().isSelected(bestrow) || view.getModel()
                                    .getSelection().getSelectedCount() > 1) {
                                view.getModel().getSelection().clearSelection();
                                view.getModel().getSelection().setSelected(bestrow);
                                view.setSelectionMode(view.getModel().getSelection().isSelected(bestrow));
                            }
                        } else {
                            // With the multiple-selection key, a click toggles the row: the
                            // selection mode is set to the opposite of its current state and then
                            // applied.
                            view.setSelectionMode(!view.getModel().getSelection().isSelected(bestrow));
                            if (view.isSelectionMode()) {
                                view.getModel().getSelection().setSelected(bestrow, true);
                            } else {
                                view.getModel().getSelection().setSelected(bestrow, false);
                            }
                        }

                    } else {
                        // A press away from every row clears the selection.
                        view.getModel().getSelection().clearSelection();
                    }

            }
        }

        /**
         * Removes one row and leaves the others selected.
         */
        private void removeFromSelection(R observation) {
            view.getModel().getSelection().setSelected(observation, false);
        }

        private void setSelection(R observation) {
            if (observation != null) {
                // Here we call selected as a setter, so that all previously selected observations will be "unselected" ...
                view.getModel().getSelection().setSelectedElements(observation);
            } else {
                // A null row, such as when no row is near the cursor, empties the selection.
                view.getModel().getSelection().clearSelection();
            }
        }

        /**
         * Adds a row and keeps the rows already selected.
         */
        private void addToSelection(R observation) {
            view.getModel().getSelection().setSelected(observation, true);
        }

        private void addToSelection(List<R> newSelection) {
            view.getModel().getSelection().setSelected(newSelection, true);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (view != null) {

                if (!e.isPopupTrigger()) {
                    // The selection is cleared first, so both branches leave the pending row as
                    // the only selected one.
                    if ((selectOnRelease != null) && isLeftMouseButton(e)) {
                        view.getModel().getSelection().clearSelection();

                        if (multipleSelectionEnabled) {
                            addToSelection(selectOnRelease);
                        } else {
                            setSelection(selectOnRelease);
                        }
                        selectOnRelease = null;
                    }

                    if (zoomOnRelease != null) {
                        if (isLeftMouseButton(e)) {

                        }
                        zoomOnRelease = null;
                    }

                    // Ends any rubber band on every non-popup release, whatever the button.
                    view.stopRubberBand();
                } else if (selectOnPopupTrigger) {
                    // Selection on popup trigger is opt-in through selectOnPopupTrigger.
                    R node = view.getClosestRow(e.getPoint().x,e.getPoint().y);
                    setSelection(node);
                }

                // Resetting last makes the first drag event after the next press only record a
                // position, so a pan does not jump by the distance the mouse moved between drags.
                last = null;
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (view != null) {
                if(view.getModel() != null) {
                    Point point = e.getPoint();

                    // Panning and zooming need a previous point, so the first drag event after a
                    // press only stores last (below).
                    if (last != null) {
                        switch (mode) {
                            case Selection:
                                if (isLeftMouseButton(e)) {

                                    // Alt or Shift turns a left drag into rubber-band selection;
                                    // probing is cleared so the hover mark does not stay on a
                                    // single row.
                                    if (e.isAltDown() || e.isShiftDown()) {
                                        view.getModel().getProbing().clearSelection();
                                        if (multipleSelectionEnabled) {
                                            // Multiple selection
                                            if (!view.getRubberBand().isActive()) {
                                                // The band starts once, at the press point, and each
                                                // later drag stretches it to the cursor.
                                                view.startRubberBand(pressedPoint.x, pressedPoint.y);
                                            }
                                            view.stretchRubberBand(e.getPoint().x, e.getPoint().y);

                                            com.daltevex.igraphics.Rectangle2D rect = view.getRubberBandScreen();
                                            if (rect != null) {
                                                // Rows inside the band's screen rectangle: with Ctrl
                                                // they are added to the current selection, otherwise
                                                // they become exactly the selection.
                                                List<R> toSelect = view.getRows(
                                                        new com.daltevex.igraphics.Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
                                                if (e.isControlDown()) {
                                                    addToSelection(toSelect);
                                                } else {
                                                    view.getModel().getSelection().setSelectedIterable(toSelect);
                                                }
                                                // Clearing the pending row keeps a release from
                                                // overriding the rubber-band result.
                                                selectOnRelease = null;
                                            }
                                        }
                                    } else {
                                        // A plain left drag acts on the row under the cursor at
                                        // each drag event, so sweeping over rows picks them up one
                                        // by one.
                                        R observation = view.getClosestRow(point.x, point.y);

                                        view.getModel().getProbing().setSelected(observation);

                                        selectOnRelease = null;

                                        boolean isAlreadySelected = (view.getModel().getSelection() != null)
                                                && view.getModel().getSelection().isSelected(observation);
                                        // Without the menu shortcut key, reaching a row that is
                                        // not selected starts a new selection.
                                        if( !isAlreadySelected && !isMenuShortcutKeyDown(e)) {
                                            view.getModel().getSelection().clearSelection();
                                        }

                                        // With the menu shortcut key the row is added to the
                                        // selection, or replaces it when multiple selection is
                                        // off.
                                        if (isMenuShortcutKeyDown(e)) {
                                            if (multipleSelectionEnabled) {
                                                addToSelection(observation);
                                            } else {
                                                setSelection(observation);
                                            }
                                        } else if (isAlreadySelected) {
                                            selectOnRelease = observation;
                                        } else {
                                            // The selection was just cleared above, so the row
                                            // ends up as the only selected one.
                                            if (multipleSelectionEnabled) {
                                                addToSelection(observation);
                                            } else {
                                                setSelection(observation);
                                            }
                                        }
                                    }
                                }
                                break;
                            case Panning:

                                if (isLeftMouseButton(e)) {

                                    // The viewport moves by the world distance between the
                                    // previous and current drag points, so the content follows the
                                    // cursor. Example: if screenToWorld maps last.x to 30 and the
                                    // new x to 35, worldDiffX is -5 and an x range of [20, 70]
                                    // becomes [15, 65].
                                    Rectangle2D viewport = getViewport();
                                    Rectangle2D world = getWorld();

                                    double xMin;
                                    double xMax;
                                    {
                                        double x1 = view.getScreenTransform().getX().screenToWorld(last.x);
                                        double x2 = view.getScreenTransform().getX().screenToWorld(e.getPoint().x);
                                        double worldDiffX = x1 - x2;

                                        xMin = viewport.getMinX() + worldDiffX;
                                        xMax = viewport.getMaxX() + worldDiffX;
                                    }
                                    double yMin;
                                    double yMax;
                                    {
                                        double y1 = view.getScreenTransform().getY().screenToWorld(last.y);
                                        double y2 = view.getScreenTransform().getY().screenToWorld(e.getPoint().y);
                                        double worldDiffY = y1 - y2;

                                        yMin = viewport.getMinY() + worldDiffY;
                                        yMax = viewport.getMaxY() + worldDiffY;
                                    }

                                    // Keep the viewport inside the world
                                    if (xMin < world.getMinX()) {
                                        xMax += world.getMinX() - xMin;
                                        xMin = world.getMinX();
                                    }
                                    if (xMax > world.getMaxX()) {
                                        xMin -= xMax - world.getMaxX();
                                        xMax = world.getMaxX();
                                    }

                                    // As in Range.invoke, the shift keeps the extent and the clip
                                    // trims a viewport that is larger than the world.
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

                                    // Skips updates that would collapse an axis to zero width.
                                    if (xMin < xMax && yMin < yMax) {
                                        view.zoom(false, xMin, xMax, yMin, yMax);
                                    }
                                }
                                break;
                            case Zooming:
                                // Drag-zooming uses the middle button: every pixel of vertical
                                // motion changes the extent by 1%, centered on the cursor's world
                                // position. Dragging 10 pixels down gives amount 0.1, a 10% larger
                                // extent (zoom out); dragging up zooms in.
                                if (isMiddleMouseButton(e)) {
                                    Point p = e.getPoint();
                                    zoom((e.getPoint().getY() - last.getY()) / 100.0, view.getScreenTransform().getX().screenToWorld(p.x),
                                            view.getScreenTransform().getY().screenToWorld(p.y));
                                    zoomOnRelease = null;
                                }

                                break;
                        }
                    }
                    // Updated after every drag event while a model is set, so panning and zooming
                    // use only the latest step.
                    last = e.getPoint();
                }
            }
        }

        @Override
        public void mouseMoved(MouseEvent event) {
            // Like the other handlers, nothing happens until a view and model are set.
            if (view != null && view.getModel() != null) {
                R closest = view.getClosestRow(event.getX(), event.getY());
                view.getModel().getProbing().setSelected(closest);
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (view != null) {
                // Each wheel notch changes the extent by 1/20, or 5%, around the cursor; positive
                // rotation enlarges the viewport and negative rotation shrinks it. This happens in
                // every mode.
                int amount = e.getWheelRotation();
                Point p = e.getPoint();
                zoom(amount / 20.0, view.getScreenTransform().getX().screenToWorld(p.x),
                        view.getScreenTransform().getY().screenToWorld(p.y));
            }
        }
    }
}
