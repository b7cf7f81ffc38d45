/*
 * Mouse listener that requests keyboard focus for the stored list component on each mouse press.
 * The panel argument passed to the constructor is not kept.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FocusOnPressListener extends MouseAdapter {

    private ListComponent listComponent;


    FocusOnPressListener(ScopeListPanel listPanel, ListComponent listComponent) {

        super();

        this.listComponent = listComponent;
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {

        listComponent.requestFocus();
    }

}
