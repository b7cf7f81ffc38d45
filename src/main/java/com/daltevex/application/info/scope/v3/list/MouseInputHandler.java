package com.daltevex.application.info.scope.v3.list;

/**
 * Attaches click, drag, wheel and key handlers to one list component, all sharing the same model.
 * The component field is package-visible because ClickHandler reads it for its selector check.
 */
public final class MouseInputHandler {
    final ListComponent component;

    public MouseInputHandler(ListComponent component, FilterListModel model) {
        this.component = component;

        component.addMouseListener(new ClickHandler(this, component, model));
        component.addMouseMotionListener(new DragHandler(this, component, model));
        component.addMouseWheelListener(new WheelHandler(this, model));
        component.addKeyListener(new KeyNavigationHandler(this, model, component));
    }
}
