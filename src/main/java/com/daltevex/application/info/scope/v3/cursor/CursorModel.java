package com.daltevex.application.info.scope.v3.cursor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The row under the cursor (the probed row), -1 for none, and whether probing shows its values.
 */
public class CursorModel {

    private int row = -1;

    private boolean probing;

    /**
     * Copy-on-write lists let a listener register others while a fire is under way. The new ones
     * do not get the event already being sent.
     */
    private final List<SelectionListener> selectionListeners = new CopyOnWriteArrayList<SelectionListener>();

    private final List<CursorListener> cursorListeners = new CopyOnWriteArrayList<CursorListener>();

    /**
     * getCursor, getRow, getIndex, getCursorRow and getFocusIndex all return the same row, which
     * is -1 when there is none.
     */
    public int getCursor() {
        return row;
    }

    public int getRow() {
        return row;
    }

    public int getIndex() {
        return row;
    }

    public int getCursorRow() {
        return row;
    }

    public int getFocusIndex() {
        return row;
    }

    /**
     * hasCursor, hasFocus and isActive are the same test.
     */
    public boolean hasCursor() {
        return row >= 0;
    }

    public boolean hasFocus() {
        return row >= 0;
    }

    public boolean isActive() {
        return row >= 0;
    }

    /**
     * Moves the cursor; a negative row clears it. Listeners hear only of real moves.
     */
    public void setCursor(Object source, int row) {
        // Every negative row becomes -1. Setting -5 while the cursor is already cleared is
        // therefore no move and fires nothing.
        if (row < 0) {
            row = -1;
        }
        if (row != this.row) {
            this.row = row;
            fire(source, row);
        }
    }

    public void setIndex(Object source, int row) {
        setCursor(source, row);
    }

    public void setHighlighted(Object source, int row) {
        setCursor(source, row);
    }

    public boolean isProbing() {
        return probing;
    }

    /**
     * Changing probing fires no event.
     */
    public void setProbing(boolean probing) {
        this.probing = probing;
    }

    /**
     * @return whether the values of the cursor row are shown (probing is on)
     */
    public boolean isEnabled() {
        return probing;
    }

    public void addListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Same list as addListener. A listener added twice is called twice.
     */
    public void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void addCursorListener(CursorListener listener) {
        cursorListeners.add(listener);
    }

    /**
     * Tells the listeners that the cursor moved; subclasses add listeners of their own kind.
     */
    protected void fire(Object source, int row) {
        // Selection listeners run before cursor listeners, and each kind gets its own event
        // object.
        final SelectionEvent event = new SelectionEvent(source, row);
        for (SelectionListener listener : selectionListeners) {
            listener.selectionChanged(event);
        }
        final CursorEvent cursorEvent = new CursorEvent(source, row);
        for (CursorListener listener : cursorListeners) {
            listener.cursorChanged(cursorEvent);
        }
    }
}
