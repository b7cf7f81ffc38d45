package com.daltevex.high_d.axis;

import com.daltevex.high_d.axis.group.AxisGroupModel;

/**
 * Where the axes of a group stand, as fractions of the group's width: each of n visible axes has
 * a slot of 1/n and stands at its left edge, centre or right edge; with Fill the first and last
 * axes stand at the group's edges.
 */
public enum Alignment {
    Left, Center, Fill, Right;

    /**
     * @return the position of the axis at the given place among count axes
     */
    public double getPosition(int index, int count) {
        // For 4 axes, index 1 stands at 0.25 (Left), 0.375 (Center), 0.5 (Right) or 1/3 (Fill);
        // Fill puts a single axis at 0.5.
        switch (this) {
            case Left:
                return (double) index / count;
            case Center:
                return (index + 0.5) / count;
            case Right:
                return (index + 1.0) / count;
            default:
                return count > 1 ? (double) index / (count - 1) : 0.5;
        }
    }

    /**
     * @return the place among count axes nearest to the position
     */
    public int getIndex(double position, int count) {
        final double index;
        switch (this) {
            case Left:
                index = position * count;
                break;
            case Center:
                index = position * count - 0.5;
                break;
            case Right:
                index = position * count - 1;
                break;
            default:
                index = position * (count - 1);
        }
        // Rounds to the nearest place and clamps it to 0..count-1; a count of 0 gives 0.
        return (int) Math.max(0, Math.min(count - 1, Math.round(index)));
    }

    public double getMinimumPosition(AxisGroupModel<?, ?> axisGroup) {
        // The count is at least 1, so a group with no visible axes causes no division by zero.
        return getPosition(0, Math.max(1, axisGroup.getVisibleAxisCount()));
    }

    public double getMaximumPosition(AxisGroupModel<?, ?> axisGroup) {
        final int count = Math.max(1, axisGroup.getVisibleAxisCount());
        return getPosition(count - 1, count);
    }
}
