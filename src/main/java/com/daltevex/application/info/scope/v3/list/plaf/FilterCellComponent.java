/*
 * Renders one filter list row: a square toggle box, an optional pin bar, a colored band behind the
 * text for some rows that are not visible, and the entry text. It works as a flyweight:
 * createRenderer stores the model and index on this single component and returns it, and the UI's
 * renderer pane paints it at once. All colors, fonts and the row height come from fields of the
 * owning UI, so installUI and getItemSize have to run first.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.scope.v3.list.CellRendererFactory;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.color.ColorModel;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

final class FilterCellComponent extends JComponent implements CellRendererFactory {
    private BasicMFilterListUI ui;
    private int index;
    private FilterListModel model;

    FilterCellComponent(BasicMFilterListUI ui) {
        super();
        this.ui = ui;
    }

    @Override
    public final Component createRenderer(FilterListModel model, int index) {
        // Overwrites the previous row's state, so the caller must paint this row before asking for
        // the next.
        this.index = index;
        this.model = model;
        return this;
    }

    @Override
    public final void paintComponent(Graphics g) {
        g.setFont(ui.font);

        boolean filterEnabled = model.getFilterModel().isEnabled();
        FontMetrics fontMetrics = g.getFontMetrics();
        String val = model.getValue(index).toString();
        int height = fontMetrics.getHeight();
        boolean visible = model.isVisible(index);
        int hoverIndex = model.getScrollModel().getHoverIndex();
        int focusIndex = model.getScrollModel().getFocusIndex();
        // Three box styles follow. An unselected row gets a filled, beveled box in the off color.
        // A selected row gets an outlined box on the background while the filter model is enabled,
        // and a filled, beveled box in the on color when it is not.
        if (!model.isSelected(index)) {
            // Hover matches only when the scroll model reports a non-negative index equal to this
            // row.
            if (hoverIndex >= 0 && hoverIndex == index) {
                g.setColor(ui.offColor.brighter());
            } else {
                g.setColor(ui.offColor);
            }
            // The box is inset 2 pixels from each side of a rowHeight square; with rowHeight 16 it
            // is a 12-pixel square at (2,2).
            g.fillRect(2, 2, ui.rowHeight - 4, ui.rowHeight - 4);
            AppUtils.drawBevel(2, 2, ui.rowHeight - 4, ui.rowHeight - 4, true, g, ui.offColor);

            if (model.isPinned(index)) {
                g.setColor(ui.background.darker());
                // A pinned row gets a 2-pixel vertical bar just right of the box, starting 3
                // pixels from the top and height - 5 tall.
                g.fillRect(ui.rowHeight + 1, 3, 2, height - 5);
            }
        } else if (filterEnabled) {
            g.setColor(ui.background);
            g.fillRect(2, 2, ui.rowHeight - 4, ui.rowHeight - 4);
            if (hoverIndex >= 0 && hoverIndex == index) {
                g.setColor(ui.onColor);
            } else {
                g.setColor(ui.offColor);
            }
            g.drawRect(2, 2, ui.rowHeight - 4, ui.rowHeight - 4);

            if (model.isPinned(index)) {
                g.setColor(ui.background.brighter());
                g.fillRect(ui.rowHeight + 1, 3, 2, height - 5);
            }
        } else {
            if (hoverIndex >= 0 && hoverIndex == index) {
                g.setColor(ui.onColor.brighter());
            } else {
                g.setColor(ui.onColor);
            }
            g.fillRect(2, 2, ui.rowHeight - 4, ui.rowHeight - 4);
            AppUtils.drawBevel(2, 2, ui.rowHeight - 4, ui.rowHeight - 4, false, g, ui.onColor);

            if (model.isPinned(index)) {
                g.setColor(ui.background.brighter());
                g.fillRect(ui.rowHeight + 1, 3, 2, height - 5);
            }
        }

        ColorModel color = null;
        // Only rows that are not visible can get a band.
        if (!visible) {
            if (model.isFiltered(index)) {
                color = ui.negativeColorModel;
            }

            // Highlight or focus on this row takes priority over the plain filtered color:
            // alternateNegative for a filtered row, defaultSelection otherwise.
            if ((model.getHighlightModel().isActive() && model.getHighlightModel().getIndex() == index) || (focusIndex >= 0 && focusIndex == index)) {
                if (model.isFiltered(index)) {
                    color = ui.alternateNegativeColorModel;
                } else {
                    color = ui.defaultSelectionModel;
                }
            }
        }

        if (color != null) {
            g.setColor(color.getColor());
            // The band starts after the box and gap at rowHeight + 6 and runs to the right edge;
            // width 200 with rowHeight 16 gives a 178-pixel band.
            g.fillRect(ui.rowHeight + 6, 0, getWidth() - ui.rowHeight - 6, height);
        }

        // Text color: darkBackground for visible rows, selectionForeground for filtered ones, and
        // foreground otherwise.
        if (visible) {
            g.setColor(ui.darkBackground);
        } else if (model.isFiltered(index)) {
            g.setColor(ui.selectionForeground);
        } else {
            if (focusIndex >= 0 && focusIndex == index) {
                g.setColor(ui.fallbackColor);
            } else {
                g.setColor(ui.foreground);
            }
            g.setColor(ui.foreground);
        }

        // Visible rows use italic text.
        if (visible) {
            g.setFont(ui.italicFont);
        } else {
            g.setFont(ui.font);
        }
        // Putting the baseline at the font's maximum ascent places the tallest glyphs at the top
        // of the row.
        g.drawString(val, ui.rowHeight + 6, fontMetrics.getMaxAscent());
    }
}
