/*
 * Fixed set of four bar positions, compared by identity as DockPanel.relayout does; the private
 * constructor allows no other values, and toString returns the lowercase name.
 */
package com.daltevex.docking;

public final class DockSide {

    public static final DockSide TOP = new DockSide("top");
    public static final DockSide LEFT = new DockSide("left");
    public static final DockSide BOTTOM = new DockSide("bottom");
    public static final DockSide RIGHT = new DockSide("right");
    private String name;

    private DockSide(String s) {
        name = s;
    }

    @Override
    public final String toString() {
        return name;
    }
}
