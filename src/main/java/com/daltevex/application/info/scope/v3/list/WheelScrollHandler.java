/*
 * Moves the list position by the mouse wheel: the signed rotation is added to getCount and the
 * result is passed to addFilter without clamping.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelScrollHandler implements MouseWheelListener {

    final FilterListInputHandler owner;

    private final SelectableList model;

    WheelScrollHandler(final FilterListInputHandler owner, final SelectableList model) {
        this.owner = owner;
        this.model = model;
    }

    public void mouseWheelMoved(final MouseWheelEvent event) {
        // For example, position 5 with a rotation of -2 targets index 3.
        model.addFilter(this, model.getCount() + event.getWheelRotation());
    }

}
