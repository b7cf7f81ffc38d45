/*
 * Carries no data; a gradient passes a fresh instance to fireChange after rebuilding its lookup
 * table.
 */
package com.daltevex.colormap;

public class ChangeEvent2 {

    public ChangeEvent2() {
    }
}
