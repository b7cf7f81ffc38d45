/*
 * Gives empty default bodies for the customization hooks a view offers, so a subclass overrides
 * only the menus, window or status bar it changes; the remaining View methods stay abstract.
 */
package com.daltevex.application.document;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.menu.CPMenuBuilder;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;

public abstract class AbstractView<Component, D extends Document>  implements View<Component, D> {

    @Override
    public void customizeFileNew(CPMenu<Component> fileMenu) {
    }

    @Override
    public void customizeFileOpen(CPMenu<Component> fileMenu) {
    }

    @Override
    public void customizeFileSave(CPMenu<Component> fileMenu) {
    }

    public void customizeFileOpen(CPMenuBuilder<Component> fileMenu) {
    }

    public void customizeFileSave(CPMenuBuilder<Component> fileMenu) {
    }

    @Override
    public void customizeWindow(CPWindow<?, Component> rootPanel) {
    }

    public void customizeMenuBar(CPMenuBar<Component> menuBar) {
    }

    @Override
    public void customizeStatusBar(CPStatusBar<Component> statusBar) {
    }


}
