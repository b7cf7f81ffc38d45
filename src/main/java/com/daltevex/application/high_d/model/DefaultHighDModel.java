/*
 * Builds the parallel coordinates view model for one data frame and keeps its display settings,
 * reading and writing them as XML elements. The constructor wires its objects in dependency order.
 * The Visual supplies probing, selection, filter and color state, and the statistics and subset
 * frames are built from that state. An axis factory built from all of these feeds two axis
 * hierarchies, and the parallel coordinates model uses the main one. Only after all of this exists
 * are saved settings applied through load, which finds axis models by column name. save writes the
 * same Options, Settings and Variables elements that load reads, and reload swaps in a freshly
 * loaded data frame.
 */
package com.daltevex.application.high_d.model;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.util.logging.Logging;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.DataSource;
import com.daltevex.filter.MutableFilter;
import com.daltevex.helper.ColorHelper;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesModel;
import com.daltevex.high_d.parallelcoordinates.DefaultParallelCoordinatesSettings;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.statistics.StatisticsDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.util.font.FontHelper;
import com.daltevex.visual.SimpleVisual;
import com.daltevex.visual.SimpleVisualObjects;
import com.daltevex.visual.Visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * The column key type is fixed to String, so load and save address columns by their names.
 */
public class DefaultHighDModel<Row> extends AbstractHighDModel<Row, String> {

    /**
     * May be null: the constructor and save test for null, but reload requires it to be set.
     */
    private final DataSource dataSource;
    /**
     * Not final because reload replaces it with a newly loaded frame.
     */
    private DataFrame<Row, String, Object> dataFrame;
    private DataFrame<?, String, ?> annotationDataFrame;
    private SubsetDataFrame<Row, String, Object> subsetDataFrame;

    private final Visual<Color, Row, String> visual;

    private final AxisHierarchy axisHierarchy;
    private final AxisHierarchy filtersAxisHierarchy;

    /**
     * One store keyed by PropertyType holds every setting below, and the typed fields are handles
     * into it, so getProperties and the getters see the same values. The defaults given here hold
     * until the constructor or load changes them.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<>(PropertyType.class);

    private final MutableProperty<Boolean> showFiltered =
            properties.createProperty(PropertyType.showFiltered, false);
    private final MutableProperty<Boolean> antialiasing =
            properties.createProperty(PropertyType.antialiasing, true);
    private final MutableProperty<CPCanvas.Rendering> rendering =
            properties.createProperty(PropertyType.rendering, CPCanvas.Rendering.AlphaBlended);
    private final MutableProperty<Geometry> geometry =
            properties.createProperty(PropertyType.geometry, Geometry.Polylines);
    private final MutableProperty<InteractionMode> interactionMode =
            properties.createProperty(PropertyType.interactionMode, InteractionMode.Filter);

    private final DefaultParallelCoordinatesModel parallelCoordinatesModel;

    /**
     * Always true, so save writes visible="true" in the Logo element every time.
     */
    private final Boolean isLogoVisible = Boolean.TRUE;

    public DefaultHighDModel(final DataSource dataSource, DataFrame<Row, String, Object> dataFrame, Element defaultSettings) {
        this.dataSource = dataSource;
        this.dataFrame = dataFrame;
        // Large tables switch to density rendering: 499 rows keep AlphaBlended, while 500 or more
        // get Density. A Settings element applied by load later in the constructor can still
        // override this.
        if (dataFrame.getRowCount() >= 500) {
            rendering.setValue(CPCanvas.Rendering.Density);
        }

        // Initialize Visual
        this.visual = new SimpleVisual<Color, Row, String>(
                new SimpleVisualObjects<Row>(dataFrame),
                new SimpleColorMapping<Color, Row, String>(SwingColorMapFactory.getInstance(), dataFrame));

        // Initialize Annotation DataFrame
        annotationDataFrame = new StatisticsDataFrame<Row, String>(
                SwingFactory.getInstance(),
                dataFrame,
                visual.getProbing(),
                visual.getSelection(),
                visual.getFilter(),
                visual.getColorMapping(),
                visual.getColoring());

        // Initialize Subset DataFrame
        subsetDataFrame = new SubsetDataFrame<Row, String, Object>(dataFrame, visual.getFilter(), visual.getSelection());

        // Initialize Axis Hierarchies
        final AxisFactory<Row, String> axisFactory = new AxisFactory<Row, String>(SwingFactory.getInstance(), dataFrame, subsetDataFrame, annotationDataFrame, visual.getProbing(), visual.getSelection(), visual.getFilter());
        // Both hierarchies share one axis factory and one data frame and differ only in the
        // boolean argument. The factory needs the subset and statistics frames, so those must be
        // built before this point.
        axisHierarchy = new DefaultAxisHierarchy<Row, String>(axisFactory, SwingFactory.getInstance(), dataFrame, true, 10);
        filtersAxisHierarchy = new DefaultAxisHierarchy<Row, String>(axisFactory, SwingFactory.getInstance(), dataFrame, false, 10);

        // Initialize ParallelCoordinatesModel
        this.parallelCoordinatesModel =
                new DefaultParallelCoordinatesModel<Color, Row, String>(dataFrame, visual, axisHierarchy, new DefaultParallelCoordinatesSettings());

        // The loads run last because load needs the axis hierarchy and the parallel coordinates
        // model. Default settings are applied first and the data source's own document second, so
        // for any attribute that both contain, the document's value wins.
        if (defaultSettings != null) {
            load(defaultSettings);
        }
        // getDocument is called twice: once to test for a document stored under the HIGHD_V1 key
        // and once to read its root element.
        if (dataSource != null && dataSource.getDocument(ApplicationModelFactory.HIGHD_V1) != null) {
            load(dataSource.getDocument(ApplicationModelFactory.HIGHD_V1).getRootElement());
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    public DataFrame<Row, String, Object> getDataFrame() {
        return dataFrame;
    }

    public DataFrame<?, String, ?> getAnnotationDataFrame() {
        return annotationDataFrame;
    }

    public SubsetDataFrame<Row, String, Object> getSubsetDataFrame() {
        return subsetDataFrame;
    }

    public DefaultParallelCoordinatesModel<Color, Row, String> getParallelCoordinatesModel() {
        return parallelCoordinatesModel;
    }

    @Override
    public AxisHierarchy<Row, String> getAxisHierarchy() {
        return axisHierarchy;
    }

    @Override
    public AxisHierarchy<Row, String> getFiltersAxisHierarchy() {
        return filtersAxisHierarchy;
    }

    @Override
    public Visual<Color, Row, String> getVisual() {
        return visual;
    }

    /**
     * These accessors pass through to the Visual, so they return the same probing, selection,
     * filter, color mapping and coloring objects that the statistics frame, the subset frame and
     * the axis factory were built with.
     */
    @Override
    public MutableSingleSelection<Row> getProbing() {
        return visual.getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return visual.getSelection();
    }

    @Override
    public MutableFilter<Row> getFilter() {
        return visual.getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, String> getColorMapping() {
        return visual.getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return visual.getColoring();
    }

    @Override
    public void load(Element root) {
        // Only roots named High-D, ProfilePlot or ll-coords are read; any other root leaves the
        // model unchanged.
        if (root.getLocalName().equals("High-D") ||
                root.getLocalName().equals("ProfilePlot") ||
                root.getLocalName().equals("ll-coords")) {
            final Attribute versionAttribute = root.getAttribute("version");
            if (versionAttribute != null) {
                new SimpleVersionModel(versionAttribute.getValue());
            } else {
                new SimpleVersionModel(1, 0, 0, 0);
            }

            // Children are matched by local name, so the order of the sections does not matter.
            // Repeated Settings or Variables sections are each applied in turn, and the later one
            // wins.
            final Elements children = root.getChildElements();
            for (int h = 0; h < children.size(); h++) {
                Element child = children.get(h);
                if (child.getLocalName().equals("Options")) {
                    final Elements options = child.getChildElements();
                    for (int i = 0; i < options.size(); i++) {
                        final Element option = options.get(i);
                        if (option.getLocalName().equals("Logo")) {
                            final Attribute visibleAttribute = option.getAttribute("visible");
                            if (visibleAttribute != null) {
                                Boolean.valueOf(visibleAttribute.getValue());
                            }
                        }
                    }
                }
                // Each Settings attribute is optional and is named after its PropertyType
                // constant; a missing attribute keeps the current value.
                if (child.getLocalName().equals("Settings")) {
                    final String showFiltered = child.getAttributeValue(PropertyType.showFiltered.name());
                    if (showFiltered != null) {
                        // Boolean.parseBoolean gives true only for the text true in any letter
                        // case, so any other value, such as yes, sets false.
                        setShowFiltered(Boolean.parseBoolean(showFiltered));
                    }
                    final String geometry = child.getAttributeValue(PropertyType.geometry.name());
                    if (geometry != null) {
                        // Geometry.valueOf and Rendering.valueOf throw IllegalArgumentException
                        // for a name that is not a constant, which aborts the rest of load.
                        setGeometry(Geometry.valueOf(geometry));
                    }

                    final String antialiasing = child.getAttributeValue(PropertyType.antialiasing.name());
                    if (antialiasing != null) {
                        getAntialiasing().setValue(Boolean.parseBoolean(antialiasing));
                    }
                    final String rendering = child.getAttributeValue(PropertyType.rendering.name());
                    if (rendering != null) {
                        getRendering().setValue(CPCanvas.Rendering.valueOf(rendering));
                    }
                }
                // Variables are applied in two passes, so every visibility and range setting in
                // this element is in place before any axis location is set.
                if (child.getLocalName().equals("Variables")) {
                    final Elements variables = child.getChildElements();

                    // First pass, visibility and range
                    for (int i = 0; i < variables.size(); i++) {
                        final Element variable = variables.get(i);
                        if (variable.getLocalName().equals("Variable")) {
                            // An index attribute takes precedence over a name lookup, but it only
                            // decides whether the variable is processed, because every axis lookup
                            // below uses the name. A negative index, whether given or returned by
                            // getColumnAddress, skips the variable with a message on standard
                            // error. A non-numeric index throws NumberFormatException.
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
                                final String hidden = variable.getAttributeValue("hidden");
                                if (hidden != null) {
                                    // Visibility is set on the axis order of the root axis group:
                                    // hidden="true" makes the axis invisible, and any other value
                                    // makes it visible.
                                    AxisModel axisModel = getAxisHierarchy().getAxisModel(name);
                                    if (axisModel != null) {
                                        ((AxisGroupModel) getAxisHierarchy().getAxisGroupHierarchy().getRoot()).getAxisOrder().setVisible(axisModel, !Boolean.parseBoolean(hidden));
                                    }
                                }
                                final String minimum = variable.getAttributeValue("min");
                                if (minimum != null) {
                                    AxisModel axisModel = getAxisHierarchy().getAxisModel(name);
                                    if (axisModel != null) {
                                        // After each bound changes, the interval is reset from the
                                        // minimum and the span, maximum minus minimum. For
                                        // example, min 2 and max 10 give setValue(2, 8).
                                        axisModel.setMinimum(Double.parseDouble(minimum));
                                        axisModel.getInterval().setValue(axisModel.getMinimum(), (axisModel.getMaximum() - axisModel.getMinimum()));
                                    }
                                }
                                final String maximum = variable.getAttributeValue("max");
                                if (maximum != null) {
                                    AxisModel axisModel = getAxisHierarchy().getAxisModel(name);
                                    if (axisModel != null) {
                                        // When both bounds are present the interval is set twice,
                                        // and the first time it uses the new minimum with the old
                                        // maximum.
                                        axisModel.setMaximum(Double.parseDouble(maximum));
                                        axisModel.getInterval().setValue(axisModel.getMinimum(), (axisModel.getMaximum() - axisModel.getMinimum()));
                                    }
                                }
                            }
                        }
                    }

                    // Second pass, location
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

                                    AxisModel axisModel = getAxisHierarchy().getAxisModel(name);
                                    if (axisModel != null) {
                                        // The location is stored for the Center alignment, in the
                                        // locations that the parallel coordinates model keeps for
                                        // the axis's own group.
                                        getParallelCoordinatesModel().getAxisLocations(getAxisHierarchy().getAxisGroup(axisModel)).setLocation(Alignment.Center, axisModel, Double.parseDouble(location));
                                    } else {
                                        System.err.println("Could not find " + name);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reload(final Component contentPane) {
        try {
            // The new frame is loaded through the original data source. If that throws IOException
            // or SQLException, the exception goes to Logging and the field keeps its previous
            // frame, because the assignment happens only after loading returns.
            dataFrame = new DefaultDataFrame(dataSource.getOriginalDataSource().loadDataFrame(contentPane));
            // The parallel coordinates model gets the new frame before the stored document is
            // applied again, and load then resolves column names against the new field value.
            getParallelCoordinatesModel().setDataFrame(dataFrame);

            if (dataSource.getDocument(ApplicationModelFactory.HIGHD_V1) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.HIGHD_V1).getRootElement());
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        } catch (SQLException e) {
            Logging.getInstance().process(e);
        }
    }

    @Override
    public void save(File file, Element root) {
        // The original data source writes its own content to the file and root first; this model
        // then appends its Options, Settings and Variables elements to the same root.
        if (dataSource != null && dataSource.getOriginalDataSource() != null) {
            dataSource.getOriginalDataSource().save(file, root);
        }

        Element options = new Element("Options");
        Element logoElement = new Element("Logo");
        logoElement.addAttribute(new Attribute("visible", Boolean.toString(isLogoVisible)));

        options.appendChild(logoElement);
        root.appendChild(options);

        Element settings = new Element("Settings");
        saveGeneralSettings(settings);
        root.appendChild(settings);

        Element variables = new Element("Variables");
        // Axes are written in breadth-first order of the axis group hierarchy, so the Variables
        // list follows group nesting rather than column order; load matches entries back by name.
        for (final AxisGroupModel<Row, String> axisGroup : getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
            for (final AxisModel<Row, String> axisModel : axisGroup.getAxisModels()) {
                final String c = axisModel.getColumn();
                final Element variableElement = new Element("Variable");
                variableElement.addAttribute(new Attribute("index", Integer.toString(getDataFrame().getColumnAddress(c))));
                variableElement.addAttribute(new Attribute("name", getDataFrame().getColumnName(c)));
                // The hidden value comes from the parallel coordinates model; load applies it to
                // the root group's axis order as the opposite of visible.
                variableElement.addAttribute(new Attribute("hidden", Boolean.toString(getParallelCoordinatesModel().isHidden(axisModel))));
                final Double location = getParallelCoordinatesModel().getAxisLocations(getAxisHierarchy().getAxisGroup(axisModel)).getLocation(Alignment.Center, axisModel);
                // An axis without a Center location gets no location attribute, and load then
                // leaves its location as it is.
                if (location != null) {
                    variableElement.addAttribute(new Attribute("location", Double.toString(location)));
                }
                // min and max are always written, so loading the saved element also resets each
                // axis interval from them.
                variableElement.addAttribute(new Attribute("min", Double.toString(axisModel.getMinimum())));
                variableElement.addAttribute(new Attribute("max", Double.toString(axisModel.getMaximum())));
                variables.appendChild(variableElement);
            }
        }
        root.appendChild(variables);
    }

    private void saveGeneralSettings(final Element root) {
        // Only these four keys are written; interactionMode has no Settings attribute, so it keeps
        // its default across save and load.
        final PropertyType[] keys = new PropertyType[]{
                PropertyType.showFiltered,
                PropertyType.geometry,
                PropertyType.antialiasing,
                PropertyType.rendering};

        // Each value is turned into text according to its runtime type. Enum values such as
        // Geometry and Rendering fall through to toString, which must give the constant name for
        // load's valueOf to read it back. A null value, or null text, produces no attribute.
        for (final PropertyType key : keys) {
            final Object value = getValue(key);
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
                } else if (value instanceof Color) {
                    stringValue = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof Font) {
                    stringValue = FontHelper.encode((Font) value);
                } else if (value instanceof Dimension) {
                    // A Dimension of 800 by 600 is written as "800; 600".
                    final Dimension v = (Dimension) value;
                    stringValue = v.width + "; " + v.height;
                } else {
                    stringValue = value.toString();
                }

                if (stringValue != null) {
                    root.addAttribute(new Attribute(key.name(), stringValue));
                }
            }
        }
    }

    /**
     * Throws UnsupportedOperationException when the store has no property for the key. Every key
     * listed in saveGeneralSettings is created by a field initializer.
     */
    private Object getValue(final PropertyType key) {
        if (properties.getProperty(key) != null) {
            return properties.getValue(key);
        }
        throw new UnsupportedOperationException("Key " + key + " unknonw");
    }

    @Override
    public MutableProperties getProperties() {
        return properties;
    }

    /**
     * These private setters are called only by load; other code changes these settings through the
     * MutableProperty handles the getters return.
     */
    private void setShowFiltered(final boolean showFiltered) {
        this.showFiltered.setValue(showFiltered);
    }

    private void setGeometry(final Geometry geometry) {
        this.geometry.setValue(geometry);
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return showFiltered;
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return rendering;
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return antialiasing;
    }

    public MutableProperty<Geometry> getGeometry() {
        return geometry;
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return interactionMode;
    }
}
