package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener responsible for updating the thumb when the {@link ZoomScrollbar} has been resized.
 *
 */
final class ComponentResizeListener extends ComponentAdapter {

    private ZoomScrollbar scrollbar;

    ComponentResizeListener(ZoomScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        // Order matters: the track length feeds updateThumb, which must run before the repaint.
        scrollbar.updateTrackSize();
        scrollbar.updateThumb();
        scrollbar.repaint();
    }
}
