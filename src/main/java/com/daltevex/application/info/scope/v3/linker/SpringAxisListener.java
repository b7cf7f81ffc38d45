package com.daltevex.application.info.scope.v3.linker;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;

/**
 * The listener will call <code>springModel.fireChanged(row)</code> whenever
 * the scope state of an object changes.
 *
 */
final class SpringAxisListener implements ScopeListener {
    private SpringAxisLinker linker;

    SpringAxisListener(SpringAxisLinker linker) {
        this.linker = linker;
    }

    public final void scopeChanged(ScopeEvent event) {
        // Reads springModel on every event, so replacing the field redirects events to the new
        // model.
        linker.springModel.fireChanged(event.getRow());
    }
}
