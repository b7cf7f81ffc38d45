/*
 * Stand-in for GeoTools/GeoAPI referencing (org.geotools, org.opengis: not served on Maven Central).
 * Written from its one caller (LookupGeoReferencingService, which reprojects lookup geometries to
 * WGS84 longitude/latitude): it knows no projection database, so only the identity between equal
 * coordinate reference systems is found; any other pair is refused with a FactoryException.
 */
package org.geotools.referencing;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

/**
 * Finds transformations between coordinate reference systems.
 */
public final class CRS {

    private CRS() {
    }

    public static MathTransform findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) throws FactoryException {
        // Only equal or same-named systems match, giving the identity; GeoTools also reprojects.
        if (source != null && target != null && (source.equals(target) || source.getName().equals(target.getName()))) {
            return point -> {
            };
        }
        throw new FactoryException("No transformation from " + (source != null ? source.getName() : null) + " to " + (target != null ? target.getName() : null) + " is known");
    }
}
