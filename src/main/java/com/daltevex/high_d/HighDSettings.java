/*
 * Holds a chart's display settings as mutable properties in one MutableProperties store keyed by
 * PropertyType, with one typed getter per setting that looks its value up in that store. Both
 * constructors fill the store with the same defaults. The factory-based constructor differs only
 * in building a light color theme from the factory.
 */
package com.daltevex.high_d;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.EnumProperties;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

@JsType
public class HighDSettings<Color, Font> {

    /**
     * The enum constants are the keys of the settings store, so each getter finds its property by
     * the constant it passes to getProperty.
     */
    public enum PropertyType {
        showFiltered,
        antialiasing,
        rendering,
        ColorTheme,
        InteractionMode,
        geometry,
        allowScrolling,
        ColorMapping,
    }

    /**
     * Created in the constructor. Every getter reads through getProperties() rather than this
     * field, so a subclass that overrides getProperties() redirects all of them.
     */
    protected MutableProperties<PropertyType> properties;

    @JsIgnore
    public HighDSettings(final CPFactory<?, Font, ?, Color> cpFactory) {
        // Casts the canvas factory to a color factory to build the default light theme, so the
        // factory passed in must also implement CPColorFactory or the cast throws
        // ClassCastException.
        this(new LightColorTheme((CPColorFactory) cpFactory));
    }

    public HighDSettings(final ColorTheme<Color> colorTheme) {
        // A key has a property only if it is created here, and the getters only look properties
        // up. A new setting therefore needs both a createProperty call here and a getter.
        this.properties = new EnumProperties(PropertyType.class);
        properties.createProperty(PropertyType.showFiltered, true);
        properties.createProperty(PropertyType.antialiasing, true);
        properties.createProperty(PropertyType.rendering, CPCanvas.Rendering.Density);
        properties.createProperty(PropertyType.ColorTheme, colorTheme);
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);
        properties.createProperty(PropertyType.geometry, Geometry.Polylines);
        properties.createProperty(PropertyType.allowScrolling, false);
    }

    public MutableProperties<PropertyType> getProperties() {
        return properties;
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return getProperties().getProperty(PropertyType.showFiltered);
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return getProperties().getProperty(PropertyType.antialiasing);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return getProperties().getProperty(PropertyType.rendering);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return getProperties().getProperty(PropertyType.ColorTheme);
    }

    public MutableProperty<Geometry> getGeometry() {
        return getProperties().getProperty(PropertyType.geometry);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return getProperties().getProperty(PropertyType.InteractionMode);
    }

    public MutableProperty<Boolean> getAllowScrolling() {
        return getProperties().getProperty(PropertyType.allowScrolling);
    }

}
