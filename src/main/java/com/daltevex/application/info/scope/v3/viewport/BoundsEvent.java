/*
 * Immutable notice of new view bounds, with the object that sent it and an optional animation from
 * the old bounds to the new ones.
 */
package com.daltevex.application.info.scope.v3.viewport;

public class BoundsEvent {
    private final Object source;
    private final double xMin;
    private final double xMax;
    private final double yMin;
    private final double yMax;
    private final BoundsAnimation animation;

    public BoundsEvent(Object source, double xMin, double xMax, double yMin, double yMax) {
        this.source = source;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        // The four-bound form carries no animation, so getAnimation returns null for events built
        // with it.
        this.animation = null;
    }

    public BoundsEvent(Object source, double xMin, double xMax, double yMin, double yMax, BoundsAnimation animation) {
        this.source = source;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.animation = animation;
    }

    public BoundsAnimation getAnimation() {
        return animation;
    }
}
