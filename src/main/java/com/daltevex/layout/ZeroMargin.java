/*
 * StripLayout subclass whose constructor always passes 0 to its parent.
 */
package com.daltevex.layout;

public final class ZeroMargin extends StripLayout {

    public ZeroMargin() {
        super(0);
    }
}
