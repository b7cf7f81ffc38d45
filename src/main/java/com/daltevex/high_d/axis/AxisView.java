package com.daltevex.high_d.axis;

/**
 * The component that shows an axis.
 */
public interface AxisView<Component> {

    Component getNativeComponent();

    AxisModel getModel();

    /**
     * @return the space before and after the track of the axis, in pixels
     */
    int getBeforeTrackGap();

    /**
     * The space after the track, in pixels, like the gap before.
     */
    int getAfterTrackGap();
}
