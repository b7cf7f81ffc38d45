/*
 * Abstract tool bar control: given the context through init, it supplies its component and whether
 * it is shown.
 */
package com.daltevex.application.info.scope.v3;

import javax.swing.JComponent;

public abstract class InfoScopeToolItem
{
    public abstract void init(final InfoScopeContext context);

    public abstract JComponent getComponent();

    public abstract boolean isShown();
}
