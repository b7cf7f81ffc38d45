package com.daltevex.geo.map;

import com.daltevex.data.DataTable;

import java.awt.geom.Rectangle2D;

/**
 * A collection of items forming a GIS layer.
 */
public interface LayerModel {

    /**
     * Union of the bounds of every item in the layer.
     */
    Rectangle2D getBounds();

    Iterable getItems();

    Bounded getItem(int i);

    DataTable getDataModel();

}
