/*
 * Turns any click on the page logo into the host toolbar's logo action, looked up at click time.
 * The ActionEvent has this listener as its source and an empty command.
 */
package com.daltevex.application.info.scope.v3;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LogoClickListener extends MouseAdapter {
    LogoClickListener(InfoScopeToolBar toolBar, ContentHost contentHost) {
        host = contentHost;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        host.getToolbar().getLogoAction().actionPerformed(new ActionEvent(this, 0, ""));
    }

    private ContentHost host;
}
