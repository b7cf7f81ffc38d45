package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

/**
 * Repaints the view after a color change
 */
final class RepaintOnSelectionListener implements ColorChangeListener {

    final GeoMapView view;

    RepaintOnSelectionListener(GeoMapView view) {
        this.view = view;
    }

    /**
     * A color has changed
     *
     * @param event color change event
     */
    public void onColorChange(ColorChange event) {
        // Only repaints; unlike the feature listeners it does not reset the painted state.
        view.repaint();
    }
}
