/*
 * Paints a zoom strip that links the list rows currently in view to their scaled position in the
 * whole list. One shared UI instance takes its colors at install time from the scrollbar's
 * PropertyStore, and its selection colors from the Tree look-and-feel keys. When the full list is
 * taller than the component, paint fills a polygon for the visible range, draws a wedge for each
 * selected row in view, and then draws a darker wedge for the probed row. drawItem joins a row's
 * pixel span on the left edge to its scaled spot on the right edge.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorUtil;
import com.daltevex.helper.ColorHelper;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * ZoomScrollbar UI.
 *
 */
public class BasicZoomScrollbarUI extends ZoomScrollbarUI {

    protected Color backgroundColor;
    protected Color visibleColor;
    protected Color pointerColor;
    protected Color backgroundColor2;

    protected Color unselectedBackgroundColor;
    protected Color selectedBackgroundColor;

    protected Font font;

    /**
     * Every component gets this same instance, so the color and font fields hold whatever the most
     * recent installUI call wrote.
     */
    private static BasicZoomScrollbarUI ui = new BasicZoomScrollbarUI();

    public static ComponentUI createUI(JComponent c) { return ui; }

    public void installUI(JComponent c) {
        super.installUI(c);
				ZoomScrollbar scrollbar = (ZoomScrollbar) c;

				PropertyStore dataModel = scrollbar.getDataModel();
				// Without a data model these four colors keep their previous values, which may
				// come from another component.
				if (dataModel != null) {
					backgroundColor = ((ColorModel) dataModel.getProperty(getClass(), "backgroundColor", new
							RGBColorModel(120, 150, 190))).getColor();
					backgroundColor2 = ((ColorModel) dataModel.getProperty(getClass(), "backgroundColor2", new
							RGBColorModel(119, 158, 209))).getColor();

					c.setBackground(backgroundColor);

					visibleColor = ((ColorModel) dataModel.getProperty(getClass(), "visibleColor", new RGBColorModel(100,
							130, 170))).getColor();
					pointerColor = ((ColorModel) dataModel.getProperty(getClass(), "pointerColor", new RGBColorModel(194, 91,
							91))).getColor();
				}

				Color treeBackgroundColor = UIManager.getColor( "Tree.background" );
				// If a Tree key is missing, the field keeps its earlier value, which is null on a
				// fresh instance.
				if (treeBackgroundColor != null) {
            unselectedBackgroundColor = ColorUtil.brighter(treeBackgroundColor, 0.85);
        }

        Color treeSelectionBackgroundColor = UIManager.getColor("Tree.selectionBackground");
        if (treeSelectionBackgroundColor != null) {
            selectedBackgroundColor = ColorUtil.brighter(treeSelectionBackgroundColor, 0.85);
        }

        font = UIManager.getFont("Tree.font");
    }

    public void paint(Graphics g, JComponent c) {
        ZoomScrollbar scrollbar = (ZoomScrollbar) c;
        ScrollModel scrollModel = scrollbar.getModel();
        SelectableList dataset = scrollbar.getDataset();
        int itemHeight = g.getFontMetrics(font).getHeight();

        // The zoom drawing is used only when the rows would not all fit. For example, a height of
        // 300 with 50 rows of 16 pixels needs 800, so this branch runs.
        if (c.getHeight() < (scrollModel.getMaximum() * itemHeight)) {
            Polygon polygon;
            float multiplier;
            int size;

            // Draw visible background
            polygon = new Polygon();
            // The left edge spans the full height, and the right edge runs between the thumb start
            // and thumb length values from the scrollbar.
            polygon.addPoint(0, 0);
            polygon.addPoint(0, c.getHeight());
            polygon.addPoint(c.getWidth(), scrollbar.getThumbLength());
            polygon.addPoint(c.getWidth(), scrollbar.getThumbStart());

            g.setColor(visibleColor);
            g.fillPolygon(polygon);

            // Draw selection
            multiplier = (float)(c.getHeight() - 2 * c.getWidth()) / scrollModel.getMaximum();
            size = Math.round(multiplier);

            // When there are many rows the multiplier drops below 0.5 and rounds to 0, so the size
            // is clamped so each wedge stays at least one pixel tall.
            if (size < 1) {
                size = 1;
            }

            // Only selected rows inside the current scroll window get a wedge, because drawItem
            // ignores the others.
            for (Iterator iter = dataset.getSelectionModel().getSelectedIndices().iterator(); iter.hasNext();) {
                int index = ((Integer) iter.next()).intValue();
                drawItem(g, c, scrollModel, selectedBackgroundColor, index, itemHeight, multiplier, size);
            }

            // Draw pointer
            if (dataset.getFilter().isProbing()) {
                int index = dataset.getFilter().getIndex();
                Color color;

                if (dataset.getSelectionModel().isSelected3(index)) {
                    color = ColorHelper.darker(selectedBackgroundColor, 0.8);
                } else {
                    color = ColorHelper.darker(unselectedBackgroundColor, 0.8);
                }

                drawItem(g, c, scrollModel, color, index, itemHeight, multiplier, size);
            }

        } else {
            g.setColor(backgroundColor2);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }

    /**
     * The loop covers amount + 1 window slots and draws only where value + i equals index, so at
     * most one slot matches. For example, with value 10, index 12 and itemHeight 16, slot i = 2
     * spans 32 to 48 on the left. With a multiplier of 5.2 and width 20, y = 62 and the right side
     * spans 82 to 87.
     */
    private void drawItem(Graphics g, Component c, ScrollModel scrollModel, Color color, int index, int itemHeight, float
            multiplier, int size) {
        for (int i = 0; i <= scrollModel.getAmount(); i++) {
            if (index == scrollModel.getValue() + i) {
                Polygon polygon = new Polygon();

                polygon.addPoint(0, i * itemHeight);
                polygon.addPoint(0, i * itemHeight + itemHeight);
                int y = Math.round(index * multiplier);
                polygon.addPoint(c.getWidth(), y + c.getWidth() + size);
                polygon.addPoint(c.getWidth(), y + c.getWidth());

                g.setColor(color);
                g.fillPolygon(polygon);
            }
        }
    }
}
