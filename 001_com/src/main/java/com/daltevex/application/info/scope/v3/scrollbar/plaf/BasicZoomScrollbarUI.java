/*
 * Paints a zoom scrollbar as a strip that maps the whole item list onto the component height. It
 * fills a band that joins the left edge to the thumb, then draws one wedge per visible row,
 * linking that row's slot on the left to its scaled position on the right. installUI reads colours
 * from the scrollbar's preference store and reads tree colours and the font from UIManager, and
 * paint uses those fields, so installUI must run before paint. createUI hands every component the
 * same instance, so the colour fields hold whatever the most recent install set. When all items
 * fit at the tree font's row height, a flat fill in the second bar colour is drawn instead.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.common.graphics.color.ColorUtils;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class BasicZoomScrollbarUI extends ZoomScrollbarUI {

    /**
     * These colours are set by installUI only when the scrollbar has a preference store; otherwise
     * they keep their earlier value, which is null on the first install.
     */
    protected Color barColor;
    protected Color visibleColor;
    protected Color barColor2;
    /**
     * Tree colours are replaced only when UIManager defines the matching key, and they are scaled
     * by 0.85 through ColorUtils.
     */
    protected Color treeBackground;
    protected Color treeSelectionBackground;
    protected Font treeFont;

    /**
     * Shared by every component because createUI returns it, so each install overwrites the fields
     * for all of them.
     */
    private static BasicZoomScrollbarUI instance = new BasicZoomScrollbarUI();

    public BasicZoomScrollbarUI() {
    }

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);

        final ZoomScrollbar scrollBar = (ZoomScrollbar) c;
        final PreferenceStore properties = scrollBar.getProperties();
        if (properties != null) {
            // Values are keyed by the runtime class, so a subclass reads values stored under its
            // own class; the RGB model is used when the store has no value.
            ColorModel colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "backgroundColor", new RGBColorModel(120, 150, 190));
            barColor = colorModel.getColor();
            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "backgroundColor2", new RGBColorModel(119, 158, 209));
            barColor2 = colorModel.getColor();
            // The component background follows barColor.
            c.setBackground(barColor);

            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "visibleColor", new RGBColorModel(100, 130, 170));
            visibleColor = colorModel.getColor();

            colorModel = (ColorModel) properties.getClassValueOrDefault(this.getClass(), "pointerColor", new RGBColorModel(194, 91, 91));
        }

        Color color;
        if ((color = UIManager.getColor("Tree.background")) != null) {
            treeBackground = ColorUtils.scaleColor(color, 0.85);
        }
        if ((color = UIManager.getColor("Tree.selectionBackground")) != null) {
            treeSelectionBackground = ColorUtils.scaleColor(color, 0.85);
        }

        treeFont = UIManager.getFont("Tree.font");
    }
    

    @Override
    public void paint(Graphics g, JComponent c) {
        final ZoomScrollbar scrollBar = (ZoomScrollbar) c;
        final ZoomModel zoomModel = scrollBar.getModel();
        final FilterListModel filterListModel = scrollBar.getItems();

        // The row height h comes from the tree font, and the detailed view is drawn only when
        // getMaximum rows of h pixels would not fit. Example: 20 rows at h = 16 need 320 px, so a
        // 300 px bar takes this branch and a 400 px bar gets the flat fill.
        final FontMetrics fontMetrics = g.getFontMetrics(treeFont);
        final int h = fontMetrics.getHeight();
        if (c.getHeight() < zoomModel.getMaximum() * h) {

        // The band joins the whole left edge to the span between the thumb length and the thumb
        // position on the right edge.
        final Polygon polygon = new Polygon();
        polygon.addPoint(0, 0);
        polygon.addPoint(0, c.getHeight());
        polygon.addPoint(c.getWidth(), scrollBar.getThumbLength());
        polygon.addPoint(c.getWidth(), scrollBar.getThumbPosition());
        g.setColor(visibleColor);
        g.fillPolygon(polygon);

        // w is the height left after one component width is reserved at the top and one at the
        // bottom, and scale is pixels per item. getMaximum is above zero here, because a zero
        // maximum fails the branch test. Example: height 300, width 20 and maximum 100 give w =
        // 260 and scale 2.6.
        final int w = c.getHeight() - 2 * c.getWidth();
        float scale = (float) w / zoomModel.getMaximum();

        // step is the wedge thickness on the right edge and is at least one pixel; scale 2.6
        // rounds to 3, while scale 0.3 rounds to 0 and becomes 1.
        int step = Math.round(scale);
        if (step <= 0) {
            step = 1;
        }

        filterListModel.getVisibilityModel().getVisibleIndices().iterator();
            // Each visible index is drawn in the selection colour, and drawSegment skips indices
            // outside the current viewport window.
            for (int item : filterListModel.getVisibilityModel().getVisibleIndices()) {
                drawSegment(g, c, zoomModel, treeSelectionBackground, item, h, scale, step);
            }

        // The highlight is drawn last so it sits on top; it is brightened from the selection
        // colour if the row is visible, otherwise from the tree background.
        if (filterListModel.getHighlightModel().hasHighlight()) {
            int highlight = filterListModel.getHighlightModel().getHighlight();
            final Color highlightColor;
            if (filterListModel.getVisibilityModel().isVisible(highlight)) {
                highlightColor = ColorUtils.brightenColor(treeSelectionBackground, 0.8);
            } else {
                highlightColor = ColorUtils.brightenColor(treeBackground, 0.8);
            }
            drawSegment(g, c, zoomModel, highlightColor, highlight, h, scale, step);
        }
        } else {
            // Everything fits, so no mapping is needed and the whole bar gets one colour.
            g.setColor(barColor2);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

    }

    /**
     * Scans viewport offsets 0 to extent inclusive and draws only when item equals value + i, that
     * is, when the item is on screen. The left edge spans the slot i*h to i*h+h, and the right
     * edge spans step pixels from the scaled position shifted by the component width. Example:
     * value 10, item 12, h 16, scale 2.6, width 20 and step 3 give a left edge of 32 to 48, y = 31
     * and a right edge of 51 to 54.
     */
    private static void drawSegment(Graphics g, Component c, ZoomModel zoomModel, Color background, int item, int h, float scale, int step) {
        for (int i = 0; i <= zoomModel.getExtent(); i++) {
            if (item == zoomModel.getValue() + i) {
                final Polygon polygon = new Polygon();
                polygon.addPoint(0, i * h);
                polygon.addPoint(0, i * h + h);
                int y = Math.round(item * scale);
                polygon.addPoint(c.getWidth(), y + c.getWidth() + step);
                polygon.addPoint(c.getWidth(), y + c.getWidth());
                g.setColor(background);
                g.fillPolygon(polygon);
            }
        }
    }
}
