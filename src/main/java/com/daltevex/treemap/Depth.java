package com.daltevex.treemap;

/**
 * How many levels below the current root are shown.
 */
public class Depth {
    private final String name;
    private final int levels;

    Depth(String name, int levels) {
        this.name = name;
        this.levels = levels;
    }

    /**
     * @param depth the level of a node below the current root (its children are at 1)
     * @return true if nodes at this level are shown
     */
    public boolean display(int depth) {
        // Depth 0, the root itself, passes for any levels of 0 or more; ALL passes every int
        // depth.
        return depth <= levels;
    }

    @Override
    public String toString() {
        return name;
    }
}
