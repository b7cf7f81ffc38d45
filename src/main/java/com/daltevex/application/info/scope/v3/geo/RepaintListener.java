/*
 * Repaints the plot view on every colour change. The change event itself is not inspected, so
 * every kind of colour change causes a repaint.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class RepaintListener implements ColorChangeListener {

    final GeoPlotView view;

    RepaintListener(final GeoPlotView view) {
        this.view = view;
    }

    public void onColorChange(final ColorChange colorChangeEvent) {
        view.repaint();
    }
}
