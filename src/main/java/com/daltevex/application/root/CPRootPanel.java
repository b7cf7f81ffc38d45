/*
 * Describes a panel that holds a menu bar, main content and a status bar, with the native parent
 * type kept separate from the component type.
 */
package com.daltevex.application.root;

import com.daltevex.application.status.CPStatusBar;

public interface CPRootPanel<Parent, Component> {

    void setMenuBar(Component menuBar);

    void setContent(Component content);

    void setStatusBar(CPStatusBar<Component> statusBar);

    void setStyleClass(String... styleClasses);

    Parent getNativeComponent();

}
