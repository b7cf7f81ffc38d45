package com.daltevex.high_d.axis.hierarchy;

import com.daltevex.hierarchy.MutableHierarchy;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;

/**
 * Axes arranged in a tree of groups; the root group holds the axes no other group holds.
 */
public interface AxisHierarchy<R, C> {

    /**
     * Each node is a group; the root is the group made first from all columns.
     */
    MutableHierarchy<AxisGroupModel<R, C>> getAxisGroupHierarchy();

    /**
     * @return one group of all axes of the hierarchy, each shown as in its group
     */
    AxisGroupModel<R, C> getFlat();

    AxisModel<R, C> getAxisModel(C column);

    /**
     * @return the group holding the axis, or null
     */
    AxisGroupModel<R, C> getAxisGroup(AxisModel<R, C> axisModel);

    AxisGroupModel<R, C> createGroup(AxisGroupModel<R, C> parent, String name, AxisModel<R, C>... axisModels);

    /**
     * The axis goes from one group to the other, keeping its shown or hidden state.
     */
    void moveToGroup(AxisGroupModel<R, C> from, AxisGroupModel<R, C> to, AxisModel<R, C> axisModel);

    /**
     * Takes the axis out of the group.
     */
    void removeFromGroup(AxisGroupModel<R, C> group, AxisModel<R, C> axisModel);

    /**
     * The factory that made the hierarchy's axes.
     */
    AxisFactory<R, C> getAxisFactory();

    /**
     * @return a new axis of the column, apart from the hierarchy's own
     */
    AxisModel<R, C> createClonedAxisModel(C column);
}
