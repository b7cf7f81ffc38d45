package com.daltevex.high_d.axis.locations;

import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;

/**
 * The positions of the axes of a group, as fractions of its width.
 */
public interface AxisLocations {

    /**
     * @return the position of the axis, or null when it is not shown
     */
    Double getLocation(Alignment alignment, AxisModel axisModel);

    /**
     * The position replaces the computed one for the axis.
     */
    void setLocation(Alignment alignment, AxisModel axisModel, double location);

    /**
     * Moves the axis to the position while it is dragged; the other axes make room.
     */
    void drag(Alignment alignment, AxisModel axisModel, double location);

    /**
     * Ends the drag: the axis takes the place it was dragged to in the order.
     */
    void stopDragging();
}
