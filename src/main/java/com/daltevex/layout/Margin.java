/*
 * Read-only contract for four integer side values: top, left, bottom and right.
 */
package com.daltevex.layout;

public interface Margin {

    int getTop();

    int getLeft();

    int getBottom();

    int getRight();
}
