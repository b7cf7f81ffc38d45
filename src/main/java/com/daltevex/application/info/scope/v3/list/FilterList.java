/*
 * Swing list view that draws one SelectableList as fixed-height rows, with a strip at the left
 * edge of each row for toggling its filter. The constructor wires listeners on the list, its
 * filter, its highlight model and the property store, so that any change repaints the view; scroll
 * changes also recompute the first visible row. Row geometry comes from the cell size the UI
 * delegate reports: a pixel is mapped to a row by dividing by that height and adding firstRow.
 * Tooltip texts are looked up in the property store by key.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.list.plaf.MFilterListAddon;
import com.daltevex.application.info.scope.v3.list.plaf.MFilterListUI;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class FilterList extends ListView {

    private final SelectableList list;
    private final RenderingHintsModel settings;
    /**
     * Size of one row as reported by the UI delegate; its height turns y coordinates into rows.
     */
    private Dimension cellSize;
    /**
     * Index of the list item drawn in the top row, kept by updateFirstRow.
     */
    private int firstRow;
    private final PropertyStore properties;

    public FilterList(SelectableList list, PropertyStore properties, RenderingHintsModel settings) {
        this.list = list;
        this.settings = settings;
        this.properties = properties;
        // Properties are applied before the UI and listeners are set up; the DataChangeListener
        // reapplies them on each later change.
        initProperties(properties);
        properties.addListener(new DataChangeListener(this, properties));

        // The cell size is taken before updateFirstRow because getRowCount divides by its height.
        cellSize = getUI().updateSizes(list);
        updateFirstRow();

        setToolTipText("tool tip");

        list.addListener(new FilterListBinding(this));
        list.addListener(new ScrollUpdateListener(this));
        list.addListener(new RepaintModelListener(this));
        list.addListener(new RepaintChangeListener(this));
        list.addListener(new RepaintSelectionListener(this));
        list.addListener(new FilterListMarkerListener(this));
        list.getFilter().addListener(new RepaintProbeListener(this));
        list.getHighlightModel().addListener(new RepaintListener(this));

        addComponentListener(new RepaintOnResize(this));
        updateUI();
    }

    @Override
    public String getUIClassID() {
        return "MFilterListUI";
    }

    @Override
    public MFilterListUI getUI() {
        return (MFilterListUI) ui;
    }

    @Override
    public void updateUI() {
        // Asks the SwingX addon registry for the delegate registered under getUIClassID.
        setUI((MFilterListUI) LookAndFeelAddons.getUI(this, MFilterListUI.class));
    }

    public RenderingHintsModel getSettings() {
        return settings;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public SelectableList getList() {
        return list;
    }

    public int getFirstVisibleRow() {
        return firstRow;
    }

    @Override
    public int getRowCount() {
        // Number of whole rows that fit: a height of 100 with 18-pixel cells gives 5, and a zero
        // cell height yields 0 instead of a division error.
        return cellSize.height > 0 ? getHeight() / cellSize.height : 0;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        String toolTip = null;
        // When every item is selected, the left strip offers to activate the filter rather than
        // deactivate it.
        boolean allSelected = list.getSelectionHandler().getSelectedCount() == list.getDataModel().getSize();
        int x = e.getX();
        int row = getRowAt(e.getPoint());
        // Rows past the end of the list get no tooltip, so null is returned.
        if (row < list.getSize()) {
            if (x < getUI().getShift()) {
                if (list.isSelected2(row) && !allSelected) {
                    toolTip = (String) properties.get("list.deactivatefilter.tooltip");
                } else {
                    toolTip = (String) properties.get("list.activatefilter.tooltip");
                }
            } else if (!list.isSelected(row)) {
                if (list.isSelected3(row)) {
                    toolTip = (String) properties.get("list.deselectitem.tooltip");
                } else {
                    toolTip = (String) properties.get("list.selectitem.tooltip");
                }

            }
        }
        return toolTip;
    }

    @Override
    public Point getToolTipLocation(MouseEvent e) {
        // Places the tooltip 10 pixels right of the pointer and 14 pixels below the top of the row
        // under it: y 40 with 18-pixel rows gives 36 + 14 = 50.
        return new Point(e.getX() + 10, (e.getY() / cellSize.height) * cellSize.height + 14);
    }

    @Override
    protected int getRowAt(Point point) {
        // Integer division maps the pixel to a visible row, then firstRow shifts it to a list
        // index: y 40, cells of 18 and firstRow 3 give 2 + 3 = 5.
        int row = point.y / cellSize.height;
        row += getFirstVisibleRow();
        return row;
    }

    @Override
    protected boolean isInCheckArea(Point point) {
        boolean within = false;
        // The check area is every x left of the UI's shift, at any y.
        if (point.x < getUI().getShift()) {
            within = true;
        }
        return within;
    }

    /**
     * Clamps the list's count so that a full page of rows still fits: with 20 items, 5 visible
     * rows and a count of 18, 18 + 5 > 19, so firstRow becomes 15; a result below 0, as when the
     * list is shorter than the view, becomes 0.
     */
    final void updateFirstRow() {
        int row = list.getCount();
        if (row + getRowCount() > list.getSize() - 1) {
            row = list.getSize() - getRowCount();
        }
        if (row < 0) {
            row = 0;
        }
        firstRow = row;
    }

    void initProperties(PropertyStore properties) {
    }

    public PropertyStore getProperties() {
        return properties;
    }


    static {
        // Registers the UI addon once, when the class loads, so that updateUI can find
        // MFilterListUI for the current look and feel.
        LookAndFeelAddons.contribute(new MFilterListAddon());
    }
}
