package com.daltevex.application.info.scope.v3.geo;

/**
 * Base class for cancellable animations of the map panel.
 */
public abstract class AnimationThread2 extends Thread {

    public AnimationThread2(final GeoMapPanel parent) {
    }

    /**
     * Must make run return soon, because callers join the thread right after.
     */
    public abstract void cancel();

}
