/*
 * A callback with no arguments, run when a SOM model changes.
 */
package com.daltevex.high_d.som;

public interface SOMListener {

    void somChanged();
}
