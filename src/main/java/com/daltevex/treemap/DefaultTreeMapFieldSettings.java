/*
 * Supplies the fallback value of each per-field treemap setting. The constructor keeps the color,
 * font and color map factories, builds a map from setting name to default value and registers it
 * as properties, and value reads settings back from those properties. reset rebuilds the same map
 * and writes it over every name in NAMES, then restores the border thickness, which the map does
 * not hold. Colors and fonts come from the factories, so each construction or reset yields new
 * color and font objects.
 */
package com.daltevex.treemap;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.labeling.EnhancedLabel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * The default settings of the fields: every field without settings of its own uses these.
 */
public class DefaultTreeMapFieldSettings<Color, Font> extends AbstractTreeMapFieldSettings<Color, Font> {
    protected final CPColorFactory<Color> colorFactory;
    protected final CPFontFactory<Font> fontFactory;
    protected final ColorMapFactory<Color> colorMapFactory;

    public DefaultTreeMapFieldSettings(CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, ColorMapFactory<Color> colorMapFactory) {
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.colorMapFactory = colorMapFactory;
        // The factories must be assigned before this call: initialValues dereferences colorFactory
        // directly and passes fontFactory to the font helpers, so a null colorFactory fails here
        // while a null fontFactory only leaves the three fonts null.
        addProperties(initialValues());
    }

    private Map<String, Object> initialValues() {
        // Built anew on every call, so the constructor and reset start from the same values; keys
        // whose default is null, such as labelingEffectColor, format and colorMap, are still put
        // in the map as keys.
        Map<String, Object> values = new HashMap<>();
        values.put("algorithm", AlgorithmFactory.SQUARIFIED);
        values.put("aggregation", AggregationFactory.getInstance().getDefault());
        values.put("scale", ScaleFactory.getInstance().getDefault());
        values.put("nesting", NestingFactory.getInstance().getDefault());
        values.put("nestingAmount", 2.0);
        values.put("nestingBackground", colorFactory.createRGBColor(192, 192, 192));
        values.put("ordering", OrderingFactory.getInstance().getDefault());
        values.put("orderingDirection", Ordering.SortOrder.Descending);
        values.put("orderingHorizontalVanishingPoint", SwingConstants.RIGHT);
        values.put("orderingVerticalVanishingPoint", SwingConstants.BOTTOM);
        values.put("labeling", LabelingFactory.getInstance().getDefault());
        values.put("labelingFont", getDefaultLabelingFont(fontFactory));
        values.put("labelingForeground", colorFactory.createRGBColor(32, 32, 32));
        values.put("labelingEffectColor", null);
        values.put("labelingHorizontalAlignment", SwingConstants.CENTER);
        values.put("labelingVerticalAlignment", SwingConstants.CENTER);
        values.put("labelingMinimumCharactersToDisplay", 4);
        values.put("labelingResizeTextToFitShape", false);
        values.put("labelingShrinkTextToFitShape", true);
        values.put("headerFont", getDefaultHeaderFont(fontFactory));
        values.put("headerForeground", colorFactory.createRGBColor(64, 64, 64));
        values.put("headerBackground", colorFactory.createRGBColor(128, 128, 128));
        values.put("headerEffectColor", colorFactory.createRGBColor(128, 128, 128));
        values.put("headerHorizontalAlignment", SwingConstants.LEFT);
        values.put("headerVerticalAlignment", SwingConstants.CENTER);
        values.put("headerMinimumCharactersToDisplay", 4);
        values.put("tooltipFont", getDefaultTooltipFont(fontFactory));
        values.put("tooltipForeground", colorFactory.createRGBColor(0, 0, 0));
        values.put("borderColor", colorFactory.createRGBColor(96, 96, 96));
        values.put("showLabel", true);
        values.put("format", null);
        values.put("colorMap", null);
        values.put("labelingRendering", EnhancedLabel.Rendering.Truncate);
        values.put("labelingContrastEnhancement", EnhancedLabel.ContrastEnhancement.Off);
        values.put("labelingEffect", EnhancedLabel.Effect.Plain);
        values.put("labelingEffectOpacity", 1f);
        values.put("labelingFloat", false);
        values.put("headerRendering", EnhancedLabel.Rendering.Truncate);
        values.put("headerEffect", EnhancedLabel.Effect.Plain);
        values.put("headerEffectOpacity", 1f);
        values.put("tooltipRendering", EnhancedLabel.Rendering.WordWrap);
        return values;
    }

    public static <Font> CPFont<Font> getDefaultLabelingFont(CPFontFactory<Font> fontFactory) {
        // The font is described by family, style and point size in one string; the null second
        // argument is handed on as the decoder's fallback, and with no factory there is no font at
        // all.
        return fontFactory != null ? fontFactory.decodeFontWithDefault("SansSerif-PLAIN-11", null) : null;
    }

    public static <Font> CPFont<Font> getDefaultHeaderFont(CPFontFactory<Font> fontFactory) {
        return fontFactory != null ? fontFactory.decodeFontWithDefault("SansSerif-BOLD-11", null) : null;
    }

    public static <Font> CPFont<Font> getDefaultTooltipFont(CPFontFactory<Font> fontFactory) {
        return fontFactory != null ? fontFactory.decodeFontWithDefault("SansSerif-PLAIN-12", null) : null;
    }

    @Override
    protected Object value(String name) {
        // Reads from the properties registered in the constructor, so after a setter or reset it
        // gives the latest value rather than the initial map's.
        return properties.getValue(name);
    }

    public void reset() {
        Map<String, Object> values = initialValues();
        for (String name : NAMES) {
            // A name in NAMES that has no entry in the map is set to null, because HashMap.get
            // returns null for an absent key.
            properties.setValue(name, values.get(name));
        }
        // Border thickness is restored separately because initialValues has no entry for it.
        setBorderThickness(1.0);
    }
}
