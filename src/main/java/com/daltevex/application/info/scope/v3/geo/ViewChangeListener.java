/*
 * When the model reports a feature change, clears the panel's animating flag so the renderer is
 * rebuilt, then repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

final class ViewChangeListener implements GeoFeatureListener {

    private GeoMapPanel panel;

    ViewChangeListener(final GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void featureChanged(final GeoFeature e) {
        panel.animating = false;
        panel.repaint();
    }

}
