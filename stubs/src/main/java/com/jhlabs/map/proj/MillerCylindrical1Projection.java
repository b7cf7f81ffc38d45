/*
 * Stand-in for MillerCylindrical1Projection, which the served javaproj 1.0 does not hold (it came with a
 * later fork that is not on Maven Central). Used only through "new MillerCylindrical1Projection()" by
 * CartoPlot's ProjectionFactory. Miller's first cylindrical projection is the usual Miller projection
 * (factor 4/5), so this hands the work on to the served MillerProjection.
 */
package com.jhlabs.map.proj;

public class MillerCylindrical1Projection extends MillerProjection {

    public String toString() {
        return "Miller Cylindrical I";
    }
}
