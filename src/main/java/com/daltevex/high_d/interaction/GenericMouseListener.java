package com.daltevex.high_d.interaction;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.Collection;

/**
 * Generic Mouse Listener to handle selection, probing, filtering.
 * <p>
 * This implementation allows rubber band selection.
 *
 * @param <Row> Identifier Type  for Row Elements
 */
public abstract class GenericMouseListener<Row> implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener {

    /**
     * Its selection listener, registered in the constructor, turns rubber band rectangles into row
     * selections.
     */
    private final RubberBand rubberBand;

    private final boolean multipleSelectionEnabled = true;

    private final boolean selectOnPopupTrigger = false;

    /**
     * True when the last press added a row to the selection, false when it removed one.
     */
    private boolean isSelectionMode = true;

    private Point.Integer last;

    // If the user pressed the mouse button and moves the mouse, a "drag event" is triggered.
    // During the "drag", the user can
    //   1) press the "alt" or "shift" key which starts a rubber band selection.
    //   2) press the "control" key which adds the observations to the selection.
    // A "drag" event can select many Rows, but the user can then unselect some of them with shift or control,
    // This event is triggered only when the mouse is released and the value indicates which row remained selected.
    private Row selectOnRelease = null;

    /**
     * Cleared on release but never set here, so the zoom branches in mouseReleased do nothing.
     */
    private Point.Integer zoomOnRelease = null;

    private Point.Integer zoomingPoint = null;

    /**
     * Remembered on press so a rubber band started later in the drag anchors at the press point
     * rather than the first drag point.
     */
    private Point.Integer pressedPoint = null;

    public GenericMouseListener(RubberBand rubberBand) {
        this.rubberBand = rubberBand;
        rubberBand.getRubberBand().addSingleSelectionListener(new SingleSelectionListener<Rectangle2D>() {
            @SuppressWarnings("unchecked")
            public void selectionChanged(SingleSelectionEvent<Rectangle2D> event) {

                // A missing or zero-area rectangle, such as a click without dragging, empties the
                // selection.
                if (event.getCurrentSelection() == null || !(event.getCurrentSelection().getWidth() > 0.0d) || !(event.getCurrentSelection().getHeight() > 0.0d)) {
                    getSelection().clearSelection();
                } else {
                    // Rows are found with the screen rectangle, not the rectangle carried by the
                    // event.
                    final Rectangle2D rect = getRubberBand().getRubberBandScreen();
                        if (rect != null) {

                            // Collect all intersections inside this rectangle

                        Collection<Row> toSelect = getRows(rect);

                        getSelection().setSelectedElements(toSelect);
                    }
                }
            }
        });
    }

    protected abstract InteractionMode getMode();

    protected abstract void setMode(InteractionMode interactionMode);

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    protected abstract MutableSingleSelection<Row> getProbing();

    protected abstract MutableSelection<Row> getSelection();

    protected abstract MutableFilter<Row> getFilter();

    protected abstract Row getClosestRow(int x, int y);

    protected abstract Collection<Row> getRows(final Rectangle2D rectangle);

    protected RubberBand getRubberBand() {
        return rubberBand;
    }

    public void mouseClicked(final CPCanvas.MouseEvent e) {
    }

    public void mousePressed(final CPCanvas.MouseEvent event) {

        pressedPoint = new Point.Integer(event.getX(), event.getY());

        // Get the row closest to the mouse location
        Row bestrow = getClosestRow(event.getX(), event.getY());

        // Modes other than Selection, Toggle and Filter leave the press without effect.
        switch (getMode()) {
            case Selection:
                if (bestrow != null) {

                    // If we click with the mouse and we have nothing selected, we select something
                    // If we use the control key, we toggle the selection
                    if (!event.isMultipleSelectionKey()) {
                        // A plain click on the only selected row leaves the selection as it is.
                        if (getSelection().isSelected(bestrow) && (getSelection().getSelectedCount() <= 1)) {
                            // If the user clicks on an element that is selected and no other selection exist, the selection remains unchanged
                        } else {
                            getSelection().clearSelection();
                            getSelection().setSelected(bestrow);
                            setSelectionMode(getSelection().isSelected(bestrow));
                        }
                    } else {
                        // With the multiple-selection key the clicked row is toggled and the mode
                        // records whether it was added or removed.
                        setSelectionMode(!getSelection().isSelected(bestrow));
                        if (isSelectionMode()) {
                            getSelection().setSelected(bestrow, true);
                        } else {
                            getSelection().setSelected(bestrow, false);
                        }
                    }

                } else {
                    // Clicking empty space clears the selection unless a modifier is held.
                    getSelection().clearSelection();
                }
                break;
            case Toggle:
                // As in Selection mode, the row is checked for null here; getClosestRow may
                // return null on empty space.
                if (bestrow != null) {
                    boolean selected = getSelection().isSelected(bestrow);
                    getSelection().setSelected(bestrow, !selected);
                }
                break;
            case Filter:
                // This listener is passed as the filter source for both the query and the change.
                if (bestrow != null) {
                    boolean filtered = getFilter().isFiltered(bestrow, this);
                    getFilter().setFiltered(bestrow, !filtered, this);
                }
                break;
            default:
                // Ignore
        }
    }

    public void mouseReleased(CPCanvas.MouseEvent event) {
        // Popup-trigger releases leave selection and rubber band untouched.
        if (!event.isPopupTrigger()) {
            switch (getMode()) {
                case Selection:

                    // Remove all selection, but the selectRow
                    if (selectOnRelease != null && event.isLeftMouseButton()) {
                        getSelection().clearSelection();
                        // Narrows the selection to the row a drag started on, if it was already
                        // selected.
                        addToSelection(selectOnRelease);
                        selectOnRelease = null;
                    }

                    if (zoomOnRelease != null) {
                        if (event.isLeftMouseButton()) {
                        }
                        zoomOnRelease = null;
                    }

                    getRubberBand().stopRubberBand();

                    break;
                case Toggle:
                    // Remove all selection, but the selectRow
                    if (selectOnRelease != null && event.isLeftMouseButton()) {
                        getSelection().clearSelection();
                        addToSelection(selectOnRelease);
                        selectOnRelease = null;
                    }

                    if (zoomOnRelease != null) {
                        if (event.isLeftMouseButton()) {
                        }
                        zoomOnRelease = null;
                    }

                    getRubberBand().stopRubberBand();

                    break;
                default:
                    // Ignore
            }
        }

        // Resetting last means the next drag event only records its position and is not treated as
        // a continued drag.
        last = null;

    }

    public void mouseEntered(CPCanvas.MouseEvent mouseEvent) {

    }

    public void mouseExited(CPCanvas.MouseEvent mouseEvent) {
        // Remove every probe row
        getProbing().clearSelection();
    }

    public void mouseDragged(CPCanvas.MouseEvent event) {
        // Get the event point
        Point.Integer point = new Point.Integer(event.getX(), event.getY());

        // The first drag event after a press only sets last, so drag handling starts on the second
        // event.
        if (last != null) {
            switch (getMode()) {
                case Selection:
                    if (event.isLeftMouseButton()) {
                        // If the people is using the alt or shift key, then we want a rubber band selection
                        // If the people is using the control key, then we add the element to the selection
                        if (event.isAltKeyDown() || event.isShiftKeyDown()) {

                            // Remove every probe rows
                            getProbing().clearSelection();

                            // The rubber band starts once, at the press point, and is stretched on
                            // every later drag event.
                            if (!getRubberBand().getRubberBand().isActive()) {
                                getRubberBand().startRubberBand(pressedPoint.x, pressedPoint.y);
                            }
                            getRubberBand().stretchRubberBand(event.getX(), event.getY());

                            final Rectangle2D rect = getRubberBand().getRubberBandScreen();

                                if (rect != null) {

                                // Collect all intersections inside this rectangle

                                Collection<Row> toSelect = getRows(rect);

                                // With the multiple-selection key the rectangle adds to the
                                // existing selection instead of replacing it.
                                if (event.isMultipleSelectionKey()) {
                                    addToSelection(toSelect);
                                } else {
                                    getSelection().setSelectedElements(toSelect);
                                }

                                // A rubber band drag cancels any pending narrow-on-release.
                                selectOnRelease = null;
                            }
                        } else {
                            // Get the best matching row
                            Row observation = getClosestRow(point.x, point.y);

                            // Probe this row temporary
                            getProbing().setSelected(observation);

                            selectOnRelease = null;

                            // A null selection counts as not selected.
                            boolean isAlreadySelected = getSelection() != null && getSelection().isSelected(observation);

                            // Dragging onto an unselected row without the menu shortcut key
                            // replaces the selection with that row.
                            if (!isAlreadySelected && !event.isMenuShortcutKeyDown()) {
                                // If the row is not selected and you press no control key, then we remove all selection
                                getSelection().clearSelection();
                            }

                            // If we have the control key, then we add the element to the selection
                            if (event.isMenuShortcutKeyDown()) {
                                if (observation != null) {
                                    addToSelection(observation);
                                }
                            } else if (isAlreadySelected) {
                                // The row is already selected: keep the others selected for now and
                                // reduce the selection to this row only when the mouse is released
                                selectOnRelease = observation;
                            } else if (observation != null) {
                                addToSelection(observation);
                            }
                        }
                    }
                    break;
                default:
                    // Ignore
                    break;
            }
        }

        // Updated for every drag event, whatever the mode or button.
        last = new Point.Integer(event.getX(), event.getY());
    }

    public void mouseMoved(CPCanvas.MouseEvent event) {
        // Rows are probed on hover; a null closest row is passed on as is.
        final Row closest = getClosestRow(event.getX(), event.getY());
        // Probe this row
        getProbing().setSelected(closest);
    }

    @SuppressWarnings("unchecked")
    private void removeFromSelection(final Row observation) {
        getSelection().setSelected(observation, false);
    }

    @SuppressWarnings("unchecked")
    private void setSelection(final Row observation) {
        if (observation != null) {
            // Replaces the whole selection with the single row.
            getSelection().setSelectedElements(observation);
        } else {
            getSelection().clearSelection();
        }
    }

    @SuppressWarnings("unchecked")
    private void addToSelection(final Row observation) {
        getSelection().setSelected(observation, true);
    }

    @SuppressWarnings("unchecked")
    private void addToSelection(final Collection<Row> newSelection) {
        getSelection().setSelected(newSelection, true);
    }
}
