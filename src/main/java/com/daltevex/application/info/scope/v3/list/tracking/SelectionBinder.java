package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;
import com.daltevex.application.info.scope.v3.value.ValueModel;

/**
 * Highlights the item of the cursor row (the probed row) in a filter list; the first item of the row
 * is used, and a cursor on no row, or on a row without an item, clears the highlight.
 */
public final class SelectionBinder {

    public SelectionBinder(final ItemModel items, final SelectableList list, final ValueModel cursor) {
        cursor.addListener(new ValueChangeListener() {
            public void valueChanged(ValueChangeEvent event) {
                // Any cursor change made by a MarkerCounter comes from hovering the list, so the
                // highlight already matches it.
                if (event.getSource() instanceof MarkerCounter) {
                    // the list itself moved the cursor
                    return;
                }
                final int row = cursor.getValue();
                // hasValue is checked first; a negative row or a row without an item clears the
                // highlight.
                if (cursor.hasValue() && row >= 0 && items.getGroupCount(row) > 0) {
                    // A row in several items highlights only its first.
                    list.getHighlightModel().setTextIndex(items.getGroupOf(row, 0));
                } else {
                    list.getHighlightModel().clear();
                }
            }
        });
    }
}
