/*
 * Turns mouse events on a table lens view into changes to that view's model: selection, filter and
 * probing. setView registers one inner listener for both button and motion events, and the current
 * InteractionMode, read again on every event, decides what a press, drag or release does. A press
 * acts at once on the row closest to the pointer. A drag in Selection mode either sweeps a rubber
 * band or selects the row under the pointer, and may defer a choice through a field that the
 * release reads. The release applies that deferred choice, stops the rubber band and ends the drag
 * gesture.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;

import java.util.Collection;

/*
 * AbstractTableLensController is an abstract implementation of TableLensController.
 *
 * It registers a DefaultMouseListener on the view it is attached to.
 */
public abstract class AbstractTableLensController<Component, Color, Row, Column> implements TableLensController<Component, Color, Row, Column> {
    /**
     * Null until setView is called; the listener reads it through getView on each event, so with
     * no view every acting handler returns without effect.
     */
    private TableLensView<Component, Color, Row, Column> view;
    private final boolean multipleSelectionEnabled = true;
    private final boolean selectOnPopupTrigger = false;

    /**
     * Starts in Selection mode, so a new controller selects rows on press until setMode is called.
     */
    private InteractionMode mode = InteractionMode.Selection;
    /**
     * A single instance serves both the mouse and the motion streams, so the drag state kept in
     * its fields is shared between press, drag and release.
     */
    private final DefaultMouseListener mouseListener = new DefaultMouseListener();

    /**
     * Registers the shared listener on the new view for both button and motion events; passing
     * null leaves the controller with no view.
     */
    public void setView(final TableLensView<Component, Color, Row, Column> view) {
        if (this.view != null) {
        }

        this.view = view;
        if (view != null) {
            this.view.addMouseListener(mouseListener);
            this.view.addMouseMotionListener(mouseListener);
        }
    }

    public TableLensView<Component, Color, Row, Column> getView() {
        return view;
    }

    public InteractionMode getMode() {
        return mode;
    }

    /**
     * Takes effect at the next event, because every handler reads getMode instead of caching it.
     */
    public void setMode(final InteractionMode mode) {
        this.mode = mode;
    }

    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener {
        /**
         * Position of the previous drag event; it is null before the first drag and after each
         * release, so the first drag event of a gesture only records its position.
         */
        private Point.Integer last;

        /**
         * Row that was already selected when the pointer was dragged onto it; a left-button
         * release makes it the only selected row, while a release with another button leaves it
         * pending.
         */
        private Object selectOnRelease = null;
        /**
         * Cleared on release in Selection and Toggle modes.
         */
        private Point.Integer zoomOnRelease = null;
        private Point.Integer zoomingPoint = null;

        /**
         * Press position, used as the fixed corner when a drag later starts the rubber band.
         */
        private Point.Integer pressedPoint = null;

        public void mouseClicked(CPCanvas.MouseEvent event) {
        }

        public void mousePressed(CPCanvas.MouseEvent event) {
            if (getView() != null) {
                // Recorded before the mode dispatch, so it is available in every mode for a later
                // drag.
                pressedPoint = new Point.Integer(event.getX(), event.getY());

                // May be null, which each mode below handles separately.
                Object bestrow = getView().getClosestRow(event.getX(), event.getY());

                switch (getMode()) {
                    case Selection:
                        if (bestrow != null) {
                            // Without the multiple-selection key, the selection is replaced by
                            // this row unless the row is already the only selected one. For
                            // example, pressing the single selected row changes nothing, while
                            // pressing one of three selected rows leaves just that row selected.
                            if (!event.isMultipleSelectionKey()) {
                                if (false == (getView().getModel().getSelection().isSelected(bestrow) && getView().getModel().getSelection().getSelectedCount() <= 1)) {
                                    getView().getModel().getSelection().clearSelection();
                                    getView().getModel().getSelection().setSelected(bestrow);
                                    // The view's selection mode records whether the row ended up
                                    // selected.
                                    getView().setSelectionMode(getView().getModel().getSelection().isSelected(bestrow));
                                }
                            } else {
                                // With the multiple-selection key, the row's state is flipped and
                                // the view's selection mode takes the new state; for example, an
                                // unselected row becomes selected and the mode becomes true.
                                getView().setSelectionMode(!getView().getModel().getSelection().isSelected(bestrow));
                                if (getView().isSelectionMode()) {
                                    getView().getModel().getSelection().setSelected(bestrow, true);
                                } else {
                                    getView().getModel().getSelection().setSelected(bestrow, false);
                                }
                            }
                        } else {
                            // Pressing where no row is closest empties the selection.
                            getView().getModel().getSelection().clearSelection();
                        }
                        break;
                    case Toggle: {
                        // Toggle and Filter modes leave the model alone when no row is closest.
                        if (bestrow != null) {
                            // Toggle flips only this row and leaves every other selected row as it
                            // is.
                            final boolean selected = getView().getModel().getSelection().isSelected(bestrow);
                            getView().getModel().getSelection().setSelected(bestrow, !selected);
                        }
                        break;
                    }
                    case Filter: {
                        if (bestrow != null) {
                            // Filter flips the row's filtered state, passing this listener as the
                            // second argument to both the query and the update.
                            final boolean filtered = getView().getModel().getFilter().isFiltered(bestrow, this);
                            getView().getModel().getFilter().setFiltered(bestrow, !filtered, this);
                        }
                        break;
                    }
                }
            }
        }

        /**
         * A popup-trigger release skips all mode-specific work but still resets the drag position;
         * Filter mode has no release work.
         */
        public void mouseReleased(CPCanvas.MouseEvent event) {
            if (getView() != null) {
                if (!event.isPopupTrigger()) {
                    switch (getMode()) {
                        case Selection:
                            // Applies the choice deferred by a drag over an already selected row.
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

                            // Stopped on every non-popup release, whether or not a drag started a
                            // rubber band.
                            getView().getRubberBand().stopRubberBand();
                            break;
                        case Toggle:
                            // Drags do nothing in Toggle mode, so selectOnRelease is non-null here
                            // only if a Selection-mode drag set it before the mode changed.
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
                // Ends the drag gesture, so the next drag's first event only records its position.
                last = null;
            }
        }

        public void mouseEntered(CPCanvas.MouseEvent e) {
        }

        public void mouseExited(CPCanvas.MouseEvent e) {
            // Like the other handlers, this one checks for a missing view.
            if (getView() != null) {
                // Leaving the canvas empties the probing set, so no row stays probed while the
                // pointer is outside.
                getView().getModel().getProbing().clearSelection();
            }
        }

        public void mouseDragged(CPCanvas.MouseEvent event) {
            // Unlike the other handlers, this one also requires a model; only left-button drags in
            // Selection mode change anything.
            if (getView() != null && getView().getModel() != null) {
                final Point.Integer p = new Point.Integer(event.getX(), event.getY());

                if (last != null) {
                    switch (getMode()) {
                        case Selection:
                            if (event.isLeftMouseButton()) {
                                // Alt or Shift sweeps a rubber band from the press point; probing
                                // is cleared first, and the band is started once per gesture by
                                // checking whether it is already active.
                                if (event.isAltKeyDown() || event.isShiftKeyDown()) {
                                    getView().getModel().getProbing().clearSelection();
                                    if (!getView().getRubberBand().getRubberBand().isActive()) {
                                        getView().getRubberBand().startRubberBand(pressedPoint.x, pressedPoint.y);
                                    }
                                    getView().getRubberBand().stretchRubberBand(event.getX(), event.getY());
                                    final Rectangle2D rect = getView().getRubberBand().getRubberBandScreen();
                                    if (rect != null) {

                                        // Rows inside the band's screen rectangle. With the
                                        // multiple-selection key they are added, so rows the band
                                        // has passed stay selected. Otherwise they replace the
                                        // selection, so shrinking the band deselects rows.
                                        Collection<Row> toSelect = getView().getRows(rect);
                                        if (event.isMultipleSelectionKey()) {
                                            // The cast through a wildcard reaches the
                                            // Collection<Object> overload of addToSelection.
                                            addToSelection((Collection<Object>) (Collection<?>) toSelect);
                                        } else {
                                            getView().getModel().getSelection().setSelectedElements(toSelect);
                                        }

                                        // Sweeping cancels any selection deferred by an earlier
                                        // plain drag.
                                        selectOnRelease = null;
                                    }
                                } else {
                                    // A plain drag probes the row under the pointer and selects
                                    // it.
                                    final Object observation = getView().getClosestRow(p.x, p.y);

                                    getView().getModel().getProbing().setSelected(observation);
                                    selectOnRelease = null;
                                    final boolean isAlreadySelected = getView().getModel().getSelection() != null && getView().getModel().getSelection().isSelected(observation);

                                    // Dragging onto an unselected row without the menu shortcut
                                    // key clears the selection and then adds that row, so it
                                    // becomes the only selected row. On an already selected row
                                    // the selection is kept and the row is deferred to the
                                    // release. With the menu shortcut key the row is added and
                                    // nothing is cleared.
                                    if (!isAlreadySelected && !event.isMenuShortcutKeyDown()) {
                                        getView().getModel().getSelection().clearSelection();
                                    }

                                    if (event.isMenuShortcutKeyDown()) {
                                        addToSelection(observation);
                                    } else if (isAlreadySelected) {
                                        selectOnRelease = observation;
                                    } else {
                                        addToSelection(observation);
                                    }
                                }
                            }

                            break;
                        case Toggle:
                            break;
                    }
                }

                // Updated after the mode work, so the first event of a gesture never acts.
                last = new Point.Integer(event.getX(), event.getY());
            }
        }

        public void mouseMoved(CPCanvas.MouseEvent event) {
            if (getView() != null) {
                // Probing follows the pointer on every move, including moves to places with no
                // closest row.
                final Object closest = getView().getClosestRow(event.getX(), event.getY());
                getView().getModel().getProbing().setSelected(closest);
            }
        }
    }

    private void removeFromSelection(final Object observation) {
        getView().getModel().getSelection().setSelected(observation, false);
    }

    /**
     * A null argument empties the selection; any other value becomes the only selected element.
     */
    private void setSelection(final Object observation) {
        if (observation != null) {
            getView().getModel().getSelection().setSelectedElements(new Object[]{observation});
        } else {
            getView().getModel().getSelection().clearSelection();
        }
    }

    /**
     * Null is ignored, so a closest-row result can be passed in without checking it first.
     */
    private void addToSelection(final Object observation) {
        if (observation != null) {
            getView().getModel().getSelection().setSelected(observation, true);
        }
    }

    /**
     * Marks every element of the collection selected in one call; unlike the single-row overload,
     * it does no null check.
     */
    private void addToSelection(final Collection<Object> newSelection) {
        getView().getModel().getSelection().setSelected(newSelection, true);
    }
}
