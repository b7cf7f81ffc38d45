package com.daltevex.colormap;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.Palette;

/**
 * A colour map that can be changed; its listeners are told of each change.
 *
 * @param <Color> the platform's colour type
 */
public interface MutableColorMap<Color> extends ColorMap<Color> {

    void setPalette(Palette<Color> palette);

    /**
     * Number of discrete colours; loadPredefined sets it from the numberOfSteps attribute.
     */
    void setColorCount(int colorCount);

    void setInverted(boolean inverted);

    void setBrightness(int brightness);

    void setSaturation(int saturation);

    /**
     * Sets the colour of values above the interval; null unsets it.
     */
    void setOverColor(CPColor<Color> color);

    /**
     * Sets the colour of values below the interval; null unsets it.
     */
    void setUnderColor(CPColor<Color> color);

    void setNullColor(CPColor<Color> color);

    /**
     * Assigns a colour to a value; null removes the assignment.
     */
    void setColor(Object value, CPColor<Color> color);

    void clearAssignedColor();

    MutableProperty<CPColor<Color>> nullColorProperty();

    MutableProperty<CPColor<Color>> overColorProperty();

    MutableProperty<CPColor<Color>> underColorProperty();

    /**
     * Whether the overflow colour is in use; the custom editor binds its check box to it.
     */
    MutableProperty<Boolean> overColorSetProperty();

    /**
     * The same flag for the underflow colour.
     */
    MutableProperty<Boolean> underColorSetProperty();

    MutableProperty<Integer> brightnessProperty();

    MutableProperty<Integer> saturationProperty();
}
