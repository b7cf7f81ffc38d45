package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lets mouse presses give the view keyboard focus, so key navigation works after a click.
 */
final class FocusOnPressListener extends MouseAdapter {
    final ListPanelFactory factory;
    private final ListView view;

    FocusOnPressListener(ListPanelFactory factory, ListView view) {
        this.factory = factory;
        this.view = view;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        view.requestFocus();
    }
}
