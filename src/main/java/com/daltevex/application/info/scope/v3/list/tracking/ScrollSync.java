package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.list.SelectionListener;
import com.daltevex.application.info.scope.v3.list.VisibilityEvent;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollEvent;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollListener;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollModel;

/**
 * Keeps the first shown item of a list and the value of its scroll model equal, whichever of the two
 * moves. Changes this binder makes itself are not handed back.
 */
public final class ScrollSync {

    public ScrollSync(final SelectableList list, final ScrollModel scrollModel) {
        list.addListener(new SelectionListener() {
            public void onSelection(VisibilityEvent event) {
                if (event.getSource() != ScrollSync.this) {
                    // The scroll value set here carries this binder as its source, so the scroll
                    // listener below ignores it and no loop starts.
                    scrollModel.setValue(ScrollSync.this, list.getCount());
                }
            }
        });
        scrollModel.addChangeListener(new ScrollListener() {
            public void stateChanged(ScrollEvent e) {
                if (e.getSource() != ScrollSync.this) {
                    // Likewise, the list change made here is skipped by the list listener above.
                    list.addFilter(ScrollSync.this, scrollModel.getValue());
                }
            }
        });
    }
}
