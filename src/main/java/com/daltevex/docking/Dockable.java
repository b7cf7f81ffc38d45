package com.daltevex.docking;

import java.awt.Container;

import javax.swing.Icon;

/**
 * Contract DockPanel relies on to show, float and re-dock a piece of content of component type C.
 */
public interface Dockable<C> {
    C getComponent();

    String getTitle();

    String getFrameTitle();

    Icon getIcon();

    String getTooltip();

    /**
     * Called before the dockable is listed in the panel, so the panel is known before any state
     * change.
     */
    void attachTo(DockPanel panel);

    Container getContentContainer();

    void release();

    /**
     * After floating, its window is the one raised by setActiveDockable.
     */
    Container getDockedContainer();

    /**
     * The docking bar the dockable was attached to, or null.
     */
    DockPanel<C> getDockingBar();
}
