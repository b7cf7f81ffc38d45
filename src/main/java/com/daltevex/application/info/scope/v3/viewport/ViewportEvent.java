/*
 * Carries a change notice from a range model to its listeners. Only the animation is stored, and
 * it is null for the five-argument constructor.
 */
package com.daltevex.application.info.scope.v3.viewport;

public final class ViewportEvent {

    private final ViewportAnimation animation;

    public ViewportEvent(Object source, double xMin, double xMax, double yMin, double yMax) {
        this.animation = null;
    }

    public ViewportEvent(Object source, double xMin, double xMax, double yMin, double yMax, ViewportAnimation animation) {
        this.animation = animation;
    }

    public final ViewportAnimation getAnimation() {
        return animation;
    }
}
