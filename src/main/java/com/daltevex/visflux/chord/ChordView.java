package com.daltevex.visflux.chord;

import com.daltevex.common.properties.MutableProperty;

/**
 * A chord diagram: the nodes as arcs around a circle, each flow as a ribbon between the arcs of
 * its two nodes, as wide at each end as the flow is large.
 */
public interface ChordView<Component, Color, Node, Link> {

    /**
     * How the ribbons cross the circle: curved through its centre or straight.
     */
    enum Geometry {
        /**
         * This affects only how the ribbons are drawn. The arcs and ribbon ends stay as the model
         * lays them out.
         */
        Curved,
        Straight
    }

    Component getNativeComponent();

    ChordModel<Node, Link> getModel();

    MutableProperty<Geometry> getGeometry();

    /**
     * Whether each ribbon turns over once between its ends.
     */
    MutableProperty<Boolean> getTwisted();
}
