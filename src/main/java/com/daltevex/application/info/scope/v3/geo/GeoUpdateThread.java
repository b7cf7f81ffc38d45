/*
 * Base thread tied to a GeoMapView owner, stopped through the abstract cancel.
 */
package com.daltevex.application.info.scope.v3.geo;

public abstract class GeoUpdateThread extends Thread {

    public GeoUpdateThread(GeoMapView view) {
        owner = view;
    }

    public abstract void cancel();


    final GeoMapView owner;
}
