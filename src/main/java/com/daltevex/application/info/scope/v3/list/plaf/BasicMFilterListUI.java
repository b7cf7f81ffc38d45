/*
 * Paints a filter list as a column of rows, each drawn by one shared FilterListCellRenderer
 * through a CellRendererPane, and sizes the list from the text of its entries. installUI fills the
 * color and font fields from the list's PropertyStore and from the Tree entries of UIManager. The
 * renderer reads those fields and shift directly. createUI hands out one static instance, so every
 * component using this UI shares these fields, and shift holds whatever the last updateSizes call
 * measured.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.CellRenderer;
import com.daltevex.application.info.scope.v3.list.FilterList;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Filter list UI.
 */
public class BasicMFilterListUI extends MFilterListUI {
    /**
     * The renderer keeps a reference back to this UI so it can read colors, fonts and shift at
     * paint time.
     */
    CellRenderer renderer = new FilterListCellRenderer(this);
    /**
     * These are fixed backgrounds the renderer puts behind a row's text, chosen by whether the row
     * is probed, selected or both.
     */
    final RGBColorModel probingBackground = new RGBColorModel(148, 197, 255);
    final RGBColorModel selectionBackground = new RGBColorModel(194, 91, 91);
    final RGBColorModel probingSelectingBackground = new RGBColorModel(255, 100, 100);
    final RGBColorModel unselectionBackground = new RGBColorModel(119, 158, 209);
    CellRendererPane cellRendererPane = new CellRendererPane();
    protected Color backgroundColor;
    protected Color checkColor;
    protected Color offColor;
    protected Color onColor;
    protected Color selectedForegroundColor;
    protected Color selectedBackgroundColor;
    protected Color unselectedForegroundColor;
    protected Color unselectedBackgroundColor;
    protected Color cursorColor;
    protected Color ghostedForegroundColor;
    protected Color textHighlightColor;
    /**
     * Height of one entry line from the last updateSizes call. It is used as the width of the
     * check-box cell and as the text offset. It stays 0 until updateSizes runs with a font.
     */
    int shift;
    /**
     * Pixels between the check-box cell and the text. The renderer's hard-coded offset of 6
     * matches this value.
     */
    private static final int gap = 6;
    protected Font font, ghostedFont, probedFont;

    public static ComponentUI createUI(JComponent c) {
        // Every component gets the same instance, so all state held in fields is shared between
        // them.
        return filterListUI;
    }

    /**
     * Installs the UI for a component.
     *
     * @param c the component
     * @see javax.swing.JComponent#setUI
     * @see javax.swing.JComponent#updateUI
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);

        c.setOpaque(true);

        // Only the three check-box colors come from the properties, and each lookup passes a
        // fallback color. With a null store these fields keep their earlier values, which are null
        // on a first install.
        PropertyStore p = ((FilterList) c).getProperties();
        if (p != null) {
            checkColor = ((ColorModel) p.getProperty(getClass(), "checkColor", new RGBColorModel(255, 255, 255))).getColor();
            offColor = ((ColorModel) p.getProperty(getClass(), "offColor", new RGBColorModel(90, 120, 160))).getColor();
            onColor = ((ColorModel) p.getProperty(getClass(), "onColor", new RGBColorModel(150, 180, 220))).getColor();
        }

        backgroundColor = UIManager.getColor("Tree.background");
        unselectedForegroundColor = UIManager.getColor("Tree.foreground");
        unselectedBackgroundColor = UIManager.getColor("Tree.background");
        selectedForegroundColor = UIManager.getColor("Tree.selectionForeground");
        selectedBackgroundColor = UIManager.getColor("Tree.selectionBackground");
        cursorColor = UIManager.getColor("Tree.background");
        // The ghosted color is derived only when Tree.background exists; otherwise it keeps its
        // previous value.
        if (backgroundColor != null) {
            ghostedForegroundColor = backgroundColor.darker();
        }
        // The text highlight reuses offColor, so it is null when no property store was available
        // on the first install.
        textHighlightColor = offColor;

        Font font = UIManager.getFont("Tree.font");
        // When Tree.font is missing, all three fonts keep their previous values, and updateSizes
        // measures nothing while font is null.
        if (font != null) {
            this.font = font;
            ghostedFont = this.font.deriveFont(Font.ITALIC);
            probedFont = this.font.deriveFont(Font.BOLD);
        }

        c.setBackground(backgroundColor);
    }

    public void paint(final Graphics g, final JComponent component) {
        // When the component is opaque, the whole area is filled with its background before any
        // row is painted.
        super.paint(g, component);
        if (component.isOpaque()) {
            g.setColor(component.getBackground());
            g.fillRect(0, 0, component.getWidth(), component.getHeight());
        }

        FilterList filterList = (FilterList) component;

        ((Graphics2D) g).setRenderingHints(filterList.getSettings().getRenderingHints());

        int y = 0;
        g.setFont(filterList.getFont());
        FontMetrics metrix = g.getFontMetrics();
        // Rows start at the first visible row and stop at the end of the list or once a row would
        // start below the bottom edge. For example, a height of 100 with 16-pixel rows paints rows
        // at y = 0, 16, …, 96, which is seven rows, and the last one is clipped.
        for (int i = filterList.getFirstVisibleRow(); i < filterList.getList().getSize() && y < component.getHeight(); i++) {
            // Row height comes from the component's own font metrics, not from ui.font.
            int h = metrix.getHeight();
            // The same renderer is reconfigured for each row. Only the list and the index matter;
            // the object and the flags are passed as null and false.
            Component rendererComponent = renderer.getRendererComponent(filterList.getList(), null, i, false, false);

            // The pane paints the renderer into a strip that spans the full width and is one row
            // high, at the current y.
            cellRendererPane.paintComponent(g, rendererComponent, filterList, 0, y, component.getWidth(), h);

            y += h;
        }

    }

    /**
     * Computes the size of the widest and tallest entry of the given list,
     * stores the entry height as the shift and adds room for the check box.
     *
     * @param list the list whose entries are measured
     */
    public Dimension updateSizes(final SelectableList list) {
        Dimension sizeHits = new Dimension(0, 0);
        // With no font installed, the result is 0 by 0 and shift is left unchanged.
        if (font != null) {
            FontMetrics fontMetrix = cellRendererPane.getFontMetrics(font);
            for (int i = 0; i < list.getSize(); i++) {
                String string = list.getValueAt(i).toString();
                // Every entry uses the same font, so the height is identical for all of them, and
                // the loop in effect tracks only the widest string.
                int stringHeight = fontMetrix.getHeight();
                int maxWidth = fontMetrix.stringWidth(string);
                if (stringHeight > sizeHits.height) {
                    sizeHits.height = stringHeight;
                }
                if (maxWidth > sizeHits.width) {
                    sizeHits.width = maxWidth;
                }
            }
            shift = sizeHits.height;
            // For example, a widest string of 80 pixels with a line height of 16 gives shift = 16
            // and a width of 80 + 16 + 6 = 102.
            sizeHits.width += shift + gap;
            return sizeHits;
        }

        return sizeHits;
    }

    public int getShift() {
        return shift;
    }

    /**
     * Returns the minimum size for the specified component.
     */
    @Override
    public java.awt.Dimension getMinimumSize(JComponent c) {
        Dimension s = updateSizes(((FilterList) c).getList());
        // Two extra pixels are added to the width; the height is a single row.
        return new Dimension(s.width + 2, s.height);
    }

    /**
     * Returns the preferred size for the specified component.
     */
    public java.awt.Dimension getPreferredSize(JComponent c) {
        final SelectableList list = ((FilterList) c).getList();
        Dimension s = updateSizes(list);
        // The height covers every entry. For example, 16-pixel lines and 10 entries give 160, and
        // a measured width of 102 becomes 104.
        return new Dimension(s.width + 2, s.height * list.getSize());
    }

    private static final BasicMFilterListUI filterListUI = new BasicMFilterListUI();

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getCheckColor() {
        return checkColor;
    }

    public Color getOffColor() {
        return offColor;
    }

    public Color getOnColor() {
        return onColor;
    }

    public Color getSelectedForegroundColor() {
        return selectedForegroundColor;
    }

    public Color getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public Color getUnselectedForegroundColor() {
        return unselectedForegroundColor;
    }

    public Color getUnselectedBackgroundColor() {
        return unselectedBackgroundColor;
    }

    public Color getCursorColor() {
        return cursorColor;
    }

    public Color getGhostedForegroundColor() {
        return ghostedForegroundColor;
    }

    public Color getTextHighlightColor() {
        return textHighlightColor;
    }
}
