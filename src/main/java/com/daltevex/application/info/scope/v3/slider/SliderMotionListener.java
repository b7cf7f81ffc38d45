/*
 * Tracks mouse motion over the owner. Dragging inside the track keeps selecting the nearest row,
 * with the same Ctrl and negative-row rules as a press, while plain moves only update the cursor.
 * Every drag sets the owner's dragging flag, which SliderHoverListener reads to keep the labels up
 * until release.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SliderMotionListener extends MouseMotionAdapter {

    private RangeSliderView owner;
    private DataModel selectionModel;
    private CursorModel listener;

    SliderMotionListener(RangeSliderView owner, DataModel selectionModel, CursorModel listener) {
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.listener = listener;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        // Set even when the drag runs outside the track.
        owner.dragging = true;

        int x = event.getX();
        int y = event.getY();

        if (owner.trackBounds.contains(x, y)) {

            final int row = owner.getNearestRow(x, y);
            if (row >= 0) {
                if (!event.isControlDown()) {
                    selectionModel.clearSelection();
                }
                selectionModel.select(this, row);
            } else {
                selectionModel.clearSelection();
            }

            if (listener != null) {
                listener.setCursor(this, row);
            }
        }
    }

    @Override
    public final void mouseMoved(MouseEvent event) {
        if (listener != null) {
            // Unlike drags, moves update the cursor wherever the pointer is, not only inside the
            // track, and never change the selection.
            final int row = owner.getNearestRow(event.getX(), event.getY());
            listener.setCursor(this, row);
        }
    }

}
