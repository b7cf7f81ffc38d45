/*
 * Stand-in for GeoTools/GeoAPI referencing (org.geotools, org.opengis: not served on Maven Central).
 * Written from its one caller (LookupGeoReferencingService, which reprojects lookup geometries to
 * WGS84 longitude/latitude): it knows no projection database, so only the identity between equal
 * coordinate reference systems is found; any other pair is refused with a FactoryException.
 */
package org.geotools.referencing.crs;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Geographic coordinate reference systems: longitude and latitude in degrees.
 */
public final class DefaultGeographicCRS implements CoordinateReferenceSystem {

    public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS("WGS84");

    private final String name;

    private DefaultGeographicCRS(String name) {
        this.name = name;
    }

    /**
     * GeoTools returns an identifier here, not a plain string.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
