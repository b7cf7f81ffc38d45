/*
 * Draws every entry of a layer on the map canvas, coloring each one by row filter, selection,
 * focus and color scheme. It repaints whenever any of those four report a change, through
 * listeners it registers at construction. Painting walks the permutation in several passes, so the
 * layering follows state rather than data order. Each geometry then goes either to a point
 * painter, which draws a sized dot plus a label when focused, or to a shape painter that fills and
 * outlines the canvas shape. Each value the permutation returns serves as both the geometry index
 * and the row.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.MapView;
import com.daltevex.geo.map.Geometry;
import com.daltevex.geo.map.Point;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.UIManager;

public class ScopeRenderer implements MapView.PolygonRenderer {

    public ScopeRenderer(MapView mapCanvas, ValueModel focusModel, SelectionModel selectionModel, RowFilter visibilityFilter, ColorScheme colorModel, Permutation indexSet, ColumnValues labelProvider, int pointSize, int selectedPointSize, boolean antialiased) {
        this.mapCanvas = mapCanvas;
        this.focusModel = focusModel;
        this.selectionModel = selectionModel;
        this.visibilityFilter = visibilityFilter;
        this.colorModel = colorModel;
        this.indexSet = indexSet;
        this.labelProvider = labelProvider;
        this.pointSize = pointSize;
        this.selectedPointSize = selectedPointSize;
        this.antialiased = antialiased;
        colorModel.addListener(new PrimaryRepaintListener4(this, mapCanvas));
        focusModel.addListener(new PrimaryRepaintListener3(this, mapCanvas));
        selectionModel.addListener(new PrimaryRepaintListener2(this, mapCanvas));
        visibilityFilter.addListener(new PrimaryRepaintListener1(this, mapCanvas));
    }

    // Paints filtered-out entries first, then visible unselected ones, then selected ones, and the focused entry on top.
    public void paint(final Graphics2D graphics, final CoordinateAxisModel xTransformation, final CoordinateAxisModel yTransformation, final LayerModel<Geometry> shapeSource) {
        // Walking from the last permutation position down to 0 paints earlier positions later, so
        // they end up on top within each pass.
        for (int i = indexSet.size() - 1; i >= 0; i--) {
            final int j = indexSet.getIndex(i);
            final Geometry o = shapeSource.getGeometry(j);
            if (!visibilityFilter.isVisible(j)) {
                paintEntry(o, j, graphics, xTransformation, yTransformation);
            }
        }

        for (int i = indexSet.size() - 1; i >= 0; i--) {
            final int j = indexSet.getIndex(i);
            final Geometry o = shapeSource.getGeometry(j);

            if (visibilityFilter.isVisible(j)) {
                if (!selectionModel.isSelected(j)) {
                    paintEntry(o, j, graphics, xTransformation, yTransformation);
                }
            }
        }

        for (int i = indexSet.size() - 1; i >= 0; i--) {
            final int j = indexSet.getIndex(i);
            final Geometry o = shapeSource.getGeometry(j);

            if (selectionModel.isSelected(j) && visibilityFilter.isVisible(j)) {
                paintEntry(o, j, graphics, xTransformation, yTransformation);
            }
        }

        // The focused entry is painted again at the very end, with no filter check, so it stays
        // above any selected entries that overlap it.
        if (focusModel.hasValue()) {
            final int j = focusModel.getValue();
            final Geometry o = shapeSource.getGeometry((j));

            paintEntry(o, j, graphics, xTransformation, yTransformation);
        }
    }

    private void paintEntry(Geometry o, int j, Graphics2D graphics, CoordinateAxisModel xTransformation, CoordinateAxisModel yTransformation) {
        // Points are placed from their world coordinates through the axis models; any other
        // geometry goes through the canvas's shape conversion and is skipped when that returns
        // null.
        if (o instanceof Point) {
            paintPoint(j, graphics, xTransformation, (Point) o, yTransformation);
        } else {
            final Shape shape = mapCanvas.getShape(o);
            paintShape(shape, j, graphics);
        }
    }

    private void paintShape(final Shape shape, final int j, final Graphics2D graphics) {
        if (shape != null) {
            // This fixed fill, with a darker outline, is kept for visible rows that are
            // unselected, not custom and unfocused, and for negative indices.
            Color fc = new Color(0, 91, 133);
            Color c = fc.darker();

            if (j >= 0) {
                if (!visibilityFilter.isVisible(j)) {
                    fc = colorModel.getColor(j);
                    c = fc.darker();
                } else {
                    if (selectionModel.isSelected(j)) {
                        fc = colorModel.getColor(j);
                        c = fc.darker();
                    }

                    if (colorModel.isCustom(j)) {
                        fc = colorModel.getColor(j);
                        c = fc.darker();
                    }

                    // Focus is tested last, so it overrides selection and custom coloring with the
                    // scheme's brighter variant; the outline is one darker step of whichever fill
                    // was chosen.
                    if (focusModel.hasValue() && focusModel.getValue() == j) {
                        fc = colorModel.getColorModel(j).brighter().getColor();
                        c = fc.darker();
                    }
                }
            }
            if (fc != null) {
                graphics.setColor(fc);
                graphics.fill(shape);
            }
            if (c != null) {
                graphics.setColor(c);
                graphics.draw(shape);
            }
        }
    }

    private void paintPoint(int i, Graphics2D graphics, CoordinateAxisModel xTransformation, Point o, CoordinateAxisModel yTransformation) {
        // Points with a negative index draw nothing, whereas shapes still get the default color.
        if (i >= 0) {
            // Every state starts from the scheme color; only focus changes it, to the brighter
            // variant, and focus also switches to the larger size and draws the label.
            Color p = colorModel.getColor(i);
            boolean focus = false;

            if (!visibilityFilter.isVisible(i)) {
                p = colorModel.getColor(i);
            } else {
                if (selectionModel.isSelected(i)) {
                    p = colorModel.getColor(i);
                }

                if (colorModel.isCustom(i)) {
                    p = colorModel.getColor(i);
                }

                if (focusModel.hasValue() && focusModel.getValue() == i) {
                    p = colorModel.getColorModel(i).brighter().getColor();
                    focus = true;
                }
            }
            graphics.setColor(p);

            final int x = xTransformation.worldToScreen(o.getX());
            final int y = yTransformation.worldToScreen(o.getY());

            Object antialiasedValue = null;
            if (antialiased) {
                // The previous antialiasing hint is saved here and restored at the end, so turning
                // it on for this dot does not carry over into later drawing on the same
                // Graphics2D.
                antialiasedValue = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            }

            if (focus) {
                // The label uses the look-and-feel tree font at 10 points; when that font is
                // missing the label is skipped, but the dot is still drawn.
                Font font = UIManager.getFont("Tree.font");
                if (font != null) {
                    graphics.setFont(font.deriveFont(10f));
                    FontMetrics fontMetrics = graphics.getFontMetrics();

                    if (labelProvider.hasValue(i)) {
                        Object label = labelProvider.getValueAt(i);
                        final String text = label.toString();
                        final int ascent = fontMetrics.getAscent();
                        // The text is centered horizontally on the point, and its baseline sits
                        // ascent/2 + 2 above y when ascent is even; e.g. with ascent 10: y + 10 -
                        // 2 - 15 = y - 7.
                        graphics.drawString(text, x - fontMetrics.stringWidth(text) / 2, y + ascent - 2 - 3 * ascent / 2);
                    }
                }

                // A size of 1 draws a 1-by-1 rectangle outline; larger sizes fill a circle
                // centered on the point, e.g. size 4 gives a 4x4 circle starting at (x - 2, y -
                // 2).
                if (this.selectedPointSize == 1) {
                    graphics.drawRect(x, y, 1, 1);
                } else {
                    final int dx = this.selectedPointSize / 2;
                    graphics.fill(new Ellipse2D.Double(x - dx, y - dx, this.selectedPointSize, this.selectedPointSize));
                }
            } else {
                if (pointSize == 1) {
                    graphics.drawRect(x, y, 1, 1);
                } else {
                    final int dx = this.pointSize / 2;
                    graphics.fill(new Ellipse2D.Double(x - dx, y - dx, pointSize, pointSize));
                }
            }

            if (antialiased) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasedValue);
            }
        }
    }

    private final MapView mapCanvas;
    /**
     * The constructor's arguments always replace these defaults.
     */
    private int pointSize = 2, selectedPointSize = 4;
    private final ValueModel focusModel;
    private final SelectionModel selectionModel;
    private final ColorScheme colorModel;
    private final RowFilter visibilityFilter;
    private final Permutation indexSet;
    private final ColumnValues labelProvider;
    private boolean antialiased = true;
}
