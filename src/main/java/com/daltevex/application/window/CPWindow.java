/*
 * Describes a window wrapper with the same menu bar, content and status bar setters as the root
 * panel, plus style classes and access to both the native window and its component.
 */
package com.daltevex.application.window;

import com.daltevex.application.status.CPStatusBar;

public interface CPWindow<Window, Component> {

    void setMenuBar(Component menuBar);

    void setContent(Component content);

    void setStatusBar(CPStatusBar<Component> statusBar);

    void dispose();

    void addStyleClass(String... styleClasses);

    void setStyleClass(String... styleClasses);

    void removeStyleClass(String... styleClasses);


    Window getNativeWindow();

    Component getNativeComponent();
}
