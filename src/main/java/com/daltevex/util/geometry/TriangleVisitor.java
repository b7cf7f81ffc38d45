/*
 * Callback contract for code that walks triangles one at a time.
 */
package com.daltevex.util.geometry;

public interface TriangleVisitor {
    void visiting(TriangleModel triangleModel);
}
