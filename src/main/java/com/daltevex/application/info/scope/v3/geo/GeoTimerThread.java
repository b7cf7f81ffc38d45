package com.daltevex.application.info.scope.v3.geo;

/**
 * Base for background threads that update a plot view and can be stopped through cancel.
 */
public abstract class GeoTimerThread extends Thread {

    public GeoTimerThread(GeoPlotView view) {
        owner = view;
    }

    public abstract void cancel();


    final GeoPlotView owner;
}
