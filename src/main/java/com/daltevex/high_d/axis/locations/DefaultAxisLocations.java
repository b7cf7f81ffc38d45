/*
 * Works out where each axis of an order goes: the first axes of the order, up to the maxDimensions
 * limit, are spread out by index using the alignment's position function. While a drag runs, the
 * dragged axis is reported at the pointer location and slotted into the list at the index its
 * alignment maps that location to, so the other axes shift. stopDragging writes that arrangement
 * back to the order and drops every stored location. A location stored through setLocation
 * overrides the computed position, but only while nothing is being dragged.
 */
package com.daltevex.high_d.axis.locations;

import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.common.properties.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places the first visible axes of an order (at most the maximum number of dimensions) evenly by
 * their alignment; a location set for an axis overrides its place until the order changes.
 */
public class DefaultAxisLocations implements AxisLocations {

    private final MutableVisibleOrder<AxisModel> order;
    private final Property<Integer> maxDimensions;
    private final Map<AxisModel, Double> locations = new HashMap<>();

    private AxisModel dragged;
    private Alignment dragAlignment;
    private double dragLocation;

    @SuppressWarnings("unchecked")
    public DefaultAxisLocations(MutableVisibleOrder<? extends AxisModel> order, Property<Integer> maxDimensions) {
        this.order = (MutableVisibleOrder<AxisModel>) order;
        this.maxDimensions = maxDimensions;
    }

    private List<AxisModel> shown() {
        final List<AxisModel> axes = new ArrayList<>();
        // A null property or a null value means no limit. With a limit of 3 and five axes, only
        // the first three are kept; the loop runs on but adds nothing more.
        final int max = maxDimensions != null && maxDimensions.getValue() != null ? maxDimensions.getValue() : Integer.MAX_VALUE;
        for (AxisModel axisModel : order) {
            if (axes.size() < max) {
                axes.add(axisModel);
            }
        }
        return axes;
    }

    /**
     * The shown axes with the dragged one moved to the place its location is nearest to.
     */
    private List<AxisModel> arranged() {
        final List<AxisModel> axes = shown();
        // Only an axis that is among the shown ones is moved. With four shown, removing the
        // dragged one leaves three, and getIndex is asked for a slot among four.
        if (dragged != null && axes.remove(dragged)) {
            axes.add(dragAlignment.getIndex(dragLocation, axes.size() + 1), dragged);
        }
        return axes;
    }

    @Override
    public Double getLocation(Alignment alignment, AxisModel axisModel) {
        // The dragged axis follows the pointer directly, whatever alignment the caller passes.
        if (axisModel == dragged) {
            return dragLocation;
        }
        // Stored locations are ignored during a drag so the other axes follow the live
        // arrangement.
        if (dragged == null && locations.containsKey(axisModel)) {
            return locations.get(axisModel);
        }
        final List<AxisModel> axes = arranged();
        final int index = axes.indexOf(axisModel);
        // Null when the axis falls outside the shown ones, for example beyond the limit.
        return index >= 0 ? alignment.getPosition(index, axes.size()) : null;
    }

    @Override
    public void setLocation(Alignment alignment, AxisModel axisModel, double location) {
        // The alignment is ignored; one location is kept per axis.
        locations.put(axisModel, location);
    }

    @Override
    public void drag(Alignment alignment, AxisModel axisModel, double location) {
        // Each call replaces the previous drag state, so repeated calls during one drag just
        // update the pointer.
        dragged = axisModel;
        dragAlignment = alignment;
        dragLocation = location;
    }

    @Override
    public void stopDragging() {
        if (dragged != null) {
            // Must run before dragged is cleared, because arranged() uses dragged to place the
            // axis.
            final List<AxisModel> axes = arranged();
            dragged = null;
            locations.clear();
            order.setOrder(axes);
        }
    }
}
