package com.daltevex.treemap.tagcloud;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Walks the positions tried for a word of a tag cloud: a spiral from the center of the domain
 * outwards, stretched to the domain's aspect ratio, in steps of about the step size.
 */
public class PositionIterator {
    private final double centerX;
    private final double centerY;
    private final double aspectRatio;
    private double stepSize = 1;
    private double angle;
    private final boolean rectangular;

    public PositionIterator(Shape domain) {
        this(domain, false);
    }

    /**
     * @param rectangular true for a spiral of straight legs (right, down, left, up, each pair
     *                    one step longer) instead of a round one
     */
    public PositionIterator(Shape domain, boolean rectangular) {
        this.rectangular = rectangular;
        Rectangle2D bounds = domain.getBounds2D();
        centerX = bounds.getCenterX();
        centerY = bounds.getCenterY();
        // A domain with zero height gets an aspect ratio of 1, which avoids dividing by zero and
        // stretches nothing.
        aspectRatio = bounds.getHeight() > 0 ? bounds.getWidth() / bounds.getHeight() : 1;
    }

    /**
     * Starts again at the center with the given step size.
     */
    public void resetIterator(double stepSize) {
        // A step size of zero or less falls back to 1, so the spiral still moves outward.
        this.stepSize = stepSize > 0 ? stepSize : 1;
        angle = 0;
    }

    /**
     * The angle is kept, so the walk goes on from the current turn with twice the spacing and
     * moves away from the center faster.
     */
    public void doubleStepSize() {
        stepSize *= 2;
    }

    /**
     * Moves one step along the spiral and writes the position into the given point.
     */
    public void getNextPosition(Point2d position) {
        if (rectangular) {
            nextRectangularPosition(position);
            return;
        }
        // Spiral r = stepSize * angle / (2 pi): one turn further out per step size; the angle
        // advances so that the arc between two positions is about one step.
        double radius = Math.max(stepSize, stepSize * angle / (2 * Math.PI));
        angle += stepSize / radius;
        radius = stepSize * angle / (2 * Math.PI);
        double x = Math.cos(angle) * radius;
        double y = Math.sin(angle) * radius;
        // A wide domain stretches x by the ratio: for 200 by 100, x is doubled. A tall one divides
        // y by a ratio below 1, which makes y larger.
        if (aspectRatio >= 1) {
            x *= aspectRatio;
        } else {
            y /= aspectRatio;
        }
        position.set(centerX + x, centerY + y);
    }

    /**
     * Here the angle counts the steps taken: leg k (0, 1, 2, ...) is k / 2 + 1 steps long and
     * goes right, down, left, up in turn.
     */
    private void nextRectangularPosition(Point2d position) {
        // The path is walked again from the origin on every call. Step 0 gives (1, 0), step 1
        // gives (1, 1), step 2 gives (0, 1) and step 3 gives (-1, 1).
        int step = (int) angle++;
        int leg = 0;
        int x = 0;
        int y = 0;
        int[][] directions = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
        while (step >= 0) {
            int length = leg / 2 + 1;
            int taken = Math.min(length, step + 1);
            x += directions[leg % 4][0] * taken;
            y += directions[leg % 4][1] * taken;
            step -= length;
            leg++;
        }
        double dx = x * stepSize;
        double dy = y * stepSize;
        if (aspectRatio >= 1) {
            dx *= aspectRatio;
        } else {
            dy /= aspectRatio;
        }
        position.set(centerX + dx, centerY + dy);
    }
}
