/*
 * Base type for dock views: the main panel calls init on each plugin with the host, then places
 * createDockable at getAnchor only for enabled plugins.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.docking.Dockable;

/**
 * 插件接口
 */
public abstract class InfoScopePlugin {

    public abstract void init(ContentHost contentHost);

    /**
     * 创建 Dockable
     *
     * @return Dockable
     */
    public abstract Dockable createDockable();

    /**
     * 停靠位置
     *
     * @see com.daltevex.docking.DockPanel
     */
    public abstract int getAnchor();

    public void reset() {
    }

    public abstract boolean isEnabled();
}
