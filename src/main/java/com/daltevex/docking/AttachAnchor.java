package com.daltevex.docking;

/**
 * The side of a {@link DockingPanel} a dockable is attached to: its docking bar on that side, and the
 * content shown between the bar and the inner component.
 */
public enum AttachAnchor {
    /**
     * Each constant names one side of the panel and its bar.
     */
    LEFT, RIGHT, TOP, BOTTOM
}
