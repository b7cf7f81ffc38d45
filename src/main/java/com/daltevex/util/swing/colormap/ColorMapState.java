/*
 * Converts color maps to and from XOM elements named Colormap in three flavors: predefined, custom
 * and categorical. Each save method builds a fresh element from a ColorMap. Each load method
 * writes a parsed element back into an existing MutableColorMap. The caller picks which load
 * method to use, because none of them reads the type attribute. Colors travel as HTML color
 * strings through ColorHelper and are wrapped in SwingColor on load. Custom stops can also carry
 * an absolute data value, converted with getFraction and getAbsolute against caller-supplied
 * bounds.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.InvalidValueException;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.helper.ColorHelper;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.interval.Interval;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.PaletteFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

public class ColorMapState {
	/**
	 * Replaces all per-value colors of colorMap with the Entry children of child, and does nothing
	 * when colorMap is null. Each value attribute is converted by a typemap builder for
	 * columnClass, so the map's keys have the column's own type rather than being plain text.
	 */
	public static void loadCategorical(Class columnClass, Element child, MutableColorMap<Color> colorMap) {
		if (colorMap != null) {
			// Clearing first means values that were colored before loading but are absent from the
			// element lose their assigned color.
			colorMap.clearAssignedColor();
			final Elements entries = child.getChildElements();
			for (int i = 0; i < entries.size(); i++) {
				Element entry = entries.get(i);
				if (entry.getLocalName().equals("Entry")) {
					final String value = entry.getAttributeValue("value");
					Object o;
					try {
						DefaultTypemapModel typemapModel = new DefaultTypemapModel();
						TypemapModel.Builder builder = typemapModel.getBuilder(columnClass);
						o = builder.create(value);
					} catch (InvalidValueException e) {
						e.printStackTrace();
						// fall back to the raw attribute text
						o = value;
					}
					final Color color = ColorHelper.parseHTMLColor(entry.getAttributeValue("color"));
					colorMap.setColor(o, new SwingColor(color));
				}
			}
			// The null color changes only when this attribute is present; saveCategoricalColorMap
			// always writes it.
			final String missingValuesColor = child.getAttributeValue("missingValuesColor");
			if (missingValuesColor != null) {
				colorMap.setNullColor(new SwingColor(ColorHelper.parseHTMLColor(missingValuesColor)));
			}
		}
	}

	/**
	 * Restores a custom interpolated palette and its color adjustments into colorMap, whose
	 * palette must already be an InterpolatedPalette because of the cast below. min and max are
	 * the current data bounds used to reposition stops saved with an absolute value, and either
	 * may be null.
	 */
	public static void loadCustom(Number min, Number max, Element child, MutableColorMap<Color> colorMap) {
		if (colorMap != null) {
			final InterpolatedPalette<Color> palette = (InterpolatedPalette<Color>)colorMap.getPalette();
			final String mode = child.getAttributeValue("mode");
			if (mode != null) {
				// The mode text must match a constant name, as saveCustomColorMap writes it;
				// otherwise Enum.valueOf throws IllegalArgumentException.
				palette.setMode(InterpolatedPalette.Mode.valueOf(mode));
			}
			final String brightness = child.getAttributeValue("brightness");
			if (brightness != null) {
				colorMap.setBrightness(Integer.valueOf(brightness));
			}
			final String saturation = child.getAttributeValue("saturation");
			if (saturation != null) {
				colorMap.setSaturation(Integer.valueOf(saturation));
			}
			final String overflowColor = child.getAttributeValue("overflowColor");
			if (overflowColor != null) {
				colorMap.setOverColor(new SwingColor(ColorHelper.parseHTMLColor(overflowColor)));
			}
			final String underflowColor = child.getAttributeValue("underflowColor");
			if (underflowColor != null) {
				colorMap.setUnderColor(new SwingColor(ColorHelper.parseHTMLColor(underflowColor)));
			}
			final String missingValuesColor = child.getAttributeValue("missingValuesColor");
			if (missingValuesColor != null) {
				colorMap.setNullColor(new SwingColor(ColorHelper.parseHTMLColor(missingValuesColor)));
			}

			// read the entries
			final List<InterpolatedPalette.Entry<Color>> entries = new ArrayList<InterpolatedPalette.Entry<Color>>();
			final Elements entryElements = child.getChildElements();
			for (int i = 0; i < entryElements.size(); i++) {
				Element entry = entryElements.get(i);
				if (entry.getLocalName().equals("Entry")) {
					// fraction is parsed before absolute is looked at, so each Entry needs it even
					// when an absolute value will replace it.
					double fraction = Double.valueOf(entry.getAttributeValue("fraction"));
					final String absoluteString = entry.getAttributeValue("absolute");
					// When both bounds are known and differ, the stored absolute value wins over the
					// stored fraction, so stops keep their data position if the data range changed
					// since saving. Example: absolute 15 with min 10 and max 30 gives fraction 0.25.
					if (absoluteString != null) {
						final double absolute = Double.valueOf(absoluteString);
						// Equal bounds would make getFraction divide by zero, so in that case the
						// saved fraction is kept, just as it is when either bound is null.
						if (min != null && max != null && max.doubleValue() != min.doubleValue()) {
							fraction = getFraction(absolute, min, max);
						}
					}
					final Color color = ColorHelper.parseHTMLColor(entry.getAttributeValue("color"));
					entries.add(new InterpolatedPalette.Entry<Color>(fraction, new SwingColor(color)));
				}
			}
			// The collected stops replace the palette's entries in one call, in document order; an
			// element with no Entry children yields an empty list.
			palette.setEntries(entries);
		}
	}

	/**
	 * Restores a named palette with its range, step count, inversion and color adjustments; each
	 * attribute is optional and is applied independently of the others.
	 */
	public static void loadPredefined(Element child, MutableColorMap<Color> colorMap) {
		if (colorMap != null) {
			final String palette = child.getAttributeValue("palette");
			if (palette != null) {
				// The name is resolved through PaletteFactory, the reverse of the find lookup in
				// savePredefinedColorMap.
				colorMap.setPalette(PaletteFactory.getInstance().get(palette).getPalette());
			}
			final String minimum = child.getAttributeValue("minimum");
			if (minimum != null) {
				colorMap.getInterval().setStart(Double.valueOf(minimum));
			}
			final String maximum = child.getAttributeValue("maximum");
			if (maximum != null) {
				colorMap.getInterval().setEnd(Double.valueOf(maximum));
			}
			final String numberOfSteps = child.getAttributeValue("numberOfSteps");
			if (numberOfSteps != null) {
				colorMap.setColorCount(Integer.valueOf(numberOfSteps));
			}
			final String inverted = child.getAttributeValue("inverted");
			if (inverted != null) {
				// Boolean.valueOf yields true only for the text true in any letter case, so any
				// other value clears inversion.
				colorMap.setInverted(Boolean.valueOf(inverted));
			}
			final String brightness = child.getAttributeValue("brightness");
			if (brightness != null) {
				colorMap.setBrightness(Integer.valueOf(brightness));
			}
			final String saturation = child.getAttributeValue("saturation");
			if (saturation != null) {
				colorMap.setSaturation(Integer.valueOf(saturation));
			}
			final String overflowColor = child.getAttributeValue("overflowColor");
			if (overflowColor != null) {
				colorMap.setOverColor(new SwingColor(ColorHelper.parseHTMLColor(overflowColor)));
			}
			final String underflowColor = child.getAttributeValue("underflowColor");
			if (underflowColor != null) {
				colorMap.setUnderColor(new SwingColor(ColorHelper.parseHTMLColor(underflowColor)));
			}
			final String missingValuesColor = child.getAttributeValue("missingValuesColor");
			if (missingValuesColor != null) {
				colorMap.setNullColor(new SwingColor(ColorHelper.parseHTMLColor(missingValuesColor)));
			}
		}
	}

	/**
	 * Writes every predefined setting unconditionally, so the element carries each attribute
	 * loadPredefined reads. The palette is stored under the name PaletteFactory finds for the
	 * map's palette.
	 */
	public static Element savePredefinedColorMap(ColorMap<Color> colorMap) {
		final Element colorMapElement = new Element("Colormap");
		colorMapElement.addAttribute(new Attribute("type", "predefined"));
		colorMapElement.addAttribute(new Attribute("palette", PaletteFactory.getInstance().find(colorMap.getPalette()).getName()));
		final Interval interval = colorMap.getInterval();
		colorMapElement.addAttribute(new Attribute("minimum", Double.toString(interval.getStart())));
		colorMapElement.addAttribute(new Attribute("maximum", Double.toString(interval.getEnd())));
		colorMapElement.addAttribute(new Attribute("numberOfSteps", Integer.toString(colorMap.getColorCount())));
		colorMapElement.addAttribute(new Attribute("inverted", Boolean.toString(colorMap.isInverted())));
		colorMapElement.addAttribute(new Attribute("brightness", Integer.toString(colorMap.getBrightness())));
		colorMapElement.addAttribute(new Attribute("saturation", Integer.toString(colorMap.getSaturation())));
		colorMapElement.addAttribute(new Attribute("overflowColor", ColorHelper.getHTMLColor(colorMap.getOverflowColor().getNativeColor())));
		colorMapElement.addAttribute(new Attribute("underflowColor", ColorHelper.getHTMLColor(colorMap.getUnderflowColor().getNativeColor())));
		colorMapElement.addAttribute(new Attribute("missingValuesColor", ColorHelper.getHTMLColor(colorMap.getNullColor().getNativeColor())));
		return colorMapElement;
	}

	/**
	 * Builds a custom element holding one Entry per palette stop, casting the palette to
	 * InterpolatedPalette. With both bounds non-null, each stop also gets an absolute value:
	 * fraction 0.25 with min 10 and max 30 is stored as 15, which loadCustom turns back into 0.25.
	 */
	public static Element saveCustomColorMap(final Number min, final Number max, ColorMap<Color> colorMap) {
		final Element colorMapElement = new Element("Colormap");
		colorMapElement.addAttribute(new Attribute("type", "custom"));
		InterpolatedPalette<Color> palette = (InterpolatedPalette<Color>)colorMap.getPalette();
		// Read back with Mode.valueOf in loadCustom, so this text must be the constant's name.
		colorMapElement.addAttribute(new Attribute("mode", palette.getMode().toString()));
		for (InterpolatedPalette.Entry<Color> entry : palette.getEntries()) {
			final Element entryElement = new Element("Entry");
			entryElement.addAttribute(new Attribute("fraction", Double.toString(entry.getFraction())));
			if (min != null && max != null) {
				entryElement.addAttribute(new Attribute("absolute", Double.toString(getAbsolute(entry.getFraction(), min, max))));
			}
			entryElement.addAttribute(new Attribute("color", ColorHelper.getHTMLColor(entry.getColor().getNativeColor())));
			colorMapElement.appendChild(entryElement);
		}
		colorMapElement.addAttribute(new Attribute("brightness", Integer.toString(colorMap.getBrightness())));
		colorMapElement.addAttribute(new Attribute("saturation", Integer.toString(colorMap.getSaturation())));
		colorMapElement.addAttribute(new Attribute("overflowColor", ColorHelper.getHTMLColor(colorMap.getOverflowColor().getNativeColor())));
		colorMapElement.addAttribute(new Attribute("underflowColor", ColorHelper.getHTMLColor(colorMap.getUnderflowColor().getNativeColor())));
		colorMapElement.addAttribute(new Attribute("missingValuesColor", ColorHelper.getHTMLColor(colorMap.getNullColor().getNativeColor())));
		return colorMapElement;
	}

	/**
	 * Each assigned value is saved through toString, and loadCategorical parses it back with the
	 * column's typemap builder. Entries follow the iteration order of getAssignedValues.
	 */
	public static Element saveCategoricalColorMap(ColorMap<Color> colorMap) {
		final Element colorMapElement = new Element("Colormap");
		colorMapElement.addAttribute(new Attribute("type", "categorical"));
		for (Object entry : colorMap.getAssignedValues()) {
			Element entryElement = new Element("Entry");
			entryElement.addAttribute(new Attribute("value", entry.toString()));
			entryElement.addAttribute(new Attribute("color", ColorHelper.getHTMLColor(colorMap.getColor(entry).getNativeColor())));
			colorMapElement.appendChild(entryElement);
		}
		colorMapElement.addAttribute(new Attribute("missingValuesColor", ColorHelper.getHTMLColor(colorMap.getNullColor().getNativeColor())));
		return colorMapElement;
	}

	/**
	 * Maps a data value linearly onto the min-to-max span, the inverse of getAbsolute: absolute 25
	 * with min 10 and max 30 gives 15 / 20 = 0.75. There is no clamping, and equal bounds would
	 * divide by zero, which loadCustom checks before calling.
	 */
	private static double getFraction(final double absolute, Number min, Number max) {
		return (absolute - min.doubleValue()) / (max.doubleValue() - min.doubleValue());
	}

	/**
	 * Fraction 0.5 with min 10 and max 30 gives 10 + 0.5 * 20 = 20; fractions outside 0 to 1 land
	 * outside the bounds.
	 */
	private static double getAbsolute(final double fraction, Number min, Number max) {
		return min.doubleValue() + fraction * (max.doubleValue() - min.doubleValue());
	}
}
