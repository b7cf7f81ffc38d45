/*
 * Holds a table's shared settings as observable properties in a store keyed by PropertyType, and
 * creates each one with its default in the constructor. The defaults are filtered rows shown,
 * Select interaction, Border style, distribution shown and a light color theme built from the
 * given color factory. The getters return the live property objects, so callers can read, change
 * or listen to them directly. Beside the store, the class keeps a selection-mode flag and a
 * locksmith object, which starts as the table itself.
 */
package com.daltevex.high_d.table;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.EnumProperties;

public abstract class AbstractTable<Component, Color, Format, R, C, V> implements Table<Component, Color, Format, R, C, V> {

    /**
     * Every getter below returns whatever is stored under its key, so the value types created in
     * the constructor must match the getters' declared types.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    public AbstractTable(CPColorFactory<Color> factory) {
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Select);
        properties.createProperty(PropertyType.Style, Style.Border);
        properties.createProperty(PropertyType.ShowDistribution, Boolean.TRUE);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme(factory));

        // The locksmith defaults to this table until setLocksmith replaces it.
        locksmith = this;
    }

    /**
     * Field initializers run before the constructor body, so this flag is already true when the
     * constructor runs, even though it is declared after it.
     */
    private boolean isSelectionMode = true;
    private Object locksmith;

    public Object getLocksmith() {
        return locksmith;
    }

    /**
     * Sets the locksmith.
     */
    public void setLocksmith(Object locksmith) {
        this.locksmith = locksmith;
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    public MutableProperty<Style> getStyle() {
        return properties.getProperty(PropertyType.Style);
    }

    public MutableProperty<Boolean> getShowDistribution() {
        return properties.getProperty(PropertyType.ShowDistribution);
    }

    /**
     * Swaps in the whole property object under the ColorTheme key, so later getColorTheme calls
     * return this one instead of the one built in the constructor.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }
}
