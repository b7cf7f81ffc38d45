/*
 * Mirrors the row filter into the color scheme's visibility: each filter event sets the row's
 * visibility to the event's active flag, so inactive rows are hidden and active rows are shown.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class ScopeSetHandler implements RowFilterListener {
    final ItemSetBinding owner;
    private final ColorScheme itemModel;

    ScopeSetHandler(ItemSetBinding owner, ColorScheme itemModel) {
        this.owner = owner;
        this.itemModel = itemModel;
    }

    public void filterChanged(RowFilterEvent event) {
        itemModel.setVisible(event.getRow(), event.isActive());
    }
}
