/*
 * Callback for each segment produced between an old and a new site.
 */
package com.daltevex.util.geometry;

public interface VoronoiVisitor {
    void visiting(PointModel oldSite, PointModel newSite, SegmentModel segment);
}
