/*
 * Reads and writes a document's state as an element tree. Save writes the data source element when
 * there is one, then Options with the logo flag, Settings with five properties as attributes, and
 * Variables as nested Variable and Group elements. Load reads Options, Settings and Variables back
 * under a root of one of three accepted names. It rebuilds groups recursively, matches each
 * variable to an axis by name, and sets axis locations in a second pass once groups are settled.
 * Any load error is logged and stops loading, while values applied before it stay in place.
 */
package com.daltevex.application.high_d.document.persistence;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.common.properties.Properties;
import com.daltevex.util.logging.Logging;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.format.FormatFactory;
import com.daltevex.hierarchy.Hierarchy;
import com.daltevex.high_d.HighDSettings;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.Elements;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

/**
 * Persistence for the High-D document.
 *
 */
public class HighDPersistence<Color, Font, File> {

    private final HighDDocument<Color, Font, File> document;

    /**
     * Captured once at construction; it stays valid after later document setDataFrame calls,
     * because those only change the content of the same wrapper.
     */
    private final DataFrame<Integer, String, ?> dataFrame;

    private final CPColorFactory<Color> colorFactory;

    private final CPFontFactory<Font> fontFactory;

    private final PaletteFactory<Color> paletteFactory;

    private final FormatFactory formatFactory;

    private final ElementFactory elementFactory;

    /**
     * Creates a new persistence for the High-D document.
     */
    public HighDPersistence(final HighDDocument<Color, Font, File> document, final CPColorFactory<Color> colorFactory,
                            final CPFontFactory<Font> fontFactory,
                            final PaletteFactory<Color> paletteFactory,
                            final FormatFactory formatFactory,
                            final ElementFactory elementFactory) {
        this.document = document;
        dataFrame = document.getDataFrame();
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.paletteFactory = paletteFactory;
        this.formatFactory = formatFactory;
        this.elementFactory = elementFactory;
    }

    public void load(Element root) {
        boolean updateGroupBy = true;

        // Exceptions thrown anywhere below, including number and enum parse errors, are logged
        // here and end the load; children already processed keep their effect.
        try {
            // A root with any other name is skipped without error.
            if (root.getLocalName().equals("High-D") || root.getLocalName().equals("ProfilePlot") || root.getLocalName().equals("ll-coords")) {
                // A malformed version attribute is printed and not rethrown, so loading carries
                // on.
                Attribute versionAttribute = root.getAttribute("version");
                SimpleVersionModel model = null;
                if (versionAttribute != null) {
                    try {
                        model = new SimpleVersionModel(versionAttribute.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (model == null) {
                    ApplicationModelFactory.HIGHD_API.getVersionModel();
                }

                // Children are handled in document order, so a repeated Options, Settings or
                // Variables element is applied again and the last one wins.
                Elements children = root.getChildElements();
                for (int h = 0; h < children.size(); h++) {
                    final Element child = children.get(h);

                    if (child.getLocalName().equals("Options")) {
                        final Elements options = child.getChildElements();
                        for (int i = 0; i < options.size(); i++) {
                            final Element option = options.get(i);

                            // Only Logo is recognised. Boolean.valueOf yields true only for "true"
                            // in any case, so any other text hides the logo.
                            if (option.getLocalName().equals("Logo")) {
                                final Attribute visibleAttribute = option.getAttribute("visible");
                                if (visibleAttribute != null) {
                                    document.isLogoVisible = Boolean.valueOf(visibleAttribute.getValue());
                                }
                            }
                        }
                    }
                    if (child.getLocalName().equals("Settings")) {
                        loadGeneralSettings(document.getSettings(), child);
                    }
                    if (child.getLocalName().equals("Variables")) {
                        // The root group is passed twice: once as the fixed reference used to
                        // decide whether an axis must move, and once as the first parent.
                        loadAxesHierarchy(child, document.getAxisHierarchy().getAxisGroupHierarchy().getRoot(), document.getAxisHierarchy().getAxisGroupHierarchy().getRoot());
                    }
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }

    }

    /**
     * Works in two passes over the same children. The first creates groups, recursing into them,
     * then moves axes into groups and applies hidden, min and max. The second sets locations,
     * because location lookup uses the axis's current group. The groups map is local to one
     * element, so a group attribute only resolves to Group siblings that appear before the
     * Variable.
     */
    private void loadAxesHierarchy(final Element child, final AxisGroupModel<Integer, String> rootAxis, AxisGroupModel<Integer, String> parent) {
        final Map<String, AxisGroupModel<Integer, String>> groups = new HashMap<>();
        final Elements variables = child.getChildElements();
        for (int i = 0; i < variables.size(); i++) {
            final Element variable = variables.get(i);

            // A group is created under the current parent, and collapsible and collapsed are
            // applied only when present before recursing with the new group as parent.
            if (variable.getLocalName().equals("Group")) {
                final String name = variable.getAttributeValue("name");
                final AxisGroupModel axisGroupModel = document.getAxisHierarchy().createGroup(parent, name);
                final String collapsible = variable.getAttributeValue("collapsible");
                if (collapsible != null) {
                    axisGroupModel.setCollapsible(Boolean.parseBoolean(collapsible));
                }
                final String collapsed = variable.getAttributeValue("collapsed");
                if (collapsed != null) {
                    axisGroupModel.setCollapsed(Boolean.parseBoolean(collapsed));
                }
                // With duplicate names the later group replaces the earlier one in the map.
                groups.put(name, axisGroupModel);

                loadAxesHierarchy(variable, rootAxis, axisGroupModel);
            } else if (variable.getLocalName().equals("Variable")) {
                final String indexString = variable.getAttributeValue("index");
                final String name = variable.getAttributeValue("name");
                final int index;
                // An index attribute wins over the name lookup, but it only serves the negative
                // check; the axis itself is always looked up by name. Non-numeric text makes
                // parseInt throw, which ends the load.
                if (indexString != null) {
                    index = Integer.parseInt(indexString);
                } else {
                    index = dataFrame.getColumnAddress(name);
                }
                if (index < 0) {
                    System.err.println("Could not find " + name);
                } else {
                    final AxisModel axisModel = document.getAxisHierarchy().getAxisModel(name);
                    // The default target is the current parent; a group attribute replaces it with
                    // a group of that name from this level.
                    AxisGroupModel<Integer, String> axisGroupModel = parent;
                    if (axisModel != null && axisGroupModel != null) {
                        final String group = variable.getAttributeValue("group");
                        if (group != null) {
                            axisGroupModel = groups.get(group);
                        }

                        // Axes are moved only when the target is not the root, so axes that belong
                        // in the root stay where they were created.
                        if (rootAxis != axisGroupModel) {
                            document.getAxisHierarchy().moveToGroup(rootAxis, axisGroupModel, axisModel);
                        }
                    }
                    // The attribute stores the inverse of visibility, so hidden="true" calls
                    // setVisible with false.
                    final String hidden = variable.getAttributeValue("hidden");
                    if (hidden != null) {
                        if (axisModel != null) {
                            axisGroupModel.getAxisOrder().setVisible(axisModel, !Boolean.parseBoolean(hidden));
                        }
                    }
                    final String minimum = variable.getAttributeValue("min");
                    if (minimum != null) {
                        if (axisModel != null) {
                            axisModel.setMinimum(Double.parseDouble(minimum));
                            // The interval is set as start = minimum and length = maximum −
                            // minimum, for example min 2 and max 10 give (2, 8). It is recomputed
                            // after max as well, because at this point the old maximum is still in
                            // place.
                            axisModel.getInterval().setValue(axisModel.getMinimum(), axisModel.getMaximum() - axisModel.getMinimum());
                        }
                    }
                    final String maximum = variable.getAttributeValue("max");
                    if (maximum != null) {
                        if (axisModel != null) {
                            axisModel.setMaximum(Double.parseDouble(maximum));
                            axisModel.getInterval().setValue(axisModel.getMinimum(), axisModel.getMaximum() - axisModel.getMinimum());
                        }
                    }
                }
            }
        }

        // Second pass: all groups and moves from the first pass are done, so getAxisGroup returns
        // the axis's final group for the location lookup.
        for (int i = 0; i < variables.size(); i++) {
            final Element variable = variables.get(i);

            if (variable.getLocalName().equals("Variable")) {
                final String indexString = variable.getAttributeValue("index");
                final String name = variable.getAttributeValue("name");
                final int index;
                if (indexString != null) {
                    index = Integer.parseInt(indexString);
                } else {
                    index = dataFrame.getColumnAddress(name);
                }
                if (index < 0) {
                    System.err.println("Could not find " + name);
                } else {
                    final String location = variable.getAttributeValue("location");
                    if (location != null) {
                        final AxisModel axisModel = document.getAxisHierarchy().getAxisModel(name);
                        if (axisModel != null) {
                            document.getParallelCoordinatesModel().getAxisLocations(document.getAxisHierarchy().getAxisGroup(axisModel)).setLocation(Alignment.Center, axisModel,
                                    Double.parseDouble(location));
                        } else {
                            System.err.println("Could not find " + name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Children are written in the order data source, Options, Settings, Variables. Load does not
     * read the data source element; it only handles the other three.
     */
    public void save(final Element root, final File outputStream) {
        if (document.getDataSourcePersistence() != null) {
            // The persistence may return null, in which case no data source element is written.
            Element element = document.getDataSourcePersistence().create(outputStream);
            if (element != null) {
                root.appendChild(element);
            }
        }

        final Element options = elementFactory.newElement("Options");
        final Element logoElement = elementFactory.newElement("Logo");
        logoElement.addAttribute(elementFactory.newAttribute("visible", Boolean.toString(document.isLogoVisible)));
        options.appendChild(logoElement);
        root.appendChild(options);

        final Element settings = elementFactory.newElement("Settings");
        saveGeneralSettings(document.getSettings(), elementFactory, settings);
        root.appendChild(settings);

        final Element variables = elementFactory.newElement("Variables");
        Hierarchy<AxisGroupModel<Integer, String>> axisGroupHierarchy = document.getAxisHierarchy().getAxisGroupHierarchy();
        saveAxes(variables, axisGroupHierarchy, axisGroupHierarchy.getRoot());
        root.appendChild(variables);
    }

    /**
     * Writes a group's axes first as Variable elements, then each child group as a Group element
     * holding its own content. Nesting alone records membership, which load reads back by making
     * the enclosing Group the parent, so no group attribute is written.
     */
    private void saveAxes(final Element variables, final Hierarchy<AxisGroupModel<Integer, String>> axisGroupHierarchy, final AxisGroupModel<Integer, String> axisGroup) {
        for (AxisModel<Integer, String> axisModel : axisGroup.getAxisModels()) {
            String column = axisModel.getColumn();

            Element variableElement;

            variableElement = elementFactory.newElement("Variable");
            // Both index and name are written; on load the index is used for the existence check
            // and the name to find the axis.
            variableElement.addAttribute(elementFactory.newAttribute("index", Integer.toString(document.getDataFrame().getColumnAddress(column))));
            variableElement.addAttribute(elementFactory.newAttribute("name", document.getDataFrame().getColumnName(column)));
            variableElement.addAttribute(elementFactory.newAttribute("hidden", Boolean.toString(document.getParallelCoordinatesModel().isHidden(axisModel))));
            // A location is written only when one is set, so load's second pass touches only axes
            // that had one.
            final Double location = document.getParallelCoordinatesModel().getAxisLocations(document.getAxisHierarchy().getAxisGroup(axisModel)).getLocation(Alignment.Center, axisModel);
            if (location != null) {
                variableElement.addAttribute(elementFactory.newAttribute("location", Double.toString(location)));
            }
            variableElement.addAttribute(elementFactory.newAttribute("min", Double.toString(axisModel.getMinimum())));
            variableElement.addAttribute(elementFactory.newAttribute("max", Double.toString(axisModel.getMaximum())));

            variables.appendChild(variableElement);
        }

        for (AxisGroupModel<Integer, String> child : axisGroupHierarchy.getChildren(axisGroup)) {
            Element groupElement;

            groupElement = elementFactory.newElement("Group");
            groupElement.addAttribute(elementFactory.newAttribute("name", child.getName()));
            groupElement.addAttribute(elementFactory.newAttribute("collapsible", Boolean.toString(child.isCollapsible())));
            groupElement.addAttribute(elementFactory.newAttribute("collapsed", Boolean.toString(child.isCollapsed())));

            variables.appendChild(groupElement);

            saveAxes(groupElement, axisGroupHierarchy, child);
        }
    }

    /**
     * Each attribute is applied only when present. Geometry and rendering go through Enum.valueOf,
     * which throws IllegalArgumentException on an unknown name and thus ends the surrounding load.
     */
    public static void loadGeneralSettings(final HighDSettings<?, ?> settings, final Element child) {
        String showFiltered = child.getAttributeValue(HighDSettings.PropertyType.showFiltered.name());
        if (showFiltered != null) {
            settings.getShowFiltered().setValue(Boolean.parseBoolean(showFiltered));
        }
        String geometry = child.getAttributeValue(HighDSettings.PropertyType.geometry.name());
        if (geometry != null) {
            settings.getGeometry().setValue(Geometry.valueOf(geometry));
        }
        String antialiasing = child.getAttributeValue(HighDSettings.PropertyType.antialiasing.name());
        if (antialiasing != null) {
            settings.getAntialiasing().setValue(Boolean.parseBoolean(antialiasing));
        }
        String rendering = child.getAttributeValue(HighDSettings.PropertyType.rendering.name());
        if (rendering != null) {
            settings.getRendering().setValue(CPCanvas.Rendering.valueOf(rendering));
        }
        String allowScrolling = child.getAttributeValue(HighDSettings.PropertyType.allowScrolling.name());
        if (allowScrolling != null) {
            settings.getAllowScrolling().setValue(Boolean.parseBoolean(allowScrolling));
        }
    }

    /**
     * The same five keys are read back by loadGeneralSettings, using the enum constant names as
     * attribute names.
     */
    public static void saveGeneralSettings(final HighDSettings<?, ?> settings, final ElementFactory elementFactory, final Element root) {
        saveGeneralSettings(settings.getProperties(), new HighDSettings.PropertyType[]{
                HighDSettings.PropertyType.showFiltered,
                HighDSettings.PropertyType.geometry,
                HighDSettings.PropertyType.antialiasing,
                HighDSettings.PropertyType.rendering,
                HighDSettings.PropertyType.allowScrolling
        }, elementFactory, root);
    }

    /**
     * Writes the values of the keys as attributes of the root, named by the keys.
     */
    public static <K extends Enum<K>> void saveGeneralSettings(final Properties<K> properties, final K[] keys, final ElementFactory elementFactory, final Element root) {
        // Null values produce no attribute. Each type has its own formatting; a Dimension of 800
        // by 600, for example, becomes "800; 600".
        for (K key : keys) {
            Object value = getValue(properties, key);
            if (value != null) {
                String stringValue = null;
                if (value instanceof String) {
                    stringValue = (String) value;
                } else if (value instanceof Boolean) {
                    stringValue = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    stringValue = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    stringValue = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    stringValue = Double.toString((Double) value);
                } else if (value instanceof Dimension) {
                    Dimension dimension = (Dimension) value;
                    stringValue = dimension.width + "; " + dimension.height;
                } else {
                    stringValue = value.toString();
                }

                // Only a toString that returns null leaves the string null, and then no attribute
                // is added.
                if (stringValue != null) {
                    root.addAttribute(elementFactory.newAttribute(key.name(), stringValue));
                }
            }
        }
    }

    /**
     * A key with no registered property throws UnsupportedOperationException, which stops
     * saveGeneralSettings after the attributes already added.
     */
    private static <K> Object getValue(Properties<K> properties, K key) {
        if (properties.getProperty(key) != null) {
            return properties.getValue(key);
        } else {
            throw new UnsupportedOperationException("Key " + key + " unknonw");
        }
    }
}
