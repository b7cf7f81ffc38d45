/*
 * On reset it drops the view's cached points before repainting; a repaint notice only repaints.
 */
package com.daltevex.application.info.scope.v3.spring;

final class ViewResetListener implements SpringViewListener {

    private SpringView view;

    ViewResetListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void onReset() {
        view.points.clearCache();
        view.repaint();
    }

    @Override
    public final void onRepaint() {
        view.repaint();
    }
}
