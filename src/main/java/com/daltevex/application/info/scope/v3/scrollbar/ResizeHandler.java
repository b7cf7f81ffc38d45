/*
 * Re-lays out the zoom scrollbar after each resize.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * ResizeHandler.java
 *
 */
final class ResizeHandler extends ComponentAdapter {
    private ZoomScrollbarHost owner;

    ResizeHandler(ZoomScrollbarHost host) {
        super();
        owner = host;
    }

    public final void componentResized(ComponentEvent e) {
        // The size must be read first, because both layouts use the cached width and height. The
        // buttons must be placed before the thumb, whose bounds are derived from the button
        // rectangles.
        owner.updateSize();
        owner.layoutButtons();
        owner.layoutThumb();
        owner.repaint();
    }

}
