/*
 * Registers a SelectionToItemHandler so that every selection change in the model is copied to the
 * color scheme as a select or deselect call.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

public class SelectionSyncBinding {

    /** Construct a binding between items and the selection. */
    public SelectionSyncBinding(ColorScheme itemModel, SelectionModel selectionModel) {
        selectionModel.addListener(new SelectionToItemHandler(this, selectionModel, itemModel));
    }
}
