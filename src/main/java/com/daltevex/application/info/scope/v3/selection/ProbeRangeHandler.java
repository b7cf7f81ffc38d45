/*
 * Refreshes the status bar's probe label whenever the probed row changes, passing the three models
 * captured at construction to updateProbe; SelectionStatusBar registers it only after creating
 * that label, so updateProbe has a label to write.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.column.ColumnValues;

final class ProbeRangeHandler implements ValueChangeListener {
    final SelectionStatusBar owner;
    private final ValueModel probeModel;
    private final ColorScheme itemModel;
    private final ColumnValues rangeModel;

    ProbeRangeHandler(SelectionStatusBar owner, ValueModel probeModel, ColorScheme itemModel, ColumnValues rangeModel) {
        this.owner = owner;
        this.probeModel = probeModel;
        this.itemModel = itemModel;
        this.rangeModel = rangeModel;
    }

    public void valueChanged(ValueChangeEvent event) {
        owner.updateProbe(probeModel, itemModel, rangeModel);
    }
}
