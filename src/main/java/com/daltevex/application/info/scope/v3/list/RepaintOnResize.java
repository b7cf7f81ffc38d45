/*
 * Redraws the FilterList after each resize, because the number of rows that fit depends on its
 * height.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class RepaintOnResize extends ComponentAdapter {
    final FilterList filterList;

    RepaintOnResize(FilterList filterList) {
        this.filterList = filterList;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        filterList.repaint();
    }
}
