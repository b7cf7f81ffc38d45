/*
 * Describes a manager that counts, creates and closes windows, reports the active one, and assigns
 * a container to a window, optionally as movable.
 */
package com.daltevex.application.window;

public interface CPWindowManager<Window, View, Component> {

    int getWindowCount();

    CPWindow<Window, Component> createWindow();

    CPWindow<Window, Component> getNewWindow();

    void closeWindow(CPWindow<Window, Component> window);

    void assign(Component container, CPWindow<Window, Component> window, boolean movable);

    CPWindow<Window, Component> getActiveWindow();

}
