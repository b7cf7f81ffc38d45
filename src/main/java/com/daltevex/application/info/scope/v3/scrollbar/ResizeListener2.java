/*
 * On resize, refreshes the view's track size, then its thumb, then repaints, so the thumb is
 * recomputed after the track size is updated.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener2 extends ComponentAdapter {

	final ZoomScrollbar view;

	ResizeListener2(ZoomScrollbar view) {
        this.view = view;
    }

    @Override
    public void componentResized(ComponentEvent e) {
    	view.updateTrackSize();
        view.updateThumb();
        view.repaint();
    }

}
