package com.daltevex.application.info.scope.v3.geo;

/**
 * Base for threads that drive a plot view through periodic tick calls.
 */
public abstract class GeoTimerThread extends Thread {

    public GeoTimerThread(GeoPlotView view) {
        owner = view;
    }

    public abstract void cancel();


    final GeoPlotView owner;
}
