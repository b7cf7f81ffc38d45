package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Moves the list cursor by the wheel's rotation count. A rotation of 3 moves the cursor three rows
 * down, and a negative rotation moves it up.
 */
final class WheelHandler implements MouseWheelListener {
    private FilterListModel model;

    WheelHandler(MouseInputHandler mouseInputHandler, FilterListModel model) {
        this.model = model;
    }

    @Override
    public final void mouseWheelMoved(MouseWheelEvent mwe) {
        model.setCursor(this, model.getCursor() + mwe.getWheelRotation());
    }
}
