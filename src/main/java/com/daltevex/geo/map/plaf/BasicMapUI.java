/*
 * Paints a MapView by drawing every layer of its model in the view's coordinate axes. Each layer
 * uses the renderer registered for it in the view's renderer map, or the view's default polygon
 * renderer if none is registered. Rendering hints come from the view's hints model before anything
 * is drawn.
 */
package com.daltevex.geo.map.plaf;

import com.daltevex.geo.map.Geometry;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.PanelUI;

public class BasicMapUI extends PanelUI {

  //
  // ComponentUI
  //

  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);

    // The component must be a MapView, or the cast throws ClassCastException.
    MapView view = (MapView) c;

    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHints(view.getRenderingHintsModel().getRenderingHints());

    // Null bounds mean no geometry had a non-empty envelope, so nothing is drawn and a message
    // goes to stderr.
    if (view.getModel().getBounds() != null) {
      g2.setColor(Color.black);

      // The loop runs while holding the view's mutex, so it excludes any other code that
      // synchronizes on the same object.
      synchronized(view.getMutex()) {
        for (LayerModel<Geometry> layer : view.getModel().getLayers()) {
          MapView.PolygonRenderer renderer;
          if (view.getRenderers().containsKey(layer)) {
            renderer = view.getRenderers().get(layer);
          } else {
            renderer = view.getPolygonRenderer();
          }
          
          renderer.paint(g2, view.getXCoordinateAxis(), view.getYCoordinateAxis(), layer);
        }
      }
    } else {
      System.err.println("Empty map " + view.getModel());
    }
  }
}
