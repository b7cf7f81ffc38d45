package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.util.binding.Binding;

/**
 * Resets the probe whenever the filter changes in the ways its handler checks.
 */
public class ProbeBinding implements Binding {

    /** Construct a binding that clears the probe on filter changes. */
    public ProbeBinding(RowFilter selection, ValueModel probeModel) {
        selection.addListener(new ProbeClearHandler(this, probeModel));
    }
}
