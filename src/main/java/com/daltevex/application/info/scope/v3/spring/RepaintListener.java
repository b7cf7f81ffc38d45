/*
 * Timer callback that requests a repaint of the spring view each time the view's postponing timer
 * fires.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.timing.Callback;

final class RepaintListener implements Callback {

    private SpringView view;

    RepaintListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void execute() {
        view.repaint();
    }
}
