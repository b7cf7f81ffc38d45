/*
 * On a model reset, clears animating so the next paint rebuilds the renderer, then repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

final class ViewResetListener implements ResetListener {

    private GeoMapPanel panel;

    ViewResetListener(final GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void reset() {
        panel.animating = false;
        panel.repaint();
    }

}
