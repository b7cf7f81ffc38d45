/*
 * Turns mouse events on a parallel coordinates canvas into changes to the selection, probing and
 * filter sets of the view's model, with the effect chosen by the current interaction mode. The
 * inner DefaultMouseListener reads the view through getView() on every event and does nothing
 * while it is null. Press, drag and release share its fields pressedPoint, last and
 * selectOnRelease, so a press must come before the drag that uses its point. The reordering and
 * reversing flags live in a property set, and the locksmith object is passed as owner for the
 * filter changes this controller makes.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperties;

import java.util.Collection;

public abstract class AbstractParallelCoordinatesController<Component, Row, Column> implements ParallelCoordinatesController<Component, Row, Column> {

    /**
     * The single listener instance is created with the controller; as an inner class it reads the
     * mode, view and locksmith from this controller at each event.
     */
    protected final DefaultMouseListener mouseListener = new DefaultMouseListener();

    private final MutableProperties properties = new SimpleProperties();

    /**
     * Registered under the key "reordering" with a default of true; setReordering swaps both this
     * field and the entry in properties, so the two stay the same object.
     */
    protected MutableProperty<Boolean> reordering = properties.createProperty("reordering", true);

    protected MutableProperty<Boolean> reversing = properties.createProperty("reversing", true);

    private final boolean multipleSelectionEnabled = true;
    private final boolean selectOnPopupTrigger = false;

    /**
     * Starts in Selection mode. mousePressed handles Selection, Toggle and Filter, mouseReleased
     * handles only Selection and Toggle, and mouseDragged handles only Selection, so any other
     * mode has no effect on those events.
     */
    private InteractionMode mode = InteractionMode.Selection;

    /**
     * Defaults to the controller itself and is handed to the filter as owner on each Filter-mode
     * press; after replacing it, reads and writes both use the new owner, not the one that earlier
     * writes used.
     */
    private Object locksmith = this;

    @Override
    public MutableProperty<Boolean> getReordering() {
        return reordering;
    }

    @Override
    public void setReordering(MutableProperty<Boolean> reordering) {
        // The field is set first and the registry entry second, so getReordering and the property
        // set return the same new object.
        this.reordering = reordering;
        properties.replaceProperty("reordering", reordering);
    }

    @Override
    public MutableProperty<Boolean> getReversing() {
        return reversing;
    }

    @Override
    public void setReversing(MutableProperty<Boolean> reversing) {
        this.reversing = reversing;
        properties.replaceProperty("reversing", reversing);
    }

    @Override
    public InteractionMode getMode() {
        return mode;
    }

    @Override
    public void setMode(InteractionMode mode) {
        this.mode = mode;
    }

    public Object getLocksmith() {
        return locksmith;
    }

    @Override
    public void setLocksmith(Object locksmith) {
        this.locksmith = locksmith;
    }

    public class DefaultMouseListener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener {

        /**
         * Pointer position of the previous drag event; it is null after a release, which makes the
         * next drag event only record its point.
         */
        private Point.Integer last;
        /**
         * Row to make the sole selection on the next left-button release; it is set when a plain
         * drag reaches an already selected row, and later drag events clear it.
         */
        private Row selectOnRelease = null;
        private Point.Integer zoomOnRelease = null;
        private Point.Integer zoomingPoint = null;
        /**
         * Press position, used as the fixed corner when a rubber band starts during a drag.
         */
        private Point.Integer pressedPoint = null;

        public void mouseClicked(final CPCanvas.MouseEvent e) {
        }

        public void mousePressed(final CPCanvas.MouseEvent event) {

            if (getView() != null) {

                pressedPoint = new Point.Integer(event.getX(), event.getY());

                // May be null when no row lies near the pointer; Selection mode then clears the
                // selection, while Toggle and Filter leave the model alone.
                final Row bestrow = getView().getClosestRow(event.getX(), event.getY());

                switch (getMode()) {
                    case Selection:
                        if (bestrow != null) {
                            // Without the multi-select key the pressed row becomes the only
                            // selection, e.g. pressing row A while A and B are selected leaves
                            // just A; if A is already the single selected row, the press changes
                            // nothing.
                            if (!event.isMultipleSelectionKey()) {
                                // keep a single existing selection untouched
                                if ( getView().getModel().getSelection().isSelected(bestrow) && getView().getModel().getSelection().getSelectedCount() <= 1 ) {
                                    break;
                                }

                                getView().getModel().getSelection().clearSelection();
                                getView().getModel().getSelection().setSelected(bestrow);
                                // Records in the view that this gesture selects rows, reading the
                                // state back from the model after setSelected.
                                getView().setSelectionMode(getView().getModel().getSelection().isSelected(bestrow));

                            } else {

                                // With the multi-select key the press flips the row and remembers
                                // the direction: pressing a selected row sets selection mode to
                                // false and deselects it, while pressing an unselected row sets it
                                // to true and adds it.
                                getView().setSelectionMode(!getView().getModel().getSelection().isSelected(bestrow));
                                if (getView().isSelectionMode()) {
                                    getView().getModel().getSelection().setSelected(bestrow, true);
                                } else {
                                    getView().getModel().getSelection().setSelected(bestrow, false);
                                }
                            }
                        } else {
                            // nothing selected
                            getView().getModel().getSelection().clearSelection();
                        }
                        break;

                    case Toggle: {
                        if (bestrow != null) {
                            final boolean selected = getView().getModel().getSelection().isSelected(bestrow);

                            // Flips only this row and leaves the rest of the selection as it was;
                            // a press on empty space does nothing.
                            getView().getModel().getSelection().setSelected(bestrow, !selected);
                        }
                        break;
                    }

                    case Filter: {
                        // The controller's locksmith is passed as the filter owner, so reads and
                        // writes use the same owner.
                        if (bestrow != null) {
                            final boolean selected = getView().getModel().getFilter().isFiltered(bestrow, getLocksmith());

                            getView().getModel().getFilter().setFiltered(bestrow, !selected, getLocksmith());
                        }
                        break;
                    }
                }
            }
        }

        public void mouseReleased(final CPCanvas.MouseEvent event) {

            if (getView() != null) {

                // A popup-trigger release skips the mode handling but still clears last below,
                // which ends the drag.
                if (!event.isPopupTrigger()) {
                    switch (getMode()) {
                        case Selection:
                            // A pending single selection from dragging is applied only on a
                            // left-button release; otherwise it stays set.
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
                            // The rubber band is stopped on every non-popup release in these two
                            // modes, whether or not a drag started it.
                            getView().getRubberBand().stopRubberBand();
                            break;
                        case Toggle: {
                            if (selectOnRelease != null && event.isLeftMouseButton()) {
                                // single select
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
                }

                last = null;
            }
        }

        public void mouseEntered(CPCanvas.MouseEvent e) {
        }

        public void mouseExited(CPCanvas.MouseEvent e) {

            if (getView() != null && getView().getModel() != null) {
                // Leaving the canvas clears the probing set, so no row stays probed while the
                // pointer is outside.
                getView().getModel().getProbing().clearSelection();
            }
        }

        public void mouseDragged(final CPCanvas.MouseEvent event) {

            // Unlike the press and release handlers, this also returns when the model is null.
            if (getView() == null || getView().getModel() == null) return;

            final Point.Integer point = new Point.Integer(event.getX(), event.getY());

            // The first drag event after a release only stores its position in last; handling
            // starts with the second event.
            if (last != null) {

                switch (getMode()) {

                    case Selection:
                        if (event.isLeftMouseButton()) {
                            // Alt or Shift with the left button draws a rubber band from the press
                            // point to the pointer and selects the rows it covers, recomputed on
                            // each drag event.
                            if (event.isAltKeyDown() || event.isShiftKeyDown()) {
                                getView().getModel().getProbing().clearSelection();
                                // The band is started once per gesture; later events only stretch
                                // it.
                                if ( !getView().getRubberBand().getRubberBand().isActive()) {
                                    getView().getRubberBand().startRubberBand(pressedPoint.x, pressedPoint.y);
                                }
                                getView().getRubberBand().stretchRubberBand(event.getX(), event.getY());

                                final Rectangle2D rect = getView().getRubberBand().getRubberBandScreen();
                                if (rect != null) {
                                    final Collection<Row> toSelect = getView().getRows(rect);

                                    // With the multi-select key, covered rows are added, so rows
                                    // the band leaves as it shrinks stay selected; without the
                                    // key, the selection is replaced by exactly the covered rows.
                                    if (event.isMultipleSelectionKey()) {
                                        // add
                                        addToSelection(toSelect);
                                    } else {
                                        getView().getModel().getSelection().setSelectedElements(toSelect);
                                    }
                                    selectOnRelease = null;
                                }
                            }
                            else {
                                // Plain left drag: the row under the pointer becomes the probed
                                // row, which may be null over empty space.
                                final Row observation = getView().getClosestRow(point.x, point.y);
                                getView().getModel().getProbing().setSelected(observation);
                                selectOnRelease = null;

                                final boolean isAlreadySelected = getView().getModel().getSelection() != null && getView().getModel().getSelection().isSelected(observation);

                                // Dragging onto an unselected row without the menu shortcut key
                                // drops the previous selection before that row is added.
                                if (!isAlreadySelected && !event.isMenuShortcutKeyDown() ) {
                                    getView().getModel().getSelection().clearSelection();
                                }

                                if (event.isMenuShortcutKeyDown())
                                {
                                    addToSelection(observation);
                                }
                                else {
                                    // Over an already selected row the selection is kept and the
                                    // row waits in selectOnRelease, e.g. with A, B and C selected,
                                    // dragging onto B and releasing the left button leaves only B
                                    // selected.
                                    if (isAlreadySelected) {
                                        selectOnRelease = observation;
                                    } else {
                                        // addToSelection ignores a null row.
                                        addToSelection(observation);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
            // Updated in every mode, not only Selection, so last follows the pointer through the
            // whole drag.
            last = new Point.Integer(event.getX(), event.getY());
        }

        public void mouseMoved(final CPCanvas.MouseEvent event) {

            // Like the other handlers, this checks that the view and its model are set.
            if (getView() != null && getView().getModel() != null) {
                // Hovering makes the nearest row the probed one, and a null result is passed on as
                // is.
                final Row closest = getView().getClosestRow(event.getX(), event.getY());
                getView().getModel().getProbing().setSelected(closest);
            }
        }
    }

    /**
     * Removes the specified observation from the selection
     *
     * @param observation the observation to be removed from the selection
     */
    @SuppressWarnings("unchecked")
    private void removeFromSelection(final Row observation) {
        getView().getModel().getSelection().setSelected(observation, false);
    }

    /**
     * Selects exactly the specified observation
     *
     * @param observation the new selection
     */
    @SuppressWarnings("unchecked")
    private void setSelection(final Row observation) {
        // A null row clears the selection instead of being passed on.
        if (observation != null) {
            getView().getModel().getSelection().setSelectedElements(observation);
        } else {
            getView().getModel().getSelection().clearSelection();
        }
    }

    /**
     * Adds the specified observation to the selection
     *
     * @param observation the observation to be added to the selection
     */
    @SuppressWarnings("unchecked")
    private void addToSelection(final Row observation) {
        // Null rows, which getClosestRow returns when no row is near the pointer, are ignored.
        if (observation != null) {
            getView().getModel().getSelection().setSelected(observation, true);
        }
    }

    /**
     * Adds the specified observations to the selection
     *
     * @param newSelection the observations to be added to the selection
     */
    @SuppressWarnings("unchecked")
    private void addToSelection(final Collection<Row> newSelection) {
        // Unlike the single-row form, this passes the collection on without a null check.
        getView().getModel().getSelection().setSelected(newSelection, true);
    }
}
