/*
 * Repaints the map panel whenever the cursor model reports a selection change, so the new cursor
 * state is drawn; the event itself is not read.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

final class FeatureRepaintListener implements SelectionListener {

    private GeoMapPanel panel;

    FeatureRepaintListener(GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        panel.repaint();
    }

}
