/*
 * An empty marker type for anything stored in a LayersModel layer.
 */
package com.daltevex.util.geometry;

public interface ShapeModel {
}
