/*
 * Draws one layer of polygons scaled to fill the component, keeping the aspect ratio, centring the
 * layer along the axis that has spare room, and flipping y so that larger world y values appear
 * higher on screen. paintComponent concatenates the world-to-screen transform onto the existing
 * Graphics transform and hands each polygon, with its index in iteration order, to the current
 * PolygonRenderer. getRow inverts the same transform to find which polygon contains a screen
 * point. Both do their work only when the layer has non-null bounds.
 */
package com.daltevex.geo.map;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class SimpleLayerView extends LayerView {

    private final LayerModel<? extends Polygon> layer;
    private final boolean maintainAspectRatio = true;
    private PolygonRenderer polygonRenderer = new DefaultPolygonRenderer();
    private final RenderingHintsModel renderingHintsModel;

    public SimpleLayerView(LayerModel layer, RenderingHintsModel renderingHintsModel) {
        this.layer = layer;
        this.renderingHintsModel = renderingHintsModel;
    }

    public LayerModel getLayerModel() {
        return layer;
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g2 = (Graphics2D)graphics;

        Dimension d = getSize();

		g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        if (layer.getBounds()!= null) {
            // Concatenating onto the current transform keeps any translation the Swing painting
            // code has already set, so drawing stays inside this component.
            if (g2.getTransform() != null) {
                AffineTransform transform = g2.getTransform();
                transform.concatenate(worldToScreenTransform(layer, d));
                g2.setTransform(transform);
            } else {
                g2.setTransform(worldToScreenTransform(layer, d));
            }

            g2.setColor(Color.black);
            int row = 0;
            for (Polygon polygon : layer.getGeometries()) {
                // The row passed to the renderer is the geometry's position in getGeometries,
                // which is what lets a renderer look up that geometry's row in the layer's data
                // model.
                polygonRenderer.paint(g2, polygon, row, layer);
                row++;
            }
        } else  {
            System.err.println("Empty layer "+layer.getGeometryCount());
        }
    }

    /**
     * Returns the index of the first polygon whose shape contains the screen point, or -1 when the
     * layer has no bounds, no polygon contains the point or the transform cannot be inverted.
     */
    public int getRow(int x, int y) {
        int r = -1;
        if (layer.getBounds() != null) {
            AffineTransform af = worldToScreenTransform(layer, getSize());
            Point2D p = new Point2D.Double(x, y);
            try {
                // The screen point is mapped back into world coordinates so it can be tested
                // against the untransformed polygon shapes.
                Point2D point = af.inverseTransform(p, null);
                int row = 0;
                for (Polygon polygon : layer.getGeometries()) {
                    Shape shape = polygon.getShape();
                    if (shape.contains(point)) {
                        return row;
                    } else {
                        row++;
                    }
                }
            } catch (NoninvertibleTransformException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    public AffineTransform worldToScreenTransform(LayerModel layer, Dimension screenSize) {

        double oscaleX = screenSize.getWidth() / layer.getBounds().getWidth();
        double oscaleY = screenSize.getHeight() / layer.getBounds().getHeight();

        double scaleX, scaleY;

        if (maintainAspectRatio) {
            scaleX = scaleY = Math.min(oscaleX, oscaleY);
        } else {
            scaleX = oscaleX;
            scaleY = oscaleY;
        }

        // With bounds at min 0,0, width 100 and height 50 on a 200 by 200 screen, oscaleX is 2 and
        // oscaleY is 4, so the common scale is 2. tx is 0, and ty is 200 - 50 * 1 = 150. World y 0
        // lands on screen y 150 and world y 50 lands on screen y 50, centring the layer
        // vertically.
        double tx = (-layer.getBounds().getMinX() * scaleX) + (layer.getBounds().getWidth() * ((oscaleX - scaleX) / 2.0));
        double ty = (layer.getBounds().getMinY() * scaleY + screenSize.getHeight()) - layer.getBounds().getHeight() * ((oscaleY - scaleY) / 2.0);

        AffineTransform at = new AffineTransform(scaleX, 0, 0, -scaleY, tx, ty); // y-axis inverted

        return at;
    }

    public void setPolygonRenderer(PolygonRenderer polygonRenderer) {
        this.polygonRenderer = polygonRenderer;
        repaint();
    }

    public PolygonRenderer getPolygonRenderer() {
        return polygonRenderer;
    }

    public class DefaultPolygonRenderer implements PolygonRenderer {

        public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
            return Color.black;
        }

        public void paint(Graphics2D g, Polygon polygon, int row, LayerModel layerModel) {
            Shape shape = polygon.getShape();
            g.setColor(getColor(polygon, row, layerModel));
            g.draw(shape);
        }
    }

}
