/*
 * Callback that an axis model invokes synchronously whenever its mapping changes.
 */
package com.daltevex.soom.lens.coordinate;

public interface CoordinateAxisListener {

    void rangeChanged(CoordinateAxisEvent event);

}
