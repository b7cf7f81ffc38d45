package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;

/**
 * Keeps item visibility equal to each row's filter state.
 */
public class ItemSetBinding {

    /** Construct a binding that mirrors filter changes into item visibility. */
    public ItemSetBinding(ColorScheme itemModel, RowFilter selection) {
        selection.addListener(new ScopeSetHandler(this, itemModel));
    }
}
