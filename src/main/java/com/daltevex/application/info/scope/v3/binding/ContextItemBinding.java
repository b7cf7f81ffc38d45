/*
 * Copies each color change in a ColorScheme into a SpringDataModel through ContextItemHandler,
 * which reads this binding's context and itemModel fields; dispose unhooks that listener and drops
 * every reference.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorChangeListener;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.util.binding.BaseBinding;
import com.daltevex.util.swing.Disposable;

public class ContextItemBinding extends BaseBinding implements Disposable {
    SpringDataModel context;
    ColorScheme itemModel;
    private ColorChangeListener selectionListener = new ContextItemHandler(this);

    public ContextItemBinding(SpringDataModel context, ColorScheme itemModel) {
        this.context = context;
        this.itemModel = itemModel;
        itemModel.addListener(selectionListener);
    }

    public void dispose() {
        // Unhooking must come before the nulling below, because it needs both the scheme and the
        // listener.
        itemModel.removeListener(selectionListener);
        itemModel = null;
        context = null;
        selectionListener = null;
    }
}
