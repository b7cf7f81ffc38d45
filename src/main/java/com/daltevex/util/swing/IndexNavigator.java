package com.daltevex.util.swing;

/**
 * Steps through the visible entries of an indexed view, skipping the hidden ones.
 */
public interface IndexNavigator {

    /** The index of the last visible entry before the given one. */
    int previousVisibleIndex(int index);

    /** The index of the first visible entry after the given one. */
    int nextVisibleIndex(int index);
}
