/*
 * Callback contract for zoom configuration reloads and for selection by name.
 */
package com.daltevex.soom.lens.zoom.selection;

public interface ZoomSelectionListener {

    void configurationChanged(ZoomSelectionEvent e);

    void configurationSelected(ZoomSelectionEvent e);
}
