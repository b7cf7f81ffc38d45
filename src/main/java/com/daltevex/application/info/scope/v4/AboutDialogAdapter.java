/*
 * Dialog listener for the about dialog, holding the application that installed it.
 */
package com.daltevex.application.info.scope.v4;

import com.jidesoft.app.framework.gui.DialogAdapter;

final class AboutDialogAdapter extends DialogAdapter {
    final InfoScope scope;

    AboutDialogAdapter(InfoScope scope) {
        this.scope = scope;
    }
}
