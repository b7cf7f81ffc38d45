/*
 * Stand-in for GeoTools/GeoAPI referencing (org.geotools, org.opengis: not served on Maven Central).
 * Written from its one caller (LookupGeoReferencingService, which reprojects lookup geometries to
 * WGS84 longitude/latitude): it knows no projection database, so only the identity between equal
 * coordinate reference systems is found; any other pair is refused with a FactoryException.
 */
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Applies a math transform to every coordinate of a JTS geometry.
 */
public class GeometryCoordinateSequenceTransformer {

    private MathTransform transform;

    public void setMathTransform(MathTransform transform) {
        this.transform = transform;
    }

    /**
     * @return a transformed copy; the given geometry is left as it is
     */
    public Geometry transform(Geometry geometry) throws TransformException {
        final Geometry copy = (Geometry) geometry.clone();
        final TransformException[] failure = new TransformException[1];
        copy.apply(new CoordinateFilter() {
            public void filter(Coordinate coordinate) {
                if (failure[0] == null) {
                    final double[] point = {coordinate.x, coordinate.y};
                    try {
                        transform.transform(point);
                        coordinate.x = point[0];
                        coordinate.y = point[1];
                    } catch (TransformException e) {
                        failure[0] = e;
                    }
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        copy.geometryChanged();
        return copy;
    }
}
