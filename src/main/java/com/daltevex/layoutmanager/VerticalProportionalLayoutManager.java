/*
 * Sets up the proportional layout in vertical orientation, stacking children top to bottom.
 */
package com.daltevex.layoutmanager;

public class VerticalProportionalLayoutManager extends UniversalProportionalLayoutManager {
    public VerticalProportionalLayoutManager() {
        super(1);
    }
}
