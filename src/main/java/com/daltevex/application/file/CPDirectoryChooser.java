/*
 * Sets a dialog title, then shows a directory dialog over a CPWindow and returns the chosen
 * directory.
 */
package com.daltevex.application.file;

import com.daltevex.application.window.CPWindow;

public interface CPDirectoryChooser<Window, F> {
    void setTitle(String title);

    F showDialog(CPWindow<Window, ?> window);
}
