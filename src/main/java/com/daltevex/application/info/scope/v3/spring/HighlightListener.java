/*
 * Repaints the spring view whenever the hover model reports a selection change; SpringView
 * registers it only when a hover model exists.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

final class HighlightListener implements SelectionListener {

    private SpringView view;

    HighlightListener(SpringView view) {
        this.view = view;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        view.repaint();
    }
}
