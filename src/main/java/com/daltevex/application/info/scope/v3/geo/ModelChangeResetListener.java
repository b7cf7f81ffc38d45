/*
 * On each model change, clears the panel's animating flag so the next paint rebuilds the renderer,
 * then repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

final class ModelChangeResetListener implements ChangeListener2 {

    private GeoMapPanel panel;

    ModelChangeResetListener(GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changed() {
        panel.animating = false;
        panel.repaint();
    }

}
