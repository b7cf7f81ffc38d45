/*
 * Declares the settings of one treemap field. Almost all of them come as a getter, a setter and a
 * MutableProperty accessor of the same name, so callers can set a value directly or work with its
 * property object. Border thickness is the exception: a primitive double paired with a
 * MutableBoundedInterval instead of a property. The default methods rely only on
 * getOverrideDefaultsProperty and getProperties, so an implementation gets the override flag and
 * the lookup by name from those two.
 */
package com.daltevex.treemap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;

/**
 * The settings of one field of the treemap (its layout, labels, header, border and colors), each
 * held in a named property.
 */
public interface TreeMapFieldSettings<Color, Font> {
    Algorithm getAlgorithm();

    void setAlgorithm(Algorithm algorithm);

    MutableProperty<Algorithm> getAlgorithmProperty();

    Aggregation getAggregation();

    void setAggregation(Aggregation aggregation);

    MutableProperty<Aggregation> getAggregationProperty();

    /**
     * A Scale turns each size value into a layout size that is never negative; ScaleFactory
     * supplies the linear, square root, logarithmic and square scales.
     */
    Scale getScale();

    void setScale(Scale scale);

    MutableProperty<Scale> getScaleProperty();

    /**
     * Nesting is set by three settings, each with its own property: the Nesting value, a Double
     * amount and a background colour.
     */
    Nesting getNesting();

    void setNesting(Nesting nesting);

    MutableProperty<Nesting> getNestingProperty();

    /**
     * This value is boxed, so unlike getBorderThickness it can be null at the type level; code
     * that unboxes it into a double must allow for that.
     */
    Double getNestingAmount();

    void setNestingAmount(Double nestingAmount);

    MutableProperty<Double> getNestingAmountProperty();

    CPColor<Color> getNestingBackground();

    void setNestingBackground(CPColor<Color> nestingBackground);

    MutableProperty<CPColor<Color>> getNestingBackgroundProperty();

    Ordering getOrdering();

    void setOrdering(Ordering ordering);

    MutableProperty<Ordering> getOrderingProperty();

    Ordering.SortOrder getOrderingDirection();

    void setOrderingDirection(Ordering.SortOrder orderingDirection);

    MutableProperty<Ordering.SortOrder> getOrderingDirectionProperty();

    Integer getOrderingHorizontalVanishingPoint();

    void setOrderingHorizontalVanishingPoint(Integer orderingHorizontalVanishingPoint);

    MutableProperty<Integer> getOrderingHorizontalVanishingPointProperty();

    Integer getOrderingVerticalVanishingPoint();

    void setOrderingVerticalVanishingPoint(Integer orderingVerticalVanishingPoint);

    MutableProperty<Integer> getOrderingVerticalVanishingPointProperty();

    Labeling getLabeling();

    void setLabeling(Labeling labeling);

    MutableProperty<Labeling> getLabelingProperty();

    CPFont<Font> getLabelingFont();

    void setLabelingFont(CPFont<Font> labelingFont);

    MutableProperty<CPFont<Font>> getLabelingFontProperty();

    CPColor<Color> getLabelingForeground();

    void setLabelingForeground(CPColor<Color> labelingForeground);

    MutableProperty<CPColor<Color>> getLabelingForegroundProperty();

    CPColor<Color> getLabelingEffectColor();

    void setLabelingEffectColor(CPColor<Color> labelingEffectColor);

    MutableProperty<CPColor<Color>> getLabelingEffectColorProperty();

    Integer getLabelingHorizontalAlignment();

    void setLabelingHorizontalAlignment(Integer labelingHorizontalAlignment);

    MutableProperty<Integer> getLabelingHorizontalAlignmentProperty();

    Integer getLabelingVerticalAlignment();

    void setLabelingVerticalAlignment(Integer labelingVerticalAlignment);

    MutableProperty<Integer> getLabelingVerticalAlignmentProperty();

    Integer getLabelingMinimumCharactersToDisplay();

    void setLabelingMinimumCharactersToDisplay(Integer labelingMinimumCharactersToDisplay);

    MutableProperty<Integer> getLabelingMinimumCharactersToDisplayProperty();

    Boolean getLabelingResizeTextToFitShape();

    void setLabelingResizeTextToFitShape(Boolean labelingResizeTextToFitShape);

    MutableProperty<Boolean> getLabelingResizeTextToFitShapeProperty();

    Boolean getLabelingShrinkTextToFitShape();

    void setLabelingShrinkTextToFitShape(Boolean labelingShrinkTextToFitShape);

    MutableProperty<Boolean> getLabelingShrinkTextToFitShapeProperty();

    /**
     * The header settings parallel the labeling ones. They add a background, but have no resize,
     * shrink, contrast enhancement or float setting.
     */
    CPFont<Font> getHeaderFont();

    void setHeaderFont(CPFont<Font> headerFont);

    MutableProperty<CPFont<Font>> getHeaderFontProperty();

    CPColor<Color> getHeaderForeground();

    void setHeaderForeground(CPColor<Color> headerForeground);

    MutableProperty<CPColor<Color>> getHeaderForegroundProperty();

    CPColor<Color> getHeaderBackground();

    void setHeaderBackground(CPColor<Color> headerBackground);

    MutableProperty<CPColor<Color>> getHeaderBackgroundProperty();

    CPColor<Color> getHeaderEffectColor();

    void setHeaderEffectColor(CPColor<Color> headerEffectColor);

    MutableProperty<CPColor<Color>> getHeaderEffectColorProperty();

    Integer getHeaderHorizontalAlignment();

    void setHeaderHorizontalAlignment(Integer headerHorizontalAlignment);

    MutableProperty<Integer> getHeaderHorizontalAlignmentProperty();

    Integer getHeaderVerticalAlignment();

    void setHeaderVerticalAlignment(Integer headerVerticalAlignment);

    MutableProperty<Integer> getHeaderVerticalAlignmentProperty();

    Integer getHeaderMinimumCharactersToDisplay();

    void setHeaderMinimumCharactersToDisplay(Integer headerMinimumCharactersToDisplay);

    MutableProperty<Integer> getHeaderMinimumCharactersToDisplayProperty();

    /**
     * Tooltips have only three settings: a font, a foreground and a rendering.
     */
    CPFont<Font> getTooltipFont();

    void setTooltipFont(CPFont<Font> tooltipFont);

    MutableProperty<CPFont<Font>> getTooltipFontProperty();

    CPColor<Color> getTooltipForeground();

    void setTooltipForeground(CPColor<Color> tooltipForeground);

    MutableProperty<CPColor<Color>> getTooltipForegroundProperty();

    CPColor<Color> getBorderColor();

    void setBorderColor(CPColor<Color> borderColor);

    MutableProperty<CPColor<Color>> getBorderColorProperty();

    Boolean getShowLabel();

    void setShowLabel(Boolean showLabel);

    MutableProperty<Boolean> getShowLabelProperty();

    CPFormat getFormat();

    void setFormat(CPFormat format);

    MutableProperty<CPFormat> getFormatProperty();

    MutableColorMap<Color> getColorMap();

    void setColorMap(MutableColorMap<Color> colorMap);

    MutableProperty<MutableColorMap<Color>> getColorMapProperty();

    /**
     * This is EnhancedLabel.Rendering, a different type from this package's Rendering, which picks
     * flat or cushion painting of the leaves.
     */
    EnhancedLabel.Rendering getLabelingRendering();

    void setLabelingRendering(EnhancedLabel.Rendering labelingRendering);

    MutableProperty<EnhancedLabel.Rendering> getLabelingRenderingProperty();

    EnhancedLabel.ContrastEnhancement getLabelingContrastEnhancement();

    void setLabelingContrastEnhancement(EnhancedLabel.ContrastEnhancement labelingContrastEnhancement);

    MutableProperty<EnhancedLabel.ContrastEnhancement> getLabelingContrastEnhancementProperty();

    EnhancedLabel.Effect getLabelingEffect();

    void setLabelingEffect(EnhancedLabel.Effect labelingEffect);

    MutableProperty<EnhancedLabel.Effect> getLabelingEffectProperty();

    Float getLabelingEffectOpacity();

    void setLabelingEffectOpacity(Float labelingEffectOpacity);

    MutableProperty<Float> getLabelingEffectOpacityProperty();

    Boolean getLabelingFloat();

    void setLabelingFloat(Boolean labelingFloat);

    MutableProperty<Boolean> getLabelingFloatProperty();

    EnhancedLabel.Rendering getHeaderRendering();

    void setHeaderRendering(EnhancedLabel.Rendering headerRendering);

    MutableProperty<EnhancedLabel.Rendering> getHeaderRenderingProperty();

    EnhancedLabel.Effect getHeaderEffect();

    void setHeaderEffect(EnhancedLabel.Effect headerEffect);

    MutableProperty<EnhancedLabel.Effect> getHeaderEffectProperty();

    Float getHeaderEffectOpacity();

    void setHeaderEffectOpacity(Float headerEffectOpacity);

    MutableProperty<Float> getHeaderEffectOpacityProperty();

    EnhancedLabel.Rendering getTooltipRendering();

    void setTooltipRendering(EnhancedLabel.Rendering tooltipRendering);

    MutableProperty<EnhancedLabel.Rendering> getTooltipRenderingProperty();

    /**
     * This value is primitive, so it is never null, unlike the boxed settings above. It is paired
     * with the interval from getBorderThicknessInterval rather than with a MutableProperty.
     */
    double getBorderThickness();

    void setBorderThickness(double borderThickness);

    MutableBoundedInterval getBorderThicknessInterval();

    /**
     * @return true if this field's own values are used instead of the default field settings
     */
    MutableProperty<Boolean> getOverrideDefaultsProperty();

    /**
     * Boolean.TRUE.equals treats a null value as false instead of failing on unboxing; the
     * property object itself must not be null.
     */
    default boolean isOverrideDefaults() {
        return Boolean.TRUE.equals(getOverrideDefaultsProperty().getValue());
    }

    /**
     * The boolean is boxed on the way in, so this call never stores null.
     */
    default void setOverrideDefaults(boolean overrideDefaults) {
        getOverrideDefaultsProperty().setValue(overrideDefaults);
    }

    /**
     * All the properties, by the names of the fields above.
     */
    MutableProperties getProperties();

    /**
     * The value this field's settings hold of their own for the named setting, or null where they
     * follow the defaults (or do not hold the name).
     */
    default Object getPropertyOverride(String name) {
        // Checking getProperty first means an unknown name returns null without calling getValue.
        // A known property whose value is null also returns null, so callers cannot tell the two
        // cases apart.
        return getProperties().getProperty(name) != null ? getProperties().getValue(name) : null;
    }

    /**
     * Sets the property of the given name.
     */
    void setProperty(String property, Object value);

    /**
     * Puts every property back to its initial value.
     */
    void reset();
}
