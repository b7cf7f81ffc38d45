/*
 * On each color change it refreshes the changed row at once, queues its index in the panel's dirty
 * set for FlushActionListener, triggers the fast refresher and repaints.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class ItemAddedListener implements ColorChangeListener {

    final RangeSliderPanel panel;

    ItemAddedListener(RangeSliderPanel panel) {
        this.panel = panel;
    }

    @SuppressWarnings("unchecked")

    public void onColorChange(ColorChange event) {
        panel.refreshRow(event.getIndex());
        // Synchronizes on the set just as FlushActionListener does while it drains it.
        synchronized (panel.dirtyRows) {
            panel.dirtyRows.add(event.getIndex());
        }
        panel.fastRefresher.trigger();
        panel.repaint();
    }

}
