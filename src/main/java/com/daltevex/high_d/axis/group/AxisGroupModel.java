package com.daltevex.high_d.axis.group;

import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.common.properties.MutableProperty;

/**
 * A named group of axes in an order; some of them shown. A collapsible group can be collapsed.
 */
public interface AxisGroupModel<R, C> {

    /**
     * The name is fixed when the group is made.
     */
    String getName();

    /**
     * Hiding, showing and reordering the group's axes all go through this order.
     */
    MutableVisibleOrder<AxisModel<R, C>> getAxisOrder();

    int getVisibleAxisCount();

    /**
     * @return all axes of the group, in order
     */
    Iterable<AxisModel<R, C>> getAxisModels();

    /**
     * @return the axis of the column, or null when the group has none
     */
    AxisModel<R, C> getAxisModel(C column);

    /**
     * A collapsible group is one whose header may offer collapsing.
     */
    boolean isCollapsible();

    void setCollapsible(boolean collapsible);

    boolean isCollapsed();

    void setCollapsed(boolean collapsed);

    /**
     * The same state as isCollapsed and setCollapsed, as a property a header can bind to.
     */
    MutableProperty<Boolean> collapsedProperty();

    /**
     * Listeners hear of each change of an axis of the group, and of collapsing.
     */
    void addAxisListener(AxisListener listener);

    void removeAxisListener(AxisListener listener);
}
