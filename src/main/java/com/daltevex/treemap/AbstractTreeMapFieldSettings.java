/*
 * Keeps the settings of a tree-map field as named properties in one SimpleProperties map, plus a
 * border thickness held in a bounded interval. The typed getters of the named properties read
 * through the abstract value(String), so a subclass decides which value is in effect. Their
 * setters and property getters work on the own property in the map. A subclass must call
 * addProperties before these accessors are used. Single-selection views of six choice properties
 * are built lazily and kept in step with their properties.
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
import com.daltevex.properties.implementation.SimpleProperties;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.treemap.legacy.SingleSelectionSettingsCoordinator;
import com.daltevex.interval.SimpleBoundedInterval;

/**
 * The properties of field settings and their accessors; where a value comes from (own or
 * default) is left to the subclasses through {@link #value(String)}.
 */
abstract class AbstractTreeMapFieldSettings<Color, Font> implements TreeMapFieldSettings<Color, Font> {
    /**
     * Created before overrideDefaults below, whose initialiser adds a property to this map;
     * swapping the two lines would make that initialiser meet a null map.
     */
    protected final SimpleProperties properties = new SimpleProperties();
    /**
     * The border thickness is the start of this interval rather than an entry in properties, which
     * is why setProperty handles that name on its own.
     */
    protected final MutableBoundedInterval borderThickness = new SimpleBoundedInterval(1.0, 0.0, 0.0, 10.0);
    /**
     * Lives in the same map with the initial value false; it is not in NAMES, so addProperties
     * leaves it alone.
     */
    private final MutableProperty<Boolean> overrideDefaults = properties.addProperty("overrideDefaults", false);
    /**
     * Each of these selections stays null until its getter first runs; see getAlgorithmSelection
     * below.
     */
    private MutableSingleSelection<Algorithm> algorithmSelection;
    private MutableSingleSelection<Aggregation> aggregationSelection;
    private MutableSingleSelection<Scale> scaleSelection;
    private MutableSingleSelection<Nesting> nestingSelection;
    private MutableSingleSelection<Ordering> orderingSelection;
    private MutableSingleSelection<Labeling> labelingSelection;

    /**
     * Creates every property with the given values, by name.
     */
    protected void addProperties(java.util.Map<String, Object> values) {
        // Registers one property per entry of NAMES with the value the map holds for it; a name
        // the map lacks is registered with null, as Map.get returns. Until this has run the named
        // properties are absent, so setProperty reports them as unknown.
        for (String name : NAMES) {
            properties.addProperty(name, values.get(name));
        }
    }

    /**
     * addProperties creates a property for each of these strings, so every accessor string below
     * must appear here or its lookup finds nothing. Being static, the array is filled before any
     * instance calls addProperties.
     */
    static final String[] NAMES = {"algorithm", "aggregation", "scale", "nesting", "nestingAmount", "nestingBackground", "ordering", "orderingDirection", "orderingHorizontalVanishingPoint", "orderingVerticalVanishingPoint", "labeling", "labelingFont", "labelingForeground", "labelingEffectColor", "labelingHorizontalAlignment", "labelingVerticalAlignment", "labelingMinimumCharactersToDisplay", "labelingResizeTextToFitShape", "labelingShrinkTextToFitShape", "headerFont", "headerForeground", "headerBackground", "headerEffectColor", "headerHorizontalAlignment", "headerVerticalAlignment", "headerMinimumCharactersToDisplay", "tooltipFont", "tooltipForeground", "borderColor", "showLabel", "format", "colorMap", "labelingRendering", "labelingContrastEnhancement", "labelingEffect", "labelingEffectOpacity", "labelingFloat", "headerRendering", "headerEffect", "headerEffectOpacity", "tooltipRendering"};

    /**
     * @return the value in effect for the named property
     */
    protected abstract Object value(String name);

    /**
     * Returns the map itself, so a value set through it is the same one the typed setters write.
     */
    public MutableProperties getProperties() {
        return properties;
    }

    public MutableProperty<Boolean> getOverrideDefaultsProperty() {
        return overrideDefaults;
    }

    /**
     * borderThickness needs a Number: another type throws ClassCastException and null throws
     * NullPointerException. A null property name throws at equals. Any other name is written only
     * if the map already has it; otherwise a line goes to standard error and nothing changes.
     */
    public void setProperty(String property, Object value) {
        if (property.equals("borderThickness")) {
            setBorderThickness(((Number) value).doubleValue());
        } else if (properties.getProperty(property) != null) {
            properties.setValue(property, value);
        } else {
            System.err.println("Unknown property " + property);
        }
    }

    /**
     * Reads the interval directly, not through value(String), so it gives this object's own
     * thickness whatever a subclass returns there.
     */
    public double getBorderThickness() {
        return borderThickness.getStart();
    }

    /**
     * Stored as the interval's start; what happens to a value outside the interval's bounds is up
     * to MutableBoundedInterval.
     */
    public void setBorderThickness(double thickness) {
        borderThickness.setStart(thickness);
    }

    /**
     * The same interval the two methods above use, so anything bound to it changes the thickness
     * they report.
     */
    public MutableBoundedInterval getBorderThicknessInterval() {
        return borderThickness;
    }

    /**
     * Casts whatever value(String) returns: null passes through, and a value of another type
     * throws ClassCastException. Every typed getter below follows this pattern.
     */
    public Algorithm getAlgorithm() {
        return (Algorithm) value("algorithm");
    }

    /**
     * Writes the own property, not what value(String) reads, so getAlgorithm can still return
     * something else when the subclass takes another source.
     */
    public void setAlgorithm(Algorithm algorithm) {
        properties.setValue("algorithm", algorithm);
    }

    /**
     * Looks the property up by name on each call; the declared element type is not checked against
     * what the property holds.
     */
    public MutableProperty<Algorithm> getAlgorithmProperty() {
        return properties.getProperty("algorithm");
    }

    /**
     * Same pattern as getAlgorithm, for the aggregation choice.
     */
    public Aggregation getAggregation() {
        return (Aggregation) value("aggregation");
    }

    public void setAggregation(Aggregation aggregation) {
        properties.setValue("aggregation", aggregation);
    }

    /**
     * Returns the same property object that setAggregation writes, so listeners on it see changes
     * made through either.
     */
    public MutableProperty<Aggregation> getAggregationProperty() {
        return properties.getProperty("aggregation");
    }

    /**
     * Read through value(String) like the other choices.
     */
    public Scale getScale() {
        return (Scale) value("scale");
    }

    public void setScale(Scale scale) {
        properties.setValue("scale", scale);
    }

    public MutableProperty<Scale> getScaleProperty() {
        return properties.getProperty("scale");
    }

    /**
     * The nesting choice read through value(String); the amount and background below are separate
     * properties.
     */
    public Nesting getNesting() {
        return (Nesting) value("nesting");
    }

    public void setNesting(Nesting nesting) {
        properties.setValue("nesting", nesting);
    }

    public MutableProperty<Nesting> getNestingProperty() {
        return properties.getProperty("nesting");
    }

    /**
     * Boxed, so a property registered with null comes back as null and throws NullPointerException
     * if a caller unboxes it.
     */
    public Double getNestingAmount() {
        return (Double) value("nestingAmount");
    }

    public void setNestingAmount(Double nestingAmount) {
        properties.setValue("nestingAmount", nestingAmount);
    }

    public MutableProperty<Double> getNestingAmountProperty() {
        return properties.getProperty("nestingAmount");
    }

    /**
     * An unchecked cast: the Color argument is erased, so only the CPColor class itself is checked
     * here.
     */
    public CPColor<Color> getNestingBackground() {
        return (CPColor<Color>) value("nestingBackground");
    }

    public void setNestingBackground(CPColor<Color> nestingBackground) {
        properties.setValue("nestingBackground", nestingBackground);
    }

    public MutableProperty<CPColor<Color>> getNestingBackgroundProperty() {
        return properties.getProperty("nestingBackground");
    }

    /**
     * The ordering choice; its direction and vanishing points are separate properties, each with
     * its own accessors.
     */
    public Ordering getOrdering() {
        return (Ordering) value("ordering");
    }

    public void setOrdering(Ordering ordering) {
        properties.setValue("ordering", ordering);
    }

    public MutableProperty<Ordering> getOrderingProperty() {
        return properties.getProperty("ordering");
    }

    /**
     * A value of the nested Ordering.SortOrder type.
     */
    public Ordering.SortOrder getOrderingDirection() {
        return (Ordering.SortOrder) value("orderingDirection");
    }

    public void setOrderingDirection(Ordering.SortOrder orderingDirection) {
        properties.setValue("orderingDirection", orderingDirection);
    }

    public MutableProperty<Ordering.SortOrder> getOrderingDirectionProperty() {
        return properties.getProperty("orderingDirection");
    }

    /**
     * An Integer code. AbstractAlgorithm.place mirrors a layout when the horizontal code is 2 or
     * the vertical code is 1, and places it from the top left otherwise.
     */
    public Integer getOrderingHorizontalVanishingPoint() {
        return (Integer) value("orderingHorizontalVanishingPoint");
    }

    public void setOrderingHorizontalVanishingPoint(Integer orderingHorizontalVanishingPoint) {
        properties.setValue("orderingHorizontalVanishingPoint", orderingHorizontalVanishingPoint);
    }

    public MutableProperty<Integer> getOrderingHorizontalVanishingPointProperty() {
        return properties.getProperty("orderingHorizontalVanishingPoint");
    }

    /**
     * The vertical counterpart of the code above, held and read the same way.
     */
    public Integer getOrderingVerticalVanishingPoint() {
        return (Integer) value("orderingVerticalVanishingPoint");
    }

    public void setOrderingVerticalVanishingPoint(Integer orderingVerticalVanishingPoint) {
        properties.setValue("orderingVerticalVanishingPoint", orderingVerticalVanishingPoint);
    }

    public MutableProperty<Integer> getOrderingVerticalVanishingPointProperty() {
        return properties.getProperty("orderingVerticalVanishingPoint");
    }

    /**
     * The labeling choice; the labeling* properties that follow configure the labels of nodes.
     */
    public Labeling getLabeling() {
        return (Labeling) value("labeling");
    }

    public void setLabeling(Labeling labeling) {
        properties.setValue("labeling", labeling);
    }

    public MutableProperty<Labeling> getLabelingProperty() {
        return properties.getProperty("labeling");
    }

    /**
     * Unchecked cast as for the colours: only the CPFont class is checked, not its Font argument.
     */
    public CPFont<Font> getLabelingFont() {
        return (CPFont<Font>) value("labelingFont");
    }

    public void setLabelingFont(CPFont<Font> labelingFont) {
        properties.setValue("labelingFont", labelingFont);
    }

    public MutableProperty<CPFont<Font>> getLabelingFontProperty() {
        return properties.getProperty("labelingFont");
    }

    public CPColor<Color> getLabelingForeground() {
        return (CPColor<Color>) value("labelingForeground");
    }

    public void setLabelingForeground(CPColor<Color> labelingForeground) {
        properties.setValue("labelingForeground", labelingForeground);
    }

    public MutableProperty<CPColor<Color>> getLabelingForegroundProperty() {
        return properties.getProperty("labelingForeground");
    }

    public CPColor<Color> getLabelingEffectColor() {
        return (CPColor<Color>) value("labelingEffectColor");
    }

    public void setLabelingEffectColor(CPColor<Color> labelingEffectColor) {
        properties.setValue("labelingEffectColor", labelingEffectColor);
    }

    public MutableProperty<CPColor<Color>> getLabelingEffectColorProperty() {
        return properties.getProperty("labelingEffectColor");
    }

    /**
     * An Integer code held as given; no range is checked here.
     */
    public Integer getLabelingHorizontalAlignment() {
        return (Integer) value("labelingHorizontalAlignment");
    }

    public void setLabelingHorizontalAlignment(Integer labelingHorizontalAlignment) {
        properties.setValue("labelingHorizontalAlignment", labelingHorizontalAlignment);
    }

    public MutableProperty<Integer> getLabelingHorizontalAlignmentProperty() {
        return properties.getProperty("labelingHorizontalAlignment");
    }

    public Integer getLabelingVerticalAlignment() {
        return (Integer) value("labelingVerticalAlignment");
    }

    public void setLabelingVerticalAlignment(Integer labelingVerticalAlignment) {
        properties.setValue("labelingVerticalAlignment", labelingVerticalAlignment);
    }

    public MutableProperty<Integer> getLabelingVerticalAlignmentProperty() {
        return properties.getProperty("labelingVerticalAlignment");
    }

    /**
     * A boxed Integer, so it may be null, like the other boxed settings.
     */
    public Integer getLabelingMinimumCharactersToDisplay() {
        return (Integer) value("labelingMinimumCharactersToDisplay");
    }

    public void setLabelingMinimumCharactersToDisplay(Integer labelingMinimumCharactersToDisplay) {
        properties.setValue("labelingMinimumCharactersToDisplay", labelingMinimumCharactersToDisplay);
    }

    public MutableProperty<Integer> getLabelingMinimumCharactersToDisplayProperty() {
        return properties.getProperty("labelingMinimumCharactersToDisplay");
    }

    /**
     * Resizing and shrinking are two independent Boolean properties; nothing here keeps them
     * consistent with each other.
     */
    public Boolean getLabelingResizeTextToFitShape() {
        return (Boolean) value("labelingResizeTextToFitShape");
    }

    public void setLabelingResizeTextToFitShape(Boolean labelingResizeTextToFitShape) {
        properties.setValue("labelingResizeTextToFitShape", labelingResizeTextToFitShape);
    }

    public MutableProperty<Boolean> getLabelingResizeTextToFitShapeProperty() {
        return properties.getProperty("labelingResizeTextToFitShape");
    }

    public Boolean getLabelingShrinkTextToFitShape() {
        return (Boolean) value("labelingShrinkTextToFitShape");
    }

    public void setLabelingShrinkTextToFitShape(Boolean labelingShrinkTextToFitShape) {
        properties.setValue("labelingShrinkTextToFitShape", labelingShrinkTextToFitShape);
    }

    public MutableProperty<Boolean> getLabelingShrinkTextToFitShapeProperty() {
        return properties.getProperty("labelingShrinkTextToFitShape");
    }

    /**
     * The header* properties mirror the labeling ones, under names of their own.
     */
    public CPFont<Font> getHeaderFont() {
        return (CPFont<Font>) value("headerFont");
    }

    public void setHeaderFont(CPFont<Font> headerFont) {
        properties.setValue("headerFont", headerFont);
    }

    public MutableProperty<CPFont<Font>> getHeaderFontProperty() {
        return properties.getProperty("headerFont");
    }

    public CPColor<Color> getHeaderForeground() {
        return (CPColor<Color>) value("headerForeground");
    }

    public void setHeaderForeground(CPColor<Color> headerForeground) {
        properties.setValue("headerForeground", headerForeground);
    }

    public MutableProperty<CPColor<Color>> getHeaderForegroundProperty() {
        return properties.getProperty("headerForeground");
    }

    /**
     * Header background has no labeling counterpart in NAMES.
     */
    public CPColor<Color> getHeaderBackground() {
        return (CPColor<Color>) value("headerBackground");
    }

    public void setHeaderBackground(CPColor<Color> headerBackground) {
        properties.setValue("headerBackground", headerBackground);
    }

    public MutableProperty<CPColor<Color>> getHeaderBackgroundProperty() {
        return properties.getProperty("headerBackground");
    }

    public CPColor<Color> getHeaderEffectColor() {
        return (CPColor<Color>) value("headerEffectColor");
    }

    public void setHeaderEffectColor(CPColor<Color> headerEffectColor) {
        properties.setValue("headerEffectColor", headerEffectColor);
    }

    public MutableProperty<CPColor<Color>> getHeaderEffectColorProperty() {
        return properties.getProperty("headerEffectColor");
    }

    public Integer getHeaderHorizontalAlignment() {
        return (Integer) value("headerHorizontalAlignment");
    }

    public void setHeaderHorizontalAlignment(Integer headerHorizontalAlignment) {
        properties.setValue("headerHorizontalAlignment", headerHorizontalAlignment);
    }

    public MutableProperty<Integer> getHeaderHorizontalAlignmentProperty() {
        return properties.getProperty("headerHorizontalAlignment");
    }

    public Integer getHeaderVerticalAlignment() {
        return (Integer) value("headerVerticalAlignment");
    }

    public void setHeaderVerticalAlignment(Integer headerVerticalAlignment) {
        properties.setValue("headerVerticalAlignment", headerVerticalAlignment);
    }

    public MutableProperty<Integer> getHeaderVerticalAlignmentProperty() {
        return properties.getProperty("headerVerticalAlignment");
    }

    /**
     * Same kind of value as the labeling minimum, read separately.
     */
    public Integer getHeaderMinimumCharactersToDisplay() {
        return (Integer) value("headerMinimumCharactersToDisplay");
    }

    public void setHeaderMinimumCharactersToDisplay(Integer headerMinimumCharactersToDisplay) {
        properties.setValue("headerMinimumCharactersToDisplay", headerMinimumCharactersToDisplay);
    }

    public MutableProperty<Integer> getHeaderMinimumCharactersToDisplayProperty() {
        return properties.getProperty("headerMinimumCharactersToDisplay");
    }

    /**
     * Tooltip settings are a font, a foreground and a rendering, each read through value(String).
     */
    public CPFont<Font> getTooltipFont() {
        return (CPFont<Font>) value("tooltipFont");
    }

    public void setTooltipFont(CPFont<Font> tooltipFont) {
        properties.setValue("tooltipFont", tooltipFont);
    }

    public MutableProperty<CPFont<Font>> getTooltipFontProperty() {
        return properties.getProperty("tooltipFont");
    }

    public CPColor<Color> getTooltipForeground() {
        return (CPColor<Color>) value("tooltipForeground");
    }

    public void setTooltipForeground(CPColor<Color> tooltipForeground) {
        properties.setValue("tooltipForeground", tooltipForeground);
    }

    public MutableProperty<CPColor<Color>> getTooltipForegroundProperty() {
        return properties.getProperty("tooltipForeground");
    }

    /**
     * The border colour is a named property read through value(String), unlike the thickness,
     * which lives in the interval above.
     */
    public CPColor<Color> getBorderColor() {
        return (CPColor<Color>) value("borderColor");
    }

    public void setBorderColor(CPColor<Color> borderColor) {
        properties.setValue("borderColor", borderColor);
    }

    public MutableProperty<CPColor<Color>> getBorderColorProperty() {
        return properties.getProperty("borderColor");
    }

    /**
     * A boxed Boolean; null is returned as is.
     */
    public Boolean getShowLabel() {
        return (Boolean) value("showLabel");
    }

    public void setShowLabel(Boolean showLabel) {
        properties.setValue("showLabel", showLabel);
    }

    public MutableProperty<Boolean> getShowLabelProperty() {
        return properties.getProperty("showLabel");
    }

    /**
     * Read through value(String) like the other settings; the cast checks only that it is a
     * CPFormat.
     */
    public CPFormat getFormat() {
        return (CPFormat) value("format");
    }

    public void setFormat(CPFormat format) {
        properties.setValue("format", format);
    }

    public MutableProperty<CPFormat> getFormatProperty() {
        return properties.getProperty("format");
    }

    /**
     * setColorMap replaces the map object; editing the object already held is not a setValue call
     * on the property.
     */
    public MutableColorMap<Color> getColorMap() {
        return (MutableColorMap<Color>) value("colorMap");
    }

    public void setColorMap(MutableColorMap<Color> colorMap) {
        properties.setValue("colorMap", colorMap);
    }

    public MutableProperty<MutableColorMap<Color>> getColorMapProperty() {
        return properties.getProperty("colorMap");
    }

    /**
     * One of three Rendering properties, for labeling, header and tooltip, each under its own
     * name.
     */
    public EnhancedLabel.Rendering getLabelingRendering() {
        return (EnhancedLabel.Rendering) value("labelingRendering");
    }

    public void setLabelingRendering(EnhancedLabel.Rendering labelingRendering) {
        properties.setValue("labelingRendering", labelingRendering);
    }

    public MutableProperty<EnhancedLabel.Rendering> getLabelingRenderingProperty() {
        return properties.getProperty("labelingRendering");
    }

    public EnhancedLabel.ContrastEnhancement getLabelingContrastEnhancement() {
        return (EnhancedLabel.ContrastEnhancement) value("labelingContrastEnhancement");
    }

    public void setLabelingContrastEnhancement(EnhancedLabel.ContrastEnhancement labelingContrastEnhancement) {
        properties.setValue("labelingContrastEnhancement", labelingContrastEnhancement);
    }

    public MutableProperty<EnhancedLabel.ContrastEnhancement> getLabelingContrastEnhancementProperty() {
        return properties.getProperty("labelingContrastEnhancement");
    }

    public EnhancedLabel.Effect getLabelingEffect() {
        return (EnhancedLabel.Effect) value("labelingEffect");
    }

    public void setLabelingEffect(EnhancedLabel.Effect labelingEffect) {
        properties.setValue("labelingEffect", labelingEffect);
    }

    public MutableProperty<EnhancedLabel.Effect> getLabelingEffectProperty() {
        return properties.getProperty("labelingEffect");
    }

    /**
     * A boxed Float; no range is applied here.
     */
    public Float getLabelingEffectOpacity() {
        return (Float) value("labelingEffectOpacity");
    }

    public void setLabelingEffectOpacity(Float labelingEffectOpacity) {
        properties.setValue("labelingEffectOpacity", labelingEffectOpacity);
    }

    public MutableProperty<Float> getLabelingEffectOpacityProperty() {
        return properties.getProperty("labelingEffectOpacity");
    }

    /**
     * A Boolean flag read through value(String) like the others.
     */
    public Boolean getLabelingFloat() {
        return (Boolean) value("labelingFloat");
    }

    public void setLabelingFloat(Boolean labelingFloat) {
        properties.setValue("labelingFloat", labelingFloat);
    }

    public MutableProperty<Boolean> getLabelingFloatProperty() {
        return properties.getProperty("labelingFloat");
    }

    public EnhancedLabel.Rendering getHeaderRendering() {
        return (EnhancedLabel.Rendering) value("headerRendering");
    }

    public void setHeaderRendering(EnhancedLabel.Rendering headerRendering) {
        properties.setValue("headerRendering", headerRendering);
    }

    public MutableProperty<EnhancedLabel.Rendering> getHeaderRenderingProperty() {
        return properties.getProperty("headerRendering");
    }

    /**
     * The header effect, read separately from the labeling effect.
     */
    public EnhancedLabel.Effect getHeaderEffect() {
        return (EnhancedLabel.Effect) value("headerEffect");
    }

    public void setHeaderEffect(EnhancedLabel.Effect headerEffect) {
        properties.setValue("headerEffect", headerEffect);
    }

    public MutableProperty<EnhancedLabel.Effect> getHeaderEffectProperty() {
        return properties.getProperty("headerEffect");
    }

    /**
     * As with the labeling opacity, a boxed Float with no range check.
     */
    public Float getHeaderEffectOpacity() {
        return (Float) value("headerEffectOpacity");
    }

    public void setHeaderEffectOpacity(Float headerEffectOpacity) {
        properties.setValue("headerEffectOpacity", headerEffectOpacity);
    }

    public MutableProperty<Float> getHeaderEffectOpacityProperty() {
        return properties.getProperty("headerEffectOpacity");
    }

    /**
     * The last named property; it is also the last entry of NAMES.
     */
    public EnhancedLabel.Rendering getTooltipRendering() {
        return (EnhancedLabel.Rendering) value("tooltipRendering");
    }

    public void setTooltipRendering(EnhancedLabel.Rendering tooltipRendering) {
        properties.setValue("tooltipRendering", tooltipRendering);
    }

    public MutableProperty<EnhancedLabel.Rendering> getTooltipRenderingProperty() {
        return properties.getProperty("tooltipRendering");
    }

    public MutableSingleSelection<Algorithm> getAlgorithmSelection() {
        // Built on the first call only, so later calls return the same selection and no second
        // coordinator is made.
        if (algorithmSelection == null) {
            algorithmSelection = new SimpleSingleSelection<>();
            // The coordinator is given the property and the selection and is not stored here. Its
            // get and set are the only links written in this class.
            new SingleSelectionSettingsCoordinator<Algorithm>(getAlgorithmProperty(), algorithmSelection) {
                public Algorithm get() {
                    // Returns the value in effect, through value(String), not the raw own
                    // property.
                    return getAlgorithm();
                }

                public void set(Algorithm value) {
                    // Writes the own property through setAlgorithm.
                    setAlgorithm(value);
                }
            };
        }
        return algorithmSelection;
    }

    /**
     * Same lazy build as getAlgorithmSelection.
     */
    public MutableSingleSelection<Aggregation> getAggregationSelection() {
        if (aggregationSelection == null) {
            aggregationSelection = new SimpleSingleSelection<>();
            // Its get returns the value in effect and its set writes the own property.
            new SingleSelectionSettingsCoordinator<Aggregation>(getAggregationProperty(), aggregationSelection) {
                public Aggregation get() {
                    return getAggregation();
                }

                public void set(Aggregation value) {
                    setAggregation(value);
                }
            };
        }
        return aggregationSelection;
    }

    /**
     * Built and linked like the algorithm selection.
     */
    public MutableSingleSelection<Scale> getScaleSelection() {
        if (scaleSelection == null) {
            scaleSelection = new SimpleSingleSelection<>();
            // The coordinator reads the scale through getScale, so a subclass's choice in
            // value(String) is what the selection sees.
            new SingleSelectionSettingsCoordinator<Scale>(getScaleProperty(), scaleSelection) {
                public Scale get() {
                    return getScale();
                }

                public void set(Scale value) {
                    setScale(value);
                }
            };
        }
        return scaleSelection;
    }

    /**
     * Same lazy pattern, for nesting.
     */
    public MutableSingleSelection<Nesting> getNestingSelection() {
        if (nestingSelection == null) {
            nestingSelection = new SimpleSingleSelection<>();
            new SingleSelectionSettingsCoordinator<Nesting>(getNestingProperty(), nestingSelection) {
                public Nesting get() {
                    return getNesting();
                }

                public void set(Nesting value) {
                    // Setting from the selection writes the own nesting property.
                    setNesting(value);
                }
            };
        }
        return nestingSelection;
    }

    /**
     * Same lazy pattern, for ordering; direction and vanishing points have no selection.
     */
    public MutableSingleSelection<Ordering> getOrderingSelection() {
        if (orderingSelection == null) {
            orderingSelection = new SimpleSingleSelection<>();
            new SingleSelectionSettingsCoordinator<Ordering>(getOrderingProperty(), orderingSelection) {
                public Ordering get() {
                    // Reads the ordering in effect through value(String).
                    return getOrdering();
                }

                public void set(Ordering value) {
                    setOrdering(value);
                }
            };
        }
        return orderingSelection;
    }

    /**
     * The last of the six selections, built like the rest.
     */
    public MutableSingleSelection<Labeling> getLabelingSelection() {
        if (labelingSelection == null) {
            labelingSelection = new SimpleSingleSelection<>();
            new SingleSelectionSettingsCoordinator<Labeling>(getLabelingProperty(), labelingSelection) {
                public Labeling get() {
                    return getLabeling();
                }

                public void set(Labeling value) {
                    // Writes the own labeling property, which the coordinator was given as well.
                    setLabeling(value);
                }
            };
        }
        return labelingSelection;
    }

}
