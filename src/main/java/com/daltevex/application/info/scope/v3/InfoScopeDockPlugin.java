/*
 * Abstract contract for a dock view plugin: it receives the shared context through init and
 * supplies its dockable, its anchor and whether it is enabled.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockAnchor;

public abstract class InfoScopeDockPlugin
{
    public abstract void init(final InfoScopeContext context);

    public abstract Dockable createDockable();

    public abstract DockAnchor getAnchor();

    public abstract boolean isEnabled();
}
