package com.daltevex.docking;

/**
 * The area of a docking pane a view asks for; each area is one side of the pane, or its centre,
 * where several views share tabs.
 */
public enum DockAnchor {
    /**
     * CENTER and PRIMARY both map to the centre, where views share tabs.
     */
    CENTER(DockPosition.CENTER),
    PRIMARY(DockPosition.CENTER),
    LIST_VIEWS(DockPosition.WEST),
    TABLE_AREA(DockPosition.SOUTH),
    CHART_AREA(DockPosition.EAST);

    private final DockPosition position;

    DockAnchor(DockPosition position) {
        this.position = position;
    }

    public DockPosition getPosition() {
        return position;
    }
}
