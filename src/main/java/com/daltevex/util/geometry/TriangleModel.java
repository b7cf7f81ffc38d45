package com.daltevex.util.geometry;

/**
 * A triangle of a Delaunay triangulation, with corners a, b and c in counter-clockwise order. It
 * knows the triangulation it belongs to, so a walk that starts at any triangle (visitDual) covers
 * the whole triangulation.
 */
public class TriangleModel implements ShapeModel {

  TriangleModel(Delaunay delaunay, PointModel a, PointModel b, PointModel c) {
    this.delaunay = delaunay;
    this.a = a;
    this.b = b;
    this.c = c;
    // Circumcentre, shared as the Voronoi vertex by all dual edges of this triangle.
    double d = 2 * (a.x * (b.y - c.y) + b.x * (c.y - a.y) + c.x * (a.y - b.y));
    double a2 = a.x * a.x + a.y * a.y;
    double b2 = b.x * b.x + b.y * b.y;
    double c2 = c.x * c.x + c.y * c.y;
    // d is twice the signed area of the triangle, positive for counter-clockwise corners. For
    // collinear corners it is 0, and ux and uy become infinite or NaN.
    double ux = (a2 * (b.y - c.y) + b2 * (c.y - a.y) + c2 * (a.y - b.y)) / d;
    double uy = (a2 * (c.x - b.x) + b2 * (a.x - c.x) + c2 * (b.x - a.x)) / d;
    circumcenter = new PointModel(ux, uy);
    // The radius is kept squared, so inCircumcircle can compare it with squared distances and
    // needs no square root.
    radius2 = circumcenter.distance2(a);
  }

  public PointModel getA() {
    return a;
  }

  public PointModel getB() {
    return b;
  }

  public PointModel getC() {
    return c;
  }

  public PointModel getCircumcenter() {
    return circumcenter;
  }

  /**
   * Visits every Voronoi edge of the triangulation this triangle belongs to: for each Delaunay
   * edge between two sites, the segment joining the circumcentres of the two triangles that share
   * it. The visitor gets the two sites the edge separates.
   */
  public void visitDual(VoronoiVisitor visitor) {
    delaunay.visitDual(visitor);
  }

  /** True when p lies strictly inside the circumcircle. */
  boolean inCircumcircle(PointModel p) {
    // The margin of one part in 10^12 makes points on the circle, up to rounding, count as
    // outside. With the four corners of a square, the fourth corner is not inside the circle of
    // the other three.
    return circumcenter.distance2(p) < radius2 * (1 - 1e-12);
  }

  boolean hasCorner(PointModel p) {
    // Compares by identity, not equals, so a distinct point with the same coordinates is not a
    // corner.
    return a == p || b == p || c == p;
  }

  public String toString() {
    return "Triangle[" + a + ", " + b + ", " + c + "]";
  }

  private final Delaunay delaunay;
  private final PointModel a;
  private final PointModel b;
  private final PointModel c;
  private final PointModel circumcenter;
  private final double radius2;
}
