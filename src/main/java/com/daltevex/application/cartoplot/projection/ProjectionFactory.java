/*
 * Keeps one shared, fixed list of projections built when the class loads; callers read the whole
 * list or its first entry as the default.
 */
package com.daltevex.application.cartoplot.projection;

import com.jhlabs.map.proj.LambertConformalConicProjection;
import com.jhlabs.map.proj.LambertEqualAreaConicProjection;
import com.jhlabs.map.proj.MillerCylindrical1Projection;
import com.jhlabs.map.proj.NaturalEarthProjection;
import com.jhlabs.map.proj.OrthographicAzimuthalProjection;
import com.jhlabs.map.proj.RobinsonProjection;

import java.util.Arrays;
import java.util.List;

public class ProjectionFactory {

    /**
     * The argument order here is the order getProjections returns.
     */
    private static ProjectionFactory ourInstance = new ProjectionFactory(
            new MercatorProjection(),
            new EquidistantCylindricalProjection(),
            new DeleguatedProjection(new RobinsonProjection()),
            new DeleguatedProjection(new NaturalEarthProjection()),
            new DeleguatedProjection(new MillerCylindrical1Projection()),
            new DeleguatedProjection(new OrthographicAzimuthalProjection()),
            new DeleguatedProjection(new LambertEqualAreaConicProjection()),
            new DeleguatedProjection(new LambertConformalConicProjection()),
            new MercatorProjection()
    );

    public static ProjectionFactory getInstance() {
        return ourInstance;
    }

    private final List<Projection> entries;

    private ProjectionFactory(Projection ... projection) {
        // Arrays.asList returns a fixed-size view of the varargs array, so add and remove throw
        // UnsupportedOperationException; every caller gets this same list.
        entries = Arrays.asList(projection);
    }

    public List<Projection> getProjections() {
        return entries;
    }

    public Projection getDefault() {
        // Index 0 is the Mercator instance passed first.
        return entries.get(0);
    }
}
