/*
 * Translates a treemap document's model and settings to and from a tree of persistence elements.
 * load checks the root's name and applies every "Layout" child first, so the default field
 * settings are in place. It then hands "Variables", "Configuration" and "Settings" to their
 * loaders in document order. save builds the matching children in the order data source,
 * variables, configuration, layout, settings, and load accepts them in any order. Columns are
 * matched by field name in both directions, and color map elements are read and written by the
 * shared ColorMapState.
 */
package com.daltevex.application.treemap.document.persistence;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.Elements;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.DepthFactory;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.NestingFactory;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.util.logging.Logging;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a treemap document as a "TreeMap" element: its data source, the per-column
 * "Variables" (format pattern, aggregation, label, color map), the "Configuration" (group by,
 * size, height, color, labels, background, color map), the default "Layout" (algorithm,
 * aggregation, scale, nesting, ordering, depth, labeling, rendering) and the view "Settings"
 * (dimension). Columns are found by name; an element or attribute that is absent leaves the
 * setting as it is.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TreeMapPersistence<Color, Font, File> {

    // Read again through model() on every access rather than cached, so each call sees the model
    // the document holds at that moment.
    private final TreeMapDocument document;
    private final CPColorFactory<Color> colorFactory;
    private final CPFontFactory<Font> fontFactory;
    private final AggregationFactory aggregationFactory;
    private final PaletteFactory<Color> paletteFactory;
    private final FormatFactory formatFactory;
    private final AlgorithmFactory algorithmFactory;
    private final ElementFactory elementFactory;
    // Builds and applies the "Colormap" elements for the predefined, custom and categorical kinds;
    // this class only chooses which kind to use.
    private final ColorMapState<Color> colorMapState;

    public TreeMapPersistence(TreeMapDocument document, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory,
                              AggregationFactory aggregationFactory, PaletteFactory<Color> paletteFactory, FormatFactory formatFactory,
                              AlgorithmFactory algorithmFactory, ElementFactory elementFactory, ColorMapState<Color> colorMapState) {
        this.document = document;
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.aggregationFactory = aggregationFactory;
        this.paletteFactory = paletteFactory;
        this.formatFactory = formatFactory;
        this.algorithmFactory = algorithmFactory;
        this.elementFactory = elementFactory;
        this.colorMapState = colorMapState;
    }

    private TreeMapModel model() {
        return document.getTreeMapModel();
    }

    private TreeMapSettings settings() {
        return model().getSettings();
    }

    /**
     * Applies a "TreeMap" element to the document; a failure is logged, not thrown.
     */
    public void load(Element root) {
        try {
            // A root with any other local name is ignored without a log entry, and nothing in the
            // document changes.
            if (!root.getLocalName().equals("TreeMap")) {
                return;
            }
            final Elements children = root.getChildElements();
            // The layout first: a variable given its own settings below starts from these defaults.
            for (int h = 0; h < children.size(); h++) {
                if (children.get(h).getLocalName().equals("Layout")) {
                    loadLayout(children.get(h));
                }
            }
            // Second pass; "Layout" falls to the default branch here, so it is not applied twice,
            // and a repeated element of another kind is applied again in order.
            for (int h = 0; h < children.size(); h++) {
                final Element child = children.get(h);
                switch (child.getLocalName()) {
                    case "Variables":
                        loadVariables(child);
                        break;
                    case "Configuration":
                        loadConfiguration(child);
                        break;
                    case "Settings":
                        loadSettings(child);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a NumberFormatException from a malformed dimension or border
            // thickness, ends the load at that point; settings already applied stay applied.
            Logging.getInstance().process(e);
        }
    }

    private void loadVariables(Element variables) {
        final Elements children = variables.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            final Element variable = children.get(i);
            // The name is looked up before the local name is checked; a child that is not
            // "Variable" is skipped even when its name matches a column, and -1 means no column
            // has that name or the attribute is absent.
            final int column = columnIndex(value(variable, "name"));
            if (!variable.getLocalName().equals("Variable") || column < 0) {
                continue;
            }
            final TreeMapField field = model().getTreeMapField(column);
            final TreeMapFieldSettings fieldSettings = settings().getFieldSettings(field);
            final String pattern = value(variable, "pattern");
            if (pattern != null) {
                model().setFormatPattern(column, pattern);
            }
            final String aggregation = value(variable, "aggregation");
            // An aggregation name the factory cannot find leaves the field's current aggregation
            // in place.
            if (aggregation != null && aggregationFactory.find(aggregation) != null) {
                fieldSettings.getAggregationProperty().setValue(aggregationFactory.find(aggregation));
            }
            final String showLabel = value(variable, "showLabel");
            if (showLabel != null) {
                // Boolean.parseBoolean gives true only for "true", ignoring case; any other
                // present value turns the label off.
                fieldSettings.getShowLabelProperty().setValue(Boolean.parseBoolean(showLabel));
            }
            final Elements colorMaps = variable.getChildElements();
            // Each "Colormap" child is passed to loadColorMap in turn; other child kinds are
            // ignored.
            for (int j = 0; j < colorMaps.size(); j++) {
                if (colorMaps.get(j).getLocalName().equals("Colormap")) {
                    loadColorMap(field, colorMaps.get(j));
                }
            }
        }
    }

    private void loadColorMap(TreeMapField field, Element element) {
        final MutableColorMap<Color> colorMap = model().getColorMap(field);
        final String type = value(element, "type");
        // The "type" attribute picks the loader; a missing or unrecognized type leaves the field's
        // color map unchanged.
        if ("predefined".equals(type)) {
            colorMapState.loadPredefined(element, colorMap);
        } else if ("custom".equals(type)) {
            // Only the custom kind is given the field's numeric minimum and maximum.
            colorMapState.loadCustom(model().getNumericMin(field), model().getNumericMax(field), element, colorMap);
        } else if ("categorical".equals(type)) {
            colorMapState.loadCategorical(field.getType(), element, colorMap);
        }
    }

    private void loadConfiguration(Element configuration) {
        final Elements children = configuration.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            final Element child = children.get(i);
            // Read for every child but used only by Size, Height, Color and Background, which
            // receive it as is, null included, so an empty "Size" element still calls
            // setSizeByName(null).
            final String variableName = value(child, "variableName");
            switch (child.getLocalName()) {
                case "GroupBy":
                    settings().setGroupByByNames(variableNames(child));
                    break;
                case "Label":
                    settings().setLabelsByNames(variableNames(child));
                    break;
                case "Size":
                    settings().setSizeByName(variableName);
                    break;
                case "Height":
                    settings().setHeightByName(variableName);
                    break;
                case "Color":
                    settings().setColorByName(variableName);
                    break;
                case "Background":
                    settings().setBackgroundByName(variableName);
                    break;
                case "Colormap":
                    // The named palette colors the field chosen as the color variable.
                    final TreeMapField color = settings().getColorTreeMapField();
                    final PaletteFactory.Entry palette = paletteFactory.get(value(child, "name"));
                    // Uses whichever color field is set at this point, so a "Colormap" placed
                    // before "Color" in the same configuration colors the previously chosen field.
                    if (color != null && color.isValid() && palette != null) {
                        model().getColorMap(color).setPalette(palette.getPalette());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Collects the names of "Variable" children that carry a name, in document order; with none,
    // the result is an empty array rather than null.
    private static String[] variableNames(Element element) {
        final List<String> names = new ArrayList<String>();
        final Elements variables = element.getChildElements();
        for (int j = 0; j < variables.size(); j++) {
            if (variables.get(j).getLocalName().equals("Variable") && value(variables.get(j), "name") != null) {
                names.add(value(variables.get(j), "name"));
            }
        }
        return names.toArray(new String[0]);
    }

    private void loadLayout(Element layout) {
        // Every setting except Depth and Rendering goes to these default field settings, which
        // loadVariables later overrides per field.
        final TreeMapFieldSettings defaults = settings().getDefaultFieldSettings();
        final Elements children = layout.getChildElements();
        for (int i = 0; i < children.size(); i++) {
            final Element child = children.get(i);
            final String name = value(child, "name");
            switch (child.getLocalName()) {
                case "Algorithm":
                    // setIfFound ignores a null result, so a name the factory does not resolve
                    // leaves the default unchanged.
                    setIfFound(defaults.getAlgorithmProperty(), algorithmFactory.find(name));
                    break;
                case "Aggregation":
                    setIfFound(defaults.getAggregationProperty(), aggregationFactory.find(name));
                    break;
                case "Scale":
                    setIfFound(defaults.getScaleProperty(), ScaleFactory.getInstance().find(name));
                    break;
                case "Nesting":
                    setIfFound(defaults.getNestingProperty(), NestingFactory.getInstance().find(name));
                    break;
                case "Ordering":
                    setIfFound(defaults.getOrderingProperty(), OrderingFactory.getInstance().find(name));
                    break;
                case "Depth":
                    // Depth and the rendering kind are stored on the settings, not on the default
                    // field settings.
                    if (DepthFactory.getInstance().find(name) != null) {
                        settings().setDepth(DepthFactory.getInstance().find(name));
                    }
                    break;
                case "Labeling":
                    setIfFound(defaults.getLabelingProperty(), LabelingFactory.getInstance().find(name));
                    // The four colors are attributes of the Labeling element itself; a color that
                    // parses to null leaves the current one.
                    setIfFound(defaults.getLabelingForegroundProperty(), colorFactory.parseHTMLColor(value(child, "labelingForegroundColor")));
                    setIfFound(defaults.getLabelingEffectColorProperty(), colorFactory.parseHTMLColor(value(child, "labelingBackgroundColor")));
                    setIfFound(defaults.getHeaderForegroundProperty(), colorFactory.parseHTMLColor(value(child, "headerForegroundColor")));
                    setIfFound(defaults.getHeaderBackgroundProperty(), colorFactory.parseHTMLColor(value(child, "headerBackgroundColor")));
                    if (value(child, "labelingFont") != null) {
                        // The current font is passed as the fallback for decoding; the cast is
                        // needed because the property value is untyped.
                        setIfFound(defaults.getLabelingFontProperty(), fontFactory.decodeFontWithDefault(value(child, "labelingFont"), (com.daltevex.igraphics.CPFont<Font>) defaults.getLabelingFontProperty().getValue()));
                    }
                    if (value(child, "headerFont") != null) {
                        setIfFound(defaults.getHeaderFontProperty(), fontFactory.decodeFontWithDefault(value(child, "headerFont"), (com.daltevex.igraphics.CPFont<Font>) defaults.getHeaderFontProperty().getValue()));
                    }
                    break;
                case "Rendering":
                    if (RenderingFactory.getInstance().find(name) != null) {
                        settings().setRendering(RenderingFactory.getInstance().find(name));
                    }
                    setIfFound(defaults.getBorderColorProperty(), colorFactory.parseHTMLColor(value(child, "borderColor")));
                    // Only the start of the border thickness interval is stored; a non-numeric
                    // value throws here and load logs it.
                    if (value(child, "borderThickness") != null) {
                        defaults.getBorderThicknessInterval().setStart(Double.parseDouble(value(child, "borderThickness")));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Takes a raw MutableProperty, so the value's type is not checked at compile time; a null
    // value means "not found" and changes nothing.
    private static void setIfFound(com.daltevex.properties.MutableProperty property, Object value) {
        if (value != null) {
            property.setValue(value);
        }
    }

    /**
     * "dimension" is "width;height", as the command line writes it.
     */
    private void loadSettings(Element element) {
        final String dimension = value(element, "dimension");
        // For "800;600" the split gives "800" and "600", trimmed and parsed to Dimension(800,
        // 600); parts after the second are ignored, and a value without ";" is skipped.
        if (dimension != null && dimension.contains(";")) {
            final String[] size = dimension.split(";");
            settings().setDimension(new Dimension(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim())));
        }
        final String dimensionFixed = value(element, "dimensionFixed");
        if (dimensionFixed != null) {
            settings().setDimensionFixed(Boolean.parseBoolean(dimensionFixed));
        }
    }

    /**
     * Appends the data source (when the document has one), the variables, the configuration, the
     * layout and the settings to the element.
     */
    public void save(Element root, File saveFile) {
        if (document.getDataSourcePersistence() != null) {
            // saveFile is passed to the document's data source persistence; when it returns null,
            // no data source element is written.
            final Element dataSourceRoot = document.getDataSourcePersistence().create(saveFile);
            if (dataSourceRoot != null) {
                root.appendChild(dataSourceRoot);
            }
        }
        // The layout is written after the variables, but load still applies it first, so per-field
        // values are not overwritten by the defaults.
        root.appendChild(saveVariables());
        root.appendChild(saveConfiguration());
        root.appendChild(saveLayout());

        final Element settingsElement = elementFactory.newElement("Settings");
        final Dimension dimension = settings().getDimension();
        if (dimension != null) {
            // Written as "width;height" so loadSettings can parse it back; with no dimension the
            // attribute is left out and a load keeps the current one.
            add(settingsElement, "dimension", dimension.width + ";" + dimension.height);
        }
        add(settingsElement, "dimensionFixed", Boolean.toString(settings().getDimensionFixed()));
        root.appendChild(settingsElement);
    }

    private Element saveVariables() {
        final Element variables = elementFactory.newElement("Variables");
        // Only the variable of the current color field gets a "Colormap" child, matched by name.
        final TreeMapField color = settings().getColorTreeMapField();
        for (int c = 0; c < model().getColumnCount(); c++) {
            final TreeMapField field = model().getTreeMapField(c);
            final TreeMapFieldSettings fieldSettings = settings().getFieldSettings(field);
            final Element variable = elementFactory.newElement("Variable");
            add(variable, "name", field.getName());
            if (model().getFormatPattern(c) != null) {
                add(variable, "pattern", model().getFormatPattern(c));
            }
            final Object aggregation = fieldSettings.getAggregationProperty().getValue();
            // Written only when the field's aggregation is a different object from the default's;
            // when omitted, a load leaves the field's aggregation as it already is.
            if (aggregation != null && aggregation != settings().getDefaultFieldSettings().getAggregationProperty().getValue()) {
                add(variable, "aggregation", aggregation.toString());
            }
            // showLabel is written for every column, so a load always sets it.
            add(variable, "showLabel", String.valueOf(fieldSettings.getShowLabelProperty().getValue()));
            if (color != null && color.isValid() && field.getName() != null && field.getName().equals(color.getName())) {
                variable.appendChild(saveColorMap(field));
            }
            variables.appendChild(variable);
        }
        return variables;
    }

    private Element saveColorMap(TreeMapField field) {
        final MutableColorMap<Color> colorMap = model().getColorMap(field);
        // A custom palette is checked first; otherwise a field with a numeric minimum and a
        // palette the factory knows is saved as predefined, and everything else as categorical.
        if (colorMap.getPalette() instanceof CustomPalette) {
            return colorMapState.saveCustomColorMap(model().getNumericMin(field), model().getNumericMax(field), colorMap);
        } else if (model().getNumericMin(field) != null && paletteFactory.find(colorMap.getPalette()) != null) {
            return colorMapState.savePredefinedColorMap(colorMap);
        }
        return colorMapState.saveCategoricalColorMap(colorMap);
    }

    private Element saveConfiguration() {
        final Element configuration = elementFactory.newElement("Configuration");
        // All six elements are always appended, even when empty, so a load resets each choice by
        // name, passing an empty array or a null name.
        configuration.appendChild(variablesElement("GroupBy", settings().getGroupByTreeMapFields()));
        configuration.appendChild(variablesElement("Label", settings().getLabelsTreeMapFields()));
        configuration.appendChild(variableElement("Size", settings().getSizeTreeMapField()));
        configuration.appendChild(variableElement("Height", settings().getHeightTreeMapField()));
        configuration.appendChild(variableElement("Color", settings().getColorTreeMapField()));
        configuration.appendChild(variableElement("Background", settings().getBackgroundTreeMapField()));
        return configuration;
    }

    private Element variablesElement(String name, TreeMapField[] fields) {
        final Element element = elementFactory.newElement(name);
        if (fields != null) {
            for (TreeMapField field : fields) {
                // Null or invalid fields are left out, so the saved list can be shorter than the
                // settings' array.
                if (field != null && field.isValid()) {
                    final Element variable = elementFactory.newElement("Variable");
                    add(variable, "name", field.getName());
                    element.appendChild(variable);
                }
            }
        }
        return element;
    }

    // An invalid or absent field gives an element with no "variableName" attribute.
    private Element variableElement(String name, TreeMapField field) {
        final Element element = elementFactory.newElement(name);
        if (field != null && field.isValid()) {
            add(element, "variableName", field.getName());
        }
        return element;
    }

    private Element saveLayout() {
        final TreeMapFieldSettings defaults = settings().getDefaultFieldSettings();
        final Element layout = elementFactory.newElement("Layout");
        // Each value's toString is saved as "name", and loadLayout resolves it with the matching
        // factory's find, so that text is what must round-trip.
        layout.appendChild(named("Algorithm", defaults.getAlgorithmProperty().getValue()));
        layout.appendChild(named("Aggregation", defaults.getAggregationProperty().getValue()));
        layout.appendChild(named("Scale", defaults.getScaleProperty().getValue()));
        layout.appendChild(named("Nesting", defaults.getNestingProperty().getValue()));
        layout.appendChild(named("Ordering", defaults.getOrderingProperty().getValue()));
        layout.appendChild(named("Depth", settings().getDepth()));
        final Element labeling = named("Labeling", defaults.getLabelingProperty().getValue());
        addColor(labeling, "labelingForegroundColor", defaults.getLabelingForegroundProperty().getValue());
        addColor(labeling, "labelingBackgroundColor", defaults.getLabelingEffectColorProperty().getValue());
        addColor(labeling, "headerForegroundColor", defaults.getHeaderForegroundProperty().getValue());
        addColor(labeling, "headerBackgroundColor", defaults.getHeaderBackgroundProperty().getValue());
        layout.appendChild(labeling);
        final Element rendering = named("Rendering", settings().getRendering());
        addColor(rendering, "borderColor", defaults.getBorderColorProperty().getValue());
        // Only the interval's start is saved, matching what loadLayout restores.
        add(rendering, "borderThickness", Double.toString(defaults.getBorderThicknessInterval().getStart()));
        layout.appendChild(rendering);
        return layout;
    }

    private Element named(String name, Object value) {
        final Element element = elementFactory.newElement(name);
        // A null value gives an element without a "name" attribute, which loadLayout leaves
        // unapplied as long as the factory finds nothing for a null name.
        if (value != null) {
            add(element, "name", value.toString());
        }
        return element;
    }

    private void addColor(Element element, String name, Object color) {
        // Anything that is not a CPColor, null included, writes no attribute, and a load then
        // keeps the current color.
        if (color instanceof CPColor) {
            add(element, name, ((CPColor) color).toHTMLColor());
        }
    }

    private void add(Element element, String name, String value) {
        element.addAttribute(elementFactory.newAttribute(name, value));
    }

    /**
     * The column with the name, or -1.
     */
    private int columnIndex(String name) {
        // Returns the first column whose field name matches, so with duplicate names the later
        // columns are never found; a null name gives -1 without scanning.
        for (int c = 0; name != null && c < model().getColumnCount(); c++) {
            if (name.equals(model().getTreeMapField(c).getName())) {
                return c;
            }
        }
        return -1;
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
