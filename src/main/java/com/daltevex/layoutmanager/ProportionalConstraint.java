package com.daltevex.layoutmanager;

/**
 * Margins are applied inside the space reserved for each component.
 */
public interface ProportionalConstraint {

    /**
     * @return the left inset of a component inside the reserved part of space
     */
    int getMarginLeft();

    /**
     * @return the right inset of a component inside the reserved part of space
     */
    int getMarginRight();

    /**
     * @return the top inset of a component inside the reserved part of space
     */
    int getMarginTop();

    /**
     * @return the bottom inset of a component inside the reserved part of space
     */
    int getMarginBottom();

}
