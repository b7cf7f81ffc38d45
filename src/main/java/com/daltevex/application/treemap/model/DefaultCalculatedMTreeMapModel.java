/*
 * Wraps a data frame in a calculated-column table model so that expression columns can be added to
 * it, and reads and writes the tree map's configuration as an XML element tree. load walks the
 * root's children in document order and applies options, general settings, per-variable settings,
 * variable roles, layout defaults and tree plot settings. loadSpecific and loadColormap handle the
 * per-field attributes and color map children. save writes the same element names and attribute
 * keys back, and saveGeneralSettings and saveSpecificSettings turn each setting value into text
 * that load's parsers accept. reload rebuilds the data frame from the data source and runs load
 * again on the stored document, so calculated columns come back from their saved expressions.
 */
package com.daltevex.application.treemap.model;

import com.jidesoft.grid.CalculatedColumn;
import com.jidesoft.grid.ExpressionCalculatedColumn;
import com.jidesoft.utils.TypeUtils;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.application.VersionModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.swing.ColorMapState;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.interval.MutableInterval;
import com.daltevex.helper.ColorHelper;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameStatistics;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.palette.FixedPalette;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.DefaultTreeMapFieldSettings;
import com.daltevex.treemap.DepthFactory;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.NestingFactory;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.v4.model.AbstractMTreeMapNode;
import com.daltevex.treemap.v4.model.DefaultMTreeMapModel;
import com.daltevex.treemap.v4.settings.aggregation.MAggregationFactory;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.daltevex.util.font.FontHelper;
import com.daltevex.util.logging.Logging;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Tree map model whose data frame is a TableModelDataFrame over a DefaultCalculatedTableModel over
 * a DataFrameTableModel over the frame passed in. getCalculatedTableModel depends on that exact
 * nesting, and the constructor and reload build it the same way. It also holds two view options,
 * logo visibility and divider size, that are saved with the configuration.
 */
public class DefaultCalculatedMTreeMapModel<N extends AbstractMTreeMapNode<N, Row, Column>, Row, Column> extends DefaultMTreeMapModel<N, Row, Column> implements CalculatedMTreeMapModel<N, Row, Column> {

    /**
     * The unwrapped frame given to the constructor, or the one freshly loaded by reload. The
     * model's own dataFrame is the wrapper chain built over it.
     */
    private DataFrame<Row, Column, ?> originalTableModel;
    /**
     * Boxed so that null can mean unset. The constructor turns null into true, and load's Logo
     * option or setLogoVisible replace it. isLogoVisible() and save unbox it.
     */
    private Boolean isLogoVisible;
    /**
     * Null until a Divider option is loaded or setDividerSize is called. save writes a Divider
     * element only when this is non-null.
     */
    private Integer dividerSize;

    public DefaultCalculatedMTreeMapModel(DataSource dataSource, DataFrame<Row, Column, ?> tableModel, Element defaultSettings) {
        // Builds the wrapper chain. The given frame is exposed as a table model, wrapped in the
        // calculated table model that can hold extra expression columns, and exposed again as a
        // data frame for the superclass. Swing-backed factories are passed in, so the colors and
        // fonts handled below are AWT Color and Font.
        super(dataSource, (DataFrame) new TableModelDataFrame(new DefaultCalculatedTableModel(new DataFrameTableModel((DataFrame) tableModel))),
                defaultSettings, (CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());

        this.originalTableModel = tableModel;

        // The field has no initializer, so any value assigned while the superclass constructor ran
        // is kept. Only a value that is still null defaults to true, which keeps later unboxing
        // from meeting null.
        if (isLogoVisible == null)
            isLogoVisible = true;
    }

    public void setColor(AbstractMTreeMapNode node, CPColor<Color> color) {
        // Delegates unchanged to the superclass.
        super.setColor(node, color);
    }

    /**
     * Applies a saved configuration rooted at a TreeMap element. Any other root name is ignored
     * apart from the final group-by update. Children are handled in document order with
     * independent name checks, so a section may appear more than once and a later one overwrites
     * an earlier one. An exception from any parser, such as an unknown enum name or a malformed
     * number, is logged and ends parsing, and the settings applied before it stay in place.
     */
    public void load(Element root) {
        // Stays true unless a GroupBy configuration is read. Only then is scheduleUpdateGroupBy
        // skipped at the end, and that holds even when loading fails part way.
        boolean updateGroupBy = true;

        try {
            if (root.getLocalName().equals("TreeMap")) {
                final Attribute versionAttribute = root.getAttribute("version");
                final SimpleVersionModel version = versionAttribute != null ? new SimpleVersionModel(versionAttribute.getValue())
                        : new SimpleVersionModel(Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));

                Elements children = root.getChildElements();
                for (int h = 0; h < children.size(); h++) {
                    final Element e = children.get(h);

                    // Logo visibility and divider size. An option whose attribute is missing
                    // leaves the current value.
                    if (e.getLocalName().equals("Options")) {
                        Elements options = e.getChildElements();
                        for (int j = 0; j < options.size(); j++) {
                            final Element option = options.get(j);

                            if (option.getLocalName().equals("Logo")) {
                                final Attribute visibleAttribute = option.getAttribute("visible");
                                if (visibleAttribute != null) {
                                    // Boolean.valueOf gives false for anything other than a
                                    // case-insensitive "true", so an unexpected text hides the
                                    // logo.
                                    final boolean visible = Boolean.valueOf(visibleAttribute.getValue());
                                    setLogoVisible(visible);
                                }
                            } else if (option.getLocalName().equals("Divider")) {
                                final Attribute sizeAttribute = option.getAttribute("size");
                                if (sizeAttribute != null) {
                                    // A non-numeric size throws NumberFormatException, which ends
                                    // the whole load through the outer catch.
                                    final Integer size = Integer.valueOf(sizeAttribute.getValue());
                                    setDividerSize(size);
                                }
                            }
                        }
                    }

                    // General settings written by saveGeneralSettings under the same attribute
                    // names. Each attribute is optional, and a missing one leaves the current
                    // setting.
                    if (e.getLocalName().equals("Settings")) {
                        String value;
                        if ((value = e.getAttributeValue("depth")) != null) {
                            getSettings().setDepth(DepthFactory.getInstance().get(value));
                        }
                        if ((value = e.getAttributeValue("rendering")) != null) {
                            getSettings().setRendering(RenderingFactory.getInstance().get(value));
                        }
                        if ((value = e.getAttributeValue("background")) != null) {
                            // Colors are parsed by the color factory from the HTML color text that
                            // save produces.
                            getSettings().setBackground(colorFactory.parseHTMLColor(value));
                        }
                        if ((value = e.getAttributeValue("tooltipBackground")) != null) {
                            getSettings().setTooltipBackground(colorFactory.parseHTMLColor(value));
                        }
                        if ((value = e.getAttributeValue("probingColor")) != null) {
                            getSettings().setProbingColor(colorFactory.parseHTMLColor(value));
                        }
                        if ((value = e.getAttributeValue("selectionColor")) != null) {
                            getSettings().setSelectionColor(colorFactory.parseHTMLColor(value));
                        }
                        if ((value = e.getAttributeValue("hideSearchResults")) != null) {
                            getSettings().setHideSearchResults(Boolean.parseBoolean(value));
                        }
                        if ((value = e.getAttributeValue("hideFilterResults")) != null) {
                            getSettings().setHideFilterResults(Boolean.parseBoolean(value));
                        }
                        if ((value = e.getAttributeValue("dimensionFixed")) != null) {
                            getSettings().setDimensionFixed(Boolean.parseBoolean(value));
                        }
                        // The dimension is applied only when dimension is fixed. That reads the
                        // value just set from dimensionFixed when that attribute is present, and
                        // the existing setting otherwise. The text is split on semicolons or
                        // commas and each token trimmed, so the saved form "800; 600" gives width
                        // 800 and height 600. A value with a single token throws
                        // NoSuchElementException and ends the load.
                        if ((value = e.getAttributeValue("dimension")) != null && getSettings().getDimensionFixed()) {
                            StringTokenizer st = new StringTokenizer(value, ";,");
                            final int width = Integer.parseInt(st.nextToken().trim());
                            final int height = Integer.parseInt(st.nextToken().trim());
                            getSettings().setDimension(new Dimension(width, height));
                        }
                        if ((value = e.getAttributeValue("progressive")) != null) {
                            // valueOf needs the exact constant name, which is what
                            // saveGeneralSettings' toString fallback gives for an enum that does
                            // not override toString. Any other text throws and ends the load.
                            getSettings().setProgressive(TreeMapView.Progressive.valueOf(value));
                        }
                    }

                    // Per-variable sections as written by save: one Default element, then one
                    // Variable element per column.
                    if (e.getLocalName().equals("Variables")) {
                        Elements variables = e.getChildElements();
                        for (int i = 0; i < variables.size(); i++) {
                            Element variable = variables.get(i);

                            // The Default element carries the overrides for the default field
                            // settings. Column -1 tells loadSpecific there is no column, so its
                            // colormap attribute is skipped.
                            if (variable.getLocalName().equals("Default")) {
                                loadSpecific(version, -1, variable, getSettings().getDefaultFieldSettings());
                            } else if (variable.getLocalName().equals("Variable")) {
                                String name = variable.getAttributeValue("name");
                                // Looks up the field by the saved index and name. An invalid field
                                // maps to address -1, which marks it as unresolved below.
                                TreeMapField field = locateVariable(convertIndex(variable.getAttributeValue("index")), name);
                                int index = field.isValid() ? dataFrame.getColumnAddress((Column) field.getIndex()) : -1;
                                String expression = variable.getAttributeValue("expression");
                                // A variable that is missing from the data but carries an
                                // expression is a calculated column written by save. It is added
                                // to the calculated table model and then looked up again so that
                                // its address is known. If the column already exists, the
                                // expression attribute is ignored.
                                if (expression != null && index < 0) {
                                    // The new column is built over the same table model that
                                    // getCalculatedTableModel returns, so its expression is
                                    // evaluated against the wrapped data.
                                    getCalculatedTableModel().addColumn(new MExpressionCalculatedColumn(((TableModelDataFrame) getDataFrame()).getTableModel(), name, expression));
                                    field = locateVariable(convertIndex(variable.getAttributeValue("index")), name);
                                    index = field.isValid() ? dataFrame.getColumnAddress((Column) field.getIndex()) : -1;
                                }
                                // A variable that is still unresolved is reported on standard
                                // error and skipped, so the remaining variables keep loading.
                                if (index < 0) {
                                    System.err.println("Could not find " + name);
                                    continue;
                                } else {
                                    String value;

                                    String pattern = variable.getAttributeValue("pattern");
                                    if (pattern != null) {
                                        // The format pattern is attached by column address.
                                        setFormatPattern(index, pattern);
                                    }

                                    if ((value = variable.getAttributeValue("aggregation")) != null) {
                                        getSettings().getFieldSettings(getTreeMapField(index)).setAggregation(MAggregationFactory.getInstance().find(value));
                                    }

                                    // showPopup per variable is honoured only for files whose
                                    // major version is below 3.
                                    if (version.getMajor().intValue() < 3) {
                                        if ((value = variable.getAttributeValue("showPopup")) != null) {
                                            getSettings().setShowPopup(getTreeMapField(index), Boolean.parseBoolean(value));
                                        }
                                    }

                                    if ((value = variable.getAttributeValue("showLabel")) != null) {
                                        getSettings().getFieldSettings(getTreeMapField(index)).setShowLabel(Boolean.parseBoolean(value));
                                    }

                                    String colorMin;
                                    String colorMax;
                                    // Both bounds must be present and max must exceed min. The
                                    // interval of the column's predefined color map is then set by
                                    // start and extent, so colorMin 10 and colorMax 50 give
                                    // setValue(10, 40). Equal or reversed bounds are ignored. save
                                    // writes these values from the interval's start and end, so a
                                    // round trip keeps the range.
                                    if ((colorMin = variable.getAttributeValue("colorMin")) != null && (colorMax = variable.getAttributeValue("colorMax")) != null) {
                                        final double min = Double.parseDouble(colorMin);
                                        final double max = Double.parseDouble(colorMax);
                                        final double extent = max - min;
                                        if (extent > 0) {
                                            final MutableColorMap predefinedColorMap = getPredefinedColorMap(dataFrame.getColumnKey(index));
                                            // Nothing is changed if the column has no predefined
                                            // color map or the map has no interval.
                                            if (predefinedColorMap != null) {
                                                MutableInterval interval = predefinedColorMap.getInterval();
                                                if (interval != null) {
                                                    interval.setValue(min, extent);
                                                }
                                            }
                                        }
                                    }

                                    // loadSpecific reads aggregation and showLabel again from this
                                    // same element, together with every other per-field attribute
                                    // and any Colormap children.
                                    loadSpecific(version, index, variable, getSettings().getFieldSettings(getTreeMapField(index)));
                                }
                            }
                        }
                    }

                    // Assigns variables to roles. Calculated columns exist here only if the
                    // Variables section came earlier in the document, because it is the step that
                    // recreates them.
                    if (e.getLocalName().equals("Configuration")) {
                        Elements configurations = e.getChildElements();
                        for (int i = 0; i < configurations.size(); i++) {
                            Element configuration = configurations.get(i);

                            // Only valid fields are kept, so unknown variables drop out of the
                            // group-by list instead of failing. A GroupBy element with no usable
                            // children sets an empty selection.
                            if (configuration.getLocalName().equals("GroupBy")) {
                                List<TreeMapField> list = new ArrayList<TreeMapField>();
                                Elements variables = configuration.getChildElements();
                                for (int j = 0; j < variables.size(); j++) {
                                    Element variable = variables.get(j);
                                    if (variable.getLocalName().equals("Variable")) {
                                        int index = convertIndex(variable.getAttributeValue("index"));
                                        String name = variable.getAttributeValue("name");
                                        TreeMapField v = locateVariable(index, name);
                                        if (v.isValid()) list.add(v);
                                    }
                                }
                                // Setting the selection here is what lets the end of load skip the
                                // scheduled group-by update.
                                getSettings().getGroupByVariablesSelection().setSelectedElements(list);
                                updateGroupBy = false;
                            } else if (configuration.getLocalName().equals("Size")) {
                                int index = convertIndex(configuration.getAttributeValue("variableIndex"));
                                String name = configuration.getAttributeValue("variableName");
                                // Unlike the list roles, size, height and color take the located
                                // field as is, whether or not it is valid.
                                getSettings().getSizeVariableSelection().setSelected(locateVariable(index, name));
                            } else if (configuration.getLocalName().equals("Height")) {
                                int index = convertIndex(configuration.getAttributeValue("variableIndex"));
                                String name = configuration.getAttributeValue("variableName");
                                getSettings().getHeightVariableSelection().setSelected(locateVariable(index, name));
                            } else if (configuration.getLocalName().equals("Color")) {
                                int index = convertIndex(configuration.getAttributeValue("variableIndex"));
                                String name = configuration.getAttributeValue("variableName");
                                getSettings().getColorVariableSelection().setSelected(locateVariable(index, name));
                            } else if (configuration.getLocalName().equals("Label")) {
                                // Label variables are collected like GroupBy: child Variable
                                // elements in order, keeping only valid fields.
                                List<TreeMapField> list = new ArrayList<TreeMapField>();
                                Elements variables = configuration.getChildElements();
                                for (int j = 0; j < variables.size(); j++) {
                                    Element variable = variables.get(j);
                                    if (variable.getLocalName().equals("Variable")) {
                                        int index = convertIndex(variable.getAttributeValue("index"));
                                        String name = variable.getAttributeValue("name");
                                        TreeMapField v = locateVariable(index, name);
                                        if (v.isValid()) list.add(v);
                                    }
                                }
                                getSettings().getLabelVariablesSelection().setSelectedElements(list);
                            } else if (configuration.getLocalName().equals("Tooltip")) {
                                // Tooltip variables follow the same rule: child Variable elements
                                // in order, with invalid ones dropped.
                                List<TreeMapField> list = new ArrayList<TreeMapField>();
                                Elements variables = configuration.getChildElements();
                                for (int j = 0; j < variables.size(); j++) {
                                    Element variable = variables.get(j);
                                    if (variable.getLocalName().equals("Variable")) {
                                        int index = convertIndex(variable.getAttributeValue("index"));
                                        String name = variable.getAttributeValue("name");
                                        TreeMapField v = locateVariable(index, name);
                                        if (v.isValid()) list.add(v);
                                    }
                                }
                                getSettings().getTooltipVariablesSelection().setSelectedElements(list);
                            } else if (configuration.getLocalName().equals("Background")) {
                                int index = convertIndex(configuration.getAttributeValue("variableIndex"));
                                String name = configuration.getAttributeValue("variableName");
                                TreeMapField field = locateVariable(index, name);

                                // Before major version 3 the background variable becomes a label
                                // variable whose text resizes to fit the shape. From version 3 it
                                // is stored as the background selection, even when the field is
                                // not valid.
                                if (version.getMajor().intValue() < 3) {
                                    if (field != null && field.isValid()) {
                                        getSettings().getFieldSettings(field).setLabelingResizeTextToFitShape(true);
                                        getSettings().getLabelVariablesSelection().setSelected(field, true);
                                    }
                                } else {
                                    getSettings().getBackgroundVariableSelection().setSelected(field);
                                }
                            } else if (configuration.getLocalName().equals("Colormap")) {
                                // The palette is looked up by name and applied to the predefined
                                // color map of the current color variable. It therefore takes
                                // effect only if a valid color variable was set by an earlier
                                // Color element or already existed. An unknown name is reported on
                                // standard error.
                                String name = configuration.getAttributeValue("name");
                                SwingPaletteFactory factory = SwingPaletteFactory.getInstance();
                                PaletteFactory.Entry entry = factory.get(name);
                                if (entry != null) {
                                    final FixedPalette palette = entry.getPalette();
                                    if (palette != null) {
                                        if (getSettings().getColorTreeMapField().isValid()) {
                                            final MutableColorMap colorMap = getPredefinedColorMap(getSettings().getColorTreeMapField().getIndex());
                                            if (colorMap != null) {
                                                colorMap.setPalette(palette);
                                            }
                                        }
                                    }
                                } else {
                                    System.err.println("Could not find palette " + name);
                                }
                            }
                        }
                    }

                    // Layout elements set the default field settings and the global depth and
                    // rendering. The Variables section's Default element covers many of the same
                    // settings, and whichever is later in the document wins.
                    if (e.getLocalName().equals("Layout")) {
                        Elements configurations = e.getChildElements();
                        for (int i = 0; i < configurations.size(); i++) {
                            Element layout = configurations.get(i);

                            if (layout.getLocalName().equals("Algorithm")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.getInstance(true, true).get(name));
                            } else if (layout.getLocalName().equals("Aggregation")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().setAggregation(MAggregationFactory.getInstance().get(name));
                            } else if (layout.getLocalName().equals("Scale")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().setScale(ScaleFactory.getInstance().get(name));
                            } else if (layout.getLocalName().equals("Nesting")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().setNesting(NestingFactory.getInstance().get(name));
                            } else if (layout.getLocalName().equals("Ordering")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().setOrdering(OrderingFactory.getInstance().get(name));
                            } else if (layout.getLocalName().equals("Depth")) {
                                String name = layout.getAttributeValue("name");
                                // Depth can also come from the Settings element's depth attribute,
                                // and the later of the two wins.
                                getSettings().setDepth(DepthFactory.getInstance().get(name));
                            } else if (layout.getLocalName().equals("Labeling")) {
                                String name = layout.getAttributeValue("name");
                                getSettings().getDefaultFieldSettings().getLabelingSelection().setSelected(LabelingFactory.getInstance().get(name));

                                // In files before major version 3, surround labeling switches the
                                // default nesting to proportional.
                                if (version.getMajor().intValue() < 3) {
                                    if (getSettings().getDefaultFieldSettings().getLabeling() == LabelingFactory.SURROUND) {
                                        getSettings().getDefaultFieldSettings().getNestingSelection().setSelected(NestingFactory.PROPORTIONAL);
                                    }
                                }

                                String value;
                                if ((value = layout.getAttributeValue("labelingFont")) != null) {
                                    // decodeFontWithDefault is given the default labeling font as
                                    // its fallback for the encoded text.
                                    final CPFont<Font> font = fontFactory.decodeFontWithDefault(value, DefaultTreeMapFieldSettings.getDefaultLabelingFont(fontFactory));
                                    getSettings().getDefaultFieldSettings().setLabelingFont(font);
                                }
                                if ((value = layout.getAttributeValue("labelingForegroundColor")) != null) {
                                    getSettings().getDefaultFieldSettings().setLabelingForeground(colorFactory.parseHTMLColor(value));
                                }
                                if ((value = layout.getAttributeValue("labelingBackgroundColor")) != null) {
                                    // labelingBackgroundColor in this element is stored as the
                                    // labeling effect color.
                                    getSettings().getDefaultFieldSettings().setLabelingEffectColor(colorFactory.parseHTMLColor(value));
                                }
                                if ((value = layout.getAttributeValue("headerFont")) != null) {
                                    final CPFont<Font> font = fontFactory.decodeFontWithDefault(value, DefaultTreeMapFieldSettings.getDefaultHeaderFont(fontFactory));
                                    getSettings().getDefaultFieldSettings().setHeaderFont(font);
                                }
                                if ((value = layout.getAttributeValue("headerForegroundColor")) != null) {
                                    getSettings().getDefaultFieldSettings().setHeaderForeground(colorFactory.parseHTMLColor(value));
                                }
                                if ((value = layout.getAttributeValue("headerBackgroundColor")) != null) {
                                    getSettings().getDefaultFieldSettings().setHeaderBackground(colorFactory.parseHTMLColor(value));
                                }
                            } else if (layout.getLocalName().equals("Rendering")) {
                                String name = layout.getAttributeValue("name");
                                // Rendering can also come from the Settings element, and the later
                                // one wins.
                                getSettings().setRendering(RenderingFactory.getInstance().get(name));

                                String value;
                                if ((value = layout.getAttributeValue("maximumHeight")) != null) {
                                    // maximumHeight sets only the start of the maximum height
                                    // interval.
                                    getSettings().getMaximumHeightInterval().setStart(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("lightSourceHeight")) != null) {
                                    getSettings().setLightSourceHeight(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("lightSourceAmbient")) != null) {
                                    getSettings().setLightSourceAmbient(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("lightSourceX")) != null) {
                                    getSettings().setLightSourceX(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("lightSourceY")) != null) {
                                    getSettings().setLightSourceY(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("lightSourceZ")) != null) {
                                    getSettings().setLightSourceZ(Double.parseDouble(value));
                                }
                                if ((value = layout.getAttributeValue("borderColor")) != null) {
                                    // In files before major version 3 the exact value "#606006" is
                                    // read as "#606060". Any other value, and every value in newer
                                    // files, is parsed as written.
                                    if (version.getMajor().intValue() < 3 && value.equals("#606006")) {
                                        getSettings().getDefaultFieldSettings().setBorderColor(colorFactory.parseHTMLColor("#606060"));
                                    } else {
                                        getSettings().getDefaultFieldSettings().setBorderColor(colorFactory.parseHTMLColor(value));
                                    }
                                }
                                if ((value = layout.getAttributeValue("borderThickness")) != null) {
                                    // Parsed as a double, so a non-numeric thickness throws and
                                    // ends the load.
                                    getSettings().getDefaultFieldSettings().setBorderThickness(Double.parseDouble(value));

                                }
                            }
                        }
                    }

                    // This section has its own try block, so a bad tree plot element only prints a
                    // stack trace and later sibling elements still load.
                    if (e.getLocalName().equals("TreePlot")) {
                        try {
                            String xIndexValue = e.getAttributeValue("xIndex");
                            String yIndexValue = e.getAttributeValue("yIndex");
                            // xIndex and yIndex are column addresses as save writes them. Both
                            // must be present for either axis to be applied, and the saved names
                            // play no part in the lookup.
                            if (xIndexValue != null && yIndexValue != null) {
                                // Integer.valueOf throws on non-numeric text, which skips the
                                // remaining tree plot attributes.
                                int xIndex = Integer.valueOf(xIndexValue);
                                int yIndex = Integer.valueOf(yIndexValue);
                                e.getAttributeValue("xName");
                                e.getAttributeValue("yName");
                                getTreePlotModel().getXVariable().setSelected(getTreeMapField(xIndex));
                                getTreePlotModel().getYVariable().setSelected(getTreeMapField(yIndex));
                            }

                            String background = e.getAttributeValue("background");
                            if (background != null) {
                                // Background, grid color, grid thickness and groupBy are each
                                // optional and independent of the axis indices.
                                getTreePlotModel().getSettings().setBackground(colorFactory.parseHTMLColor(background));
                            }
                            String gridColor = e.getAttributeValue("gridColor");
                            if (gridColor != null) {
                                getTreePlotModel().getSettings().setGridColor(colorFactory.parseHTMLColor(gridColor));
                            }
                            String gridThickness = e.getAttributeValue("gridThickness");
                            if (gridThickness != null) {
                                getTreePlotModel().getSettings().setGridThickness(Double.parseDouble(gridThickness));
                            }
                            String groupBy = e.getAttributeValue("groupBy");
                            if (groupBy != null) {
                                getTreePlotModel().getSettings().setGroupBy(Boolean.parseBoolean(groupBy));
                            }
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure above ends parsing. Whatever was applied before it stays, and the error
            // goes to the shared logging handler.
            Logging.getInstance().process(e);
        }

        if (updateGroupBy) {
            // Group-by is rebuilt on a schedule unless a GroupBy configuration already set the
            // selection directly.
            scheduleUpdateGroupBy();
        }
    }

    /**
     * Reads into the given settings the per-field override attributes that saveSpecificSettings
     * writes, each one optional. column is the data frame address, or -1 for the default settings.
     * Attributes are applied in a fixed order, which matters where two of them touch the same
     * value.
     */
    private void loadSpecific(VersionModel version, int column, Element root, TreeMapFieldSettings<Color, Font> settings) {
        String value;
        if ((value = root.getAttributeValue("algorithm")) != null) {
            settings.setAlgorithm(MAlgorithmFactory.getInstance().get(value));
        }
        if ((value = root.getAttributeValue("aggregation")) != null) {
            // Aggregation goes through the factory's find lookup, the same way load's Variable
            // branch does.
            settings.setAggregation(MAggregationFactory.getInstance().find(value));
        }
        if ((value = root.getAttributeValue("scale")) != null) {
            settings.setScale(ScaleFactory.getInstance().get(value));
        }
        if ((value = root.getAttributeValue("nesting")) != null) {
            settings.setNesting(NestingFactory.getInstance().get(value));
        }
        if ((value = root.getAttributeValue("ordering")) != null) {
            settings.setOrdering(OrderingFactory.getInstance().get(value));
        }
        if ((value = root.getAttributeValue("orderingDirection")) != null) {
            // Enum attributes come from save's Enum.name(), so valueOf reads them back. An unknown
            // name throws and ends the whole load.
            settings.setOrderingDirection(Ordering.SortOrder.valueOf(value));
        }
        if ((value = root.getAttributeValue("orderingVerticalVanishingPoint")) != null) {
            settings.setOrderingVerticalVanishingPoint(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("orderingHorizontalVanishingPoint")) != null) {
            settings.setOrderingHorizontalVanishingPoint(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("labeling")) != null) {
            settings.setLabeling(LabelingFactory.getInstance().get(value));

            // In files before major version 3, surround labeling also forces proportional nesting
            // with an amount of 2.5. A nesting attribute, read earlier, is overridden by this. A
            // nestingAmount attribute, read later, still replaces the 2.5.
            if (version.getMajor().intValue() < 3) {
                if (settings.getLabeling() == LabelingFactory.SURROUND) {
                    settings.setNesting(NestingFactory.PROPORTIONAL);
                    settings.setNestingAmount(2.5);
                }
            }
        }
        if ((value = root.getAttributeValue("labelingForeground")) != null) {
            settings.setLabelingForeground(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("labelingEffectColor")) != null) {
            settings.setLabelingEffectColor(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("labelingFont")) != null) {
            // The default labeling font is the fallback used when the encoded font text cannot be
            // used as is.
            settings.setLabelingFont(fontFactory.decodeFontWithDefault(value, DefaultTreeMapFieldSettings.getDefaultLabelingFont(fontFactory)));
        }
        if ((value = root.getAttributeValue("labelingEffect")) != null) {
            settings.setLabelingEffect(EnhancedLabel.Effect.valueOf(value));
        }
        if ((value = root.getAttributeValue("labelingHorizontalAlignment")) != null) {
            settings.setLabelingHorizontalAlignment(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("labelingVerticalAlignment")) != null) {
            settings.setLabelingVerticalAlignment(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("labelingRendering")) != null) {
            settings.setLabelingRendering(EnhancedLabel.Rendering.valueOf(value));
        }
        if ((value = root.getAttributeValue("labelingMinimumCharactersToDisplay")) != null) {
            settings.setLabelingMinimumCharactersToDisplay(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("labelingEffectOpacity")) != null) {
            // Opacity values are parsed as floats, matching the Float branch of
            // saveSpecificSettings.
            settings.setLabelingEffectOpacity(Float.parseFloat(value));
        }
        if ((value = root.getAttributeValue("labelingShrinkTextToFitShape")) != null) {
            settings.setLabelingShrinkTextToFitShape(Boolean.parseBoolean(value));
        }
        if ((value = root.getAttributeValue("labelingResizeTextToFitShape")) != null) {
            settings.setLabelingResizeTextToFitShape(Boolean.parseBoolean(value));
        }
        if ((value = root.getAttributeValue("labelingFloat")) != null) {
            settings.setLabelingFloat(Boolean.parseBoolean(value));
        }
        if ((value = root.getAttributeValue("labelingContrastEnhancement")) != null) {
            // Any "Black&White" in the text is rewritten to the BlackWhite constant's name before
            // valueOf, so both spellings load.
            value = value.replaceAll("Black&White", EnhancedLabel.ContrastEnhancement.BlackWhite.name());
            settings.setLabelingContrastEnhancement(EnhancedLabel.ContrastEnhancement.valueOf(value));
        }
        if ((value = root.getAttributeValue("nestingAmount")) != null) {
            // Read after labeling, so it overrides the 2.5 set for legacy surround labeling.
            settings.setNestingAmount(Double.parseDouble(value));
        }
        if ((value = root.getAttributeValue("nestingBackground")) != null) {
            settings.setNestingBackground(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("headerForeground")) != null) {
            settings.setHeaderForeground(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("headerEffectColor")) != null) {
            settings.setHeaderEffectColor(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("headerBackground")) != null) {
            settings.setHeaderBackground(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("headerFont")) != null) {
            settings.setHeaderFont(fontFactory.decodeFontWithDefault(value, DefaultTreeMapFieldSettings.getDefaultHeaderFont(fontFactory)));
        }
        if ((value = root.getAttributeValue("headerEffect")) != null) {
            settings.setHeaderEffect(EnhancedLabel.Effect.valueOf(value));
        }
        if ((value = root.getAttributeValue("headerHorizontalAlignment")) != null) {
            settings.setHeaderHorizontalAlignment(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("headerVerticalAlignment")) != null) {
            settings.setHeaderVerticalAlignment(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("headerRendering")) != null) {
            settings.setHeaderRendering(EnhancedLabel.Rendering.valueOf(value));
        }
        if ((value = root.getAttributeValue("headerMinimumCharactersToDisplay")) != null) {
            settings.setHeaderMinimumCharactersToDisplay(Integer.parseInt(value));
        }
        if ((value = root.getAttributeValue("headerEffectOpacity")) != null) {
            settings.setHeaderEffectOpacity(Float.parseFloat(value));
        }
        if ((value = root.getAttributeValue("tooltipForeground")) != null) {
            settings.setTooltipForeground(colorFactory.parseHTMLColor(value));
        }
        if ((value = root.getAttributeValue("tooltipFont")) != null) {
            settings.setTooltipFont(fontFactory.decodeFontWithDefault(value, DefaultTreeMapFieldSettings.getDefaultTooltipFont(fontFactory)));
        }
        if ((value = root.getAttributeValue("tooltipRendering")) != null) {
            settings.setTooltipRendering(EnhancedLabel.Rendering.valueOf(value));
        }
        if ((value = root.getAttributeValue("borderColor")) != null) {
            // Same legacy border color rule as in the Layout branch of load.
            if (version.getMajor().intValue() < 3 && value.equals("#606006")) {
                settings.setBorderColor(colorFactory.parseHTMLColor("#606060"));
            } else {
                settings.setBorderColor(colorFactory.parseHTMLColor(value));
            }
        }
        if ((value = root.getAttributeValue("borderThickness")) != null) {
            settings.setBorderThickness(Double.parseDouble(value));
        }
        root.getAttributeValue("format");
        if ((value = root.getAttributeValue("showLabel")) != null) {
            settings.setShowLabel(Boolean.parseBoolean(value));
        }

        // Selects which of the column's three color maps is active: predefined, custom or
        // categorical. Any other text leaves the color map unchanged, and so does the Default
        // element, where column is -1.
        if ((value = root.getAttributeValue("colormap")) != null && column >= 0) {
            if ("predefined".equals(value)) {
                settings.setColorMap(getPredefinedColorMap(dataFrame.getColumnKey(column)));
            } else if ("custom".equals(value)) {
                settings.setColorMap(getCustomColorMap(dataFrame.getColumnKey(column)));
            } else if ("categorical".equals(value)) {
                settings.setColorMap(getCategoricalColorMap(dataFrame.getColumnKey(column)));
            }
        }

        // Every child is passed to loadColormap, which acts only on Colormap elements. save writes
        // those children next to the colormap attribute.
        Elements children = root.getChildElements();
        for (int j = 0; j < children.size(); j++) {
            final Element e = children.get(j);
            loadColormap(column, e);
        }
    }

    /**
     * Restores the state of one color map from a Colormap element into the matching map of the
     * column at the given address, chosen by the element's type attribute. Elements with another
     * name, or with an unknown type, are ignored.
     */
    public void loadColormap(int column, Element e) {
        if (e.getLocalName().equals("Colormap")) {
            String type = e.getAttributeValue("type");
            if ("predefined".equals(type)) {
                MutableColorMap colorMap = (MutableColorMap) getPredefinedColorMap(dataFrame.getColumnKey(column));
                ColorMapState.loadPredefined(e, colorMap);
            } else if ("custom".equals(type)) {
                // The custom map is restored against the column's current numeric minimum and
                // maximum, so its range follows the data as it is now loaded.
                Double min = getNumericMin(getTreeMapField(column));
                Double max = getNumericMax(getTreeMapField(column));

                MutableColorMap colorMap = (MutableColorMap) getCustomColorMap(dataFrame.getColumnKey(column));
                ColorMapState.loadCustom(min, max, e, colorMap);
            } else if ("categorical".equals(type)) {
                MutableColorMap colorMap = (MutableColorMap) getCategoricalColorMap(dataFrame.getColumnKey(column));
                // The categorical map is given the column's class so that its saved categories can
                // be read back with the right type.
                ColorMapState.loadCategorical(getColumnClass(dataFrame.getColumnKey(column)), e, colorMap);
            }
        }
    }

    /**
     * Writes the configuration as children of root in this order: Options, Settings, Variables,
     * then whatever getSettings().save adds, then TreePlot. load reads them by element name in
     * document order. The data source writes its own part first when one is present.
     */
    public void save(File file, Element root) {
        if (dataSource != null) {
            dataSource.getOriginalDataSource().save(file, root);
        }

        Element options = new Element("Options");

        final Element logoVisibleElement = new Element("Logo");
        // Always written, because the constructor makes sure the flag is non-null.
        logoVisibleElement.addAttribute(new Attribute("visible", Boolean.toString(isLogoVisible)));
        options.appendChild(logoVisibleElement);

        if (dividerSize != null) {
            final Element dividerSizeElement = new Element("Divider");
            dividerSizeElement.addAttribute(new Attribute("size", Integer.toString(dividerSize)));
            options.appendChild(dividerSizeElement);
        }

        root.appendChild(options);

        Element settings = new Element("Settings");
        {
            saveGeneralSettings(getSettings(), settings);
        }
        root.appendChild(settings);

        Element variables = new Element("Variables");

        {
            Element defaults = new Element("Default");
            // With -1, saveSpecificSettings writes no colormap for the default settings.
            saveSpecificSettings(/* no column index */ -1, getSettings().getDefaultFieldSettings(), defaults);
            variables.appendChild(defaults);

            // Every column of the wrapped data frame is written, calculated ones included, with
            // its address as index and its name. load matches these back through locateVariable.
            for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
                Element variable = new Element("Variable");
                variable.addAttribute(new Attribute("index", Integer.toString(c)));
                variable.addAttribute(new Attribute("name", getDataFrame().getColumnName(getDataFrame().getColumnKey(c))));

                final CalculatedColumn column = getCalculatedTableModel().getCalculatedColumnAt(c);
                // Only expression-based calculated columns store their expression. load uses it to
                // recreate the column when the column is not found in the data.
                if (column instanceof ExpressionCalculatedColumn) {
                    ExpressionCalculatedColumn expressionCalculatedColumn = (ExpressionCalculatedColumn) column;
                    variable.addAttribute(new Attribute("expression", expressionCalculatedColumn.getExpressionString()));
                }

                final String pattern = getFormatPattern(c);
                if (pattern != null) {
                    variable.addAttribute(new Attribute("pattern", pattern));
                }

                // showPopup and showLabel are always written for every column, even when they
                // match the defaults.
                variable.addAttribute(new Attribute("showPopup", Boolean.toString(getSettings().getShowPopup(getTreeMapField(c)))));
                variable.addAttribute(new Attribute("showLabel", Boolean.toString(getSettings().getFieldSettings(getTreeMapField(c)).getShowLabel())));

                Aggregation aggregation = getSettings().getFieldSettings(getTreeMapField(c)).getAggregation();
                // Aggregation is written only when it differs, by reference, from the default
                // field aggregation, so columns that follow the default carry no attribute.
                if (aggregation != null && aggregation != getSettings().getDefaultFieldSettings().getAggregation()) {
                    variable.addAttribute(new Attribute("aggregation", aggregation.toString()));
                }

                // Only numeric columns record the predefined color map's interval. It is saved as
                // colorMin and colorMax, which load turns back into start and extent.
                if (TypeUtils.isNumericType(getTreeMapField(c).getType())) {
                    final TreeMapField<N, Column> treeMapField = getTreeMapField(c);
                    if (treeMapField != null) {
                        final MutableColorMap predefinedColorMap = getPredefinedColorMap(treeMapField.getIndex());
                        if (predefinedColorMap != null) {
                            MutableInterval interval = predefinedColorMap.getInterval();
                            if (interval != null) {
                                variable.addAttribute(new Attribute("colorMin", Double.toString(interval.getStart())));
                                variable.addAttribute(new Attribute("colorMax", Double.toString(interval.getEnd())));
                            }
                        }
                    }
                }

                // Writes this column's overrides, including its active color map and its Colormap
                // children.
                saveSpecificSettings(c, getSettings().getFieldSettings(getTreeMapField(c)), variable);
                variables.appendChild(variable);
            }
        }

        root.appendChild(variables);

        // The settings object appends its own elements to the same root after Variables.
        getSettings().save(root);

        // Tree plot output has its own try block, so a failure here only prints a stack trace and
        // everything written before it stays.
        try {
            final Element treePlot = new Element("TreePlot");

            final TreeMapField<N, Column> xVariable = getTreePlotModel().getXVariable().getSelected();
            final TreeMapField<N, Column> yVariable = getTreePlotModel().getYVariable().getSelected();
            // Axis variables are written as column addresses plus names only when both are
            // selected, to match load, which needs both indices.
            if (xVariable != null && yVariable != null) {
                final Column xColumn = xVariable.getIndex();
                final Column yColumn = yVariable.getIndex();
                treePlot.addAttribute(new Attribute("xIndex", Integer.toString(dataFrame.getColumnAddress(xColumn))));
                treePlot.addAttribute(new Attribute("yIndex", Integer.toString(dataFrame.getColumnAddress(yColumn))));
                treePlot.addAttribute(new Attribute("xName", getDataFrame().getColumnName(xColumn)));
                treePlot.addAttribute(new Attribute("yName", getDataFrame().getColumnName(yColumn)));
            }

            // Colors are written in the HTML form that load's parseHTMLColor reads.
            treePlot.addAttribute(new Attribute("background", colorFactory.getHTMLColor(getTreePlotModel().getSettings().getBackground())));
            treePlot.addAttribute(new Attribute("gridColor", colorFactory.getHTMLColor(getTreePlotModel().getSettings().getGridColor())));
            treePlot.addAttribute(new Attribute("gridThickness", Double.toString(getTreePlotModel().getSettings().getGridThickness())));
            treePlot.addAttribute(new Attribute("groupBy", Boolean.toString(getTreePlotModel().getSettings().getGroupBy())));

            root.appendChild(treePlot);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Writes the general settings that load's Settings branch reads, one attribute per key whose
     * value is non-null. Values are turned into text by type: colors as HTML color strings, fonts
     * through FontHelper, and a Dimension as "width; height". For example, 800 by 600 is written
     * as "800; 600", which load splits on the semicolon. Any other type falls back to toString, so
     * an enum comes out as its name unless it overrides toString.
     */
    private void saveGeneralSettings(TreeMapSettings settings, Element root) {
        for (String key : new String[] {
                "depth", "rendering",
                "background", "tooltipBackground", "probingColor", "selectionColor",
                "hideSearchResults", "hideFilterResults",
                "dimensionFixed", "dimension",
                "progressive"
        }) {
            Object value = settings.getValue(key);
            if (value != null) {
                String s = null;
                if (value instanceof String) {
                    s = (String) value;
                } else if (value instanceof Boolean) {
                    s = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    s = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    s = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    s = Double.toString((Double) value);
                } else if (value instanceof Color) {
                    s = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof CPColor) {
                    s = ((CPColor) value).toHTMLColor();
                } else if (value instanceof CPFont && ((CPFont) value).getNativeFont() instanceof Font) {
                    s = FontHelper.encode((Font) ((CPFont) value).getNativeFont());
                } else if (value instanceof Dimension) {
                    Dimension d = (Dimension) value;
                    s = Integer.toString(d.width) + "; " + Integer.toString(d.height);
                } else {
                    s = value.toString();
                }

                if (s != null) {
                    // Keys with a null value are left out, so load keeps its current setting for
                    // them.
                    root.addAttribute(new Attribute(key, s));
                }
            }
        }
    }

    /**
     * Writes only the properties overridden on these settings, so inherited values stay implicit
     * and load leaves them untouched. The keys match the attribute names loadSpecific reads.
     */
    private void saveSpecificSettings(int column, TreeMapFieldSettings<Color, Font> settings, Element root) {
        String[] keys = {
                "algorithm", "aggregation", "scale", "nesting", "ordering", "orderingDirection", "orderingHorizontalVanishingPoint", "orderingVerticalVanishingPoint",
                "labeling", "labelingForeground", "labelingEffectColor", "labelingFont", "labelingEffect", "labelingHorizontalAlignment", "labelingVerticalAlignment",
                "labelingRendering", "labelingMinimumCharactersToDisplay", "labelingEffectOpacity", "labelingShrinkTextToFitShape", "labelingResizeTextToFitShape", "labelingFloat", "labelingContrastEnhancement",
                "nestingAmount", "nestingBackground",
                "headerForeground", "headerEffectColor", "headerBackground", "headerFont", "headerEffect", "headerHorizontalAlignment", "headerVerticalAlignment",
                "headerRendering", "headerMinimumCharactersToDisplay", "headerEffectOpacity",
                "tooltipForeground", "tooltipFont", "tooltipRendering",
                "borderColor", "borderThickness",
                "format", "showLabel",
                "colormap"
        };

        for (String key : keys) {
            // A key that is not overridden gives null and writes nothing.
            Object value = settings.getPropertyOverride(key);
            if (value != null) {
                String s = null;
                if (value instanceof String) {
                    s = (String) value;
                } else if (value instanceof Boolean) {
                    s = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    s = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    s = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    s = Double.toString((Double) value);
                } else if (value instanceof Color) {
                    s = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof CPColor) {
                    s = ((CPColor) value).toHTMLColor();
                } else if (value instanceof Font) {
                    s = FontHelper.encode((Font) value);
                } else if (value instanceof Format) {
                    // formats are not written out
                } else if (value instanceof ColorMap) {
                    // Color maps are written only for a real column. s names the active map, and
                    // loadSpecific matches it against the same three maps. The predefined and
                    // custom branches both save the predefined and the custom map as Colormap
                    // children, so load restores both states whichever is active. The categorical
                    // branch saves only the categorical map. A color map that matches none of the
                    // three writes nothing.
                    if (column >= 0) {
                        final ColorMap colorMap = (ColorMap) value;
                        if (colorMap == getPredefinedColorMap(dataFrame.getColumnKey(column))) {
                            s = "predefined";
                            root.appendChild(ColorMapState.savePredefinedColorMap(getPredefinedColorMap(dataFrame.getColumnKey(column))));
                            Double min = getNumericMin(getTreeMapField(column));
                            Double max = getNumericMax(getTreeMapField(column));
                            // The custom map is saved with the column's current numeric minimum
                            // and maximum, the same values loadColormap passes back when it
                            // restores it.
                            root.appendChild(ColorMapState.saveCustomColorMap(min, max, getCustomColorMap(dataFrame.getColumnKey(column))));
                        } else if (colorMap == getCustomColorMap(dataFrame.getColumnKey(column))) {
                            s = "custom";
                            root.appendChild(ColorMapState.savePredefinedColorMap(getPredefinedColorMap(dataFrame.getColumnKey(column))));
                            Double min = getNumericMin(getTreeMapField(column));
                            Double max = getNumericMax(getTreeMapField(column));
                            root.appendChild(ColorMapState.saveCustomColorMap(min, max, getCustomColorMap(dataFrame.getColumnKey(column))));
                        } else if (colorMap == getCategoricalColorMap(dataFrame.getColumnKey(column))) {
                            s = "categorical";
                            root.appendChild(ColorMapState.saveCategoricalColorMap(getCategoricalColorMap(dataFrame.getColumnKey(column))));
                        }
                    }
                } else if (value instanceof Enum) {
                    // Enum constants are written by name, which loadSpecific passes to valueOf.
                    s = ((Enum) value).name();
                } else {
                    s = value.toString();
                }

                // The Format branch, and a color map that matches none of the three, leave s null,
                // so no attribute is added.
                if (s != null) {
                    root.addAttribute(new Attribute(key, s));
                }
            }
        }
    }

    /**
     * Relies on dataFrame being the TableModelDataFrame over the calculated table model that the
     * constructor or reload built. Any other frame fails the casts.
     */
    public CalculatedTableModel getCalculatedTableModel() {
        return (CalculatedTableModel) ((TableModelDataFrame) getDataFrame()).getTableModel();
    }

    /**
     * Returns the unwrapped frame, which reload replaces.
     */
    public DataFrame<Row, Column, ?> getOriginalTableModel() {
        return originalTableModel;
    }

    public boolean isLogoVisible() {
        return isLogoVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.isLogoVisible = logoVisible;
    }

    public Integer getDividerSize() {
        return dividerSize;
    }

    /**
     * A null size stops save from writing a Divider element.
     */
    public void setDividerSize(Integer size) {
        this.dividerSize = size;
    }

    /**
     * Reloads the raw data from the data source, rebuilds the wrapper chain and the statistics
     * over it, then applies the stored document again if there is one. The new calculated table
     * model is a fresh instance, so expression columns come back only when load recreates them
     * from their saved expressions. IOException and SQLException are logged; other exceptions
     * propagate.
     */
    public void reload(final Component contentPane) {
        try {
            // If the data source throws here, nothing has been replaced yet and the model keeps
            // its previous data.
            originalTableModel = (DataFrame) new TableModelDataFrame(dataSource.getOriginalDataSource().load(contentPane));
            // Built the same way as in the constructor, so getCalculatedTableModel's casts keep
            // working.
            dataFrame = (DataFrame) new TableModelDataFrame(new DefaultCalculatedTableModel(new DataFrameTableModel((DataFrame) originalTableModel)));
            // Statistics are rebuilt over the new frame so that they describe the reloaded data.
            statistics = new DataFrameStatistics(dataFrame);

            // The stored document is applied only when the data source holds one for this key.
            // Otherwise the new frame starts with the settings already in place.
            if (dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3).getRootElement());
            }

            // Listeners are told only after the settings have been applied again, and the group-by
            // is then rebuilt on a schedule.
            fireTableModelChanged();

            scheduleUpdateGroupBy();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        } catch (SQLException e) {
            Logging.getInstance().process(e);
        }
    }


}
