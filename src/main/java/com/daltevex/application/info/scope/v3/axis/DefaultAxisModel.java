/*
 * Keeps per-row display state for the rows of a data table (selected, visible, custom-colored, and
 * the color each row shows) and works out the color a chart should paint for each row. Each
 * mutator updates parallel arrays for one row, and most of them send a ScopeEvent for that row to
 * every registered listener only when something actually changed. Colors come from the preference
 * store and from a palette that places the base color scale after five reserved slots. A
 * PreferenceReloadListener reloads those colors and rebuilds the palette whenever the store
 * changes.
 */
package com.daltevex.application.info.scope.v3.axis;

import com.daltevex.application.info.scope.v3.filter.FilterEvent;
import com.daltevex.application.info.scope.v3.filter.FilterListener;
import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;
import com.daltevex.color.DefaultColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreListener;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The model that contains the scope for objects, e.g. whether data points are
 * selected or visible.
 *
 */
public final class DefaultAxisModel implements AxisModel, FilterListener {
    /**
     * Listeners are notified in the order they were added, and a listener added twice is notified
     * twice.
     */
    private final Vector   listeners;
    /**
     * These parallel arrays are indexed by row and sized once from the table's row count at
     * construction, so every index passed in must stay below that count.
     */
    private final ColorModel[]   colors;
    /**
     * Records where a row's color came from: 3 for the default visible color, 4 for a color set
     * directly, and paletteIndex + 5 for a palette slot.
     */
    private final int[]          colorIndexes;
    private final boolean[]      selectedRows;
    private final boolean[]      visibleRows;
    private final boolean[]      customRows;
    private final DataTable dataTable;
    private com.daltevex.color.ColorScale baseScale;

    private ColorScale palette;
    /**
     * These initial values are replaced by loadPreferences during construction.
     */
    private ColorModel selectionColor = new RGBColorModel(Color.red);
    private ColorModel ghostColor     = new RGBColorModel(0, 92, 143);
    private ColorModel visibleColor   = new RGBColorModel(0, 122, 183);
    private int        size;

    /**
     * Creates an instance of the scope model.
     * @param   dataTable    the data table
     * @param   baseColorScale    the base color scale that will be used to create the color palette
     * @param   preferenceStore   the preference manager
     * @param   preselectedIndex  not used
     */
    public DefaultAxisModel(DataTable dataTable, com.daltevex.color.ColorScale baseColorScale, PreferenceStore preferenceStore, int preselectedIndex) {
        this.dataTable = dataTable;
        this.baseScale = baseColorScale;
        // Replaced right away by the size read in loadPreferences.
        this.size = 3;
        this.listeners = new Vector();

        // create palette
        loadPreferences(preferenceStore);
        // The palette copies the selection, ghost and visible colors, so the preferences must be
        // loaded before it is built.
        buildPalette();
        // Later store changes reload the colors and rebuild the palette through this listener.
        StoreListener storeListener = new PreferenceReloadListener(this, preferenceStore);
        preferenceStore.addListener(storeListener);

        // color
        colors = new ColorModel[dataTable.getRowCount()];
        colorIndexes = new int[dataTable.getRowCount()];
        selectedRows = new boolean[dataTable.getRowCount()];
        visibleRows = new boolean[dataTable.getRowCount()];
        customRows = new boolean[dataTable.getRowCount()];

        // Every row starts visible, unselected and not custom, showing the visibleColor loaded
        // from preferences.
        for (int row = 0; row < dataTable.getRowCount(); row++) {
            colors[row] = visibleColor;
            colorIndexes[row] = 3;
            selectedRows[row] = false;
            visibleRows[row] = true;
            customRows[row] = false;
        }

    }

    @Override
    public final Color getColor(int index) {
        final Color color;
        // Visibility wins over selection: a hidden row shows the ghost color even if it is
        // selected, and a visible selected row shows the selection color instead of its own.
        if (visibleRows[index]) {
            if (selectedRows[index]) {
                color = selectionColor.getColor();
            } else {
                color = colors[index].getColor();
            }
        } else {
            color = ghostColor.getColor();
        }
        return color;
    }

    @Override
    public final ColorModel getColorModel(int index) {
        final ColorModel color;
        // Follows the same precedence as getColor but returns the model rather than the resolved
        // Color.
        if (visibleRows[index]) {
            if (selectedRows[index]) {
                color = selectionColor;
            } else {
                color = colors[index];
            }
        } else {
            color = ghostColor;
        }
        return color;
    }

    /**
     * Checks whether the color for this object index is a custom color.
     * @param   index   the object index
     * @return  true if the object has a custom color, false otherwise
     */
    public final boolean isCustom(int index) {
        return customRows[index];
    }

    private int getRowCount() {
        return dataTable.getRowCount();
    }

    /**
     * Returns the size setting loaded from the preferences.
     * @return the size setting.
     */
    public final int size() {
        return size;
    }

    @Override
    public final void select(int index) {
        // Events fire only on an actual change, so selecting an already selected row sends
        // nothing.
        if (!selectedRows[index]) {
            selectedRows[index] = true;
            fireChange(new ScopeEvent(this, index));
        }
    }

    @Override
    public final void deselect(int index) {
        if (selectedRows[index]) {
            selectedRows[index] = false;
            fireChange(new ScopeEvent(this, index));
        }
    }

    @Override
    public final void resetColor(int index) {
        // The colors are compared by reference, so a row that holds an older visibleColor object
        // (for example after a preference reload) counts as changed and is reset to the current
        // one.
        if ((colors[index] != visibleColor) ||
             (colorIndexes[index] != 3) ||
             customRows[index])
        {
            colors[index] = visibleColor;
            colorIndexes[index] = 3;
            customRows[index] = false;
            fireChange(new ScopeEvent(this, index));
        }
    }

    @Override
    public final void setVisible(int index, boolean visible) {
        if (visibleRows[index] != visible) {
            this.visibleRows[index] = visible;
            fireChange(new ScopeEvent(this, index));
        }
    }

    @Override
    public final void setColor(int index, Color color) {
        // Unlike the other mutators, this one always fires, even when the color is the same, and
        // wraps the color in a new RGBColorModel.
        colors[index] = new RGBColorModel(color);
        colorIndexes[index] = 4;
        customRows[index] = true;
        fireChange(new ScopeEvent(this, index));
    }

    @Override
    public final void setPaletteColor(int index, int paletteIndex) {
        // Skips the update only when the row is already custom with this slot. For example,
        // paletteIndex 2 maps to slot 7, which holds baseScale model 2.
        if ((colorIndexes[index] != paletteIndex + 5) ||
             (customRows[index] == false))
        {
            colors[index] = palette.getModel(paletteIndex + 5);
            colorIndexes[index] = paletteIndex + 5;
            customRows[index] = true;
            fireChange(new ScopeEvent(this, index));
        }
    }

    @Override
    public final void resetAllColors() {
        // Each row that actually changes sends its own event.
        for (int i = 0; i < getRowCount(); i++) {
            resetColor(i);
        }
    }

    @Override
    public final void setSelection(DataModel dataModel) {
        // Rows not selected in the data model are deselected; each row fires its own event.
        for (int i = 0; i < getRowCount(); i++) {
            if (dataModel.isSelected(i)) {
                select(i);
            } else {
                deselect(i);
            }
        }
    }

    @Override
    public final void filterChanged(FilterEvent filterEvent) {
        // Changes no state here; it only notifies listeners about the event's row.
        fireChange(new ScopeEvent(this, filterEvent.getRow()));
    }

    @Override
    public final void addListener(ScopeListener listener) {
        listeners.addElement(listener);
    }

    private void fireChange(ScopeEvent event) {
        // Listeners run synchronously on the calling thread before fireChange returns.
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((ScopeListener) enumeration.nextElement()).scopeChanged(event);
        }
    }

    /**
     * Package-private so the reload listener can call it. It does not touch the colors already
     * stored for rows and fires no event, and the stored size must be an Integer for the cast to
     * succeed.
     */
    void loadPreferences(PreferenceStore preferenceStore) {
        selectionColor = (ColorModel) preferenceStore.getClassValueOrDefault(getClass(), "selectionColor", new RGBColorModel(255, 0, 0));
        ghostColor = (ColorModel) preferenceStore.getClassValueOrDefault(getClass(), "ghostColor", new RGBColorModel(0, 91, 133));
        visibleColor = (ColorModel) preferenceStore.getClassValueOrDefault(getClass(), "visibleColor", new RGBColorModel(0, 170, 232));
        this.size = (Integer) preferenceStore.getClassValueOrDefault(getClass(), "size", new Integer(2));

    }

    final void buildPalette() {
        // create palette
        final ColorModel[] paletteColors = new ColorModel[5 + baseScale.size()];
        paletteColors[0] = new RGBColorModel(0, 0, 0, 0);
        paletteColors[1] = selectionColor;
        paletteColors[2] = ghostColor;
        paletteColors[3] = visibleColor;
        paletteColors[3] = null;
        for (int i = 0; i < baseScale.size(); i++) {
            paletteColors[i + 5] = baseScale.getModel(i);
        }
        // The palette is replaced as a whole, so rows that already hold palette models keep the
        // old objects.
        palette = new DefaultColorScale(paletteColors);

        new DataSelectionModel(baseScale.size());
    }
}
