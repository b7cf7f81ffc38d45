/*
 * Applies the row indices queued in the panel's dirty set when an action fires. A large batch is
 * handed to the panel's slow refresher. Otherwise each queued row is updated in place, the set is
 * emptied and the buffer, if present, is refreshed.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class FlushActionListener implements ActionListener {

    final RangeSliderPanel panel;
    private final RangeSource rangeSource;

    FlushActionListener(RangeSliderPanel panel, RangeSource source) {
        this.panel = panel;
        this.rangeSource = source;
    }

    public void actionPerformed(ActionEvent event) {
        // Both limits must be passed. With 600 dirty rows of 1000, 600 > 500 and 600 > 1000 / 2 =
        // 500, so the slow refresher runs. With 600 of 1500, 600 is not above 750, so the rows are
        // updated one by one. The division is integer division.
        if (panel.dirtyRows.size() > 500 && panel.dirtyRows.size() > rangeSource.getRowCount() / 2) {
            panel.slowRefresher.trigger();
        } else {
            // Takes the same lock ItemAddedListener holds while adding rows, so no index is added
            // while the set is iterated and cleared.
            synchronized (panel.dirtyRows) {
                Iterator rows = panel.dirtyRows.iterator();
                while (rows.hasNext()) {
                    panel.updateRow((Integer) rows.next());
                }
                panel.dirtyRows.clear();
            }
            if (panel.buffer != null) {
                panel.buffer.refresh();
            }
        }
    }

}
