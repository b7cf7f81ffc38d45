package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.MapData;
import com.daltevex.geo.map.MapFeature;
import com.daltevex.geo.map.MapPainter;
import com.daltevex.geo.map.MapPoint;
import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Paints map features with colors taken from visibility, filter, color and single-value selection
 * models, and registers repaint listeners on each of them.
 */
public class ScopeMapPainter implements MapPainter {
    private final com.daltevex.geo.map.ShapeProvider shapeProvider;

    private com.daltevex.geo.map.GeoModel geoModel;
    private ValueModel selectionModel;
    private SelectionModel hiddenFilter;
    private ColorScheme colorModel;
    private RowFilter visibilityModel;

    public ScopeMapPainter(com.daltevex.geo.map.ShapeProvider shapeProvider, com.daltevex.geo.map.GeoModel geoModel, ValueModel selectionModel,
                           SelectionModel hiddenFilter, RowFilter visibilityModel, ColorScheme colorModel) {
        this.shapeProvider = shapeProvider;
        this.geoModel = geoModel;
        this.selectionModel = selectionModel;
        this.hiddenFilter = hiddenFilter;

        this.visibilityModel = visibilityModel;

        this.colorModel = colorModel;

        // Each model change triggers a repaint through its listener, so a model added here without
        // a listener would leave the map stale until the next repaint.
        colorModel.addListener(new SecondaryRepaintListener3(this, shapeProvider));
        selectionModel.addListener(new SecondaryRepaintListener4(this, shapeProvider));
        hiddenFilter.addListener(new SecondaryRepaintListener1(this, shapeProvider));
        visibilityModel.addListener(new SecondaryRepaintListener2(this, shapeProvider));
    }

    /**
     * Feature position in data.getFeatures() is the row key: the counter i advances for every
     * feature, including shapes with no outline, so skipping the increment would shift every later
     * row.
     */
    public void paint(Graphics2D g2d, CoordinateAxisModel xAxis, CoordinateAxisModel yAxis, MapData data) {
        int i = 0;
        for (MapFeature shape : (Iterable<MapFeature>) (Iterable) data.getFeatures()) {
            // Points are drawn as single pixels, other features are filled and outlined
            if (shape instanceof MapPoint) {
                MapPoint point = (MapPoint) shape;
                Color color = new Color(0, 91, 133);
                // Points use their feature index directly as the row, while other shapes go
                // through geoModel.getRow(i).
                int row = i;
                if (row >= 0) {
                    // Later checks override earlier ones: filter selection, then explicit
                    // coloring, then the selected row's highlight color, which wins over the rest.
                    if (!visibilityModel.isVisible(row)) {
                        color = colorModel.getColor(row);
                    } else {
                        if (hiddenFilter.isSelected(row)) {
                            color = colorModel.getColor(row);
                        }

                        if (colorModel.isColored(row))
                            color = colorModel.getColor(row);

                        if (selectionModel.isSet() && selectionModel.getValue() == row)
                            color = colorModel.getHighlight(row).getStyle().getColor();
                    }
                }


                g2d.setColor(color);
                // A 1 by 1 rectangle outline, which covers about two pixels square at screen
                // coordinates.
                g2d.drawRect(xAxis.worldToIndex(point.getX()), yAxis.worldToIndex(point.getY()), 1, 1);
            } else {
                // Features with no shape from the provider are not drawn, but they still consume a
                // row index.
                final Shape s = shapeProvider.getShape(shape);
                if (s != null) {
                    new Color(0, 75, 113);
                    Color drawPaint = new Color(0, 85, 122);
                    Color hoverPaint = drawPaint.darker();


                    // A negative row means the feature maps to no data row and gets the dimmed
                    // default color.
                    int outerRow = geoModel.getRow(i);
                    if (outerRow >= 0) {
                        if (!visibilityModel.isVisible(outerRow)) {
                            // Rows that are not visible are drawn in this fixed dim color, and the
                            // color scheme is ignored.
                            drawPaint = new Color(0, 61, 92);
                            hoverPaint = drawPaint.darker();
                        } else {

                            if (hiddenFilter.isSelected(outerRow)) {
                                drawPaint = colorModel.getColor(outerRow);
                                hoverPaint = drawPaint.darker();
                            }

                            if (colorModel.isColored(outerRow)) {
                                drawPaint = colorModel.getColor(outerRow);
                                hoverPaint = drawPaint.darker();
                            }

                            if (selectionModel.isSet() && selectionModel.getValue() == outerRow) {
                                drawPaint = colorModel.getHighlight(outerRow).getStyle().getColor();
                                hoverPaint = drawPaint.darker();
                            }
                        }
                    } else {
                        drawPaint = new Color(0, 61, 92);
                        hoverPaint = drawPaint.darker();
                    }

                    // The fill uses drawPaint and the outline uses its darker variant, so the
                    // edges of adjacent shapes stay distinguishable.
                    if (drawPaint != null) {
                        g2d.setColor(drawPaint);
                        g2d.fill(s);
                    }
                    if (hoverPaint != null) {
                        g2d.setColor(hoverPaint);
                        g2d.draw(s);
                    }
                }
            }

            i++;
        }
    }
}
