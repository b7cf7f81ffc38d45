/*
 * Stand-in for GeoTools/GeoAPI referencing (org.geotools, org.opengis: not served on Maven Central).
 * Written from its one caller (LookupGeoReferencingService, which reprojects lookup geometries to
 * WGS84 longitude/latitude): it knows no projection database, so only the identity between equal
 * coordinate reference systems is found; any other pair is refused with a FactoryException.
 */
package org.opengis.referencing.operation;

/**
 * Maps positions of one coordinate reference system to another.
 */
public interface MathTransform {

    /**
     * Transforms the point in place: {x, y}.
     */
    void transform(double[] point) throws TransformException;
}
