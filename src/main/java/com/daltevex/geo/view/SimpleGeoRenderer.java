/*
 * Draws the rows of a GeoModel onto a Graphics2D in fixed passes, so later marks land on top of
 * earlier ones. The passes are: base shapes, per-row images under a half-transparent composite,
 * labels for rows that are neither selected nor probed, then selected rows, then probed rows. Base
 * shapes are colored by a per-column ColorMap, by a numeric range mapped into the model's selected
 * colormap model, or with fixed fill and border colors when no color column is active. Every pass
 * takes shapes from GeoView.getShape and skips rows whose shape is null or whose bounding box
 * misses the clip rectangle. Labels are placed by computeLabelBounds and painted by drawlabel,
 * which reuses one label component and one CellRendererPane held by the renderer.
 */
package com.daltevex.geo.view;

import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.util.range.MBoundedRangeModel;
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
 * Public fields are styling settings that render reads on each call, so a change shows on the next
 * repaint without any other notification.
 */
public class SimpleGeoRenderer implements GeoRenderer {
    public BasicStroke normalStroke = new BasicStroke(1);
    /**
     * Used only when no color column is active, for the thin border around each unselected,
     * unprobed shape.
     */
    public BasicStroke borderStroke = new BasicStroke(0.5f);
    public BasicStroke probingStroke = new BasicStroke(1.5f);
    public BasicStroke selectionStroke = new BasicStroke(3f);
    /**
     * Half-opaque SRC_OVER, used for colormap fills, per-row images and the colormap fallback fill
     * of selected rows, so that underlying content stays visible.
     */
    public AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    public boolean fill = false;
    /**
     * Outline governs only the colormap branch; the numeric-range and no-color-column branches
     * draw borders whether or not it is set.
     */
    public boolean outline = true;

    /**
     * Fill and border colors for the no-color-column branch only; the other branches take colors
     * from the colormap or range.
     */
    public Color fillColor = Color.white;
    public Color color = Color.black;
    public Color selectionColor = Color.red;
    public Color selectionLabelColor = Color.red;
    /**
     * When null, selected rows fall back to a half-transparent colormap fill, provided fill is on
     * and a colormap exists.
     */
    public Color selectionFillColor = new Color(127, 0, 0);
    public Color probingColor = new Color(255, 102, 0);
    public Color probingLabelColor = new Color(193, 102, 0);

    public boolean drawLabelNormal = true;
    public boolean drawSelected = true;
    public boolean drawProbed = true;
    public boolean drawLabelSelected = true;
    public boolean drawLabelProbed = true;

    public boolean labelScaleFont = true;

    /**
     * Base font taken from a fresh JLabel; drawlabel derives a resized copy from it for each label
     * and never replaces this field.
     */
    private Font font = (new JLabel()).getFont();

    public SimpleGeoRenderer() {
    }

    /**
     * Paint order matters: base shapes, images, normal labels, selection, then probing, so
     * highlights are never covered by ordinary rows.
     */
    @Override
    public void render(Graphics2D g2, GeoView view, GeoModel model) {
        // map color column
        if (model.getColorColumn().isActive()) {
            Column column = model.getColorColumn().getSelected();

            // deal with colormap model
            ColorMap<Color> colormap = model.getColormap(column);
            // A null colormap for the column sends rendering to the numeric range model branch
            // instead.
            if (colormap != null) {
                // filled shapes first
                if (fill) {
                    if (!outline) {
                        g2.setStroke(new BasicStroke(0));
                    }
                    // alpha
                    Composite composite = g2.getComposite();
                    // The composite saved just above is restored once all fills are done, so later
                    // passes draw opaque.
                    g2.setComposite(alphaComposite);
                    for (int r = 0; r < model.getRowCount(); r++) {
                        Row row = model.getRow(r);
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                            Color color = colormap.getColor(object).getNativeColor();
                            g2.setColor(color);
                            g2.fill(shape);
                        }
                    }
                    g2.setComposite(composite);
                }

                // outline
                if (outline) {
                    // Outlines run in reverse row order, so row 0 is drawn last and its edge wins
                    // wherever outlines overlap.
                    for (int r = model.getRowCount() - 1; r >= 0; r--) {
                        Row row = model.getRow(r);
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                            Color color = colormap.getColor(object).getNativeColor();
                            // getOutlineColor returns its argument here; subclasses may override
                            // it to darken or otherwise vary edges relative to the fill.
                            g2.setColor(getOutlineColor(color));
                            g2.draw(shape);
                        }
                    }
                }
            } else {
                // deal with double
                MBoundedRangeModel rangeModel = model.getColorRangeModel(column);

                if (rangeModel != null) {
                    final Double min = rangeModel.getValue();
                    // The range is the model's value plus extent; for example, value 10 and extent
                    // 40 give min 10, max 50 and range 40.
                    final Double max = rangeModel.getValue() + rangeModel.getExtent();
                    final double range = max - min;
                    final ColormapModel colors = model.getColormap().getSelected();

                    for (int r = 0; r < model.getRowCount(); r++) {
                        Row row = model.getRow(r);
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                            // Only finite numeric cell values are drawn; null, non-numeric, NaN
                            // and infinite values leave the row with neither fill nor outline.
                            if (object != null && object instanceof Number &&
                                    (min != null) &&
                                    (max != null) &&
                                    !Double.isNaN(((Number) object).doubleValue()) &&
                                    !Double.isInfinite(((Number) object).doubleValue())) {
                                double value = ((Number) object).doubleValue();
                                final Color color;
                                if (range > 0) {
                                    // Linear mapping onto color indices: with 256 colors, min 10
                                    // and range 40, value 30 gives (20*255)/40 = 127.5, truncated
                                    // to 127. No clamping happens here, so values outside min..max
                                    // give indices outside 0..count-1.
                                    int entry = (int) (((value - min) * (colors.getColorCount() - 1)) / range);
                                    color = colors.getColor(entry);
                                } else {
                                    // A zero-width range would divide by zero above, so every
                                    // value gets light gray instead.
                                    color = Color.lightGray;
                                }
                                if (fill) {
                                    g2.setColor(color);
                                    g2.fill(shape);
                                }

                                g2.setColor(getOutlineColor(color));
                                g2.draw(shape);
                            }
                        }
                    }
                } else {
                    // With neither a colormap nor a range model, rows get a gray fill and border
                    // only when fill is on; otherwise nothing is drawn for them.
                    for (int r = 0; r < model.getRowCount(); r++) {
                        Row row = model.getRow(r);
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                            if (fill) {
                                g2.setColor(Color.lightGray);
                                g2.fill(shape);
                                g2.draw(shape);
                            }
                        }
                    }
                }
            }
        } else {
            // no color column
            Stroke oldStroke = g2.getStroke();
            // The previous stroke is saved just above and restored after the loop, so the thin
            // border stroke does not leak into later passes.
            g2.setStroke(borderStroke);
            for (int r = 0; r < model.getRowCount(); r++) {
                Row row = model.getRow(r);
                // Probed and selected rows are skipped only in this branch; their own passes draw
                // them later. The colormap branches still paint them as base shapes.
                if (model.getProbing().isSelected(row)) {
                    continue;
                }
                if (model.getSelection().isSelected(row)) {
                    continue;
                }

                final Shape shape = view.getShape(model, r);
                if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                    // fill
                    if (fill) {
                        g2.setColor(fillColor);
                        g2.fill(shape);
                    }
                    // border
                    g2.setColor(color);
                    // The border is drawn in this branch regardless of the outline flag.
                    g2.draw(shape);
                }
            }
            g2.setStroke(oldStroke);
        }

        // static image
        if (model.getImageColumn() != null) {
            if (model.getImageColumn().isActive()) {
                Composite composite = g2.getComposite();
                g2.setComposite(alphaComposite);

                for (int r = 0; r < model.getRowCount(); r++) {
                    Row row = model.getRow(r);

                    // Rows without a shape are skipped, as in the other loops.
                    Shape shape = view.getShape(model, r);
                    if (shape == null) {
                        continue;
                    }
                    Rectangle bounds = shape.getBounds();

                    Image image = model.getImage(r);
                    if (image != null) {
                        g2.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
                    }
                }

                g2.setComposite(composite);
            }
        }


        // label
        if (drawLabelNormal) {
            // Text antialiasing is switched on just for labels; the saved hints are put back after
            // the loop.
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            if (model.getLabelColumn() != null) {
                if (model.getLabelColumn().isActive()) {
                    Column column = model.getLabelColumn().getSelected();
                    for (int r = 0; r < model.getRowCount(); r++) {
                        Row row = model.getRow(r);

                        // draw probing and selection in a later loop
                        if (model.getSelection().isSelected(row)) {
                            continue;
                        }
                        if (model.getProbing().isSelected(row)) {
                            continue;
                        }

                        // Bounds may exist even when the view shape is null, since multipolygons
                        // are measured from the geometry, not the shape.
                        Rectangle2D bounds = computeLabelBounds(view, model, r);

                        if (bounds != null && g2.getClipBounds().intersects(bounds.getBounds())) {
                            Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                            if (object != null) {
                                // The label color defaults to white and takes the colormap color
                                // when one exists.
                                Color color = Color.white;
                                // deal with colormap model
                                if (model.getColorColumn().isActive()) {
                                    Column c = model.getColorColumn().getSelected();

                                    ColorMap<Color> colormap = model.getColormap(c);
                                    if (colormap != null) {
                                        // The colormap is queried with the label column's value,
                                        // not the color column's value, so the lookup uses
                                        // whatever the label cell holds.
                                        color = colormap.getColor(object).getNativeColor();
                                    }
                                }
                                drawlabel(g2, view, bounds, object, color);
                            }
                        }
                    }
                }
            }

            g2.setRenderingHints(renderingHints);
        }

        // Selected rows are redrawn here over the base pass with a 3-pixel outline and their
        // labels in selectionLabelColor.
        if (drawSelected) {
            if (model.getSelection().isActive()) {
                for (int r = 0; r < model.getRowCount(); r++) {
                    Row row = model.getRow(r);

                    if (model.getSelection().isSelected(row)) {
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            // The default non-null selectionFillColor paints an opaque dark red
                            // over the base fill, hiding the colormap color underneath.
                            if (selectionFillColor != null) {
                                g2.setColor(selectionFillColor);
                                g2.fill(shape);
                            } else {
                                if (model.getColorColumn().isActive()) {
                                    Column c = model.getColorColumn().getSelected();
                                    ColorMap<Color> colormap = model.getColormap(c);
                                    if (fill && colormap != null) {
                                        // alpha
                                        Composite composite = g2.getComposite();
                                        g2.setComposite(alphaComposite);

                                        Object object = model.getTableModel().getValueAt(row.getRow(), c.getColumn());
                                        Color color = colormap.getColor(object).getNativeColor();

                                        g2.setColor(color);
                                        g2.fill(shape);

                                        g2.setComposite(composite);
                                    }
                                }
                            }


                            g2.setColor(selectionColor);

                            Stroke oldStroke = g2.getStroke();
                            // The stroke is swapped only around this draw call, so the following
                            // label and later rows see the original stroke.
                            g2.setStroke(selectionStroke);
                            g2.draw(shape);
                            g2.setStroke(oldStroke);
                        }

                        // label
                        if (drawLabelSelected && model.getLabelColumn() != null && model.getLabelColumn().isActive()) {
                            RenderingHints renderingHints = g2.getRenderingHints();
                            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);


                            Column column = model.getLabelColumn().getSelected();
                            Rectangle2D bounds = computeLabelBounds(view, model, r);
                            if (bounds != null && g2.getClipBounds().intersects(bounds.getBounds())) {
                                Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                                if (object != null) {
                                    // make it stand out with the color
                                    final Color color = selectionLabelColor;

                                    drawlabel(g2, view, bounds, object, color);
                                }
                            }

                            g2.setRenderingHints(renderingHints);
                        }
                    }
                }
            }
        }

        // Probing is drawn last, so a row that is both selected and probed ends up with the
        // probing outline over the selection outline.
        if (drawProbed) {
            if (model.getProbing().isActive()) {
                for (int r = 0; r < model.getRowCount(); r++) {
                    Row row = model.getRow(r);

                    if (model.getProbing().isSelected(row)) {
                        final Shape shape = view.getShape(model, r);
                        if (shape != null && g2.getClipBounds().intersects(shape.getBounds())) {
                            g2.setColor(probingColor);

                            Stroke oldStroke = g2.getStroke();
                            g2.setStroke(probingStroke);
                            // Probed shapes get only an outline, leaving whatever fill the earlier
                            // passes painted.
                            g2.draw(shape);
                            g2.setStroke(oldStroke);
                        }

                        // label
                        if (drawLabelProbed) {
                            RenderingHints renderingHints = g2.getRenderingHints();
                            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                            if (model.getLabelColumn() != null) {
                                if (model.getLabelColumn().isActive()) {
                                    Column column = model.getLabelColumn().getSelected();
                                    Rectangle2D bounds = computeLabelBounds(view, model, r);
                                    if (bounds != null && g2.getClipBounds().intersects(bounds.getBounds())) {
                                        Object object = model.getTableModel().getValueAt(row.getRow(), column.getColumn());
                                        if (object != null) {
                                            Color color = probingLabelColor;
                                            drawlabel(g2, view, bounds, object, color);
                                        }
                                    }

                                    g2.setRenderingHints(renderingHints);
                                }
                            }
                        }
                    }
                }
            }

        }



    }

    /**
     * Returns label bounds in view coordinates, or null when a non-multipolygon row has no view
     * shape.
     */
    private Rectangle2D computeLabelBounds(GeoView view, GeoModel model, int r) {
        Rectangle2D bounds;
        Geometry geometry = model.getGeometry(r);
        if (geometry instanceof MultiPolygon) {
            MultiPolygon multiPolygon = (MultiPolygon) geometry;

            // find largest polygon
            Polygon p = (Polygon) multiPolygon.getGeometryN(0);
            for (int i = 1; i < multiPolygon.getNumGeometries(); i++) {
                Polygon q = (Polygon) multiPolygon.getGeometryN(i);
                if (q.getArea() > p.getArea()) {
                    p = q;                    
                }
            }

            Envelope envelope = p.getEnvelopeInternal();

            // The diagonal of the polygon's envelope, from its min corner to its max corner,
            // serves as the line along which the label is laid.
            LineString bisector = p.getFactory().createLineString(new Coordinate[]{
                    new Coordinate(envelope.getMinX(), envelope.getMinY()),
                    new Coordinate(envelope.getMaxX(), envelope.getMaxY()),
            });

            Geometry geom = bisector.intersection(p);
            // A diagonal crossing a concave polygon several times intersects it in a
            // MultiLineString of pieces.
            if (geom instanceof MultiLineString) {
                // get the intersection with the largest bisector
                envelope = ((LineString)geom.getGeometryN(0)).getEnvelopeInternal();
                for (int i = 1; i < geom.getNumGeometries(); i++) {
                    Envelope q = ((LineString)geom.getGeometryN(i)).getEnvelopeInternal();
                    // All pieces lie on the same diagonal, so the area of a piece's envelope (dx
                    // times dy) grows with its length, and the largest area picks the longest
                    // piece.
                    if (q.getArea() > envelope.getArea()) {
                        envelope = q;
                    }
                }            
            } else {
                // A single crossing gives a LineString whose envelope is used directly.
                envelope = geom.getEnvelopeInternal();
            }
            Point2D minView = view.modelToView(envelope.getMinX(), envelope.getMinY());
            Point2D maxView = view.modelToView(envelope.getMaxX(), envelope.getMaxY());
            // The y coordinate comes from maxView and the height is minView.y minus maxView.y,
            // which yields a positive height when modelToView maps larger model y to smaller view
            // y.
            bounds = new Rectangle2D.Double(minView.getX(), maxView.getY(), maxView.getX() - minView.getX(), minView.getY() - maxView.getY());
        } else {
            // Non-multipolygon geometries use the bounds of the view shape, or null without one.
            Shape shape = view.getShape(model, r);
            // Other geometries use the float bounds of the view shape, the same box the clip tests
            // use.
            bounds = shape != null ? shape.getBounds2D() : null;
        }
        return bounds;
    }

    /**
     * Every setter used here runs on each call, so text, color, alignment, font and size from one
     * row never carry over to the next.
     */
    private void drawlabel(Graphics2D g2, GeoView view, Rectangle2D bounds, Object object, Color color) {
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setVerticalAlignment(JLabel.CENTER);
        label.setRendering(EnhancedJLabel.Rendering.Clip);
        label.setEffect(EnhancedJLabel.Effect.Plain);
        label.setText(object.toString());

        label.setForeground(color);
        label.setFont(font);

        // fit into bounds
        label.setSize(new Dimension((int) bounds.getWidth(), (int) bounds.getHeight()));
        Dimension size = label.getPreferredSize();
        float factorWidth = (float) bounds.getWidth() / (float) size.getWidth();
        float factorHeight = (float) bounds.getHeight() / (float) size.getHeight();
        // The smaller ratio keeps the text inside both dimensions; for example, bounds 100x20 and
        // preferred 50x16 give 2 and 1.25, so 1.25 is used.
        float factor = Math.min(factorWidth, factorHeight);
        float q = 1.5f;
        // The scaled size is divided by 1.5 for margin and floored at 9 points; with a 12-point
        // base and factor 1.25 it gives 10, and zero-width bounds give 9.
        float fontSize = Math.max(9, font.getSize2D() * factor / q);
        label.setFont(font.deriveFont(fontSize));

        
        // The pane paints the label into the given rectangle on g2 with the view as parent, so the
        // label needs no place in the component tree.
        cellRendererPane.paintComponent(g2, label, view, bounds.getBounds());
    }

    /**
     * Identity hook used by both colormap and range branches for edge colors.
     */
    protected Color getOutlineColor(Color fillColor) {
        return fillColor;
    }

    /**
     * Makes the best color of the label depending on the background.
     *
     * @param foreground the label color
     * @param background the background color
     * @return dark gray on bright backgrounds, light gray otherwise
     */
    public Color adjustLabelColor(Color foreground, Color background) {
        // perceived brightness of the background
        int luminosity = (int) Math.sqrt(0.241 * background.getRed() * background.getRed() +
                0.691 * background.getGreen() * background.getGreen() +
                0.068 * background.getBlue() * background.getBlue()
        );
        // The weighted root gives 255 for white and dark gray; for pure blue it gives
        // sqrt(0.068*255*255), about 66, so light gray.
        if (luminosity > 130) {
            return Color.darkGray;
        }

        return Color.lightGray;
    }


    /**
     * One pane and one label per renderer are shared by every drawlabel call.
     */
    CellRendererPane cellRendererPane = new CellRendererPane();
    EnhancedJLabel label = new EnhancedJLabel();
}
