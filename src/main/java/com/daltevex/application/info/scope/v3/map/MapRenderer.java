/*
 * Paints a map layer's rows in stacking order, and the four listeners added in the constructor
 * repaint the panel whenever color, hover, selection or filter changes. paint walks rows in the
 * order the DataSelectionModel gives and draws them in layers: rows failing the filter first, then
 * passing unselected rows, then passing selected rows, and last the hover row. Later layers cover
 * earlier ones. paintShape draws point geometries as dots and any other geometry as the panel's
 * projected shape, filled and outlined in a darker tone.
 */
package com.daltevex.application.info.scope.v3.map;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.data.column.ColumnView;
import com.daltevex.geo.map.Bounded;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerPainter;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.geo.map.MapPoint;
import com.daltevex.soom.lens.model.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.UIManager;

public final class MapRenderer implements LayerPainter {
    private final CursorModel hoverModel;
    private final DataModel selectionModel;
    private final AxisModel colorModel;
    private final FilterModel filterModel;
    private final DataSelectionModel data;
    private final ColumnView labelModel;
    private final MapPanel component;
    /**
     * These defaults are replaced by the constructor arguments; a size of 1 draws a one-pixel
     * rectangle instead of an ellipse.
     */
    private int pointSize = 2;
    private int highlightSize = 4;
    private boolean antialias = true;

    public MapRenderer(MapPanel component,
                       CursorModel hoverModel,
                       DataModel selectionModel,
                       FilterModel filterModel,
                       AxisModel colorModel,
                       DataSelectionModel data,
                       ColumnView labelModel,
                       int pointSize,
                       int highlightSize,
                       boolean antialias) {
        this.component = component;
        this.hoverModel = hoverModel;
        this.selectionModel = selectionModel;
        this.filterModel = filterModel;

        this.colorModel = colorModel;
        this.data = data;
        this.labelModel = labelModel;

        this.pointSize = pointSize;
        this.highlightSize = highlightSize;
        this.antialias = antialias;

        colorModel.addListener(new RepaintOnColorChange(this, component));
        hoverModel.addSelectionListener(new RepaintOnSelectionChange(this, component));
        selectionModel.addHighlightListener(new RepaintOnModelChange(this, component));
        filterModel.addFilterListener(new RepaintOnFilterChange(this, component));
    }

    @Override
    public final void paint(Graphics2D g, CoordinateAxisModel x, CoordinateAxisModel y, LayerModel shapes) {
        // Filtered out
        //noinspection ForLoopReplaceableByForEach
        for (int k = data.getRowCount() - 1; k >= 0; k--) {
            // Each loop runs from the last position to the first, so rows early in the data order
            // are drawn last and end up on top within their layer.
            int index = data.getRow(k);
            Bounded shape = shapes.getGeometry(index);
            if (!filterModel.isPassing(index)) {
                paintShape(shape, index, g, x, y);
            }
        }

        // Background
        //noinspection ForLoopReplaceableByForEach
        for (int k = data.getRowCount() - 1; k >= 0; k--) {
            int index = data.getRow(k);
            Bounded shape = shapes.getGeometry(index);
            if (filterModel.isPassing(index) && !selectionModel.isSelected(index)) {
                paintShape(shape, index, g, x, y);
            }
        }

        // Highlighted
        //noinspection ForLoopReplaceableByForEach
        for (int k = data.getRowCount() - 1; k >= 0; k--) {
            int index = data.getRow(k);
            Bounded shape = shapes.getGeometry(index);
            if (selectionModel.isSelected(index) && filterModel.isPassing(index)) {
                paintShape(shape, index, g, x, y);
            }
        }

        // Cursor
        if (hoverModel.hasCursor()) {
            // The hover row is drawn once more on top, whatever its filter or selection state;
            // paintShape brightens it only when it passes the filter.
            int index = hoverModel.getCursor();
            Bounded shape = shapes.getGeometry(index);
            paintShape(shape, index, g, x, y);
        }
    }

    private void paintShape(Bounded shape, int index, Graphics2D g, CoordinateAxisModel x, CoordinateAxisModel y) {
        // Point geometries take their color from the color model, brightened only for the hovered
        // passing row, and a negative index draws nothing for them.
        if (shape instanceof MapPoint) {
            MapPoint mapPoint = (MapPoint) shape;
            boolean highlighted = false;
            if (index >= 0) {
                Color c = colorModel.getColor(index);
                if (!filterModel.isPassing(index)) {
                    c = colorModel.getColor(index);
                } else {
                    if(selectionModel.isSelected(index))
                        c = colorModel.getColor(index);
                    if(colorModel.isCustom(index))
                        c = colorModel.getColor(index);
                    if (hoverModel.hasCursor() && hoverModel.getCursor() == index) {
                        // Brightening goes through the row's color model object rather than the
                        // plain Color, and it marks the point for a label and the larger highlight
                        // size.
                        c = colorModel.getColorModel(index).brighter().getColor();
                        highlighted = true;
                    }
                }

                g.setColor(c);

                int xx = x.worldToIndex(mapPoint.getX());
                int yy = y.worldToIndex(mapPoint.getY());
                Object renderingHint = null;
                if (antialias) {
                    // The current hint is saved so it can be restored after drawing, because the
                    // same Graphics2D draws every later shape.
                    renderingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }

                if (highlighted) {
                    // The label needs the look-and-feel's tree font; if none is installed, the
                    // label is skipped but the dot is still drawn.
                    Font font = UIManager.getFont ("Tree.font");
                    if (font != null) {
                        g.setFont(font.deriveFont(10f));
                        FontMetrics fontMetrics = g.getFontMetrics();
                        if (labelModel.hasValue(index)) {
                            String s = labelModel.getValueAt(index).toString();
                            int booleanSize = fontMetrics.getAscent();
                            // Centers the text on the point horizontally; the baseline sits at yy
                            // + a - 2 - 3a/2, where a is the ascent, so an ascent of 10 puts it at
                            // yy - 7, just above the dot.
                            g.drawString(s, xx - fontMetrics.stringWidth(s) / 2, yy + booleanSize - 2 - 3 * booleanSize / 2);
                        }
                    }

                    if (highlightSize == 1) {
                        g.drawRect(xx, yy, 1, 1);
                    } else {
                        // Integer division: a highlightSize of 5 offsets by 2, so the circle spans
                        // xx-2 to xx+3.
                        g.fill(new Ellipse2D.Double(xx - highlightSize / 2, yy - highlightSize / 2, highlightSize, highlightSize));
                    }
                } else {
                    if (pointSize == 1) {
                        g.drawRect(xx, yy, 1, 1);
                    } else {
                        g.fill(new Ellipse2D.Double(xx - pointSize / 2, yy - pointSize / 2, pointSize, pointSize));
                    }
                }

                if (antialias) {
                    // Restores the saved hint so antialiasing does not carry over to the next
                    // shape.
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
                }
            }
        } else {
            // Other geometries are projected by the panel, and a shape it cannot project is not
            // drawn.
            Shape mapShape = component.getShape(shape);
            if (mapShape != null) {
                // Starts at a fixed default color; a passing row keeps it unless it is selected,
                // custom-colored or hovered, while a failing row takes the color model's color.
                Color c = new Color(0, 91, 133);
                Color d = c.darker();
                if (index >= 0) {
                    if (!filterModel.isPassing(index)) {
                        c = colorModel.getColor(index);
                        d = c.darker();
                    } else {
                        if(selectionModel.isSelected(index)) {
                            c = colorModel.getColor(index);
                            d = c.darker();
                        }
                        if(colorModel.isCustom(index)) {
                            c = colorModel.getColor(index);
                            d = c.darker();
                        }
                        // Hover is checked last, so it overrides the selection and custom colors;
                        // the outline is always one step darker than the chosen fill.
                        if (hoverModel.hasCursor() && hoverModel.getCursor() == index) {
                            c = colorModel.getColorModel(index).brighter().getColor();
                            d = c.darker();
                        }
                    }
                }

                if (c != null) {
                    g.setColor(c);
                    g.fill(mapShape);
                }

                if (d != null) {
                    g.setColor(d);
                    g.draw(mapShape);
                }
            }

        }
    }
}
