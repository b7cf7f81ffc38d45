package com.daltevex.util.geometry;

/**
 * Delaunay triangulation whose Voronoi diagram also closes the cells of the sites on the convex
 * hull: their outer edges run to the circumcentres of the triangles formed with the auxiliary
 * enclosing triangle, so every cell is a closed polygon that can be drawn or filled. For those
 * edges the visitor's second point may be a corner of the auxiliary triangle rather than a site.
 */
public class ExtendedDelaunay extends Delaunay {

  /**
   * Only this flag differs from Delaunay; the triangulation itself is built the same way.
   */
  protected boolean closesHullCells() {
    return true;
  }
}
