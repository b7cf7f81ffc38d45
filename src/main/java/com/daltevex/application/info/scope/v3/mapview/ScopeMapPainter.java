/*
 * Paints map features in colors taken from row state. The relation model maps each feature's
 * position to a data row, and visibility, hidden-filter, custom-color and selection state decide
 * the color. The constructor hooks a listener onto each of the four state models, giving each
 * listener this painter and the map view. Points are drawn as a small rectangle in one color;
 * other features are filled with one color and outlined with a darker one.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.Geometry;
import com.daltevex.geo.map.MapView;
import com.daltevex.geo.map.RelationModel;
import com.daltevex.geo.map.Point;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class ScopeMapPainter implements MapView.PolygonRenderer {
    private final MapView shapeProvider;

    private RelationModel geoModel;
    private ValueModel selectionModel;
    private SelectionModel hiddenFilter;
    private ColorScheme colorModel;
    private RowFilter visibilityModel;

    public ScopeMapPainter(MapView shapeProvider, RelationModel geoModel, ValueModel selectionModel,
                           SelectionModel hiddenFilter, RowFilter visibilityModel, ColorScheme colorModel) {
        this.shapeProvider = shapeProvider;
        this.geoModel = geoModel;
        this.selectionModel = selectionModel;
        this.hiddenFilter = hiddenFilter;

        this.visibilityModel = visibilityModel;

        this.colorModel = colorModel;

        colorModel.addListener(new SecondaryRepaintListener3(this, shapeProvider));
        selectionModel.addListener(new SecondaryRepaintListener4(this, shapeProvider));
        hiddenFilter.addListener(new SecondaryRepaintListener1(this, shapeProvider));
        visibilityModel.addListener(new SecondaryRepaintListener2(this, shapeProvider));
    }

    /**
     * Feature position in data.getGeometries() is the row key: the counter i advances for every
     * feature, including shapes with no outline, so skipping the increment would shift every later
     * row.
     */
    public void paint(Graphics2D g2d, CoordinateAxisModel xAxis, CoordinateAxisModel yAxis, LayerModel<Geometry> data) {
        int i = 0;
        for (Geometry shape : (Iterable<Geometry>) (Iterable) data.getGeometries()) {
            // Points are drawn as single pixels, other features are filled and outlined
            if (shape instanceof Point) {
                Point point = (Point) shape;
                // Default point color, kept when the feature maps to no row (a negative result) or
                // when a visible row matches none of the checks below.
                Color color = new Color(0, 91, 133);
                // Points map their feature index to a row through geoModel.getPrimaryRow(i), like
                // other shapes.
                int row = geoModel.getPrimaryRow(i);
                if (row >= 0) {
                    // For points, an invisible row still takes its row color from the color
                    // scheme, unlike polygons, which switch to a fixed dim color.
                    if (!visibilityModel.isVisible(row)) {
                        color = colorModel.getColor(row);
                    } else {
                        // Checks run in order and each match overwrites the previous one, so
                        // selection wins over a custom color, which wins over hidden-filter
                        // membership. E.g. if row 7 has a custom color and is also the
                        // ValueModel's value, it is drawn with the brightened color model of row
                        // 7.
                        if (hiddenFilter.isSelected(row)) {
                            color = colorModel.getColor(row);
                        }

                        if (colorModel.isCustom(row))
                            color = colorModel.getColor(row);

                        if (selectionModel.hasValue() && selectionModel.getValue() == row)
                            color = colorModel.getColorModel(row).brighter().getColor();
                    }
                }


                g2d.setColor(color);
                g2d.drawRect(xAxis.worldToScreen(point.getX()), yAxis.worldToScreen(point.getY()), 1, 1);
            } else {
                // A null shape from the map view means nothing is painted for this feature.
                final Shape s = shapeProvider.getShape(shape);
                if (s != null) {
                    new Color(0, 75, 113);
                    // Fallback fill for a visible row that matches no check; the outline is always
                    // one darker step of whichever fill is chosen.
                    Color drawPaint = new Color(0, 85, 122);
                    Color hoverPaint = drawPaint.darker();


                    int outerRow = geoModel.getPrimaryRow(i);
                    if (outerRow >= 0) {
                        if (!visibilityModel.isVisible(outerRow)) {
                            drawPaint = new Color(0, 61, 92);
                            hoverPaint = drawPaint.darker();
                        } else {

                            if (hiddenFilter.isSelected(outerRow)) {
                                drawPaint = colorModel.getColor(outerRow);
                                hoverPaint = drawPaint.darker();
                            }

                            if (colorModel.isCustom(outerRow)) {
                                drawPaint = colorModel.getColor(outerRow);
                                hoverPaint = drawPaint.darker();
                            }

                            // Same precedence as for points: the selected row ends up with its
                            // brightened color model whatever matched earlier.
                            if (selectionModel.hasValue() && selectionModel.getValue() == outerRow) {
                                drawPaint = colorModel.getColorModel(outerRow).brighter().getColor();
                                hoverPaint = drawPaint.darker();
                            }
                        }
                    } else {
                        // Features with no mapped row share the dim color used for invisible rows.
                        drawPaint = new Color(0, 61, 92);
                        hoverPaint = drawPaint.darker();
                    }

                    if (drawPaint != null) {
                        g2d.setColor(drawPaint);
                        // The fill is drawn first and the outline second, so the border stays
                        // visible on top of the fill.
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
