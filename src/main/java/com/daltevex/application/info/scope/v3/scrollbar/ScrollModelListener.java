/*
 * Keeps the zoom scrollbar's geometry in step with its scroll model.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * ScrollModelListener.java
 *
 */

final class ScrollModelListener implements ValueListener {
    private ZoomScrollbarHost owner;

    ScrollModelListener(ZoomScrollbarHost host) {
        this.owner = host;
    }

    public final void valueChanged(ValueEvent event) {
        // When an event's value is the host component itself, the button relayout is skipped. The
        // thumb is still laid out and repainted for every event.
        if (event.getValue() != owner.component) {
            owner.layoutButtons();
        }
        owner.layoutThumb();
        owner.repaint();
    }

}
