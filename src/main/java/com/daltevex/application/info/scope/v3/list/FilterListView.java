/*
 * Swing list over a FilterListModel that draws through a pluggable MFilterListUI. It repaints
 * whenever the model's collaborators, the preference store or its own size change. Rows map to
 * pixels through a fixed cell height taken from the UI, offset by firstRow. The strip narrower
 * than the UI's row height is treated as the filter column. Tooltip texts come from the
 * PreferenceStore under fixed keys.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.list.plaf.BasicMFilterListUI;
import com.daltevex.application.info.scope.v3.list.plaf.MFilterListUI;
import com.daltevex.application.info.scope.v3.list.plaf.SynthMFilterListUI;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.rendering.HintsModel;
import com.app.ui.util.AppUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

/**
 * Sort and filter view.
 */
public final class FilterListView extends ListComponent {

    private final FilterListModel filterList;

    private final HintsModel hintsModel;

    private Dimension cellSize;

    private int firstRow;

    private final PreferenceStore preferences;

    /**
     * Instantiate a new list.
     */
    public FilterListView(FilterListModel filterList, PreferenceStore preferences, HintsModel hintsModel) {
        this.filterList = filterList;
        this.hintsModel = hintsModel;
        this.preferences = preferences;

        preferences.addListener(new ColorModelListener(this, preferences));

        // ui is already set here, because JPanel's constructor calls the overridden updateUI
        // before this constructor's fields are assigned.
        cellSize = ((MFilterListUI) ui).getItemSize(filterList);
        // The component has no height yet, so getRowCount is 0 at this point.
        updateFirstRow();

        // Setting any tooltip text registers the component with Swing's tooltip manager; the text
        // actually shown comes from getToolTipText(MouseEvent).
        setToolTipText("tool tip");

        // Most listeners below only repaint. Visibility changes also recompute firstRow.
        filterList.addListener(new FilterListener(this));
        filterList.addVisibilityListener( new VisibilityRepaintListener(this));
        filterList.addSelectionListener( new SelectionRepaintListener(this));
        filterList.addFilterListener(new ModelRepaintListener(this));
        filterList.addRefreshListener(new StructureRepaintListener(this));
        // This overload takes a DataListener, so the registration reaches the model's
        // visibilityStore rather than its source.
        filterList.addListener(new ColorRepaintListener(this));
        filterList.getHighlightModel().addListener(new ListenerRepaint(this));

        filterList.getScrollModel().addChangeListener(new ListChangeRepaint(this));
        addComponentListener(new ResizeListener(this));

        // Installs the UI again now that the model and preferences are set.
        updateUI();
    }

    public final void updateUI() {
        // A UI registered in UIManager under "MFilterListUI" takes precedence; otherwise Synth or
        // Basic is chosen from the current look and feel.
        if (UIManager.get(getUIClassID()) != null) {
            setUI((MFilterListUI) UIManager.getUI(this));
        } else if (AppUtils.isSynthLookAndFeel()) {
            setUI(new SynthMFilterListUI());
        } else {
            setUI(new BasicMFilterListUI());
        }
    }

    public final String getUIClassID() {
        return "MFilterListUI";
    }

    public final HintsModel getSelectionModel() {
        return hintsModel;
    }

    public final int getRowHeightIndex() {
        return firstRow;
    }

    /**
     * Returns the underlying list.
     */
    public final FilterListModel getFilterList() {
        return filterList;
    }

    /**
     * Get the number of elements that can be shown (approximation).
     */
    public final int getRowCount() {
        // Counts whole rows only, so a height of 95 with 20-pixel cells gives 4. A zero cell
        // height returns 0 instead of dividing.
        if (cellSize.height > 0) {
            return getHeight() / cellSize.height;
        } else {
            return 0;
        }
    }

    public final String getToolTipText(MouseEvent event) {

        String text = null;

        // True when the number of set filter flags equals the source size, meaning every item is
        // flagged.
        final boolean selectAll = filterList.getFilterModel().getSize() == filterList.getSelectionModel().size();

        final int x = event.getX();
        final int row;
        // Rows past the end of the list get no tooltip (null).
        if ((row = getRowAt(event.getPoint())) < filterList.size()) {
            // In the filter column, a flagged row shows the deactivate text unless every item is
            // flagged, in which case the activate text appears. In the other column, highlighted
            // rows get no tooltip.
            if (x < ((MFilterListUI) this.ui).getRowHeight()) {
                // Filter column
                if (filterList.isFiltered(row) && !selectAll) {
                    text = (String) preferences.getValue("list.deactivatefilter.tooltip");
                } else {
                    text = (String) preferences.getValue("list.activatefilter.tooltip");
                }
            } else if (!filterList.isHighlighted(row)) {
                // Selection column
                if (filterList.isSelected(row)) {
                    text = (String) preferences.getValue("list.deselectitem.tooltip");
                } else {
                    text = (String) preferences.getValue("list.selectitem.tooltip");
                }
            }
        }

        return text;
    }

    public final Point getToolTipLocation(MouseEvent event) {
        // Snaps y to the top of the hovered cell, then moves 14 pixels down and 10 right. With
        // 20-pixel cells, y=47 gives 40+14=54.
        return new Point(event.getX() + 10, (int) (event.getY() / cellSize.height) * cellSize.height + 14);
    }

    protected final int getRowAt(Point point) {
        // Uses integer division. With 20-pixel cells, y=47 is view row 2, and firstRow is added to
        // that.
        final int i = (int) (point.y / cellSize.height);
        return firstRow + i;
    }

    protected final boolean isInFilterColumn(Point point) {
        return point.x < ((MFilterListUI) this.ui).getRowHeight();
    }

    /**
     * Starts from the visible count and clamps it so a full page fits. With 50 items, 10 rows and
     * a visible count of 45, 45+10 > 49, so the row becomes 50-10=40. Negative results become 0.
     */
    final void updateFirstRow() {
        int row = filterList.getVisibleCount();
        if (row + getRowCount() > filterList.size() - 1) {
            row = filterList.size() - getRowCount();
        }
        if (row < 0) {
            row = 0;
        }
        firstRow = row;
    }

    public final PreferenceStore getColorModel() {
        return preferences;
    }

    public final PanelUI getUI() {
        return (MFilterListUI) ui;
    }

}
