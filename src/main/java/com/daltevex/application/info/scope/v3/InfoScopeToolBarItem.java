/*
 * Base type for toolbar entries: initialize runs first, then enabled items contribute their
 * component.
 */
package com.daltevex.application.info.scope.v3;

import javax.swing.JComponent;

public abstract class InfoScopeToolBarItem {

    public abstract void initialize(ContentHost contentHost);

    public abstract JComponent getComponent();

    public abstract boolean isEnabled();
}
