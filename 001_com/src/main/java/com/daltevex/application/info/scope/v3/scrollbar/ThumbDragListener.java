/*
 * Turns a drag of the thumb into a new ZoomModel value, reading and updating drag state held on
 * the ZoomScrollbarHost and passing the host's owner as the change source. A pointer above the
 * start arrow or below the end arrow, shifted by dragOffset, snaps the value to the minimum or
 * maximum. Anywhere else, the thumb's pixel offset is scaled into the value range.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Listener used for dragging the thumb.
 *
 */
final class ThumbDragListener extends MouseMotionAdapter {

    private ZoomScrollbarHost scrollbar;
    private ZoomModel model;

    ThumbDragListener(ZoomScrollbarHost scrollbar, ZoomModel model) {
        this.scrollbar = scrollbar;
        this.model = model;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        // The formula below reads thumb after translating draggedThumb, so both must be the same
        // object.
        if (scrollbar.draggedThumb == null || scrollbar.draggedThumb != scrollbar.thumb) {
            return;
        }
        // check if on start arrow
        if (event.getY() < scrollbar.startArrowBounds.y + scrollbar.startArrowBounds.height + scrollbar.dragOffset) {
            if (model.getMinimum() != model.getValue()) {
                scrollbar.dragStartY = scrollbar.startArrowBounds.y + scrollbar.startArrowBounds.height + scrollbar.dragOffset;
                model.setValue(scrollbar.owner, model.getMinimum());
            }
            return;
        }
        // check if on end arrow
        if (event.getY() > scrollbar.endArrowBounds.y - scrollbar.thumb.height + scrollbar.dragOffset) {
            if (model.getMaximum() != model.getValue()) {
                int currentValue = model.getValue();
                model.setValue(scrollbar.owner, model.getMaximum());
                if (currentValue != model.getValue()) {
                    scrollbar.dragStartY = scrollbar.endArrowBounds.y - scrollbar.thumb.height + scrollbar.dragOffset;
                }
            }
            return;
        }
        // otherwise handle regular track
        int deltaY = event.getY() - scrollbar.dragStartY;
        scrollbar.draggedThumb.translate(0, deltaY);
        int minimum = model.getMinimum();
        // Example: minimum 0, maximum 100, the start arrow ending at 11, 200 usable pixels and
        // thumb.y 61 give 0 + round(100 * 50 / 200) = 25.
        int newValue = minimum + Math.round(
                (float) ((model.getMaximum() - minimum)
                        * (scrollbar.thumb.y - scrollbar.startArrowBounds.y - scrollbar.startArrowBounds.height)) / (scrollbar.trackLength - scrollbar.startArrowBounds.height - scrollbar.endArrowBounds.height));
        int valueDifference = newValue - model.getValue();
        if (valueDifference != 0) {
            scrollbar.dragStartY = event.getY();
            model.setValue(scrollbar.owner, newValue);
        } else {
            // With no new value, the move is undone and dragStartY is kept, so small motions
            // accumulate until they change the value.
            scrollbar.draggedThumb.translate(0, -deltaY);
        }
    }
}
