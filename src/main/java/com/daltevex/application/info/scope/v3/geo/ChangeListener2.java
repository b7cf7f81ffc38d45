/*
 * A callback with no arguments; ModelChangeResetListener implements it.
 */
package com.daltevex.application.info.scope.v3.geo;

public interface ChangeListener2 {

    void changed();

}
