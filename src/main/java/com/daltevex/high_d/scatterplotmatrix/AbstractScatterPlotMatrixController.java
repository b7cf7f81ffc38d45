/*
 * Turns mouse events on a scatter plot matrix view into changes to the model's selection, filter
 * and probing (hover) state, according to the current InteractionMode. setView moves one shared
 * listener from the previous view to the new one. The inner listener keeps state across events: a
 * press records the point and acts on the closest row, a drag either stretches a rubber band
 * anchored at that press point or selects the row under the pointer, and a release applies any
 * selection it deferred and stops the rubber band. The private helpers at the end write into the
 * selection of the view's model.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;

import java.util.Collection;

public abstract class AbstractScatterPlotMatrixController<Component, Color, Row, Column> implements ScatterPlotMatrixController<Component, Color, Row, Column> {

    /**
     * Null while no view is attached; the listener checks getView() for null before each event and
     * does nothing without a view.
     */
    private ScatterPlotMatrixView<Component, Color, Row, Column> view;
    private final boolean multipleSelectionEnabled = true;
    private final boolean selectOnPopupTrigger = false;
    /**
     * Read through getMode() on every event, so a change takes effect on the next event; it must
     * not be null, because each handler switches on it and a switch on a null enum throws
     * NullPointerException.
     */
    private InteractionMode mode = InteractionMode.Selection;
    /**
     * A single instance serves as both mouse and motion listener, so setView can remove exactly
     * the object it added.
     */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();

    public AbstractScatterPlotMatrixController() {
    }

    public AbstractScatterPlotMatrixController(ScatterPlotMatrixView<Component, Color, Row, Column> view) {
        this();
        // Goes through setView so the listener is registered on the view passed in.
        setView(view);
    }

    @Override
    public void setView(final ScatterPlotMatrixView<Component, Color, Row, Column> view) {
        // Detaching from the previous view first stops a replaced view from still driving this
        // controller; passing null only detaches.
        if (this.view != null) {
            this.view.removeMouseListener(mouseListener);
            this.view.removeMouseMotionListener(mouseListener);
        }

        this.view = view;

        if (view != null) {
            view.addMouseListener(mouseListener);
            view.addMouseMotionListener(mouseListener);
        }
    }

    public ScatterPlotMatrixView<Component, Color, Row, Column> getView() {
        return view;
    }

    public InteractionMode getMode() {
        return mode;
    }

    public void setMode(InteractionMode mode) {
        this.mode = mode;
    }

    /**
     * Inner (non-static) class so its handlers can reach the enclosing controller's view, mode and
     * selection helpers.
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener {

        /**
         * Set at the end of every drag event and reset to null on release, so the first drag event
         * after a press only records a position and mode handling starts with the second one.
         */
        private Point.Integer last;
        /**
         * A row whose selection is deferred to the left-button release; a drag sets it when the
         * row under the pointer is already selected.
         */
        private Object selectOnRelease = null;
        private Point.Integer zoomOnRelease = null;
        private Point.Integer zoomingPoint = null;

        /**
         * Anchor point for the rubber band that Alt or Shift dragging starts.
         */
        private Point.Integer pressedPoint = null;

        public void mouseClicked(final CPCanvas.MouseEvent e) {
        }

        public void mousePressed(final CPCanvas.MouseEvent event) {
            if (getView() != null) {
                pressedPoint = new Point.Integer(event.getX(), event.getY());

                // Null when the press is not near any row.
                final Row bestrow = getView().getClosestRow(event.getX(), event.getY());

                switch (getMode()) {
                    case Selection:
                        if (bestrow != null) {
                            // Without the multiple-selection key, pressing the only selected row
                            // changes nothing; otherwise the selection becomes just this row, e.g.
                            // with rows A and B selected, pressing A leaves only A selected.
                            if (!event.isMultipleSelectionKey()) {
                                // Single selection
                                if (getView().getModel().getSelection().isSelected(bestrow) && getView().getModel().getSelection().getSelectedCount() <= 1) {
                                    // do nothing
                                } else {
                                    getView().getModel().getSelection().clearSelection();
                                    getView().getModel().getSelection().setSelected(bestrow);
                                    // Records in the view that this press selected rather than
                                    // deselected.
                                    getView().setSelectionMode(getView().getModel().getSelection().isSelected(bestrow));
                                }
                            } else {
                                // Multiple selection
                                getView().setSelectionMode(!getView().getModel().getSelection().isSelected(bestrow));
                                // The line above stored the inverse of the row's previous state,
                                // so this branch toggles the row: a selected row is deselected and
                                // the view's selection mode becomes false.
                                if (getView().isSelectionMode()) {
                                    getView().getModel().getSelection().setSelected(bestrow, true);
                                } else {
                                    getView().getModel().getSelection().setSelected(bestrow, false);
                                }
                            }
                        } else {
                            // Mouse pressed at an empty area -> clear selection
                            getView().getModel().getSelection().clearSelection();
                        }
                        break;
                    // Toggle and Filter leave the selection and filter alone when pressing an
                    // empty area, where the closest row is null.
                    case Toggle:
                        // Toggle flips only the pressed row and leaves other selected rows as they
                        // are.
                        if (bestrow != null) {
                            final boolean selected = getView().getModel().getSelection().isSelected(bestrow);
                            getView().getModel().getSelection().setSelected(bestrow, !selected);
                        }
                        break;
                    case Filter:
                        if (bestrow != null) {
                            // The listener itself is passed as the source of the filter change,
                            // both when reading and when flipping the row's filtered state.
                            final boolean filtered = getView().getModel().getFilter().isFiltered(bestrow, this);
                            getView().getModel().getFilter().setFiltered(bestrow, !filtered, this);
                        }
                        break;
                }
            }
        }

        /**
         * A popup-trigger release skips all mode handling, and Filter mode has no case here, but
         * both still reset last below.
         */
        public void mouseReleased(final CPCanvas.MouseEvent event) {
            if (getView() != null) {
                if (!event.isPopupTrigger()) {
                    switch (getMode()) {
                        case Selection:
                            // Applies the deferred choice from a drag: e.g. with rows A, B and C
                            // selected, dragging onto B keeps all three until the left-button
                            // release, which then leaves only B selected.
                            if (selectOnRelease != null && event.isLeftMouseButton()) {
                                getView().getModel().getSelection().clearSelection();
                                addToSelection(selectOnRelease);
                                selectOnRelease = null;
                            }

                            if (zoomOnRelease != null) {
                                if (event.isLeftMouseButton()) {
                                }
                                zoomOnRelease = null;
                            }
                            // Each non-popup release in these two modes ends any rubber band.
                            getView().getRubberBand().stopRubberBand();
                            break;
                        case Toggle:
                            if (selectOnRelease != null && event.isLeftMouseButton()) {
                                getView().getModel().getSelection().clearSelection();
                                addToSelection(selectOnRelease);
                                selectOnRelease = null;
                            }

                            if (zoomOnRelease != null) {
                                if (event.isLeftMouseButton()) {
                                }
                                zoomOnRelease = null;
                            }
                            getView().getRubberBand().stopRubberBand();
                            break;
                    }
                }
                // Cleared so the next drag sequence again ignores its first event.
                last = null;
            }
        }

        public void mouseEntered(final CPCanvas.MouseEvent e) {
        }

        /**
         * Clears the hover highlight once the pointer leaves the view.
         */
        public void mouseExited(final CPCanvas.MouseEvent e) {
            if (getView() != null && getView().getModel() != null) {
                getView().getModel().getProbing().clearSelection();
            }
        }

        /**
         * Only Selection mode reacts to drags; Filter breaks out at once and Toggle has no case,
         * but last is still updated for every mode.
         */
        public void mouseDragged(final CPCanvas.MouseEvent event) {
            if (getView() != null && getView().getModel() != null) {
                final Point.Integer point = new Point.Integer(event.getX(), event.getY());

                if (last != null) {
                    switch (getMode()) {
                        case Selection:
                            if (event.isLeftMouseButton()) {
                                // Alt or Shift turns the drag into rubber-band selection instead
                                // of selecting the row under the pointer.
                                if (event.isAltKeyDown() || event.isShiftKeyDown()) {
                                    getView().getModel().getProbing().clearSelection();
                                    // Started once per drag, at the press point rather than the
                                    // current pointer, so the band spans from where the button
                                    // went down.
                                    if (!getView().getRubberBand().getRubberBand().isActive()) {
                                        getView().getRubberBand().startRubberBand(pressedPoint.x, pressedPoint.y);
                                    }
                                    getView().getRubberBand().stretchRubberBand(event.getX(), event.getY());

                                    // Select the rows inside the rubber band
                                    final Rectangle2D rect = getView().getRubberBand().getRubberBandScreen();
                                    if (rect != null) {
                                        final Collection<Row> toSelect = getView().getRows(rect);
                                        // The band is read again on each drag event: without the
                                        // multiple-selection key the selection is replaced by the
                                        // rows currently inside it, so it shrinks with the band,
                                        // while with the key rows are only ever added.
                                        if (event.isMultipleSelectionKey()) {
                                            addToSelection((Collection) toSelect);
                                        } else {
                                            getView().getModel().getSelection().setSelectedElements(toSelect);
                                        }
                                        // Cancels any deferred single-row choice so the release
                                        // does not collapse the band's result.
                                        selectOnRelease = null;
                                    }
                                } else {
                                    // A plain drag moves both the hover and the selection to the
                                    // row under the pointer.
                                    final Row observation = getView().getClosestRow(point.x, point.y);
                                    getView().getModel().getProbing().setSelected(observation);

                                    // Left mouse button selection
                                    selectOnRelease = null;
                                    boolean isAlreadySelected = getView().getModel().getSelection() != null && getView().getModel().getSelection().isSelected(observation);
                                    // The selection is kept when the row under the pointer is
                                    // already selected or the menu shortcut key is held; otherwise
                                    // it is cleared before the row is added.
                                    if (!isAlreadySelected && !event.isMenuShortcutKeyDown()) {
                                        getView().getModel().getSelection().clearSelection();
                                    }
                                    // With the menu shortcut key the row is added to the existing
                                    // selection; on an already-selected row the change waits for
                                    // release, and otherwise the row becomes the only one
                                    // selected.
                                    if (event.isMenuShortcutKeyDown()) {
                                        addToSelection(observation);
                                    } else if (isAlreadySelected) {
                                        // Do the selection on mouseReleased
                                        selectOnRelease = observation;
                                    } else {
                                        addToSelection(observation);
                                    }
                                }
                            }
                            break;
                        case Filter:
                            break;
                    }
                }

                // Stored after mode handling, so the check above sees the previous event's
                // position.
                last = new Point.Integer(event.getX(), event.getY());
            }
        }

        public void mouseMoved(final CPCanvas.MouseEvent event) {
            if (getView() != null && getView().getModel() != null) {
                final Row closest = getView().getClosestRow(event.getX(), event.getY());
                // The hover follows the pointer to the nearest row on every move.
                getView().getModel().getProbing().setSelected(closest);
            }
        }
    }

    private void removeFromSelection(final Object observation) {
        getView().getModel().getSelection().setSelected(observation, false);
    }

    private void setSelection(final Object observation) {
        if (observation != null) {
            // Replaces the whole selection with a one-element array holding this row; a null
            // argument clears the selection instead.
            getView().getModel().getSelection().setSelectedElements(new Object[]{observation});
        } else {
            getView().getModel().getSelection().clearSelection();
        }
    }

    private void addToSelection(final Object observation) {
        // A null row, as from an empty area, is skipped.
        if (observation != null) {
            getView().getModel().getSelection().setSelected(observation, true);
        }
    }

    private void addToSelection(final Collection<Object> newSelection) {
        // Hands the whole collection to the selection in one call instead of one call per row.
        getView().getModel().getSelection().setSelected(newSelection, true);
    }
}
