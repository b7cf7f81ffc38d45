/*
 * Handles presses, releases, entry and exit on the owner's rows. A press inside the track selects
 * the nearest row and moves the cursor to it. Entering starts the lower popup timer, and leaving
 * clears the cursor and hides the four edge labels. It shares the dragging and repaintPending
 * flags with SliderMotionListener, which sets dragging so that an exit during a drag hides
 * nothing.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderHoverListener extends MouseAdapter {

    private RangeSliderView owner;
    private DataModel selectionModel;
    private CursorModel listener;

    SliderHoverListener(RangeSliderView owner, DataModel selectionModel, CursorModel listener) {
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.listener = listener;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();

        if (owner.trackBounds.contains(x, y)) {
            final int row = owner.getNearestRow(x, y);
            // A negative row means nothing is near and clears the selection. Ctrl keeps the
            // existing selection so that rows accumulate.
            if (row >= 0) {
                if (!event.isControlDown()) {
                    selectionModel.clearSelection();
                }
                selectionModel.select(this, row);
            } else {
                selectionModel.clearSelection();
            }
            if (listener != null) {
                // The cursor receives the row even when it is negative.
                listener.setCursor(this, row);
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        // Release runs the exit handling when repaintPending is false (entry sets it, exit clears
        // it) or when a drag just ended; dragging is cleared first so the labels can be hidden.
        if (!owner.repaintPending || owner.dragging) {
            owner.dragging = false;
            mouseExited(event);
        }
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
        owner.repaintPending = true;
        owner.lowerPopupTimer.start();
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        // The cursor is cleared only when the pointer lies outside the component, because
        // mouseReleased also calls this method.
        if (listener != null && !event.getComponent().contains(event.getPoint())) {
            listener.setCursor(this, -1);
        }
        if (!owner.dragging) {
            owner.repaintPending = false;
            owner.lowerPopupTimer.stop();
            // Each label is hidden only when it exists, is showing and the owner has no highlight
            // bounds.
            if (owner.maxLabel != null && owner.maxLabel.isShowing() && owner.getHighlightBounds() == null) {
                owner.maxLabel.setVisible(false);
            }
            if (owner.minLabel != null && owner.minLabel.isShowing() && owner.getHighlightBounds() == null) {
                owner.minLabel.setVisible(false);
            }
            if (owner.topLabel != null && owner.topLabel.isShowing() && owner.getHighlightBounds() == null) {
                owner.topLabel.setVisible(false);
            }
            if (owner.bottomLabel != null && owner.bottomLabel.isShowing() && owner.getHighlightBounds() == null) {
                owner.bottomLabel.setVisible(false);
            }
        }
    }

}
