/*
 * Keeps a fixed number of numbered layers, each a growable list of shapes, with indexed access. A
 * layer can be emptied or moved over another.
 */
package com.daltevex.util.geometry;

import java.util.Vector;

public class LayersModel {

  public LayersModel(int count) {
    this.layers = new Vector[count];
    for (int i = 0; i < layers.length; i++) {
      layers[i] = new Vector<ShapeModel>();
    }
  }

  public int getLayersCount() {
    return layers.length;
  }

  public ShapeModel getShape(int layer, int index) {
    return (ShapeModel) layers[layer].elementAt(index);
  }

  public int getShapeCount(int layer) {
    return layers[layer].size();
  }

  public void add(ShapeModel shapeModel, int layer) {
    layers[layer].addElement(shapeModel);
  }

  public void add(PointModel p1, PointModel p2, int layer) {
    layers[layer].addElement(new SegmentModel(p1, p2));
  }

  /**
   * Layer m takes over l's list and drops its own old contents, and l gets a new empty list, so
   * the two never share one list.
   */
  public void moveCleanLayer(int l, int m) {
    layers[m] = layers[l];
    cleanLayer(l);
  }

  public void cleanLayer(int l) {
    layers[l] = new Vector<ShapeModel>();
  }

  private Vector[] layers;
}
