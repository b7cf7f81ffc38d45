/*
 * On each model update, clears animating so the renderer is rebuilt, then repaints the panel.
 */
package com.daltevex.application.info.scope.v3.geo;

final class ModelResetListener implements Updatable {

    private GeoMapPanel panel;

    ModelResetListener(GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void update() {
        panel.animating = false;
        panel.repaint();
    }

}
