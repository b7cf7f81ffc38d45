/*
 * Maps a trend display document to persistence elements and back. Save appends the data source
 * element, an Options element with a Logo flag, and a Settings element with one attribute per
 * settings property type; load reads the same layout. Attribute names come from the property type
 * names with the first letter lowered. Values are enum constant names, column names, or empty text
 * for null, so save and load must agree on attributeName and on these text forms.
 */
package com.daltevex.application.trenddisplay.document.persistence;

import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.Elements;
import com.daltevex.trenddisplay.TrendDisplaySettings;
import com.daltevex.util.logging.Logging;

/**
 * Reads and writes a trend display document: its data source, the logo option and the settings
 * (time and id columns, style, layout, time mode and rendering), one attribute per setting.
 */
public class TrendDisplayPersistence<Color, Font, File> {

    private final TrendDisplayDocument<Color, Font, File> document;

    private final CPColorFactory<Color> colorFactory;

    private final CPFontFactory<Font> fontFactory;

    private final PaletteFactory<Color> paletteFactory;

    private final FormatFactory formatFactory;

    private final ElementFactory elementFactory;

    public TrendDisplayPersistence(TrendDisplayDocument<Color, Font, File> document, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory, ElementFactory elementFactory) {
        this.document = document;
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.paletteFactory = paletteFactory;
        this.formatFactory = formatFactory;
        this.elementFactory = elementFactory;
    }

    /**
     * Applies a "TrendDisplay" element to the document; a setting that is absent keeps its value,
     * and a failure is logged, not thrown.
     */
    public void load(Element documentElement) {
        try {
            // A root of another name is ignored without a message, and children other than Options
            // and Settings are skipped too.
            if (!documentElement.getLocalName().equals("TrendDisplay")) {
                return;
            }
            final Elements children = documentElement.getChildElements();
            for (int i = 0; i < children.size(); i++) {
                final Element child = children.get(i);
                if (child.getLocalName().equals("Options")) {
                    final Elements options = child.getChildElements();
                    for (int j = 0; j < options.size(); j++) {
                        // The visible attribute is read for every option child but used only for a
                        // Logo; a Logo without it keeps the current setting.
                        final String visible = value(options.get(j), "visible");
                        if (options.get(j).getLocalName().equals("Logo") && visible != null) {
                            document.isLogoVisible = Boolean.parseBoolean(visible);
                        }
                    }
                } else if (child.getLocalName().equals("Settings")) {
                    // Several Settings children are each applied in turn, so a later one wins for
                    // any attribute that both carry.
                    loadSettings(child);
                }
            }
        } catch (Exception e) {
            // Any failure stops the rest of the load, and settings applied before it stay applied.
            Logging.getInstance().process(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadSettings(Element settingsElement) {
        final TrendDisplaySettings<String> settings = document.getSettings();
        for (TrendDisplaySettings.PropertyType type : TrendDisplaySettings.PropertyType.values()) {
            final String value = value(settingsElement, attributeName(type));
            if (value == null) {
                continue;
            }
            final MutableProperty property = settings.getProperties().getProperty(type);
            final Object current = property.getValue();
            // Only the time and id columns and enum-valued properties are read back; any other
            // property keeps its current value even when its attribute is present.
            if (type == TrendDisplaySettings.PropertyType.Time || type == TrendDisplaySettings.PropertyType.Id) {
                // Columns are stored by name; an empty name means no column.
                property.setValue(value.isEmpty() ? null : value);
            } else if (current instanceof Enum) {
                // The enum class comes from the current value, so a property whose current value
                // is null is skipped. An unknown constant name makes Enum.valueOf throw; load logs
                // that exception, and the property types after it are not applied.
                property.setValue(Enum.valueOf(((Enum) current).getDeclaringClass(), value));
            }
        }
    }

    /**
     * Appends the data source (when the document has one), the options and the settings to the
     * element.
     */
    public void save(Element documentElement, File saveFile) {
        if (document.getDataSourcePersistence() != null) {
            final Element dataSourceRoot = document.getDataSourcePersistence().create(saveFile);
            // create may return null, in which case no data source element is written.
            if (dataSourceRoot != null) {
                documentElement.appendChild(dataSourceRoot);
            }
        }

        final Element optionsElement = elementFactory.newElement("Options");
        final Element logoElement = elementFactory.newElement("Logo");
        logoElement.addAttribute(elementFactory.newAttribute("visible", Boolean.toString(document.isLogoVisible)));
        optionsElement.appendChild(logoElement);
        documentElement.appendChild(optionsElement);

        final Element settingsElement = elementFactory.newElement("Settings");
        final TrendDisplaySettings<String> settings = document.getSettings();
        for (TrendDisplaySettings.PropertyType type : TrendDisplaySettings.PropertyType.values()) {
            final Object value = settings.getProperties().getProperty(type).getValue();
            // Null is written as empty text, which load turns back into null for the time and id
            // columns. Enums are written by name(), so Enum.valueOf can read them back.
            final String text = value == null ? "" : (value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
            settingsElement.addAttribute(elementFactory.newAttribute(attributeName(type), text));
        }
        documentElement.appendChild(settingsElement);
    }

    private static String attributeName(TrendDisplaySettings.PropertyType type) {
        // Lowers only the first letter, so Time becomes time and Id becomes id.
        return type.name().substring(0, 1).toLowerCase() + type.name().substring(1);
    }

    /**
     * The attribute's value, or null when the element has no such attribute (not every element
     * kind answers null by itself).
     */
    private static String value(Element element, String name) {
        final com.daltevex.persistence.Attribute attribute = element.getAttribute(name);
        return attribute == null ? null : attribute.getValue();
    }
}
