/*
 * Converts color map settings to and from XOM "Colormap" elements in three kinds: categorical,
 * custom (interpolated entries) and predefined (a named palette). Each save method writes
 * attributes and Entry children that the matching load method reads back onto a MutableColorMap.
 * Load methods do nothing for a null map, and any setting whose attribute is absent keeps its
 * current value. Custom entries are stored both as a fraction and, when a range is given, as an
 * absolute value, and loading prefers the absolute one so entries keep their data positions when
 * the range changes.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.InvalidValueException;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.interval.Interval;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.swing.SwingPaletteFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

public class ColorMapState {

    /**
     * Each value attribute is converted to columnClass through a typemap builder. If conversion
     * throws InvalidValueException, the raw string is used instead, so the entry is kept rather
     * than dropped. Children not named "Entry" are ignored. Brightness and saturation go through
     * Integer.valueOf, so a non-numeric attribute throws NumberFormatException.
     */
    public static void loadCategorical(Class columnClass, Element child, MutableColorMap colorMap) {
        if (colorMap != null) {
            // Clearing first means a value with no Entry in the element loses its color instead of
            // keeping one from before.
            colorMap.clearAssignedColor();
            Elements entries = child.getChildElements();
            for (int i = 0; i < entries.size(); i++) {
                Element entry = entries.get(i);
                if (entry.getLocalName().equals("Entry")) {
                    String value = entry.getAttributeValue("value");
                    Object o;
                    try {
                        // Parsing with the column's builder gives keys of columnClass rather than
                        // String whenever the stored text parses.
                        final DefaultTypemapModel typemapModel = new DefaultTypemapModel();
                        final TypemapModel.Builder builder = typemapModel.getBuilder(columnClass);
                        o = builder.create(value);
                    } catch (InvalidValueException e) {
                        e.printStackTrace();
                        // The stack trace is printed and loading goes on with the string as the
                        // key.
                        o = value;
                    }
                    
                    // The color text is the HTML form written by saveCategoricalColorMap.
                    CPColor<Color> color = SwingFactory.getInstance().createRGBColor(entry.getAttributeValue("color"));
                    colorMap.setColor(o, color);
                }
            }
            String brightness = child.getAttributeValue("brightness");
            if (brightness != null) {
                colorMap.setBrightness(Integer.valueOf(brightness));
            }

            String saturation = child.getAttributeValue("saturation");
            if (saturation != null) {
                colorMap.setSaturation(Integer.valueOf(saturation));
            }

            String missingValuesColor = child.getAttributeValue("missingValuesColor");
            if (missingValuesColor != null) {
                colorMap.setNullColor(SwingFactory.getInstance().createRGBColor(missingValuesColor));
            }
        }
    }

    /**
     * The palette already on the map is cast to CustomPalette, so a map holding another palette
     * kind throws ClassCastException. The mode must match an enum constant name exactly, as
     * written by toString when saving. The Entry children replace the palette's entries in
     * document order.
     */
    public static void loadCustom(Number min, Number max, Element child, MutableColorMap colorMap) {
        if (colorMap != null) {
            CustomPalette palette = (CustomPalette)colorMap.getPalette();
            String mode = child.getAttributeValue("mode");
            if (mode != null) {
                palette.setMode(CustomPalette.Mode.valueOf(mode));
            }

            String brightness = child.getAttributeValue("brightness");
            if (brightness != null) {
                colorMap.setBrightness(Integer.valueOf(brightness));
            }

            String saturation = child.getAttributeValue("saturation");
            if (saturation != null) {
                colorMap.setSaturation(Integer.valueOf(saturation));
            }

            String overflowColor = child.getAttributeValue("overflowColor");
            if (overflowColor != null) {
                colorMap.setOverColor(SwingFactory.getInstance().createRGBColor(overflowColor));
            }

            String underflowColor = child.getAttributeValue("underflowColor");
            if (underflowColor != null) {
                colorMap.setUnderColor(SwingFactory.getInstance().createRGBColor(underflowColor));
            }

            String missingValuesColor = child.getAttributeValue("missingValuesColor");
            if (missingValuesColor != null) {
                colorMap.setNullColor(SwingFactory.getInstance().createRGBColor(missingValuesColor));
            }

            List<InterpolatedPalette.Entry> list = new ArrayList<InterpolatedPalette.Entry>();
            Elements entries = child.getChildElements();
            for (int i = 0; i < entries.size(); i++) {
                Element entry = entries.get(i);
                if (entry.getLocalName().equals("Entry")) {
                    // The fraction attribute is required, because Double.valueOf throws on a
                    // missing or non-numeric value.
                    double fraction = Double.valueOf(entry.getAttributeValue("fraction"));

                    // An absolute position overrides the fraction when the range is known
                    String absoluteString = entry.getAttributeValue("absolute");
                    if (absoluteString != null) {
                        double absolute = Double.valueOf(absoluteString);
                        // When either bound is unknown, or when min equals max (which would divide
                        // by zero in getFraction), the stored fraction is kept.
                        if (min != null && max != null && max.doubleValue() != min.doubleValue()) {
                            // For example, absolute 25 with min 0 and max 100 gives fraction 0.25,
                            // even if the stored fraction was 0.5 under an earlier range.
                            fraction = getFraction(absolute, min, max);
                        }
                    }

                    CPColor<Color> color = SwingFactory.getInstance().createRGBColor(entry.getAttributeValue("color"));
                    list.add(new InterpolatedPalette.Entry(fraction, color));
                }
            }
            // All entries are set in one call after parsing, so a parse failure part way through
            // leaves the palette's entries unchanged.
            palette.setEntries(list);
        }
    }

    /**
     * The palette is looked up by name in SwingPaletteFactory. Minimum and maximum change the
     * map's own interval object in place rather than replacing it. Each attribute is optional and
     * applied independently.
     */
    public static void loadPredefined(Element child, MutableColorMap colorMap) {
        if (colorMap != null) {
            String palette = child.getAttributeValue("palette");
            if (palette != null) {
                colorMap.setPalette(SwingPaletteFactory.getInstance().get(palette).getPalette());
            }

            String minimum = child.getAttributeValue("minimum");
            if (minimum != null) {
                colorMap.getInterval().setStart(Double.valueOf(minimum));
            }

            String maximum = child.getAttributeValue("maximum");
            if (maximum != null) {
                colorMap.getInterval().setEnd(Double.valueOf(maximum));
            }

            String numberOfSteps = child.getAttributeValue("numberOfSteps");
            if (numberOfSteps != null) {
                // numberOfSteps maps to the color count, mirroring getColorCount in
                // savePredefinedColorMap.
                colorMap.setColorCount(Integer.valueOf(numberOfSteps));
            }

            String inverted = child.getAttributeValue("inverted");
            if (inverted != null) {
                // Boolean.valueOf yields true only for "true" in any case, and false for any other
                // text.
                colorMap.setInverted(Boolean.valueOf(inverted));
            }

            String brightness = child.getAttributeValue("brightness");
            if (brightness != null) {
                colorMap.setBrightness(Integer.valueOf(brightness));
            }

            String saturation = child.getAttributeValue("saturation");
            if (saturation != null) {
                colorMap.setSaturation(Integer.valueOf(saturation));
            }

            String overflowColor = child.getAttributeValue("overflowColor");
            if (overflowColor != null) {
                colorMap.setOverColor(SwingFactory.getInstance().createRGBColor(overflowColor));
            }

            String underflowColor = child.getAttributeValue("underflowColor");
            if (underflowColor != null) {
                colorMap.setUnderColor(SwingFactory.getInstance().createRGBColor(underflowColor));
            }

            String missingValuesColor = child.getAttributeValue("missingValuesColor");
            if (missingValuesColor != null) {
                colorMap.setNullColor(SwingFactory.getInstance().createRGBColor(missingValuesColor));
            }
        }
    }


    /**
     * This writes every attribute that loadPredefined reads, tagged type "predefined". The palette
     * name comes from a reverse lookup of the map's palette in the factory. Colors are written
     * with toHTMLColor, which createRGBColor parses on load.
     */
    public static Element savePredefinedColorMap(ColorMap colorMap) {
        Element colorMapElement = new Element("Colormap");
        colorMapElement.addAttribute(new Attribute("type", "predefined"));
        colorMapElement.addAttribute(new Attribute("palette", SwingPaletteFactory.getInstance().find(colorMap.getPalette()).getName()));

        Interval interval = colorMap.getInterval();
        // Double.toString may give forms such as "1.0E-4", which Double.valueOf reads back
        // unchanged.
        colorMapElement.addAttribute(new Attribute("minimum", Double.toString(interval.getStart())));
        colorMapElement.addAttribute(new Attribute("maximum", Double.toString(interval.getEnd())));
        colorMapElement.addAttribute(new Attribute("numberOfSteps", Integer.toString(colorMap.getColorCount())));
        colorMapElement.addAttribute(new Attribute("inverted", Boolean.toString(colorMap.isInverted())));
        colorMapElement.addAttribute(new Attribute("brightness", Integer.toString(colorMap.getBrightness())));
        colorMapElement.addAttribute(new Attribute("saturation", Integer.toString(colorMap.getSaturation())));
        colorMapElement.addAttribute(new Attribute("overflowColor", colorMap.getOverflowColor().toHTMLColor()));
        colorMapElement.addAttribute(new Attribute("underflowColor", colorMap.getUnderflowColor().toHTMLColor()));
        colorMapElement.addAttribute(new Attribute("missingValuesColor", colorMap.getNullColor().toHTMLColor()));
        return colorMapElement;
    }

    /**
     * This writes the mode, then one Entry per palette entry with its fraction, an absolute
     * position only when both bounds are known, and its color. It also writes brightness,
     * saturation and the three special colors that loadCustom reads.
     */
    public static Element saveCustomColorMap(Number min, Number max, ColorMap colorMap) {
        Element colorMapElement = new Element("Colormap");
        colorMapElement.addAttribute(new Attribute("type", "custom"));

        // Casting through Object lets the raw palette type be assigned to CustomPalette<Color>. A
        // palette of another kind throws ClassCastException here.
        CustomPalette<Color> palette = (CustomPalette) (Object) colorMap.getPalette();
        colorMapElement.addAttribute(new Attribute("mode", palette.getMode().toString()));
        for (CustomPalette.Entry entry : palette.getEntries()) {
            Element entryElement = new Element("Entry");
            entryElement.addAttribute(new Attribute("fraction", Double.toString(entry.getFraction())));
            if (min != null && max != null) {
                // For example, fraction 0.25 with min 10 and max 50 gives 10 + 0.25 × 40 = 20.
                entryElement.addAttribute(new Attribute("absolute", Double.toString(getAbsolute(entry.getFraction(), min, max))));
            }
            entryElement.addAttribute(new Attribute("color", entry.getColor().toHTMLColor()));
            colorMapElement.appendChild(entryElement);
        }

        colorMapElement.addAttribute(new Attribute("brightness", Integer.toString(colorMap.getBrightness())));
        colorMapElement.addAttribute(new Attribute("saturation", Integer.toString(colorMap.getSaturation())));

        colorMapElement.addAttribute(new Attribute("overflowColor", colorMap.getOverflowColor().toHTMLColor()));
        colorMapElement.addAttribute(new Attribute("underflowColor", colorMap.getUnderflowColor().toHTMLColor()));
        colorMapElement.addAttribute(new Attribute("missingValuesColor", colorMap.getNullColor().toHTMLColor()));

        return colorMapElement;
    }

    /**
     * Each assigned value is written with toString, and loadCategorical parses it back through the
     * column's builder. Over- and underflow colors are not written, matching what loadCategorical
     * reads.
     */
    public static Element saveCategoricalColorMap(ColorMap colorMap) {
        Element colorMapElement = new Element("Colormap");
        colorMapElement.addAttribute(new Attribute("type", "categorical"));

        for (Object entry : colorMap.getAssignedValues()) {
            Element entryElement = new Element("Entry");
            // If this text does not parse for the column type on load, the value comes back as a
            // String key.
            entryElement.addAttribute(new Attribute("value", entry.toString()));
            entryElement.addAttribute(new Attribute("color", colorMap.getColor(entry).toHTMLColor()));
            colorMapElement.appendChild(entryElement);
        }

        colorMapElement.addAttribute(new Attribute("brightness", Integer.toString(colorMap.getBrightness())));
        colorMapElement.addAttribute(new Attribute("saturation", Integer.toString(colorMap.getSaturation())));

        colorMapElement.addAttribute(new Attribute("missingValuesColor", colorMap.getNullColor().toHTMLColor()));

        return colorMapElement;
    }

    /**
     * This is the inverse of getAbsolute. For example, absolute 20 with min 10 and max 50 gives
     * (20 − 10) / 40 = 0.25. Callers must ensure max differs from min.
     */
    private static double getFraction(double absolute, Number min, Number max) {
        return  (absolute - min.doubleValue()) / (max.doubleValue() - min.doubleValue());
    }

    /**
     * This maps linearly, so fraction 0 gives min, 1 gives max, and values outside 0 to 1
     * extrapolate past the bounds.
     */
    private static double getAbsolute(double fraction, Number min, Number max) {
        return min.doubleValue() + fraction * (max.doubleValue() - min.doubleValue());
    }

}
