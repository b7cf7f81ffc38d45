/*
 * Callback run, with no details passed, whenever an axis model it is registered on changes.
 */
package com.daltevex.soom.lens.model;

public interface LensListener {
    public void changed();
}
