/*
 * Resets the probed row to -1 on filter changes; SelectionStatusBar.updateProbe treats a negative
 * row as no row and shows an empty label.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class ProbeClearHandler implements RowFilterListener {
    final ProbeBinding owner;
    private final ValueModel probeModel;

    ProbeClearHandler(ProbeBinding owner, ValueModel probeModel) {
        this.owner = owner;
        this.probeModel = probeModel;
    }

    public void filterChanged(RowFilterEvent event) {
        // reset the probe when a row becomes active or the probed row changes state
        if ((event.isActive()) || (event.getRow() == probeModel.getValue())) {
            // Example: if row 4 is probed and row 4 is filtered out, the second test matches and
            // the probe is cleared.
            probeModel.setValue(this, -1);
        }
    }
}
