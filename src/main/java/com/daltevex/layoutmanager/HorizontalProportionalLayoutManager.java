package com.daltevex.layoutmanager;

/**
 * Horizontal component layout based on ratio of remaining space.
 */
public class HorizontalProportionalLayoutManager extends UniversalProportionalLayoutManager {

    /**
     * Same as the base manager with horizontal orientation.
     */
    public HorizontalProportionalLayoutManager() {
        super(ProportionalLayoutManager.HORIZONTAL);
    }
}
