/*
 * Refreshes the probe label whenever the color scheme fires a color change, so the icon follows
 * the probed row's current color; it forwards the three captured models to updateProbe, and
 * SelectionStatusBar registers it only after creating that label.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;
import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.column.ColumnValues;

final class ProbeSelectionHandler implements ColorChangeListener {
    final SelectionStatusBar owner;
    private final ValueModel probeModel;
    private final ColorScheme itemModel;
    private final ColumnValues rangeModel;

    ProbeSelectionHandler(SelectionStatusBar owner, ValueModel probeModel, ColorScheme itemModel, ColumnValues rangeModel) {
        this.owner = owner;
        this.probeModel = probeModel;
        this.itemModel = itemModel;
        this.rangeModel = rangeModel;
    }

    public void onColorChange(ColorChange event) {
        owner.updateProbe(probeModel, itemModel, rangeModel);
    }
}
