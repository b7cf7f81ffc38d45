package com.daltevex.high_d.axis.group;

/**
 * The header of an axis group.
 */
public interface AxisGroupView<Component> {

    /**
     * The toolkit's own header component, to put into a container.
     */
    Component getNativeComponent();
}
