/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * The windows of the application: one frame per data view, and a root frame while no view is open.
 */
public class ApplicationWindowsUI {

    private final List<JFrame> windows = new ArrayList<>();
    private final List<WindowCustomizer> windowCustomizers = new ArrayList<>();
    private JFrame activeWindow;

    public void addWindowCustomizer(WindowCustomizer windowCustomizer) {
        windowCustomizers.add(windowCustomizer);
    }

    void addWindow(JFrame window) {
        windows.add(window);
        for (WindowCustomizer windowCustomizer : windowCustomizers) {
            windowCustomizer.customizeWindow(this, window);
        }
    }

    void removeWindow(JFrame window) {
        for (WindowCustomizer windowCustomizer : windowCustomizers) {
            windowCustomizer.disposingWindow(this, window);
        }
        windows.remove(window);
        if (activeWindow == window) {
            activeWindow = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        }
    }

    void setActiveWindow(JFrame window) {
        activeWindow = window;
    }

    public Container[] getWindows() {
        return windows.toArray(new Container[0]);
    }

    /**
     * @return the frame dialogs should be centred on: the active one, or null before any is shown
     */
    public Frame getDialogParent() {
        return activeWindow;
    }

    public Frame getRootWindow() {
        return windows.isEmpty() ? null : windows.get(0);
    }
}
