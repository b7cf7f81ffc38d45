/*
 * Resource listener that renames and recolors the theme toggle buttons from a data table whenever
 * resources change, with table row i driving button i.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.button.CompactToggleButton;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.resources.ResourceListener;
import com.daltevex.resources.ResourceManager;

import java.awt.Color;

final class ThemeColorUpdater implements ResourceListener {
    private DataTable data;
    private ResourceManager settings;
    private CompactToggleButton[] items;


    ThemeColorUpdater(final SpringPlugin plugin, final DataTable data, ResourceManager settings, final CompactToggleButton[] items) {
        this.data = data;
        this.settings = settings; 
        this.items = items;
    }

    @Override
    public final void onChange() {
        // The label column is chosen for the current locale of the settings, so a locale change
        // gives the buttons localized names.
        final int labelColumn = data.getColumnIndex("Label", settings.getLocale());
        final int colorColumn = data.getColumnIndex("Color");
        // The table must have at least as many rows as there are buttons, and each Color cell must
        // hold an RGBColorModel.
        for (int i = 0; i < items.length; i++) {
            final String label = (String)data.getValueAt(i, labelColumn);
            final Color color = ((RGBColorModel)data.getValueAt(i, colorColumn)).getColor();

            items[i].setBackground(color);
            items[i].setName(label);
        }
    }
}
