package com.daltevex.util.geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Incremental Delaunay triangulation (Bowyer-Watson). All sites inserted so far are kept, in
 * insertion order, in layer 0 of canvas; startTriangle is always a triangle of the current
 * triangulation, from which visitDual reaches the Voronoi diagram.
 * <p>
 * The sites are enclosed in an auxiliary triangle whose corners are not sites. It is sized from the
 * sites seen so far; a site that falls outside the covered area makes the triangulation be rebuilt
 * with a larger auxiliary triangle. A site equal to one already inserted is ignored.
 */
public class Delaunay {

  /**
   * Starts with an auxiliary triangle around the area [-2, 3] by [-2, 3], so the first sites
   * inside it need no rebuild.
   */
  public Delaunay() {
    rebuild(0, 0, 1, 1);
  }

  public void insertPoint(PointModel p) {
    // Duplicates return before any state changes, so sites and canvas hold each site once.
    if (known.containsKey(p)) {
      return;
    }
    known.put(p, Boolean.TRUE);
    // Recorded before rebuilding so that the rebuild re-inserts p along with the earlier sites.
    sites.add(p);
    canvas.add(p, 0);
    if (p.x < coverMinX || p.x > coverMaxX || p.y < coverMinY || p.y > coverMaxY) {
      double minX = p.x, minY = p.y, maxX = p.x, maxY = p.y;
      for (PointModel s : sites) {
        minX = Math.min(minX, s.x);
        minY = Math.min(minY, s.y);
        maxX = Math.max(maxX, s.x);
        maxY = Math.max(maxY, s.y);
      }
      rebuild(minX, minY, maxX, maxY);
    } else {
      add(p);
    }
  }

  /**
   * Whether the Voronoi cells of sites on the convex hull are closed with the edges towards the
   * auxiliary triangle. Plain Delaunay reports only edges between triangles of sites; see
   * ExtendedDelaunay.
   */
  protected boolean closesHullCells() {
    return false;
  }

  /**
   * Visits each Voronoi edge: for every Delaunay edge shared by two triangles, the segment between
   * the two circumcentres, with the edge's two end points. Without closesHullCells only edges
   * between two triangles of sites are visited; with it, every edge that has at least one site as
   * an end point, the other end point then being a corner of the auxiliary triangle.
   */
  void visitDual(VoronoiVisitor visitor) {
    Map<Long, TriangleModel> open = new HashMap<Long, TriangleModel>();
    for (TriangleModel t : triangles) {
      PointModel[] c = {t.getA(), t.getB(), t.getC()};
      for (int i = 0; i < 3; i++) {
        PointModel u = c[i];
        PointModel v = c[(i + 1) % 3];
        Long key = key(u, v);
        // A shared edge meets its second triangle here and is visited once; edges of the outer
        // boundary stay unpaired.
        TriangleModel other = open.remove(key);
        if (other == null) {
          open.put(key, t);
        } else if (closesHullCells() ? !(isAuxiliary(u) && isAuxiliary(v))
                : !hasAuxiliaryCorner(t) && !hasAuxiliaryCorner(other)) {
          visitor.visiting(u, v, new SegmentModel(other.getCircumcenter(), t.getCircumcenter()));
        }
      }
    }
  }

  private void add(PointModel p) {
    ids.put(p, ids.size());
    List<TriangleModel> bad = new ArrayList<TriangleModel>();
    // Bad triangles are gathered first, because removing from triangles while iterating it would
    // fail.
    for (TriangleModel t : triangles) {
      if (t.inCircumcircle(p)) {
        bad.add(t);
      }
    }
    if (bad.isEmpty()) {
      // Only rounding can leave this empty; the triangle containing p is then the cavity.
      for (TriangleModel t : triangles) {
        if (contains(t, p)) {
          bad.add(t);
          break;
        }
      }
    }
    // Cavity boundary: the edges of the removed triangles that only one of them has, kept in the
    // triangles' counter-clockwise direction.
    Map<Long, PointModel[]> edges = new HashMap<Long, PointModel[]>();
    for (TriangleModel t : bad) {
      PointModel[] c = {t.getA(), t.getB(), t.getC()};
      for (int i = 0; i < 3; i++) {
        Long key = key(c[i], c[(i + 1) % 3]);
        // An edge of two bad triangles is seen twice and cancels; one seen once bounds the cavity.
        if (edges.remove(key) == null) {
          edges.put(key, new PointModel[] {c[i], c[(i + 1) % 3]});
        }
      }
      triangles.remove(t);
    }
    for (PointModel[] e : edges.values()) {
      // Same direction as the removed triangle, so each new triangle keeps the counter-clockwise
      // order that contains relies on.
      triangles.add(new TriangleModel(this, e[0], e[1], p));
    }
    // The old start triangle may have been removed, so a current one is picked again.
    startTriangle = triangles.iterator().next();
  }

  private void rebuild(double minX, double minY, double maxX, double maxY) {
    double size = Math.max(maxX - minX, maxY - minY);
    // One site or coincident sites: a thousandth of the larger coordinate, at least 1e-6; a site
    // at (10, 20) gives 0.02.
    if (size <= 0) {
      size = Math.max(1e-6, 1e-3 * Math.max(Math.abs(minX), Math.abs(minY)));
    }
    // The covered area reaches two sizes beyond the sites; the auxiliary triangle encloses it.
    coverMinX = minX - 2 * size;
    coverMinY = minY - 2 * size;
    coverMaxX = maxX + 2 * size;
    coverMaxY = maxY + 2 * size;
    double cx = (coverMinX + coverMaxX) / 2;
    double cy = (coverMinY + coverMaxY) / 2;
    // The covered square lies within r/2 of the centre and the corners about 20 r away, so the
    // triangle encloses it.
    double r = 5 * size;
    ids.clear();
    triangles.clear();
    auxiliary[0] = new PointModel(cx - 20 * r, cy - r);
    auxiliary[1] = new PointModel(cx + 20 * r, cy - r);
    auxiliary[2] = new PointModel(cx, cy + 20 * r);
    for (PointModel a : auxiliary) {
      ids.put(a, ids.size());
    }
    startTriangle = new TriangleModel(this, auxiliary[0], auxiliary[1], auxiliary[2]);
    triangles.add(startTriangle);
    for (PointModel s : sites) {
      add(s);
    }
  }

  private boolean isAuxiliary(PointModel p) {
    return p == auxiliary[0] || p == auxiliary[1] || p == auxiliary[2];
  }

  private boolean hasAuxiliaryCorner(TriangleModel t) {
    return isAuxiliary(t.getA()) || isAuxiliary(t.getB()) || isAuxiliary(t.getC());
  }

  private static boolean contains(TriangleModel t, PointModel p) {
    // Non-negative cross products on all three edges: inside or on the border of a
    // counter-clockwise triangle.
    return cross(t.getA(), t.getB(), p) >= 0 && cross(t.getB(), t.getC(), p) >= 0 && cross(t.getC(), t.getA(), p) >= 0;
  }

  private static double cross(PointModel o, PointModel a, PointModel b) {
    return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
  }

  private Long key(PointModel u, PointModel v) {
    long i = ids.get(u);
    long j = ids.get(v);
    // Smaller id in the high half, so both directions of an edge share a key: ids 3 and 7 give 3
    // << 32 | 7.
    return i < j ? (i << 32) | j : (j << 32) | i;
  }

  /** Layer 0 holds the sites, as PointModel, in insertion order. */
  public LayersModel canvas = new LayersModel(1);

  /** A triangle of the current triangulation. */
  public TriangleModel startTriangle;

  private final List<PointModel> sites = new ArrayList<PointModel>();
  private final Map<PointModel, Boolean> known = new HashMap<PointModel, Boolean>();
  /**
   * Identity keys: auxiliary corners equal in value to a site still get ids of their own.
   */
  private final Map<PointModel, Integer> ids = new IdentityHashMap<PointModel, Integer>();
  private final Set<TriangleModel> triangles = new LinkedHashSet<TriangleModel>();
  private final PointModel[] auxiliary = new PointModel[3];
  private double coverMinX;
  private double coverMinY;
  private double coverMaxX;
  private double coverMaxY;
}
