/*
 * Stand-in for NaturalEarthProjection, which the served javaproj 1.0 does not hold (it came with a later
 * fork that is not on Maven Central). Used only through "new NaturalEarthProjection()" by CartoPlot's
 * ProjectionFactory. Implements the published Natural Earth polynomials (Savric, Jenny, Patterson 2011);
 * the inverse solves the latitude by Newton's method.
 */
package com.jhlabs.map.proj;

import java.awt.geom.Point2D;

public class NaturalEarthProjection extends PseudoCylindricalProjection {

    private static final double A0 = 0.8707, A1 = -0.131979, A2 = -0.013791, A3 = 0.003971, A4 = -0.001529;
    private static final double B0 = 1.007226, B1 = 0.015085, B2 = -0.044475, B3 = 0.028874, B4 = -0.005916;
    private static final double EPS = 1e-11;

    public Point2D.Double project(double lplam, double lpphi, Point2D.Double out) {
        double phi2 = lpphi * lpphi;
        double phi4 = phi2 * phi2;
        out.x = lplam * (A0 + phi2 * (A1 + phi2 * (A2 + phi4 * phi2 * (A3 + phi2 * A4))));
        out.y = lpphi * (B0 + phi2 * (B1 + phi4 * (B2 + phi2 * (B3 + phi2 * B4))));
        return out;
    }

    public Point2D.Double projectInverse(double x, double y, Point2D.Double out) {
        double phi = y;
        for (int i = 0; i < 100; i++) {
            double phi2 = phi * phi;
            double phi4 = phi2 * phi2;
            double f = phi * (B0 + phi2 * (B1 + phi4 * (B2 + phi2 * (B3 + phi2 * B4)))) - y;
            double df = B0 + phi2 * (3 * B1 + phi4 * (7 * B2 + phi2 * (9 * B3 + 11 * phi2 * B4)));
            double delta = f / df;
            phi -= delta;
            if (Math.abs(delta) < EPS) {
                break;
            }
        }
        double phi2 = phi * phi;
        double phi4 = phi2 * phi2;
        out.x = x / (A0 + phi2 * (A1 + phi2 * (A2 + phi4 * phi2 * (A3 + phi2 * A4))));
        out.y = phi;
        return out;
    }

    public boolean hasInverse() {
        return true;
    }

    public String toString() {
        return "Natural Earth";
    }
}
