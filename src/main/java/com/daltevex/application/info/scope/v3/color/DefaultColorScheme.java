/*
 * Keeps the coloring state for each row of a data table in parallel arrays: a base color model, a
 * type code, and selected, visible and custom flags. When a color is read, hidden rows resolve to
 * the ghost color, selected visible rows to the selection color, and any other row to its own
 * model. Each mutator that changes state sends a ColorChange with the row index to the registered
 * listeners, and row filter events are forwarded the same way. Colors and size are read from a
 * PropertyStore. When the store changes, they are reloaded and the palette is rebuilt.
 */
package com.daltevex.application.info.scope.v3.color;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultColorScheme implements ColorScheme, RowFilterListener {
    //The table object from which colors are colored
    private final DataTable table;

    //a list of classes interested in being informed about color changes or
    //selection events
    private final Vector listeners;

    //selection and row color
    private ColorModel selectionColor = new RGBColorModel(Color.red);
    /**
     * loadColors in the constructor replaces these field values with values from the store,
     * passing its own default for each lookup.
     */
    private ColorModel ghostColor = new RGBColorModel(0, 92, 143);
    private ColorModel visibleColor = new RGBColorModel(0, 122, 183);

    //dynamic colors
    private ColorModelSet colorSource;
    private Permutation indexMap;
    private ColorModelSet palette;


    //arrays holding color information
    //dynamic colors
    private final ColorModel colorModels[];
    /**
     * Type code per row: 3 is the default visible color, 4 is a custom RGB color from setColor,
     * and 5 or more is a palette slot chosen by setColorIndex.
     */
    private final int colorTypes[];
    //selection and row colors
    private final boolean selected[];
    private final boolean visible[];
    //custom colors
    private final boolean customColor[];
    //size of downstream graphic objects
    private int size;

    /**
     * Constructs the default color scheme for the rows of a data table.
     *
     * @param datatable The data table whose rows are colored.
     * @param rowfilter Filter applied to the rows.
     * @param colormodelset Colors available for custom coloring.
     * @param datastore Property store from which the colors are loaded and refreshed.
     * @param i Size of the drawn items.
     */
    public DefaultColorScheme(DataTable datatable, RowFilter rowfilter, ColorModelSet colormodelset, PropertyStore datastore, int i) {
        table = datatable;
        colorSource = colormodelset;
        size = i;

        listeners = new Vector();

        // Colors must be loaded before the row loop below, which gives every row the current
        // visibleColor; rebuildPalette also needs colorSource, which is assigned above.
        loadColors(datastore);
        rebuildPalette();
        // Later store changes go through this listener, which reloads the colors and then rebuilds
        // the palette.
        datastore.addListener(new ColorRefreshListener(this, datastore));

        // The arrays are sized once from the row count here, so every row index passed to this
        // class must stay below that count.
        colorModels = new ColorModel[table.getRowCount()];
        colorTypes = new int[table.getRowCount()];
        selected = new boolean[table.getRowCount()];
        visible = new boolean[table.getRowCount()];
        customColor = new boolean[table.getRowCount()];

        for (int j = 0; j < table.getRowCount(); j++) {
            colorModels[j] = visibleColor;
            colorTypes[j] = 3;
            selected[j] = false;
            visible[j] = true;
            customColor[j] = false;
        }

    }

    /**
     * Visibility is checked first, so a hidden row shows the ghost color even when it is selected;
     * getColorModel resolves in the same order.
     */
    public Color getColor(int i) {
        Color color;
        if (visible[i]) {
            if (selected[i])
                color = selectionColor.getColor();
            else
                color = colorModels[i].getColor();
        } else {
            color = ghostColor.getColor();
        }

        return color;  
    }

    public ColorModel getColorModel(int i) {
        ColorModel colormodel;
        if (visible[i]) {
            if (selected[i])
                colormodel = selectionColor;
            else
                colormodel = colorModels[i];
        } else {
            colormodel = ghostColor;
        }
        return colormodel;
    }

    public boolean isCustom(int i) {
        return customColor[i];
    }

    private int getTableSize() {
        return table.getRowCount();
    }

    /**
     * The index is ignored; every row shares the one size loaded from the store.
     */
    public int getSize(int i) {
        return size;
    }

    public void select(int i) {
        // Events fire only on a real change, so selecting a row that is already selected notifies
        // no one; deselect and setVisible behave the same way.
        if (!selected[i]) {
            selected[i] = true;
            fireChange(new ColorChange(this, i));
        }
    }

    public void deselect(int i) {
        if (selected[i]) {
            selected[i] = false;
            fireChange(new ColorChange(this, i));
        }
    }

    public void reset(int i) {
        // Nothing fires when the row already holds the default visible model, has type 3 and is
        // not custom.
        if (colorModels[i] != visibleColor || colorTypes[i] != 3 || customColor[i]) {
            colorModels[i] = visibleColor;
            colorTypes[i] = 3;
            customColor[i] = false;
            fireChange(new ColorChange(this, i));
        }
    }

    public void setVisible(int i, boolean flag) {
        if (visible[i] != flag) {
            visible[i] = flag;
            fireChange(new ColorChange(this, i));
        }
    }

    /**
     * Unlike the other mutators, this always fires, even when the color is unchanged, and it wraps
     * the AWT color in a new model.
     */
    public void setColor(int i, Color color) {
        colorModels[i] = new RGBColorModel(color);
        colorTypes[i] = 4;
        customColor[i] = true;
        fireChange(new ColorChange(this, i));
    }

    public void setColorIndex(int i, int j) {
        // Palette slots below 5 are fixed, so source color j lives at slot j + 5; for example, j =
        // 2 stores palette slot 7 and type 7. Repeating the call with the same j on a custom row
        // does nothing.
        if (colorTypes[i] != j + 5 || !customColor[i]) {
            colorModels[i] = palette.getColorModel(j + 5);
            colorTypes[i] = j + 5;
            customColor[i] = true;
            fireChange(new ColorChange(this, i));
        }
    }

    public void resetAll() {
        for (int i = 0; i < getTableSize(); i++)
            reset(i);
    }

    /**
     * Rows selected in the model are selected here, and every other row goes through reset.
     */
    public void applySelection(SelectionModel selectionmodel) {
        for (int i = 0; i < getTableSize(); i++) {
            if (selectionmodel.isSelected(i)) {
                select(i);
            } else {
                reset(i);
            }
        }
    }

    /**
     * A Vector allows duplicates, so a listener added twice is called twice per change, and
     * removeListener drops only its first occurrence.
     */
    public void addListener(ColorChangeListener colorchangelistener) {
        listeners.addElement(colorchangelistener);
    }

    public void removeListener(ColorChangeListener colorchangelistener) {
        listeners.removeElement(colorchangelistener);
    }

    /**
     * A filter change is passed on as a color change for the affected row, so listeners redraw
     * that row.
     */
    public void filterChanged(RowFilterEvent rowfilterevent) {
        fireChange(new ColorChange(this, rowfilterevent.getRow()));
    }

    private void fireChange(ColorChange colorchange) {
        // Listeners run in registration order on the caller's thread, and an exception from one of
        // them stops delivery to the rest.
        for (Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements();) {
            ColorChangeListener colorchangelistener = (ColorChangeListener) enumeration.nextElement();
            colorchangelistener.onColorChange(colorchange);
        }
    }

    /**
     * Called from the constructor and from ColorRefreshListener. Rows that are already colored
     * keep the model they hold, so only later resets pick up a new visibleColor.
     */
    void loadColors(PropertyStore datastore) {
        selectionColor = (ColorModel) datastore.getProperty(getClass(), "selectionColor", new RGBColorModel(255, 0, 0));
        ghostColor = (ColorModel) datastore.getProperty(getClass(), "ghostColor", new RGBColorModel(0, 91, 133));
        visibleColor = (ColorModel) datastore.getProperty(getClass(), "visibleColor", new RGBColorModel(0, 170, 232));
        size = datastore.getProperty(getClass(), "size", new Integer(2)).intValue();
    }

    final void rebuildPalette() {
        // Source colors start at slot 5; with 3 source colors, for example, the array has 8 slots
        // and the source colors sit in slots 5 to 7.
        ColorModel acolormodel[] = new ColorModel[5 + colorSource.getCount()];
        acolormodel[0] = new RGBColorModel(0, 0, 0, 0);
        acolormodel[1] = selectionColor;
        acolormodel[2] = ghostColor;
        acolormodel[3] = visibleColor;
        acolormodel[3] = null;

        for (int i = 0; i < colorSource.getCount(); i++) {
            acolormodel[5 + i] = colorSource.getColorModel(i);
        }
        palette = new ColorModelArray(acolormodel);
        // The permutation is recreated on every rebuild to match the current source color count.
        indexMap = new MoveToFrontPermutation(colorSource.getCount());
    }
}
