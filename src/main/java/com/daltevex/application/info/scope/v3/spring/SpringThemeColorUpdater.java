/*
 * Refreshes the theme buttons from a data table whenever an observed property changes, with row i
 * supplying the colour and name of button i.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.button.ColorButton;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

import java.awt.Color;

final class SpringThemeColorUpdater implements PropertyObserver {
    SpringThemeColorUpdater(SpringPlugin plugin, DataTable data, LocaleResources settings, ColorButton[] theme) {
        this.plugin = plugin;
        this.data = data;
        this.settings = settings;
        this.theme = theme;
    }

    public void propertyChanged(PropertyEvent propertyEvent) {
        // The label column is looked up for the settings' current locale, so the labels follow
        // that locale; the Color column is looked up without a locale.
        int labelColumn = data.getColumnIndex("Label", settings.getLocale());
        int colorColumn = data.getColumnIndex("Color");

        for (int i = 0; i < theme.length; i++) {
            // Rows must hold a String label and an RGBColorModel colour, and the table needs at
            // least as many rows as there are buttons, since neither the casts nor the indexes are
            // checked.
            String s = (String) data.getValueAt(i, labelColumn);
            Color color = ((RGBColorModel) data.getValueAt(i, colorColumn)).getColor();

            theme[i].setBackground(color);
            theme[i].setName(s);
        }
    }

    final SpringPlugin plugin;
    private final DataTable data;
    private final LocaleResources settings;
    private final ColorButton[] theme;
}
