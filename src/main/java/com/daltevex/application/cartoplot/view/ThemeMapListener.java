/*
 * Callback with no arguments, invoked when a theme map model changes.
 */
package com.daltevex.application.cartoplot.view;

public interface ThemeMapListener {
    void themeMapChanged();
}
