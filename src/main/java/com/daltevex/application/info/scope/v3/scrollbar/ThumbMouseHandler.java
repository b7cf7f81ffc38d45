/*
 * Handles presses and releases on the zoom scrollbar. Arrow buttons step the value by one, the
 * track pages by the extent, and a press on the thumb prepares a drag. In direct mode the arrows
 * jump to the neighbouring visible entry instead, and the track jumps to the value under the
 * mouse. State goes straight into the host's package fields, where painting and other handlers
 * read it. A press anywhere but the thumb starts a MousePressRepeater, and a release stops it and
 * clears the pressed state.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.util.mouse.MousePressRepeater;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * ThumbMouseHandler.java
 *
 */
final class ThumbMouseHandler extends MouseAdapter {
    private ZoomScrollbarHost scrollbar;
    private ZoomModel model;

    ThumbMouseHandler(ZoomScrollbarHost host, ZoomModel model) {
        super();
        this.scrollbar = host;
        this.model = model;
    }

    public final void mousePressed(MouseEvent e) {
        // The press position is kept on the host so that later drag handling can measure movement
        // from it.
        scrollbar.dragStartY = e.getY();

        // Check for clicks on the arrow buttons
        int x = e.getX();
        int y = e.getY();
        boolean wasInside = false;
        // InputEvent.META_MASK also equals BUTTON3_MASK in getModifiers. Direct mode is therefore
        // on for a right-button press or a press with Meta held.
        boolean direct = (e.getModifiers() & InputEvent.META_MASK) != 0;
        if (scrollbar.increaseRect.contains(x, y)) {
            wasInside = true;
            scrollbar.pressedRect = scrollbar.increaseRect;
            if (direct) {
                // Jumps to the next visible entry, as defined by the host's findNextVisible,
                // instead of stepping by one.
                model.setValue(scrollbar.component, scrollbar.findNextVisible(model.getValue()));
            }
            else {
                model.setValue(scrollbar.component, model.getValue() + 1);
            }
            scrollbar.increasePressed = true;
        }
        else if (scrollbar.decreaseRect.contains(x, y)) {
            wasInside = true;
            scrollbar.pressedRect = scrollbar.decreaseRect;
            if (direct) {
                model.setValue(scrollbar.component, scrollbar.findPreviousVisible(model.getValue()));
            }
            else {
                model.setValue(scrollbar.component, model.getValue() - 1);
            }
            scrollbar.decreasePressed = true;
        }
        else if (scrollbar.thumbRect.contains(x, y)) {
            wasInside = true;
            scrollbar.pressedRect = scrollbar.thumbRect;
            // Keeps the distance from the thumb's top edge to the grab point, so a drag can hold
            // that point under the mouse.
            scrollbar.thumbDragOffset = y - scrollbar.thumbRect.y;
        }
        else {
            scrollbar.pressedRect = null;
        }

        // Check for clicks in the track, outlying the thumb
        // this check is done only after it didn't hit anything else
        if (!wasInside) {

            // jump directly to the value under the mouse
            if (direct) {
                Point p = e.getPoint();
                int max = scrollbar.model.getMaximum();
                // Track length in pixels between the two buttons. Example: with decreaseRect at y
                // 0 and height 16, and increaseRect.y at 184, the range is 168. With max 84 the
                // factor is 2, so a click at y 100 gives (100 - 16) / 2 = 42.
                float range = (float) (scrollbar.increaseRect.y - scrollbar.decreaseRect.y - scrollbar.decreaseRect.height);
                float factor = range / max;
                float newValue = (p.y - scrollbar.decreaseRect.height) / factor;
                model.setValue(scrollbar.component, Math.round(newValue));

            }
            else {
                // A click above the thumb pages back by one extent, and a click below it pages
                // forward; the model clamps the result.
                if (y < scrollbar.thumbRect.y) {
                    model.setValue(scrollbar.component, model.getValue() - model.getExtent());
                }
                else {
                    model.setValue(scrollbar.component, model.getValue() + model.getExtent());
                }

                // After the page move the thumb may now sit under the mouse. If so, the repeater
                // is stopped and the press turns into a thumb grab, so holding the button does not
                // keep paging.
                if (scrollbar.thumbRect.contains(x, y)) {
                    // the page move brought the thumb under the mouse: switch to dragging it
                    if (scrollbar.repeater != null) {
                        scrollbar.repeater.stop();
                        scrollbar.repeater = null;
                    }
                    scrollbar.pressedRect = scrollbar.thumbRect;
                    scrollbar.thumbDragOffset = y - scrollbar.thumbRect.y;
                }
            }
        }
        // Start up the repeater that will scroll the page if
        // the user continues to hold down the button
        if (scrollbar.repeater == null && scrollbar.pressedRect != scrollbar.thumbRect) {
            scrollbar.repeater = new MousePressRepeater(scrollbar.component, scrollbar.pressedRect, this, e, 200, 30);
            scrollbar.repeater.start();
        }
    }

    public final void mouseReleased(MouseEvent e) {
        if (scrollbar.repeater != null) {
            scrollbar.repeater.stop();
            scrollbar.repeater = null;
        }

        // Only the pressed flag of the button that was pressed is cleared.
        if (scrollbar.pressedRect == scrollbar.increaseRect) {
            scrollbar.increasePressed = false;
        }
        else if (scrollbar.pressedRect == scrollbar.decreaseRect) {
            scrollbar.decreasePressed = false;
        }

        scrollbar.pressedRect = null;
        // Enforce repainting
        scrollbar.repaint();
    }
}
