/*
 * Window customizer that InfoScope adds to its windows UI, holding a reference to that
 * application.
 */
package com.daltevex.application.info.scope.v4;

import com.jidesoft.app.framework.gui.WindowCustomizer;

final class ScopeWindowCustomizer implements WindowCustomizer {
    final InfoScope scope;

    ScopeWindowCustomizer(InfoScope scope) {
        this.scope = scope;
    }
}
