/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;

/** The attributes every feature of a shapefile has: the geometry first, then the .dbf fields. */
public class SimpleFeatureType {
    private final String typeName;
    private final List<AttributeType> types;

    public SimpleFeatureType(String typeName, List<AttributeType> types) {
        this.typeName = typeName;
        this.types = types;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getAttributeCount() {
        return types.size();
    }

    public AttributeType getType(int index) {
        return types.get(index);
    }

    public AttributeDescriptor getDescriptor(int index) {
        // New object per call; GeoTools returns the same stored descriptor.
        return new AttributeDescriptor(types.get(index));
    }

    /** The position of the named attribute, or -1. */
    public int indexOf(String name) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
