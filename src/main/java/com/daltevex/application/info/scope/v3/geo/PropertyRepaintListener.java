/*
 * Repaints the plot view whenever a watched value changes. The event contents are ignored, so any
 * change triggers a full repaint.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class PropertyRepaintListener implements ValueChangeListener {

    final GeoPlotView view;

    PropertyRepaintListener(final GeoPlotView view) {
        this.view = view;
    }

    public void valueChanged(final ValueChangeEvent e) {
        view.repaint();
    }
}
