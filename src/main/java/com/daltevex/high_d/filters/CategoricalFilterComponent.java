package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.common.properties.MutableProperty;

/**
 * Shows the bins of a binning dimension as bars sized by their row counts; clicking, dragging and
 * searching bins filter the dimension (or select its rows, depending on the interaction mode).
 */
public interface CategoricalFilterComponent<Component, Color> extends CPComponent<Component> {

    /**
     * Separate from Filters.Orientation, so values of one enum cannot be passed where the other is
     * expected.
     */
    enum Orientation {
        Horizontal, Vertical
    }

    /**
     * One key per property exposed below; each getter returns the mutable property for its key.
     */
    enum PropertyType {
        Orientation, ShowFiltered, Sort, Proportional, MinItemSize, ShowAxis, ShowCumulative, GapSize, NullLabel, ColorTheme, InteractionMode
    }

    BinningDimension<?, ?> getDimension();

    MutableProperty<Orientation> getOrientation();

    MutableProperty<Boolean> getShowFiltered();

    /**
     * The setters here replace the property object itself, so one property can be shared between
     * components.
     */
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<Boolean> getSort();

    MutableProperty<Boolean> getProportional();

    MutableProperty<Integer> getMinItemSize();

    MutableProperty<Boolean> getShowAxis();

    MutableProperty<Boolean> getShowCumulative();

    MutableProperty<Integer> getGapSize();

    /**
     * @return the label of the bin of rows that can't be binned
     */
    MutableProperty<String> getNullLabel();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    MutableProperty<InteractionMode> getInteractionMode();

    void setInteractionMode(MutableProperty<InteractionMode> interactionMode);
}
