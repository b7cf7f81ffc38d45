/*
 * Paints a filter list as a column of rows, one per list entry, each drawn by one shared renderer
 * component that a CellRendererPane stamps at each row's position. installUI reads the toggle
 * colors from the view's preference store, and the other colors and the font from the look and
 * feel's Tree keys, into protected fields. The cell renderer reads those fields directly while
 * painting. getItemSize measures the widest and tallest entry and stores the row height as a side
 * effect, and the size methods and the renderer rely on that stored value. The base createUI hands
 * out one shared instance, so its fields hold whatever the last installUI call set.
 */
package com.daltevex.application.info.scope.v3.list.plaf;

import com.daltevex.application.info.scope.v3.list.CellRendererFactory;
import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.list.FilterListView;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;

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

public class BasicMFilterListUI extends MFilterListUI {
    /**
     * One renderer serves every row, and it keeps a back reference to this UI to read colors,
     * fonts and row height while painting.
     */
    private CellRendererFactory cellRenderer = new FilterCellComponent(this);

    /**
     * Band colors the renderer reads directly: the first is for a highlighted or focused
     * unfiltered row, and the other two are for filtered rows, plain and highlighted or focused.
     */
    final RGBColorModel defaultSelectionModel = new RGBColorModel(148, 197, 255);
    final RGBColorModel negativeColorModel = new RGBColorModel(194, 91, 91);
    final RGBColorModel alternateNegativeColorModel = new RGBColorModel(255, 100, 100);

    private CellRendererPane rendererPane = new CellRendererPane();
    protected Color background;
    protected Color offColor;
    protected Color onColor;
    protected Color selectionForeground;
    protected Color foreground;
    protected Color listBackground;
    protected Color darkBackground;
    protected Color fallbackColor;
    /**
     * getItemSize sets this to the tallest entry's font height, and it stays 0 until that runs;
     * the renderer sizes its toggle box from it.
     */
    int rowHeight;
    protected Font font;
    protected Font italicFont;

    /**
     * Every view gets this object from createUI, so all views share the same color and font
     * fields.
     */
    private static final BasicMFilterListUI INSTANCE = new BasicMFilterListUI();

    public BasicMFilterListUI() {
        // The created color model is not used
        new RGBColorModel(119, 158, 209);
    }

    /**
     * Ignores the component and returns the shared instance.
     */
    public static ComponentUI createUI(JComponent filterListView) {
        return INSTANCE;
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);

        // The component is made opaque so paintBackground fills the whole area before rows are
        // drawn.
        component.setOpaque(true);

        FilterListView filterListView = (FilterListView) component;

        // With no store, offColor and onColor take the same defaults the store lookup would
        // supply.
        PreferenceStore store = filterListView.getColorModel();
        if (store != null) {
            store.getClassValueOrDefault(getClass(), "checkColor", new RGBColorModel(255, 255, 255));
            offColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "offColor", new RGBColorModel(90, 120, 160))).getColor();
            onColor = ((ColorModel) store.getClassValueOrDefault(getClass(), "onColor", new RGBColorModel(150, 180, 220))).getColor();
        } else {
            offColor = new Color(90, 120, 160);
            onColor = new Color(150, 180, 220);
        }

        // Colors from the look and feel's tree settings
        background = UIManager.getColor("Tree.background");
        foreground = UIManager.getColor("Tree.foreground");
        listBackground = UIManager.getColor("Tree.background");
        selectionForeground = UIManager.getColor("Tree.selectionForeground");

        Color selectionBackground = UIManager.getColor("Tree.selectionBackground");
        Color treeBackground = UIManager.getColor("Tree.background");

        // When the look and feel has no tree background, darkBackground keeps its earlier value;
        // the renderer uses it for the text of visible rows.
        if (background != null)
            darkBackground = background.darker();

        // Takes the off color just resolved, so it follows the store value.
        fallbackColor = offColor;

        Font f;
        // Without a Tree.font, font and italicFont keep their earlier values (null on a first
        // install), and getItemSize then returns a zero size.
        if ((f = UIManager.getFont("Tree.font")) != null) {
            font = f;
            italicFont = font.deriveFont(Font.ITALIC);
            Font boldFont = font.deriveFont(Font.BOLD);
        }

        component.setBackground(background);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        Dimension size = c.getSize();
        final FilterListView filterListView = (FilterListView) c;
        // The background goes first, through the overridable paintBackground, and rows are drawn
        // over it.
        paintBackground(filterListView, g, size);

        Graphics2D g2d = (Graphics2D) g;
        // Rendering hints come from the view's selection model.
        g2d.setRenderingHints(filterListView.getSelectionModel().getHints());

        int y = 0;
        g.setFont(filterListView.getFont());
        FontMetrics fontMetrics = g.getFontMetrics();
        // The first row comes from getRowHeightIndex, and the loop stops at the end of the list or
        // once y reaches the component height, so rows below the visible area are not stamped.
        // Example: with height 100 and 16-pixel rows it draws seven rows, the last at y = 96.
        for (int i = filterListView.getRowHeightIndex(); i < filterListView.getFilterList().size() && y < c.getHeight(); i++) {
            // This height comes from the view's font, which can differ from rowHeight, which
            // getItemSize measures with the UI font.
            int height = fontMetrics.getHeight();

            // The factory returns the same component set up for row i, so it has to be stamped
            // before the next call changes it.
            Component rendererComponent = cellRenderer.createRenderer(filterListView.getFilterList(), i);
            // The pane paints the renderer inside this row's rectangle without keeping it as a
            // visible child of the view.
            rendererPane.paintComponent(g, rendererComponent, filterListView, 0, y, c.getWidth(), height);
            y += height;
        }
    }

    /**
     * Fills the whole size with the view's background, but only when the view is opaque.
     */
    protected void paintBackground(FilterListView filterListView, Graphics g, Dimension size) {
        if (filterListView.isOpaque()) {
            g.setColor(filterListView.getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
    }

    @Override
    public final Dimension getItemSize(FilterListModel list) {
        Dimension s = new Dimension(0, 0);

        if (font != null) {
            FontMetrics fontMetrics = rendererPane.getFontMetrics(font);
            // Keeps the maximum width and height over all entries, using each entry's toString as
            // its text. An empty list leaves the size at 0 by 0 and sets rowHeight to 0.
            for (int i = 0; i < list.size(); i++) {
                Object element = list.getValue(i);
                int height = fontMetrics.getHeight();
                int width = fontMetrics.stringWidth(element.toString());
                if (height > s.height) s.height = height;
                if (width > s.width) s.width = width;
            }

            // Stored so that the renderer and getRowHeight see the measured height.
            rowHeight = s.height;
            // Adds room for the square toggle box, which is rowHeight wide, plus a 6-pixel gap,
            // since text is drawn at x = rowHeight + 6. Example: widest text 80 and height 16 give
            // a width of 102.
            s.width += rowHeight + 6;
        }

        return s;
    }

    @Override
    public final int getRowHeight() {
        // Returns 0 until getItemSize has measured at least one entry.
        return rowHeight;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        Dimension size = getItemSize(((FilterListView) c).getFilterList());
        // Adds 2 pixels to the width and keeps the height at one row.
        return new Dimension(size.width + 2, size.height);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        FilterListView view = (FilterListView) c;
        FilterListModel list = view.getFilterList();
        Dimension size = getItemSize(list);
        // One row per list entry at the measured row height; for example, 10 entries of 16 pixels
        // ask for 160.
        return new Dimension(size.width + 2, size.height * list.size());
    }
}
