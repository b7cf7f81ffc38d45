/*
 * Forwards each color change to the table model as a refresh request for only the changed index,
 * which is passed as both the first and the last row.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorChange;
import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class ColorChangeHandler implements ColorChangeListener {
    final TableModel model;

    ColorChangeHandler(TableModel model) {
        this.model = model;
    }

    public void onColorChange(ColorChange event) {
        model.scheduleRefresh(event.getIndex(), event.getIndex());
    }
}
