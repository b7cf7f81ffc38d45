/*
 * A reset callback with no arguments; ViewResetListener implements it for GeoMapPanel.
 */
package com.daltevex.application.info.scope.v3.geo;

public interface ResetListener {

    void reset();

}
