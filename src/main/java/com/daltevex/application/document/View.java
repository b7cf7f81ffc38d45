/*
 * A view presents one document through a native component and lets the application shape its
 * window, file menus, menu bar and status bar through customize hooks. The file open and save
 * hooks each come in two overloads, one for a menu and one for a menu builder.
 */
package com.daltevex.application.document;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.menu.CPMenuBuilder;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;

public interface View<Component, D extends Document> {

    void init();

    DocumentBasedApplicationProperties getProperties();

    void setDocument(D document);

    D getDocument();

    void close();

    void customizeWindow(CPWindow<?, Component> rootPanel);

    void customizeFileNew(CPMenu<Component> fileMenu);

    void customizeFileOpen(CPMenu<Component> fileMenu);

    void customizeFileSave(CPMenu<Component> fileMenu);

    void customizeFileOpen(CPMenuBuilder<Component> fileMenu);

    void customizeFileSave(CPMenuBuilder<Component> fileMenu);

    void customizeMenuBar(CPMenuBar<Component> menuBar);

    void customizeStatusBar(CPStatusBar<Component> statusBar);

    /**
     * Takes any number of style class names, including none.
     */
    void setStyleClass(String... styleClasses);

    Component getNativeComponent();
}
