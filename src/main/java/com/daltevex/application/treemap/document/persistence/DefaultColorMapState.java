/*
 * Writes color maps into persistence elements and reads them back onto existing mutable color
 * maps. Each save method starts from newColorMap, which records the type, brightness and
 * saturation, then adds its own attributes or Entry children. Each load method reads attributes
 * through value, which turns a missing attribute into null, and mostly changes only what is
 * present. Brightness and saturation are restored by every load method. The overflow and underflow
 * helpers serve the predefined and custom paths, while the categorical path writes and reads its
 * missing-values color on its own.
 */
package com.daltevex.application.treemap.document.persistence;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.Elements;

import java.util.ArrayList;
import java.util.List;

/**
 * Color maps as "Colormap" elements of three types: a predefined palette with its range and
 * steps, a custom palette of color stops (kept at their data values when the range is known), and
 * the colors assigned to the values of a categorical field. Attributes that are absent on load
 * leave the color map as it is, but for the overflow and underflow colors: they are written only
 * when switched on, and absent they are switched off. The file type is that of the documents the
 * maps are saved with.
 */
public class DefaultColorMapState<Color, File> implements ColorMapState<Color> {

    /**
     * Parses the saved HTML color texts back into colors on load.
     */
    private final CPColorFactory<Color> colorFactory;

    /**
     * Gives a palette its saved name on save, and finds a palette by that name on load.
     */
    private final PaletteFactory<Color> paletteFactory;

    /**
     * Creates every element and attribute the save methods write.
     */
    private final ElementFactory elementFactory;

    public DefaultColorMapState(CPColorFactory<Color> colorFactory, PaletteFactory<Color> paletteFactory, ElementFactory elementFactory) {
        this.colorFactory = colorFactory;
        this.paletteFactory = paletteFactory;
        this.elementFactory = elementFactory;
    }

    @Override
    public Element savePredefinedColorMap(ColorMap<Color> colorMap) {
        final Element element = newColorMap("predefined", colorMap);
        // The palette is stored under the name its factory finds for it, so loading needs a
        // factory that knows the same name.
        add(element, "palette", paletteFactory.find(colorMap.getPalette()).getName());
        // Written with Double.toString, for example 0.5 or 1.0E10, which parseDouble reads back to
        // the same value on load.
        add(element, "minimum", Double.toString(colorMap.getInterval().getStart()));
        add(element, "maximum", Double.toString(colorMap.getInterval().getEnd()));
        add(element, "numberOfSteps", Integer.toString(colorMap.getColorCount()));
        add(element, "inverted", Boolean.toString(colorMap.isInverted()));
        addOutOfRangeColors(element, colorMap);
        return element;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Element saveCustomColorMap(Number saturationLower, Number saturationUpper, ColorMap<Color> colorMap) {
        final Element element = newColorMap("custom", colorMap);
        // A custom color map must hold a CustomPalette, or this cast fails.
        final CustomPalette<Color> palette = (CustomPalette<Color>) (Object) colorMap.getPalette();
        add(element, "mode", palette.getMode().toString());
        for (InterpolatedPalette.Entry<Color> entry : palette.getEntries()) {
            final Element entryElement = elementFactory.newElement("Entry");
            add(entryElement, "fraction", Double.toString(entry.getFraction()));
            if (saturationLower != null && saturationUpper != null) {
                final double min = saturationLower.doubleValue();
                // Written only when both saturation bounds are known. For example, bounds 10 and
                // 30 with fraction 0.25 give 10 + 0.25 × 20 = 15.
                add(entryElement, "absolute", Double.toString(min + entry.getFraction() * (saturationUpper.doubleValue() - min)));
            }
            add(entryElement, "color", entry.getColor().toHTMLColor());
            element.appendChild(entryElement);
        }
        addOutOfRangeColors(element, colorMap);
        return element;
    }

    @Override
    public Element saveCategoricalColorMap(ColorMap<Color> colorMap) {
        final Element element = newColorMap("categorical", colorMap);
        // One Entry per assigned value, holding the value's toString. loadCategorical turns that
        // text back into a value of the field's type.
        for (Object value : colorMap.getAssignedValues()) {
            final Element entryElement = elementFactory.newElement("Entry");
            add(entryElement, "value", value.toString());
            add(entryElement, "color", colorMap.getColor(value).toHTMLColor());
            element.appendChild(entryElement);
        }
        // Categorical maps write no overflow or underflow colors, only the missing-values color.
        add(element, "missingValuesColor", colorMap.getNullColor().toHTMLColor());
        return element;
    }

    @Override
    public void loadPredefined(Element element, MutableColorMap<Color> colorMap) {
        // A null target map makes loading do nothing.
        if (colorMap == null) {
            return;
        }
        final String palette = value(element, "palette");
        // The palette comes first, so the steps and inversion below apply to it.
        if (palette != null && paletteFactory.get(palette) != null) {
            // An unknown palette name leaves the current palette in place instead of failing.
            colorMap.setPalette(paletteFactory.get(palette).getPalette());
        }
        final String minimum = value(element, "minimum");
        if (minimum != null) {
            // A malformed number throws NumberFormatException here, after the palette has already
            // been changed.
            colorMap.getInterval().setStart(Double.parseDouble(minimum));
        }
        final String maximum = value(element, "maximum");
        if (maximum != null) {
            colorMap.getInterval().setEnd(Double.parseDouble(maximum));
        }
        final String numberOfSteps = value(element, "numberOfSteps");
        if (numberOfSteps != null) {
            // Parsed with parseInt, so a saved step count such as 8 must be a plain integer.
            colorMap.setColorCount(Integer.parseInt(numberOfSteps));
        }
        final String inverted = value(element, "inverted");
        if (inverted != null) {
            colorMap.setInverted(Boolean.parseBoolean(inverted));
        }
        // Brightness, saturation and the out-of-range colors are read last, after the range and
        // steps.
        loadOutOfRangeColors(element, colorMap);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadCustom(Number saturationLower, Number saturationUpper, Element element, MutableColorMap<Color> colorMap) {
        // Nothing is loaded unless the target already holds a CustomPalette. Its entries and mode
        // are then changed on that palette rather than by setting a new one.
        if (colorMap == null || !(colorMap.getPalette() instanceof CustomPalette)) {
            return;
        }
        final CustomPalette<Color> palette = (CustomPalette<Color>) colorMap.getPalette();
        final String mode = value(element, "mode");
        if (mode != null) {
            // The saved text must be the exact name of a Mode constant, or valueOf throws
            // IllegalArgumentException.
            palette.setMode(InterpolatedPalette.Mode.valueOf(mode));
        }
        loadOutOfRangeColors(element, colorMap);
        // The stops are collected first and set together, so the palette's entries are replaced as
        // a whole. Child elements other than Entry are skipped.
        final List<InterpolatedPalette.Entry<Color>> entries = new ArrayList<InterpolatedPalette.Entry<Color>>();
        final Elements children = element.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            final Element entry = children.get(i);
            if (entry.getLocalName().equals("Entry")) {
                // Every Entry needs a fraction attribute; a missing one reaches parseDouble as
                // null and throws.
                double fraction = Double.parseDouble(value(entry, "fraction"));
                // A stop saved with its data value stays at that value when the range changed.
                final String absolute = value(entry, "absolute");
                // With bounds 0 and 50 and a saved absolute of 15, the fraction becomes (15 − 0) /
                // 50 = 0.3 whatever fraction was saved. Equal bounds would divide by zero, so then
                // the saved fraction is kept.
                if (absolute != null && saturationLower != null && saturationUpper != null
                        && saturationUpper.doubleValue() != saturationLower.doubleValue()) {
                    final double min = saturationLower.doubleValue();
                    fraction = (Double.parseDouble(absolute) - min) / (saturationUpper.doubleValue() - min);
                }
                entries.add(new InterpolatedPalette.Entry<Color>(fraction, colorFactory.parseHTMLColor(value(entry, "color"))));
            }
        }
        palette.setEntries(entries);
    }

    @Override
    public void loadCategorical(Class type, Element element, MutableColorMap<Color> colorMap) {
        if (colorMap == null) {
            return;
        }
        // The element replaces the whole assignment.
        colorMap.clearAssignedColor();
        final Elements children = element.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            final Element entry = children.get(i);
            if (entry.getLocalName().equals("Entry")) {
                final String text = value(entry, "value");
                Object value;
                try {
                    // The text becomes a value of the field's type, so that it matches the data.
                    value = new DefaultTypemapModel().getBuilder(type).create(text);
                } catch (Exception e) {
                    // A text the type's builder cannot read is kept as the plain string, so its
                    // color is still assigned.
                    value = text;
                }
                colorMap.setColor(value, colorFactory.parseHTMLColor(value(entry, "color")));
            }
        }
        // Only brightness and saturation are restored here; overflow and underflow colors are not
        // read for categorical maps.
        loadBrightnessAndSaturation(element, colorMap);
        final CPColor<Color> missingValuesColor = colorFactory.parseHTMLColor(value(element, "missingValuesColor"));
        // A null parse result keeps the current missing-values color.
        if (missingValuesColor != null) {
            colorMap.setNullColor(missingValuesColor);
        }
    }

    private Element newColorMap(String type, ColorMap<Color> colorMap) {
        // Every saved map is a "Colormap" element whose type attribute is one of predefined,
        // custom or categorical.
        final Element element = elementFactory.newElement("Colormap");
        add(element, "type", type);
        add(element, "brightness", Integer.toString(colorMap.getBrightness()));
        add(element, "saturation", Integer.toString(colorMap.getSaturation()));
        return element;
    }

    private void addOutOfRangeColors(Element element, ColorMap<Color> colorMap) {
        // Overflow and underflow colors are written only when set, while the missing-values color
        // is always written.
        if (colorMap.isOverflowColorSet()) {
            add(element, "overflowColor", colorMap.getOverflowColor().toHTMLColor());
        }
        if (colorMap.isUnderflowColorSet()) {
            add(element, "underflowColor", colorMap.getUnderflowColor().toHTMLColor());
        }
        add(element, "missingValuesColor", colorMap.getNullColor().toHTMLColor());
    }

    private void loadOutOfRangeColors(Element element, MutableColorMap<Color> colorMap) {
        loadBrightnessAndSaturation(element, colorMap);
        // Unlike the missing-values color below, the overflow and underflow colors are passed on
        // with no null check, so the setters are called even when the attributes are absent.
        colorMap.setOverColor(colorFactory.parseHTMLColor(value(element, "overflowColor")));
        colorMap.setUnderColor(colorFactory.parseHTMLColor(value(element, "underflowColor")));
        final CPColor<Color> missingValuesColor = colorFactory.parseHTMLColor(value(element, "missingValuesColor"));
        if (missingValuesColor != null) {
            colorMap.setNullColor(missingValuesColor);
        }
    }

    private void loadBrightnessAndSaturation(Element element, MutableColorMap<Color> colorMap) {
        final String brightness = value(element, "brightness");
        if (brightness != null) {
            // Parsed as plain integers; a malformed value throws NumberFormatException and stops
            // the load.
            colorMap.setBrightness(Integer.parseInt(brightness));
        }
        final String saturation = value(element, "saturation");
        if (saturation != null) {
            colorMap.setSaturation(Integer.parseInt(saturation));
        }
    }

    private void add(Element element, String name, String value) {
        element.addAttribute(elementFactory.newAttribute(name, value));
    }

    /**
     * The attribute's value, or null when the element has no such attribute (not every element
     * kind answers null by itself).
     */
    private static String value(Element element, String name) {
        // Looks the attribute up by name only, so a missing attribute gives null.
        final com.daltevex.persistence.Attribute attribute = element.getAttribute(name);
        return attribute == null ? null : attribute.getValue();
    }
}
