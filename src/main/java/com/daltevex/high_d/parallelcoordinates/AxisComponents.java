package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.high_d.axis.AxisView;

/**
 * The components that go with one axis of a parallel coordinates view: the fields of its minimum
 * and maximum, which follow the axis they are set to.
 */
public interface AxisComponents<Component> {

    AxisView<Component> getAxisView();

    /**
     * Changing the axis view changes which axis the min and max labels belong to.
     */
    void setAxisView(AxisView<Component> axisView);

    Component getMinLabel();

    Component getMaxLabel();
}
