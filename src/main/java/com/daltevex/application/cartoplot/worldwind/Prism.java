package com.daltevex.application.cartoplot.worldwind;

import com.daltevex.data.table.Row;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.render.BasicShapeAttributes;
import gov.nasa.worldwind.render.ExtrudedPolygon;
import gov.nasa.worldwind.render.Material;
import gov.nasa.worldwind.render.ShapeAttributes;

import java.awt.Color;

/**
 * A polygon raised from the ground to the given elevation, filled with the given colour (its alpha
 * gives the opacity), tied to the table row it shows.
 */
public class Prism extends ExtrudedPolygon {

    private final Row row;

    public Prism(Row row, Iterable<? extends LatLon> corners, double elevation, Color color) {
        super(corners, elevation);
        this.row = row;

        final ShapeAttributes attributes = new BasicShapeAttributes();
        // The interior material uses red, green and blue only; the alpha is applied separately as
        // opacity.
        attributes.setInteriorMaterial(new Material(new Color(color.getRed(), color.getGreen(), color.getBlue())));
        // An alpha of 128 gives an opacity of about 0.50; 255 gives fully opaque.
        attributes.setInteriorOpacity(color.getAlpha() / 255.0);
        attributes.setOutlineMaterial(new Material(color.darker()));
        // Sides and cap share one attributes object, so a later change to it affects both.
        setSideAttributes(attributes);
        setCapAttributes(attributes);
    }

    public Row getRow() {
        return row;
    }
}
