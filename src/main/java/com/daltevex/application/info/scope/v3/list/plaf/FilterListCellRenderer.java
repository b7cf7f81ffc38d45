/*
 * Draws one filter-list row: a square check box in the leftmost cell, which is shift pixels wide,
 * a thin marker for filtered entries, an optional highlight behind the text, and the entry's text.
 * One instance serves every row. getRendererComponent stores the list and index, and the
 * paintComponent call that follows reads them together with the owning UI's colors, fonts and
 * shift. getRendererComponent must therefore run before each paint.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.CellRenderer;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.color.ColorModel;
import com.app.ui.util.AppUtils;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

class FilterListCellRenderer extends JComponent implements CellRenderer {

    /**
     * Set by the last getRendererComponent call. A null model before the first call makes
     * paintComponent throw.
     */
    private int index;
    private SelectableList model;

    final BasicMFilterListUI ui;

    FilterListCellRenderer(BasicMFilterListUI ui) {
        this.ui = ui;
    }


    /**
     * Remembers the list and the index to paint and returns this component.
     *
     * @param list
     * @param object
     * @param i
     * @param b
     * @param b1
     */
    public Component getRendererComponent(SelectableList list, Object object, int i, boolean b, boolean b1) {
        // The object and both boolean flags are ignored; all state is read from the list at paint
        // time.
        index = i;
        model = list;
        return this;
    }

    public void paintComponent(final Graphics g) {
        g.setFont(ui.font);
        // This is true only when the selection count equals the data model size: 5 of 5 gives
        // true, and 4 of 5 gives false.
        final boolean selected = model.getSelectionHandler().getSelectedCount() == model.getDataModel().getSize();
        final FontMetrics fontMetrics = g.getFontMetrics();
        final String name = model.getValueAt(index).toString();
        int stringHeight = fontMetrics.getHeight();

        model.isSelected(index);

        // The filter index and the text index of the highlight model. A negative value matches no
        // row; a row equal to the filter index gets a brighter or "on" box.
        final int firing = model.getHighlightModel().getFilterIndex();
        final int probing = model.getHighlightModel().getTextIndex();

        // Box geometry: with shift 16 the square is 12 by 12 at (2, 2), leaving a 2-pixel margin
        // inside the cell.
        if (model.isSelected2(index)) {
            // When every entry is selected, isSelected2 rows get only an outline over the
            // background, drawn in onColor when the row is firing.
            if (selected) {
                g.setColor(ui.backgroundColor);
                g.fillRect(2, 2, ui.shift - 4, ui.shift - 4);
                if ((firing >= 0) && (firing == index)) {
                    g.setColor(ui.onColor);
                } else {
                    g.setColor(ui.offColor);
                }
                g.drawRect(2, 2, ui.shift - 4, ui.shift - 4);
            } else {
                if ((firing >= 0) && (firing == index)) {
                    g.setColor(ui.onColor.brighter());
                } else {
                    g.setColor(ui.onColor);
                }
                g.fillRect(2, 2, ui.shift - 4, ui.shift - 4);
                AppUtils.drawBevel(2, 2, ui.shift - 4, ui.shift - 4, false, g, ui.onColor);
            }
            // The marker bar is 2 pixels wide at x = shift + 1, between the box and the text. With
            // shift 16 it covers x 17 to 18, and the text starts at 22.
            if (model.isFiltered(index)) {
                g.setColor(ui.backgroundColor.brighter());
                g.fillRect(ui.shift + 6 - 5, 3, 2, stringHeight - 5);
            }
        } else {
            // Rows that are not isSelected2 get an offColor box, brighter when the row is firing.
            if ((firing >= 0) && (firing == index)) {
                g.setColor(ui.offColor.brighter());
            } else {
                g.setColor(ui.offColor);
            }
            g.fillRect(2, 2, ui.shift - 4, ui.shift - 4);
            AppUtils.drawBevel(2, 2, ui.shift - 4, ui.shift - 4, true, g, ui.offColor);
            if (model.isFiltered(index)) {
                g.setColor(ui.backgroundColor.darker());
                g.fillRect(ui.shift + 6 - 5, 3, 2, stringHeight - 5);
            }
        }

        // The background stays null, so nothing is filled, for isSelected rows and for rows that
        // are neither isSelected3 nor probed.
        ColorModel backgroundColor = null;
        if (!model.isSelected(index)) {
            // not ghosted
            if (model.isSelected3(index)) {
                backgroundColor = ui.selectionBackground;
            }

            // A row counts as probed if the filter is probing at this index or the text index
            // matches. Probing overrides the selection background, and isSelected3 rows get the
            // combined color.
            if ((model.getFilter().isProbing() && (model.getFilter().getIndex() == index)) || ((probing >= 0) && (probing == index))) {
                if (model.isSelected3(index)) {
                    backgroundColor = ui.probingSelectingBackground;
                } else {
                    backgroundColor = ui.probingBackground;
                }
            }
        }
        if (backgroundColor != null) {
            g.setColor(backgroundColor.getColor());
            // The fill runs from the text start at shift + 6 to the right edge, one text line
            // high.
            g.fillRect(ui.shift + 6, 0, getWidth() - ui.shift - 6, stringHeight);
        }

        // The foreground is chosen in order: isSelected rows are ghosted, then isSelected3 rows,
        // and all others use unselectedForegroundColor.
        if (model.isSelected(index)) {
            g.setColor(ui.ghostedForegroundColor);
        } else if (model.isSelected3(index)) {
            g.setColor(ui.selectedForegroundColor);
        } else {
            if ((probing >= 0) && (probing == index)) {
                g.setColor(ui.textHighlightColor);
            } else {
                g.setColor(ui.unselectedForegroundColor);
            }
            g.setColor(ui.unselectedForegroundColor);
        }

        if (model.isSelected(index)) {
            g.setFont(ui.ghostedFont);
        } else {
            g.setFont(ui.font);
        }
        // The baseline sits at the maximum ascent, so the text top aligns with the row top. The x
        // position matches the highlight's left edge.
        g.drawString(name, ui.shift + 6, fontMetrics.getMaxAscent());
    }

}
