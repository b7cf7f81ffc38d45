package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.common.properties.MutableProperty;

/**
 * A panel with one filter component per axis of an axis group: categorical columns get a
 * categorical filter, numeric ones an ordinal filter.
 */
public interface Filters<Component, Color, Row, Column, Value> extends CPComponent<Component> {

    /**
     * Separate from CategoricalFilterComponent.Orientation, so values do not convert between the
     * two.
     */
    enum Orientation {
        Horizontal, Vertical
    }

    MutableProperty<Orientation> getOrientation();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    MutableProperty<InteractionMode> getInteractionMode();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);

    /**
     * Read only through this interface. AbstractFilters starts it as true.
     */
    MutableProperty<Boolean> getShowFiltered();

    /**
     * Accepts every row again in all filter components.
     */
    void reset();
}
