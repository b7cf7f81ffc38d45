/*
 * Paints each shape of a geometry model as a filled, outlined region whose colors reflect filter,
 * highlight, axis color and focus state. For each index it starts from default fill and outline
 * colors, and later rules override earlier ones, so focus beats the axis color, which beats
 * highlight. Each outline color is derived from the fill with AppUtils color helpers.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.geo.model.GeometryModel;
import com.daltevex.geo.path.GeometryRenderer;
import com.daltevex.geo.path.Projection;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

final class FeaturePainter implements GeometryRenderer {

    FeaturePainter(MGeoPlugin plugin, FilterModel selection, DataModel highlight, AxisModel colors, CursorModel focus) {
        this.selection = selection;
        this.highlight = highlight;
        this.colors = colors;
        this.focus = focus;
    }

    @Override
    public final void render(Graphics2D g2, Projection r, GeometryModel sh) {
        for (int i = 0; i < sh.getCount(); i++) {
            // Indices for which the projection returns no shape are skipped.
            Shape outline = r.getShape(sh, i);
            if (outline != null) {

                // c2 fills the shape, c1 draws its outline
                Color c1 = new Color(0, 75, 113), c2 = new Color(0, 85, 122);
                // The default outline is the fill brightened by 0.88, replacing c1's initial
                // value; the override branches below darken with scaleColor instead.
                c1 = AppUtils.brightenColor(c2, 0.88);
                if (i >= 0) {
                    // Rows rejected by the filter get a fixed dim fill and no further checks, so
                    // highlight and focus never show on them.
                    if (!selection.isPassing(i)) {
                        c2 = new Color(0, 61, 92);
                        c1 = AppUtils.scaleColor(c2, 0.88);
                    } else {
                        // A highlighted row takes its axis color even when hasColor is false for
                        // it.
                        if (highlight.isHighlighted(i)) {
                            c2 = colors.getColor(i);
                            c1 = AppUtils.scaleColor(c2, 0.88);
                        }
                        if (colors.hasColor(i)) {
                            c2 = colors.getColor(i);
                            c1 = AppUtils.scaleColor(c2, 0.88);
                        }
                        // When the cursor is active, the focused row uses its style's focus color
                        // and overrides any earlier choice.
                        if (focus.isActive() && focus.getIndex() == i) {
                            c2 = colors.getStyle(i).getFocus().getColor();
                            c1 = AppUtils.scaleColor(c2, 0.88);
                        }
                    }
                } else {
                    c2 = new Color(0, 61, 92);
                    c1 = c2.darker();
                }

                // The fill is painted before the outline so the border stays visible on top of it.
                if (c2 != null) {
                    g2.setColor(c2);
                    g2.fill(outline);
                }

                if (c1 != null) {
                    g2.setColor(c1);
                    g2.draw(outline);
                }
            }
        }
    }

    private FilterModel selection;

    private DataModel highlight;

    private AxisModel colors;

    private CursorModel focus;

}
