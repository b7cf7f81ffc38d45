/*
 * Declares one no-argument update() callback with no return value.
 */
package com.daltevex.application.info.scope.v3.geo;

public interface Updatable {

    void update();

}
