/*
 * Repaints the view whenever a ghost event arrives; the event's contents are ignored, so any ghost
 * change leads to a full repaint.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.GhostEvent;
import com.daltevex.application.info.scope.v3.list.GhostEventListener;

final class ListRepaintListener implements GhostEventListener {

	final ZoomScrollbar view;

	ListRepaintListener(ZoomScrollbar view) {
        this.view = view;
    }

    public void ghostEventChanged(GhostEvent event) {
        view.repaint();
    }

}
