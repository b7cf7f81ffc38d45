/*
 * Turns keyboard and mouse input on a time series plot view into row selection, hover probing,
 * panning and zooming. The controller registers one key listener and one mouse listener object on
 * the view. The key listener writes the shared mode field, and the mouse listener reads it while
 * dragging to choose between selecting, panning and zooming. Panning and zooming both read the
 * viewport and world rectangles built from the view's x and y range models, keep the new range
 * inside the world, and push it back through view.zoom. Wheel turns and middle-button drags zoom
 * around the pointer's world position through ZoomRange.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;

import java.awt.Font;

/**
 * Handles events from a {@link TimeSeriesPlotView}.
 */
public abstract class AbstractTimeSeriesPlotController<Component, Row, Column> implements TimeSeriesPlotController<Component, Row, Column> {

    /**
     * May be null. The mouse handlers test it first, and within this class getViewport, getWorld
     * and zoomAt are only reached from handlers after that test.
     */
    private TimeSeriesPlotView<Component, ?, Font, Row, Column> view;

    /**
     * Written by the key listener and read by mouseDragged; it starts in Selection, so plain drags
     * select rows until a mode key is held.
     */
    private Mode mode = Mode.Selection;

    private final boolean rubberBandEnabled = true;
    private final boolean autoScaleEnabled = false;
    private boolean dragging = false;

    /**
     * One instance is registered as mouse, motion and wheel listener, so press, drag and release
     * share its fields.
     */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();
    private final CPCanvas.KeyListener keyListener = new CPCanvas.KeyListener() {
        // Holds the mode in force before the first mode key of a press, and is null when no mode
        // key is held. Because it is only saved while null, holding several mode keys still
        // restores the original mode.
        private Mode previousMode;

        @Override
        public final void keyTyped(CPCanvas.KeyEvent event) {
        }

        @Override
        public final void keyPressed(final CPCanvas.KeyEvent event) {
            // S
            if (event.getKeyCode() == 83) {
                if (previousMode == null) previousMode = mode;
                mode = Mode.Selection;
            }
            // Z
            if (event.getKeyCode() == 90) {
                if (previousMode == null) previousMode = mode;
                mode = Mode.Zooming;
            }
            // P or Space
            if (event.getKeyCode() == 80 || event.getKeyCode() == 32) {
                if (previousMode == null) previousMode = mode;
                mode = Mode.Panning;
            }
        }

        @Override
        public final void keyReleased(final CPCanvas.KeyEvent event) {
            // Releasing any key, not only a mode key, restores the saved mode; with nothing saved,
            // a release does nothing.
            if (previousMode != null) {
                mode = previousMode;
                previousMode = null;
            }
        }
    };

    public AbstractTimeSeriesPlotController(final TimeSeriesPlotView<Component, ?, Font, Row, Column> view) {
        setView(view);
    }

    /**
     * The old view's listeners stay attached, so a controller whose view is replaced still
     * receives that view's events. Setting the view it already has attaches nothing again.
     */
    @Override
    public void setView(final TimeSeriesPlotView<Component, ?, Font, Row, Column> view) {
        TimeSeriesPlotView oldView = this.view;
        if (oldView == view) {
            return;
        }
        this.view = view;

        // A null view attaches nothing; the mouse handlers check for it.
        if (view != null) {
            view.addKeyListener(keyListener);
            view.addMouseListener(mouseListener);
            view.addMouseMotionListener(mouseListener);
            view.addMouseWheelListener(mouseListener);
        }
    }

    /**
     * Zooms the viewport by factor around the world point (x, y). A positive factor widens the
     * visible range (zoom out) and a negative one narrows it (zoom in). Each axis gets its own
     * ZoomRange, capped at that axis's maximum extent and kept inside the world.
     */
    private void zoomAt(final double factor, final Double x, final Double y) {
        final Rectangle2D viewport = getViewport();
        final Rectangle2D world = getWorld();

        // Process in the x dimension

        final ZoomRange xZoom = new ZoomRange(factor, x, viewport.getMinX(), viewport.getWidth(),
                world.getMinX(), world.getMaxX(), view.getXRangeModel().getMaximumExtent());
        // computeRange fills start and end, so it must run before getEnd is read from the same
        // object.
        final double xStart = xZoom.computeRange().getStart();
        final double xEnd = xZoom.getEnd();

        // Process in the y dimension

        final ZoomRange yZoom = new ZoomRange(factor, y, viewport.getMinY(), viewport.getHeight(),
                world.getMinY(), world.getMaxY(), view.getYRangeModel().getMaximumExtent());
        final double yStart = yZoom.computeRange().getStart();
        final double yEnd = yZoom.getEnd();

        // Apply zoom to viewport

        if (xStart < xEnd && yStart < yEnd) {
            view.zoom(false, xStart, xEnd, yStart, yEnd);
        }
    }

    /**
     * Current visible area in world units: the start and extent of each range model.
     */
    public Rectangle2D getViewport() {
        return new Rectangle2D.Double(view.getXRangeModel().getStart(), view.getYRangeModel().getStart(),
                view.getXRangeModel().getExtent(), view.getYRangeModel().getExtent());
    }

    /**
     * Full data bounds: the minimum to maximum of each range model, which pan and zoom results are
     * kept within.
     */
    public Rectangle2D getWorld() {
        return new Rectangle2D.Double(view.getXRangeModel().getMinimum(), view.getYRangeModel().getMinimum(),
                view.getXRangeModel().getMaximum() - view.getXRangeModel().getMinimum(),
                view.getYRangeModel().getMaximum() - view.getYRangeModel().getMinimum());
    }

    public enum Mode {
        Selection, Zooming, Panning;
    }

    /**
     * Computes a zoomed range along one axis, kept within the world bounds.
     */
    private final class ZoomRange {
        private final double factor;
        /**
         * Pointer position in world units, or null to grow the range from origin instead of around
         * a point.
         */
        private final Double center;
        private final double origin;
        private final double size;
        private final double minBound;
        private final double maxBound;
        /**
         * Set only by computeRange and zero until it has run.
         */
        private double start;
        private double end;
        private final double maxExtent;

        public ZoomRange(final double factor, final Double center, final double origin, final double size, final double minBound, final double maxBound, final double maxExtent) {
            this.factor = factor;
            this.center = center;
            this.origin = origin;
            this.size = size;
            this.minBound = minBound;
            this.maxBound = maxBound;
            this.maxExtent = maxExtent;
        }

        public double getStart() {
            return start;
        }

        public double getEnd() {
            return end;
        }

        /**
         * The new size is size times (1 + factor), capped at maxExtent. With a center, the center
         * keeps the same fraction of the range on each side. Example: origin 0, size 10, center 4
         * and factor 0.5 give newSize 15 and a range of -2 to 13. With bounds 0 to 12 it shifts to
         * 0 to 15, then to -3 to 12, and the final clamp yields 0 to 12.
         */
        public ZoomRange computeRange() {
            final double newSize = Math.min(maxExtent, size + size * factor);
            if (center != null) {
                start = center - newSize * ((center - origin) / size);
                end = center + newSize * ((origin + size - center) / size);
            } else {
                start = origin;
                end = origin + newSize;
            }

            // Shifting keeps the size whenever the range fits in the bounds. The two clamps below
            // only cut the range when it is wider than the bounds.
            if (start < minBound) {
                end += minBound - start;
                start = minBound;
            }
            if (end > maxBound) {
                start -= end - maxBound;
                end = maxBound;
            }
            start = Math.max(minBound, start);
            end = Math.min(maxBound, end);
            return this;
        }
    }

    /**
     * The default mouse listener
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener,
            CPCanvas.MouseWheelListener {
        /**
         * Previous drag event. It is null after a release, so the first drag event of a gesture
         * only records itself and yields no pan or zoom delta.
         */
        private CPCanvas.MouseEvent lastEvent;
        /**
         * Row under the pointer when a plain drag began over an already selected row; on a left
         * release the selection is narrowed to it.
         */
        private Object dragRow = null;
        private Point anchorPoint = null;
        private Point lastPoint = null;
        /**
         * Where the current press happened. The rubber band starts here rather than at the first
         * drag position.
         */
        private Point pressPoint = null;
        
        public void mouseClicked(CPCanvas.MouseEvent event) {
        }

        /**
         * With the multiple-selection key, the closest row is toggled and the view's selection
         * mode records whether it became selected. Without that key, the row becomes the only
         * selection unless it already is the sole selected row, in which case nothing changes. A
         * press away from every row clears the selection.
         */
        public void mousePressed(CPCanvas.MouseEvent event) {
            if (view != null) {
                pressPoint = new Point(event.getX(), event.getY());

                Object closestRow = view.getClosestRow(event.getX(), event.getY());
                if (closestRow != null) {
                    if (event.isMultipleSelectionKey()) {
                        view.setSelectionMode(!view.getModel().getSelection().isSelected(closestRow));
                        if (view.isSelectionMode()) {
                            view.getModel().getSelection().setSelected(closestRow, true);
                        }
                        else {
                            view.getModel().getSelection().setSelected(closestRow, false);
                        }
                    } else if (!view.getModel().getSelection().isSelected(closestRow) ||
                            view.getModel().getSelection().getSelectedCount() > 1) {
                        view.getModel().getSelection().clearSelection();
                        view.getModel().getSelection().setSelected(closestRow);
                        view.setSelectionMode(view.getModel().getSelection().isSelected(closestRow));
                    }
                }
                else {
                    view.getModel().getSelection().clearSelection();
                }
            }
        }

        /**
         * A popup-trigger release neither narrows the selection nor stops the rubber band, but it
         * still resets lastEvent.
         */
        public void mouseReleased(CPCanvas.MouseEvent event) {
            if (view != null) {
                if (!event.isPopupTrigger()) {

                    if (dragRow != null && event.isLeftMouseButton()) {
                        view.getModel().getSelection().clearSelection();
                        selectRow(dragRow);
                        dragRow = null;
                    }

                    final Point anchor = anchorPoint;
                    if (rubberBandEnabled) {
                        view.getRubberBand().stopRubberBand();
                    }
                }
                lastEvent = null;
            }
        }

        /**
         * Probing holds the hovered row separately from the selection. Entering highlights the
         * closest row and exiting clears it.
         */
        public void mouseEntered(CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                view.getModel().getProbing().setSelected(view.getClosestRow(event.getX(), event.getY()));
            }
        }

        public void mouseExited(CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                view.getModel().getProbing().clearSelection();
            }
        }

        /**
         * Handling depends on mode, and nothing happens until a previous drag event exists to
         * measure movement from.
         */
        public void mouseDragged(CPCanvas.MouseEvent event) {
            if (view != null && view.getModel() != null) {
                if (lastEvent != null) {
                    switch (mode) {
                        case Selection:
                            if (event.isLeftMouseButton()) {
                                // Alt or Shift drags a rubber band from the press point. Rows
                                // inside it are added to the selection when the multiple-selection
                                // key is held, and replace the selection otherwise.
                                if (event.isAltKeyDown() || event.isShiftKeyDown() ) {
                                    view.getModel().getProbing().clearSelection();
                                    if (!view.getRubberBand().getRubberBand().isActive()) {
                                        view.getRubberBand().startRubberBand(pressPoint.x, pressPoint.y);
                                    }

                                    view.getRubberBand().stretchRubberBand(event.getX(), event.getY());
                                    Rectangle2D rubberBandScreen = view.getRubberBand().getRubberBandScreen();
                                    if (rubberBandScreen != null) {
                                        final Iterable<Row> rows = view.getRows(rubberBandScreen);
                                        if (event.isMultipleSelectionKey()) {
                                            for (final Row row : rows) {
                                                selectRow(row);
                                            }
                                        }
                                        else {
                                            view.getModel().getSelection().setSelectedIterable(rows);
                                        }
                                        dragRow = null;
                                    }
                                } else {
                                    // A plain drag acts on the row under the pointer. An
                                    // unselected row, or any row with the menu shortcut key, is
                                    // selected, and other rows are cleared unless the shortcut is
                                    // held. A row that is already selected is kept in dragRow
                                    // instead, so the release narrows the selection to it.
                                    final Object closestRow = view.getClosestRow(event.getX(), event.getY());
                                    view.getModel().getProbing().setSelected(closestRow);
                                    dragRow = null;
                                    final boolean isSelected;

                                    // isSelected is false when the model has no selection object.
                                    isSelected = (view.getModel().getSelection() != null &&
                                                  view.getModel().getSelection().isSelected(closestRow));
                                    if (!isSelected && !event.isMenuShortcutKeyDown()) {
                                        view.getModel().getSelection().clearSelection();
                                    }

                                    if (event.isMenuShortcutKeyDown() || !isSelected) {
                                        selectRow(closestRow);
                                    } else {
                                        dragRow = closestRow;
                                    }
                                }
                            }
                            break;
                        case Panning:
                            if (event.isLeftMouseButton()) {
                                final Rectangle2D viewport = getViewport();
                                final Rectangle2D world = getWorld();
                                // Process in the x dimension
                                double dx;
                                // dx is the world distance between the previous and current
                                // pointer positions. Shifting the viewport by it moves the data
                                // along with the pointer.
                                dx = view.getScreenTransform().getX().screenToWorld(lastEvent.getX()) -
                                        view.getScreenTransform().getX().screenToWorld(event.getX());
                                double xStart = viewport.getMinX() + dx;
                                double xEnd = viewport.getMaxX() + dx;
                                // Process in the y dimension
                                double dy;
                                dy = view.getScreenTransform().getY().screenToWorld(lastEvent.getY()) -
                                        view.getScreenTransform().getY().screenToWorld(event.getY());
                                double yStart = viewport.getMinY() + dy;
                                double yEnd = viewport.getMaxY() + dy;

                                // Fix the start and end

                                if (xStart < world.getMinX()) {
                                    xEnd += (world.getMinX() - xStart);
                                    xStart = world.getMinX();
                                }
                                if (xEnd > world.getMaxX()) {
                                    xStart -= (xEnd - world.getMaxX());
                                    xEnd = world.getMaxX();
                                }
                                xStart = Math.max(world.getMinX(), xStart);
                                xEnd = Math.min(world.getMaxX(), xEnd);

                                if (yStart < world.getMinY()) {
                                    yEnd += (world.getMinY() - yStart);
                                    yStart = world.getMinY();
                                }
                                if (yEnd > world.getMaxY()) {
                                    yStart -= (yEnd - world.getMaxY());
                                    yEnd = world.getMaxY();
                                }
                                yStart = Math.max(world.getMinY(), yStart);
                                yEnd = Math.min(world.getMaxY(), yEnd);

                                // Apply zoom to viewport

                                if (xStart < xEnd && yStart < yEnd) {
                                    view.zoom(false, xStart, xEnd, yStart, yEnd);
                                }
                            }
                            break;
                        case Zooming:
                            if (event.isMiddleMouseButton()) {
                                // Each 100 pixels of downward movement adds 1 to the factor. A
                                // 100-pixel drag down doubles the visible range, and a 50-pixel
                                // drag up halves it.
                                zoomAt((event.getY() - lastEvent.getY()) / 100.0,
                                        view.getScreenTransform().getX().screenToWorld(event.getX()),
                                        view.getScreenTransform().getY().screenToWorld(event.getY()));
                                anchorPoint = null;
                            }
                            break;
                    }
                }
                lastEvent = event;
            }
        }

        /**
         * Keeps the probed row in step with the pointer while no button is held.
         */
        public void mouseMoved(CPCanvas.MouseEvent event) {
            // Highlight closest row
            if (view != null) {
                final Object closestRow = view.getClosestRow(event.getX(), event.getY());
                view.getModel().getProbing().setSelected(closestRow);
            }
        }

        /**
         * Each wheel notch changes the visible size by 5%. A rotation of 1 gives factor 0.05 and a
         * range 1.05 times as wide, and a rotation of -1 gives 0.95 times, both around the
         * pointer's world position.
         */
        public void mouseWheelMoved(CPCanvas.MouseWheelEvent event) {
            if (view != null) {
                final int wheelRotation = event.getWheelRotation();
                zoomAt(wheelRotation / 20.0,
                        view.getScreenTransform().getX().screenToWorld(event.getX()),
                        view.getScreenTransform().getY().screenToWorld(event.getY()));
            }
        }

        /**
         * Adds the row to the selection without clearing other rows.
         */
        @SuppressWarnings("unchecked")
        private void selectRow(Object row) {
            view.getModel().getSelection().setSelected(row, true);
        }

    }
}
