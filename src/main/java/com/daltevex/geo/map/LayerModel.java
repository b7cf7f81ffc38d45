package com.daltevex.geo.map;

import com.daltevex.data.DataModel;

import java.awt.geom.Rectangle2D;

/**
 * A layer model is a collection of geometries which is typically used in
 * conjunction with a layer view.
 */
public interface LayerModel<G extends Geometry> {
    /**
     * Returns the name of this layer model.
     *
     * @return the name of this layer model.
     */
    String getName();

    /**
     * Returns the bounds of all the geometries included in this layer.
     *
     * @return the bounds of all the geometries included in this layer.
     */
    Rectangle2D getBounds();

    /**
     * Returns all the geometries in this layer.
     *
     * @return all the geometries in this layer.
     */
    Iterable<G> getGeometries();

    /**
     * Returns the geometry at the specified index.
     *
     * @param index the geometry's index.
     * @return the geometry at the specified index.
     */
    G getGeometry(int index);

    /**
     * Returns the number of geometries.
     *
     * @return the number of geometries.
     */
    int getGeometryCount();

    /**
     * Returns the underlying data model.
     *
     * @return the underlying data model.
     */
    DataModel getDataModel();
}
