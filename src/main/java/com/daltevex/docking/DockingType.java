package com.daltevex.docking;

/**
 * Enumeration for docking type
 */
public final class DockingType {

    /**
     * Docking type docked
     */
    public final static DockingType DOCKED = new DockingType("docked");

    /**
     * Docking type floating
     */
    public final static DockingType FLOATING= new DockingType("floating");

    /**
     * Docking type sliding
     */
    public final static DockingType SLIDING = new DockingType("sliding");

    private String name;

    private DockingType(String name) {
        this.name = name;
    }

    public final String toString() {
        return name;
    }
}
