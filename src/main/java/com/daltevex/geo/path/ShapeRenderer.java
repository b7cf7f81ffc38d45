/*
 * Draws the items of a geographic layer in fixed passes. Base outlines come first, coloured from
 * the layer's colour column or drawn thin for items that are neither selected nor highlighted.
 * Half-transparent images stretched over each shape's bounds follow, then labels for plain items,
 * then selected items and finally highlighted items, so each later pass paints over the earlier
 * ones. Every pass walks the items by index and asks the projection for the screen shape. Labels
 * are sized from per-item label bounds and painted through one shared label component and renderer
 * pane.
 */
package com.daltevex.geo.path;

import com.daltevex.color.ColorScale;
import com.daltevex.data.table.ColumnOrder;
import com.daltevex.data.table.ModelColumn;
import com.daltevex.geo.layer.GeoLayer;
import com.daltevex.labeling.EnhancedJLabel;
import com.daltevex.labeling.LabelEffect;
import com.daltevex.labeling.LabelMode;
import com.daltevex.util.observable.BoundedModel;
import com.daltevex.view.Decoration;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;

/**
 * A renderer that draws polygon shapes.
 *
 */
public final class ShapeRenderer implements GeometryRenderer {

  /**
   * Stroke for the plain outline pass; mediumStroke and thickStroke outline highlighted and
   * selected items.
   */
  private BasicStroke thinStroke = new BasicStroke(.5f);

  private BasicStroke mediumStroke = new BasicStroke(1.5f);

  private BasicStroke thickStroke = new BasicStroke(3);

  /**
   * Half-transparent source-over composite, applied only while item images are drawn.
   */
  private AlphaComposite fillComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

  private boolean showFill = false;

  /**
   * Gates only the decoration-coloured outline pass; the range-coloured pass does not check it.
   */
  private boolean drawUnselected = true;

  private Color whiteColor = Color.WHITE;

  private Color outlineColor = Color.BLACK;

  private Color selectedColor = Color.RED;

  private Color selectedLabelColor = Color.RED;

  /**
   * Fill painted under the thick selection outline; when it is null, selected shapes are only
   * outlined.
   */
  private Color selectionFill = new Color(127, 0, 0);

  private Color highlightColor = new Color(255, 102, 0);

  private Color highlightLabelColor = new Color(193, 102, 0);

  /**
   * Gates the plain label pass; labels of selected and highlighted items depend on drawLabels
   * instead.
   */
  private boolean labelsEnabled = true;

  private boolean selectedEnabled = true;

  private boolean highlightEnabled = true;

  private boolean drawLabels = true;

  /**
   * Base font taken from a default JLabel; drawLabel derives a scaled copy for each label and
   * leaves this one unchanged.
   */
  private Font labelFont = new JLabel().getFont();

  /**
   * The renderer pane and label are shared by every drawLabel call, which reconfigures the label
   * each time.
   */
  private CellRendererPane rendererPane;

  private EnhancedJLabel label;

  /**
   * Creates a new renderer.
   *
   */
  public ShapeRenderer() {
    rendererPane = new CellRendererPane();
    label = new EnhancedJLabel();
  }

  /**
   * Assumes the graphics has a clip set, since getClipBounds is dereferenced for each shape tested
   * against it.
   */
  @Override
  public final void render(final Graphics2D graphics2D, final Projection projection,
                     final GeoLayer layer) {
    {
      if (layer.getColorColumn().isActive()) {
        final ModelColumn columnModel = (ModelColumn)layer.getColorColumn().getSelected();

        {
          // A decoration gives one colour for the whole layer, taken from its button's items and
          // cast to Color.
          final Decoration deco = layer.getDecoration(columnModel);
          if (deco != null) {
            if (drawUnselected) {
              // Walks items from last to first, so item 0 is drawn last and lies on top where
              // outlines overlap.
              for (int i = layer.getCount() - 1; i >= 0; i--) {
                final ColumnOrder columnOrder = layer.getColumnOrder(i);
                final Shape shape = projection.getShape(layer, i);
                if (shape != null && graphics2D.getClipBounds().intersects(shape.getBounds())) {
                  layer.getDataModel().getValueAt(columnOrder.rank(), columnModel.getColumn());
                  Color color = (Color) deco.getButton().getItems();
                  graphics2D.setColor(color);
                  graphics2D.draw(shape);
                }
              }
            }
          }
          else {

            // The range model defines the value window: min is the model value and max adds the
            // extent, so value 10 and extent 40 give 10..50.
            final BoundedModel model = layer.getRange(columnModel);
            if (model != null) {
              final Double min = model.getValue();
              final Double max = model.getValue() + model.getExtent();
              final double diff = max - min;
              final ColorScale colorScale = (ColorScale) layer.getColorScale().getSelected();
              for (int i=0; i < layer.getCount(); i++) {
                final ColumnOrder columnOrder = layer.getColumnOrder(i);
                final Shape shape = projection.getShape(layer, i);
                if (shape != null && graphics2D.getClipBounds().intersects(shape.getBounds())) {
                  // Values are read by the item's rank from its column order, not by the loop
                  // index.
                  final Object value = layer.getDataModel().getValueAt(columnOrder.rank(), columnModel.getColumn());
                  // Null, non-numeric, NaN and infinite values leave the item undrawn in this
                  // pass.
                  if (value != null && value instanceof Number && min != null && max != null && !Double.isNaN(((Number)value).doubleValue()) && !Double.isInfinite(((Number)value).doubleValue())) {
                    final double v = ((Number)value).doubleValue();
                    Color color;
                    if (diff > 0) {
                      // Linear mapping onto the scale. With min 10, diff 40 and 11 colours, v = 30
                      // gives (20 * 10) / 40 = 5, and v = 50 gives 10, the last colour; only
                      // values inside min..max land within 0..size-1.
                      final int colorIndex = (int)((v - min.doubleValue()) * (colorScale.size() - 1) / diff);
                      color = colorScale.getColor(colorIndex);
                    }
                    else {
                      // A zero or negative extent would divide by zero or invert the mapping, so
                      // every value is drawn light grey instead.
                      color = Color.lightGray;
                    }

                    graphics2D.setColor(color);
                    graphics2D.draw(shape);
                  }
                }
              }
            }
            else {
              for (int i = 0; i < layer.getCount(); i++) {
                final ColumnOrder columnOrder = layer.getColumnOrder(i);
                final Shape shape = projection.getShape(layer, i);
                if (shape != null) {
                  if (graphics2D.getClipBounds().intersects(shape.getBounds())) {
                    layer.getDataModel().getValueAt(columnOrder.rank(), columnModel.getColumn());
                  }
                }
              }
            }
          }
        }
      }
      else {
        // Draw unselected points
        final Stroke originalStroke1 = graphics2D.getStroke();
        // Selected and highlighted items are skipped here because their own later passes outline
        // them in their own colours.
        graphics2D.setStroke(thinStroke);
        for (int i = 0; i < layer.getCount(); i++) {
          final ColumnOrder columnOrder = layer.getColumnOrder(i);
          boolean isHighlighted = layer.getHighlight().isSelected(columnOrder);
          if (!isHighlighted && !layer.getSelection().isSelected(columnOrder)) {
            final Shape shape = projection.getShape(layer, i);
            if (shape != null && graphics2D.getClipBounds().intersects(shape.getBounds())) {
              graphics2D.setColor(outlineColor);
              graphics2D.draw(shape);
            }
          }
        }
        graphics2D.setStroke(originalStroke1);
      }
    }

    // Images are stretched to each shape's integer bounding box, with the original composite
    // restored after the loop.
    if (layer.getImageColumn() != null && layer.getImageColumn().isActive()) {
      final Composite originalComposite = graphics2D.getComposite();
      graphics2D.setComposite(fillComposite);

      for (int i=0; i<layer.getCount(); i++) {
        layer.getColumnOrder(i);
        final Shape shape = projection.getShape(layer, i);
        // Items without a projected shape are skipped, as in the other passes.
        if (shape == null) {
          continue;
        }
        final Rectangle bounds = shape.getBounds();
        final Image image = layer.getImage(i);
        if (image != null) {
          graphics2D.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
        }
      }

      graphics2D.setComposite(originalComposite);
    }



    // Draw labels
    if (labelsEnabled) {
      final RenderingHints originalRenderHints = graphics2D.getRenderingHints();
      // Text antialiasing is turned on just for labels; the saved hints are put back after the
      // loop.
      graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      if (layer.getLabelColumn() != null && layer.getLabelColumn().isActive()) {
        final ModelColumn columnModel = (ModelColumn)layer.getLabelColumn().getSelected();

        for (int i = 0; i < layer.getCount(); i++) {
          final ColumnOrder columnOrder = layer.getColumnOrder(i);

          // Selected or highlighted items get their labels in their own passes and colours, so
          // they are skipped here.
          boolean isFiltered = layer.getSelection().isSelected(columnOrder) || layer.getHighlight().isSelected(columnOrder);
          if (!isFiltered) {
            final Rectangle2D bounds = labelBounds(projection, layer, i);
            if (bounds != null && graphics2D.getClipBounds().intersects(bounds.getBounds())) {
              final Object labelObject = layer.getDataModel().getValueAt(columnOrder.rank(), columnModel.getColumn());
              if (labelObject != null) {
                // Plain labels default to white and take the decoration colour when the active
                // colour column has one; range-coloured layers keep white.
                Color color = Color.WHITE;
                if (layer.getColorColumn().isActive()) {
                  final Decoration deco = layer.getDecoration((ModelColumn) layer.getColorColumn().getSelected());
                  if (deco != null) {
                    color = (Color) deco.getButton().getItems();
                  }
                }
                drawLabel(graphics2D, projection, bounds, labelObject, color);
              }
            }
          }
        }
      }
      graphics2D.setRenderingHints(originalRenderHints);
    }

    // Selection pass: the fill goes down first and a thick outline goes on top, with the stroke
    // restored for each item.
    if (selectedEnabled && layer.getSelection().isActive()) {
      for (int i = 0; i < layer.getCount(); i++) {
        final ColumnOrder columnOrder = layer.getColumnOrder(i);
        boolean isSelected = layer.getSelection().isSelected(columnOrder);
        if (isSelected) {
          final Shape shape = projection.getShape(layer, i);
          if (shape != null && graphics2D.getClipBounds().intersects(shape.getBounds())) {
            if (selectionFill != null) {
              graphics2D.setColor(selectionFill);
              graphics2D.fill(shape);
            }
            else if (layer.getColorColumn().isActive()) {
              layer.getDecoration((ModelColumn) layer.getColorColumn().getSelected());
            }
            graphics2D.setColor(selectedColor);
            final Stroke originalStroke1 = graphics2D.getStroke();
            graphics2D.setStroke(thickStroke);
            graphics2D.draw(shape);
            graphics2D.setStroke(originalStroke1);
          }

          // Draw selected label
          if (drawLabels && layer.getLabelColumn() != null && layer.getLabelColumn().isActive()) {
            final RenderingHints originalRenderHints = graphics2D.getRenderingHints();
            graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Like the highlight pass, selection labels are drawn only when an active label column
            // exists.
            final ModelColumn columnModel = (ModelColumn)layer.getLabelColumn().getSelected();
            final Rectangle2D bounds = labelBounds(projection, layer, i);
            if (bounds != null && graphics2D.getClipBounds().intersects(bounds.getBounds())) {
              final Object labelObject = layer.getDataModel().getValueAt(columnOrder.rank(), columnModel.getColumn());
              if (labelObject != null) {
                drawLabel(graphics2D, projection, bounds, labelObject, selectedLabelColor);
              }
            }
            graphics2D.setRenderingHints(originalRenderHints);
          }
        }
      }
    }

    // Runs last, so an item that is both selected and highlighted shows its selection fill and
    // thick outline under a medium highlight outline.
    if (highlightEnabled && layer.getHighlight().isActive()) {
      for (int i = 0; i < layer.getCount(); i++) {
        final ColumnOrder columnOrder = layer.getColumnOrder(i);
        boolean isHighlighted = layer.getHighlight().isSelected(columnOrder);
        if (isHighlighted) {
          final Shape shape = projection.getShape(layer, i);
          if (shape != null && graphics2D.getClipBounds().intersects(shape.getBounds())) {
            graphics2D.setColor(highlightColor);
            final Stroke originalStroke1 = graphics2D.getStroke();
            graphics2D.setStroke(mediumStroke);
            graphics2D.draw(shape);
            graphics2D.setStroke(originalStroke1);
          }

          // Draw highlighted label
          if (drawLabels) {
            final RenderingHints originalRenderHints = graphics2D.getRenderingHints();
            graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (layer.getLabelColumn() != null && layer.getLabelColumn().isActive()) {
              final ModelColumn labelModel = (ModelColumn)layer.getLabelColumn().getSelected();
              final Rectangle2D bounds = labelBounds(projection, layer, i);
              if (bounds != null && graphics2D.getClipBounds().intersects(bounds.getBounds())) {
                final Object labelObject = layer.getDataModel().getValueAt(columnOrder.rank(), labelModel.getColumn());
                if (labelObject != null) {
                  drawLabel(graphics2D, projection, bounds, labelObject, highlightLabelColor);
                }
              }
              graphics2D.setRenderingHints(originalRenderHints);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the bounds of the label for the given layer and item.
   *
   * @param projection a projection
   * @param layer a layer
   * @param i an item index in the layer
   * @return label bounds
   */
  private static Rectangle2D labelBounds(Projection projection, GeoLayer layer, final int i) {
    Rectangle2D result;
    final Geometry geometry = layer.getGeometry(i);
    if (geometry instanceof MultiPolygon) {
      final MultiPolygon multipolygon = (MultiPolygon)geometry;
      // The first part wins ties, since only a strictly larger area replaces it.
      Polygon largest = (Polygon)multipolygon.getGeometryN(0);
      for (int j=1; j<multipolygon.getNumGeometries(); j++) {
        final Polygon polygon = (Polygon)multipolygon.getGeometryN(j);
        if (polygon.getArea() > largest.getArea()) {
          largest = polygon;
        }
      }
      Envelope envelope = largest.getEnvelopeInternal();
      final LineString lineString = largest.getFactory().createLineString(new Coordinate[] {
              new Coordinate(envelope.getMinX(), envelope.getMinY()),
              new Coordinate(envelope.getMaxX(), envelope.getMaxY())}
      );
      final Geometry intersection = lineString.intersection(largest);
      if (intersection instanceof MultiLineString) {
        Envelope largestEnvelope = ((LineString)intersection.getGeometryN(0)).getEnvelopeInternal();
        for (int j=1; j<intersection.getNumGeometries(); j++) {
          envelope = ((LineString)intersection.getGeometryN(j)).getEnvelopeInternal();
          final double area = envelope.getArea();
          if (area > largestEnvelope.getArea()) {
            largestEnvelope = envelope;
          }
        }
        envelope = largestEnvelope;
      }
      else {
        envelope = intersection.getEnvelopeInternal();
      }

      final Point2D p1 = projection.toScreen(envelope.getMinX(), envelope.getMinY());
      final Point2D p2 = projection.toScreen(envelope.getMaxX(), envelope.getMaxY());
      // Screen y is taken to grow downward, so the maximum map corner gives the top. Corners
      // projected to (100, 300) and (200, 200) give x 100, y 200, width 100 and height 100.
      result = new Rectangle2D.Double(p1.getX(), p2.getY(), p2.getX()-p1.getX(), p1.getY()-p2.getY());
    }
    else {
      final Shape shape = projection.getShape(layer, i);
      result = shape != null ? shape.getBounds2D() : null;
    }
    return result;
  }

  /**
   * Draws a label.
   *
   * @param graphics2D a graphics context
   * @param projection a projection
   * @param bounds label bounds 
   * @param labelObject label object 
   * @param color label color
   */
  private void drawLabel(Graphics2D graphics2D, Projection projection, Rectangle2D bounds, Object labelObject, Color color) {
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setVerticalAlignment(JLabel.CENTER);
    label.setMode(LabelMode.FIT);
    label.setEffect(LabelEffect.PLAIN);
    label.setText(labelObject.toString());
    label.setForeground(color);
    label.setFont(labelFont);
    label.setSize(new Dimension((int)bounds.getWidth(), (int)bounds.getHeight()));
    final Dimension preferredSize = label.getPreferredSize();
    final float factor = Math.min(
            (float)bounds.getWidth()/(float)preferredSize.getWidth(), (float)bounds.getHeight()/(float)preferredSize.getHeight());
    final float fontsize = Math.max(9, labelFont.getSize2D() * factor / 1.5f);
    label.setFont(labelFont.deriveFont(fontsize));

    // CellRendererPane paints the shared label into the label bounds, with the projection passed
    // as the parent container.
    rendererPane.paintComponent(graphics2D, label, projection, bounds.getBounds());
  }


}
