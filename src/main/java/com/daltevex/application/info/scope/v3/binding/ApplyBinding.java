/*
 * Hooks a SelectionApplyHandler onto a color provider so that each color event reorders, recolors
 * and then deselects the selected rows; the binding keeps no state of its own.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.model2.ColorProvider;

public class ApplyBinding {

    /** Construct a coloring binding between selection and items. */
    public ApplyBinding(Permutation rowSetter, ColorProvider colorProvider, SelectionModel selectionModel, ColorScheme itemModel) {
        colorProvider.addListener(new SelectionApplyHandler(this, selectionModel, rowSetter, itemModel));
    }
}
