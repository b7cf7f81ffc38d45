package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

/**
 * Repaints the view after a value change
 */
final class RepaintOnModelChangeListener implements ValueChangeListener {

    final GeoMapView view;

    RepaintOnModelChangeListener(GeoMapView view) {
        this.view = view;
    }

    /**
     * Repaints the view when the value changes
     */
    public void valueChanged(ValueChangeEvent event) {
        // Only repaints; painted state is not reset.
        view.repaint();
    }
}
