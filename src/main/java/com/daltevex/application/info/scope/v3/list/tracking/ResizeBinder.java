package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.list.ListView;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollModel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the extent of a list's scroll model at the number of rows the list view shows.
 */
public final class ResizeBinder {

    public ResizeBinder(final ListView view, final ScrollModel scrollModel) {
        view.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Only resize events update the extent; until the first one, the model keeps its
                // earlier amount.
                scrollModel.setAmount(ResizeBinder.this, view.getRowCount());
            }
        });
    }
}
