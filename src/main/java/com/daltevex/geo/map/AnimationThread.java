package com.daltevex.geo.map;

/**
 * A background thread used to animate the map.
 */
public abstract class AnimationThread extends Thread {

    public AnimationThread(DefaultMapPanel panel) {
        super();
    }

    public abstract void cancel();
}
