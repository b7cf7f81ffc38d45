/*
 * Adapts a data frame to a treemap: each column becomes a lazily cached field object, and the
 * field objects drive Swing selection models for grouping, label, tooltip, background, size,
 * height and colour. The constructor wires the data frame listener, builds the selection models
 * and the tree plot model, then applies default settings and any treemap document stored with the
 * data source. The load and save methods translate between those settings and an XML element tree
 * (Variables, Configuration, Layout and TreePlot sections). Data frame change events clear the
 * cached numeric ranges and aggregations, then schedule a regroup or a relayout. Per-field min and
 * max values are computed on demand and kept until the next change event.
 */
package com.daltevex.treemap.v4.model;

import com.jidesoft.swing.CheckBoxListSelectionModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormapping.DataFrameColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.format.CPFormat;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.hierarchy.Condition;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.interval.MutableInterval;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.DataFrameStatistics;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.treemap.AbstractTreeMapModel;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.DefaultTreeMapFieldSettings;
import com.daltevex.treemap.DepthFactory;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.NestingFactory;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.OrderingFactory;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.swing.VariablesComboBoxModel;
import com.daltevex.treemap.v4.settings.MTreeMapSettings;
import com.daltevex.treemap.v4.settings.aggregation.MAggregationFactory;
import com.daltevex.treemap.v4.swing.VariablesCheckBoxListSelectionModel;
import com.daltevex.treeplot.TreePlotModel;
import com.daltevex.treeplot.swing.SwingTreePlotModel;
import com.daltevex.util.Predicate;
import com.daltevex.util.logging.Logging;
import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.ListModel;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Base treemap model over a DataFrame keyed by Row and Column, with AWT colours and fonts.
 * Subclasses supply the node type and may replace createTreeMapField; the field objects it hands
 * out are also the keys for per-field settings, cached ranges and colour maps.
 */
public abstract class AbstractMTreeMapModel<N extends AbstractMTreeMapNode<N, Row, Column>, Row, Column> extends AbstractTreeMapModel<N, Row, Column, Color, Font> implements MTreeMapModel<N, Row, Column> {
	/**
	 * Column statistics for the current frame, rebuilt whenever the frame is replaced in the
	 * constructor or in reload.
	 */
	protected DataFrameStatistics statistics;

	/**
	 * Lock object passed to the search filter on every setFiltered call made by setSearch.
	 */
	private final Object searchLock = new Object();

	protected final DataSource dataSource;

	protected final TreeMapColor treeMapColor;

	protected final ComboBoxModel labelModel;

	protected final ListModel labelListModel;

	protected final CheckBoxListSelectionModel labelCheckBoxListSelectionModel;

	protected final ListModel toolTipListModel;

	protected final CheckBoxListSelectionModel toolTipCheckBoxListSelectionModel;

	protected final ComboBoxModel backgroundModel;

	protected final ComboBoxModel sizeModel;

	protected final ComboBoxModel heightModel;

	protected final ComboBoxModel colorModel;

	/**
	 * Current frame; setDataFrame swaps it together with its listener registration, while reload
	 * assigns it directly.
	 */
	protected DataFrame<Row, Column, ?> dataFrame;

	/**
	 * One field object per column key, created on first request so that repeated lookups return
	 * the same instance and work as stable map keys.
	 */
	private final Map<Column, TreeMapField> _fields = new HashMap<>();

	/**
	 * Cached column maxima per field; a key mapped to null records that statistics gave no value,
	 * so the lookup is not repeated.
	 */
	private final Map<TreeMapField, Double> _maxs = new HashMap<>();

	/**
	 * Cached column minima, filled and cleared in the same way as _maxs; the change listener
	 * clears both while holding this map's monitor.
	 */
	private final Map<TreeMapField, Double> _mins = new HashMap<>();

	private final Map<TreeMapField, String> _patterns = new HashMap<>();

	private final TreePlotModel<N, Row, Column, Color, Font> treePlotModel;

	/**
	 * The order of steps matters: the frame must be set before statistics are built, and the
	 * selection models must exist before load runs, because load selects fields through the
	 * settings those models are bound to.
	 */
	public AbstractMTreeMapModel(DataFrame<Row, Column, ?> dataFrame, final CPFactory<?, Font, ?, Color> cpFactory,
			ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory, DataSource dataSource,
			Element defaultSettings) {
		super(cpFactory, colorMapFactory, imageFactory);

		// Registers the change listener and schedules the first grouping; statistics on the next
		// line read this.dataFrame, so this call must come first.
		setDataFrame(dataFrame);
		statistics = new DataFrameStatistics(this.dataFrame);

		this.dataSource = dataSource;

		treeMapColor = new TreeMapColor();

		// Runs before the combo and list models below, which bind to selection objects taken from
		// getSettings().
		initDefaults();

		// Label combo and label list share one selection and one filter that rejects visual-type
		// fields; they differ only in the boolean flag passed to VariablesComboBoxModel.
		labelModel = new VariablesComboBoxModel(this, getSettings().getLabelVariablesSelection(), true, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return !isVisualType(node);
			}
		});
		labelListModel = new VariablesComboBoxModel(this, getSettings().getLabelVariablesSelection(), false, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return !isVisualType(node);
			}
		});
		// Check-box state for the label list, tied to the same label selection as the two models
		// above, so ticking a box and choosing in the combo act on one selection.
		labelCheckBoxListSelectionModel = new VariablesCheckBoxListSelectionModel<>(labelListModel, getSettings().getLabelVariablesSelection());
		toolTipListModel = new VariablesComboBoxModel(this, getSettings().getTooltipVariablesSelection(), false, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return !isVisualType(node);
			}
		});
		toolTipCheckBoxListSelectionModel = new VariablesCheckBoxListSelectionModel<>(toolTipListModel, getSettings().getTooltipVariablesSelection());
		// Background candidates are non-array columns whose type is a BufferedImage or Icon, or a
		// subtype of either.
		backgroundModel = new VariablesComboBoxModel(this, getSettings().getBackgroundVariableSelection(), true, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				Class type = node.getType();
				return !type.isArray() && (BufferedImage.class.isAssignableFrom(type) || Icon.class.isAssignableFrom(type));
			}
		});
		// Size and height both accept only numeric or temporal fields, because each is measured as
		// a magnitude.
		sizeModel = new VariablesComboBoxModel(this, getSettings().getSizeVariableSelection(), true, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return isNumericType(node) || isTemporalType(node);
			}
		});
		heightModel = new VariablesComboBoxModel(this, getSettings().getHeightVariableSelection(), true, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return isNumericType(node) || isTemporalType(node);
			}
		});
		// Colour accepts any non-array field; numeric and temporal fields later get a predefined
		// colour map, all others a categorical one.
		colorModel = new VariablesComboBoxModel(this, getSettings().getColorVariableSelection(), true, new Condition<TreeMapField>() {
			@Override
			public boolean accept(TreeMapField node) {
				return !node.getType().isArray();
			}
		});

		// The tree plot reuses the size, height and colour models, so a selection made in either
		// view shows in both.
		treePlotModel = new SwingTreePlotModel(this, null, sizeModel, heightModel, colorModel);

		// Default settings are applied first and the data source's stored treemap document second,
		// so stored values override defaults wherever both set the same item.
		if (defaultSettings != null) {
			load(defaultSettings);
		}
		if (dataSource != null) {
			if (dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3) != null) {
				load(dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3).getRootElement());
			}
		}
	}

	/**
	 * Does nothing when the same frame instance is passed again; otherwise moves the listener from
	 * the old frame to the new one, notifies table listeners and schedules regrouping.
	 */
	public synchronized void setDataFrame(DataFrame dataFrame) {
		if (this.dataFrame != dataFrame) {
			if (this.dataFrame != null) {
				this.dataFrame.removeDataFrameListener(tableModelListener);
			}

			this.dataFrame = dataFrame;
			this.dataFrame.addDataFrameListener(tableModelListener);

			fireTableModelChanged();

			scheduleUpdateGroupBy();
		}
	}

	@Override
	protected MTreeMapSettings<N, Column> createSettings() {
		return new MTreeMapSettings(this, colorFactory, fontFactory, colorMapFactory);
	}

	@Override
	public MTreeMapSettings<N, Column> getSettings() {
		return (MTreeMapSettings<N, Column>) super.getSettings();
	}

	/**
	 * Marks leaf nodes only. A leaf stays visible when the predicate accepts at least one of its
	 * column values and is filtered when it accepts none. A frame with no columns leaves match at
	 * true, so nothing is filtered.
	 */
	@Override
	public void setSearch(Predicate predicate) {
		for (N node : breadthFirstIterator(getRoot())) {
			if (hasNoChildren(node)) {
				boolean match = true;

				// Stops at the first accepted value, so match ends true if any column passed and
				// false only when every column failed.
				for (Column j : getDataFrame().columns()) {
					Object value = getValueAt(node, j);
					match = predicate.test(value);

					if (match)
						break;
				}

				getSearch().setFiltered(node, !match, searchLock);
			}
		}
	}

	@Override
	public ListModel getLabelListModel() {
		return labelListModel;
	}

	@Override
	public CheckBoxListSelectionModel getLabelCheckBoxListSelectionModel() {
		return labelCheckBoxListSelectionModel;
	}

	@Override
	public ListModel getToolTipListModel() {
		return toolTipListModel;
	}

	@Override
	public CheckBoxListSelectionModel getToolTipCheckBoxListSelectionModel() {
		return toolTipCheckBoxListSelectionModel;
	}

	@Override
	public ComboBoxModel getLabelModel() {
		return labelModel;
	}

	@Override
	public ComboBoxModel getBackgroundModel() {
		return backgroundModel;
	}

	@Override
	public ComboBoxModel getSizeModel() {
		return sizeModel;
	}

	@Override
	public ComboBoxModel getHeightModel() {
		return heightModel;
	}

	@Override
	public ComboBoxModel getColorModel() {
		return colorModel;
	}

	/**
	 * Factory hook called once per column key by getTreeMapField; subclasses can return a richer
	 * field type.
	 */
	protected TreeMapField createTreeMapField(Column columnIndex) {
		return new MDefaultTreeMapVariable<>(this, columnIndex);
	}

	@Override
	public TreePlotModel<N, Row, Column, Color, Font> getTreePlotModel() {
		return treePlotModel;
	}

	/**
	 * Applies a saved XML configuration. The root must be named TreeMap; any other root is skipped
	 * apart from the final regroup. Unknown child elements are ignored, and attributes that are
	 * absent leave the current settings unchanged.
	 */
	@Override
	public void load(Element root) {
		boolean updateGroupBy = true;

		if (root.getLocalName().equals("TreeMap")) {
			final Attribute versionAttribute = root.getAttribute("version");
			if (versionAttribute != null) {
				final SimpleVersionModel version = new SimpleVersionModel(versionAttribute.getValue());
			} else {
				final SimpleVersionModel version = new SimpleVersionModel(1, 0, 0, 0);
			}

			final Elements children = root.getChildElements();
			for (int h = 0; h < children.size(); h++) {
				final Element child = children.get(h);
				if (child.getLocalName().equals("Variables")) {
					final Elements variables = child.getChildElements();
					for (int i = 0; i < variables.size(); i++) {
						Element variable = variables.get(i);
						if (variable.getLocalName().equals("Variable")) {
							String name = variable.getAttributeValue("name");

							// A missing index attribute becomes -1, which makes locateVariable
							// search by name alone.
							TreeMapField v = locateVariable(convertIndex(variable.getAttributeValue("index")), name);
							int index;
							if (v.isValid()) {
								// Turns the field's column key back into a position, because the
								// per-column setters below work on positions.
								index = ((DataFrame)dataFrame).getColumnAddress(v.getIndex());
							} else {
								index = -1;
							}

							if (index >= 0) {
								final String pattern = variable.getAttributeValue("pattern");
								if (pattern != null) {
									setFormatPattern(index, pattern);
								}

								final String aggregation = variable.getAttributeValue("aggregation");
								if (aggregation != null) {
									getSettings().getFieldSettings(getTreeMapField(index)).setAggregation(MAggregationFactory.getInstance().find(aggregation));
								}

								final String showPopup = variable.getAttributeValue("showPopup");
								if (showPopup != null) {
									getSettings().setShowPopup(getTreeMapField(index), Boolean.parseBoolean(showPopup));
								}

								final String showLabel = variable.getAttributeValue("showLabel");
								if (showLabel != null) {
									getSettings().getFieldSettings(getTreeMapField(index)).setShowLabel(Boolean.parseBoolean(showLabel));
								}

								final String colorMin = variable.getAttributeValue("colorMin");
								final String colorMax = variable.getAttributeValue("colorMax");
								// Both bounds are required and the range must be positive. For
								// example, colorMin 10 and colorMax 30 give setValue(10, 20), a
								// start of 10 and an extent of 20. Equal or reversed bounds are
								// ignored.
								if ((colorMin != null) && (colorMax != null)) {
									final double min = Double.parseDouble(colorMin);
									final double max = Double.parseDouble(colorMax);
									final double extent = max - min;
									if (extent > 0) {
										final MutableInterval interval = getPredefinedColorMap(dataFrame.getColumnKey(index)).getInterval();
										interval.setValue(min, extent);
									}
								}
							} else {
								// A column not found by position or name is reported, and all of
								// its attributes are skipped.
								System.err.println("Could not find " + name);
							}
						}
					}
				}
				if (child.getLocalName().equals("Configuration")) {
					final Elements configurations = child.getChildElements();
					for (int i = 0; i < configurations.size(); i++) {
						final Element configuration = configurations.get(i);
						// Replaces the whole group-by selection, leaving out entries that could
						// not be resolved. It also clears updateGroupBy, so no extra regroup is
						// scheduled at the end of load.
						if (configuration.getLocalName().equals("GroupBy")) {
							final Elements variables = configuration.getChildElements();
							final List<TreeMapField> list = new ArrayList<>();
							for (int j = 0; j < variables.size(); j++) {
								Element variable = variables.get(j);
								if (variable.getLocalName().equals("Variable")) {
									int index = convertIndex(variable.getAttributeValue("index"));
									String name = variable.getAttributeValue("name");
									TreeMapField v = locateVariable(index, name);

									if (v.isValid()) {
										list.add(v);
									}
								}
							}
							getSettings().getGroupByVariablesSelection().setSelectedElements(list);
							updateGroupBy = false;
						} else if (configuration.getLocalName().equals("Size")) {
							// Size, Height, Color and Background each select one field. An
							// unresolved reference selects a NoTreeMapField and does not keep the
							// previous choice.
							int index = convertIndex(configuration.getAttributeValue("variableIndex"));
							String name = configuration.getAttributeValue("variableName");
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
							final Elements variables = configuration.getChildElements();
							final List<TreeMapField> labels = new ArrayList<>();
							for (int j = 0; j < variables.size(); j++) {
								final Element variable = variables.get(j);
								if (variable.getLocalName().equals("Variable")) {
									int index = convertIndex(variable.getAttributeValue("index"));
									String name = variable.getAttributeValue("name");
									TreeMapField v = locateVariable(index, name);

									if (v.isValid()) {
										labels.add(v);
									}
								}
							}
							getSettings().getLabelVariablesSelection().setSelectedElements(labels);
						} else if (configuration.getLocalName().equals("Background")) {
							int index = convertIndex(configuration.getAttributeValue("variableIndex"));
							String name = configuration.getAttributeValue("variableName");
							getSettings().getBackgroundVariableSelection().setSelected(locateVariable(index, name));
						} else if (configuration.getLocalName().equals("Colormap")) {
							String name = configuration.getAttributeValue("name");
							if (getSettings().getColorTreeMapField().isValid()) {
								getPredefinedColorMap(getSettings().getColorTreeMapField().getIndex()).setPalette(SwingPaletteFactory.getInstance().get(name).getPalette());
							}
						}
					}
				}
				// Layout entries update the default field settings, except Depth and Rendering,
				// which go to the model-wide settings.
				if (child.getLocalName().equals("Layout")) {
					final Elements configurations = child.getChildElements();
					for (int i = 0; i < configurations.size(); i++) {
						final Element layout = configurations.get(i);
						if (layout.getLocalName().equals("Algorithm")) {
							String name = layout.getAttributeValue("name");
							getSettings().getDefaultFieldSettings().setAlgorithm(AlgorithmFactory.getInstance().get(name));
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
							getSettings().setDepth(DepthFactory.getInstance().get(name));
						} else if (layout.getLocalName().equals("Labeling")) {
							String name = layout.getAttributeValue("name");
							getSettings().getDefaultFieldSettings().getLabelingSelection().setSelected(LabelingFactory.getInstance().get(name));

							String labelingFont = layout.getAttributeValue("labelingFont");
							if (labelingFont != null) {
								// Font text that cannot be decoded falls back to the default
								// labeling font instead of leaving the font unset.
								CPFont<Font> font = fontFactory.decodeFontWithDefault(labelingFont, DefaultTreeMapFieldSettings.getDefaultLabelingFont(fontFactory));
								getSettings().getDefaultFieldSettings().setLabelingFont(font);
							}
							String labelingForegroundColor = layout.getAttributeValue("labelingForegroundColor");
							if (labelingForegroundColor != null) {
								getSettings().getDefaultFieldSettings().setLabelingForeground(colorFactory.parseHTMLColor(labelingForegroundColor));
							}
							String labelingBackgroundColor = layout.getAttributeValue("labelingBackgroundColor");
							if (labelingBackgroundColor != null) {
								getSettings().getDefaultFieldSettings().setLabelingEffectColor(colorFactory.parseHTMLColor(labelingBackgroundColor));
							}

							String headerFont = layout.getAttributeValue("headerFont");
							if (headerFont != null) {
								CPFont<Font> font = fontFactory.decodeFontWithDefault(headerFont, DefaultTreeMapFieldSettings.getDefaultHeaderFont(fontFactory));
								getSettings().getDefaultFieldSettings().setHeaderFont(font);
							}
							String headerForegroundColor = layout.getAttributeValue("headerForegroundColor");
							if (headerForegroundColor != null) {
								getSettings().getDefaultFieldSettings().setHeaderForeground(colorFactory.parseHTMLColor(headerForegroundColor));
							}
							String headerBackgroundColor = layout.getAttributeValue("headerBackgroundColor");
							if (headerBackgroundColor != null) {
								getSettings().getDefaultFieldSettings().setHeaderBackground(colorFactory.parseHTMLColor(headerBackgroundColor));
							}
						} else if (layout.getLocalName().equals("Rendering")) {
							String name = layout.getAttributeValue("name");
							getSettings().setRendering(RenderingFactory.getInstance().get(name));
							String maximumHeight = layout.getAttributeValue("maximumHeight");
							if (maximumHeight != null) {
								// maximumHeight sets only the start of the maximum-height
								// interval.
								getSettings().getMaximumHeightInterval().setStart(Double.parseDouble(maximumHeight));
							}
							String lightSourceHeight = layout.getAttributeValue("lightSourceHeight");
							if (lightSourceHeight != null) {
								getSettings().setLightSourceHeight(Double.parseDouble(lightSourceHeight));
							}
							String lightSourceAmbient = layout.getAttributeValue("lightSourceAmbient");
							if (lightSourceAmbient != null) {
								getSettings().setLightSourceAmbient(Double.parseDouble(lightSourceAmbient));
							}
							String lightSourceX = layout.getAttributeValue("lightSourceX");
							if (lightSourceX != null) {
								getSettings().setLightSourceX(Double.parseDouble(lightSourceX));
							}
							String lightSourceY = layout.getAttributeValue("lightSourceY");
							if (lightSourceY != null) {
								getSettings().setLightSourceY(Double.parseDouble(lightSourceY));
							}
							String lightSourceZ = layout.getAttributeValue("lightSourceZ");
							if (lightSourceZ != null) {
								getSettings().setLightSourceZ(Double.parseDouble(lightSourceZ));
							}
							String borderColor = layout.getAttributeValue("borderColor");
							if (borderColor != null) {
								getSettings().getDefaultFieldSettings().setBorderColor(colorFactory.parseHTMLColor(borderColor));
							}
							String borderThickness = layout.getAttributeValue("borderThickness");
							if (borderThickness != null) {
								getSettings().getDefaultFieldSettings().setBorderThickness(Double.parseDouble(borderThickness));
							}
						}
					}
				}
				// The xIndex and yIndex attributes are read as column positions. If either is
				// missing or not a number, Integer.valueOf throws NumberFormatException, which is
				// caught here, so every TreePlot attribute is skipped.
				if (child.getLocalName().equals("TreePlot")) {
					try {
						final int x = Integer.valueOf(child.getAttributeValue("xIndex"));
						final int y = Integer.valueOf(child.getAttributeValue("yIndex"));
						final String xName = child.getAttributeValue("xName");
						final String yName = child.getAttributeValue("yName");
						treePlotModel.getXVariable().setSelected(getTreeMapField(x));
						treePlotModel.getYVariable().setSelected(getTreeMapField(y));

						final String background = child.getAttributeValue("background");
						if (background != null) {
							getTreePlotModel().getSettings().setBackground(colorFactory.parseHTMLColor(background));
						}
						final String gridColor = child.getAttributeValue("gridColor");
						if (gridColor != null) {
							getTreePlotModel().getSettings().setGridColor(colorFactory.parseHTMLColor(gridColor));
						}
						final String gridThickness = child.getAttributeValue("gridThickness");
						if (gridThickness != null) {
							getTreePlotModel().getSettings().setGridThickness(Double.parseDouble(gridThickness));
						}
						final String groupBy = child.getAttributeValue("groupBy");
						if (groupBy != null) {
							getTreePlotModel().getSettings().setGroupBy(Boolean.parseBoolean(groupBy));
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Schedules a regroup unless a GroupBy section already replaced the group-by selection.
		if (updateGroupBy) {
			scheduleUpdateGroupBy();
		}
	}

	/**
	 * Writes the data source's own content first, then appends Variables, the settings' own
	 * elements and TreePlot to root. Variables, TreePlot and the attributes read by load use the
	 * same element and attribute names, so a saved root can be read back by load.
	 */
	@Override
	public void save(File file, Element root) {
		if (dataSource != null) {
			dataSource.getOriginalDataSource().save(file, root);
		}

		final Element variables = new Element("Variables");
		// One Variable element per column position, carrying the position and the column name so
		// that locateVariable can recover the column even if positions have moved.
		for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
			Element variableElement = new Element("Variable");
			variableElement.addAttribute(new Attribute("index", Integer.toString(c)));
			variableElement.addAttribute(new Attribute("name", ((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(c))));

			final String pattern = getFormatPattern(c);
			if (pattern != null) {
				variableElement.addAttribute(new Attribute("pattern", pattern));
			}

			final TreeMapField variable = getTreeMapField(c);
			final Aggregation aggregation = getSettings().getFieldSettings(getTreeMapField(c)).getAggregation();
			if (aggregation != null) {
				// Only an aggregation that is a different object from the default's is written; a
				// field that uses the default aggregation has no attribute, and on load it keeps
				// whatever it already has.
				if (aggregation != getSettings().getDefaultFieldSettings().getAggregation()) {
					variableElement.addAttribute(new Attribute("aggregation", aggregation.toString()));
				}
			}

			variableElement.addAttribute(new Attribute("showPopup", Boolean.toString(getSettings().getShowPopup(variable))));
			variableElement.addAttribute(new Attribute("showLabel", Boolean.toString(getSettings().getFieldSettings(getTreeMapField(c)).getShowLabel())));

			// Numeric fields save their colour range as start and end; load turns these back into
			// start plus extent, so an interval from 10 to 30 round-trips as setValue(10, 20).
			if (isNumericType(getTreeMapField(c))) {
				final MutableInterval interval = getPredefinedColorMap(getTreeMapField(c).getIndex()).getInterval();
				variableElement.addAttribute(new Attribute("colorMin", Double.toString(interval.getStart())));
				variableElement.addAttribute(new Attribute("colorMax", Double.toString(interval.getEnd())));
			}

			variables.appendChild(variableElement);
		}
		root.appendChild(variables);

		getSettings().save(root);

		// Any failure while building the tree plot element is printed, and the element is left
		// out, because it is appended only after all its attributes are set.
		try {
			Element treePlot = new Element("TreePlot");

			final TreeMapField<N, Column> xVariable = (TreeMapField) getTreePlotModel().getXVariable().getSelected();
			final TreeMapField<N, Column> yVariable = (TreeMapField) getTreePlotModel().getYVariable().getSelected();
			final Column x = xVariable.getIndex();
			final Column y = yVariable.getIndex();
			// Positions are written for load to use, and names are written next to them.
			treePlot.addAttribute(new Attribute("xIndex", Integer.toString(((DataFrame)dataFrame).getColumnAddress(x))));
			treePlot.addAttribute(new Attribute("yIndex", Integer.toString(((DataFrame)dataFrame).getColumnAddress(y))));
			treePlot.addAttribute(new Attribute("xName", getDataFrame().getColumnName(x)));
			treePlot.addAttribute(new Attribute("yName", getDataFrame().getColumnName(y)));

			treePlot.addAttribute(new Attribute("background", colorFactory.getHTMLColor(getTreePlotModel().getSettings().getBackground())));
			treePlot.addAttribute(new Attribute("gridColor", colorFactory.getHTMLColor(getTreePlotModel().getSettings().getGridColor())));
			treePlot.addAttribute(new Attribute("gridThickness", Double.toString(getTreePlotModel().getSettings().getGridThickness())));
			treePlot.addAttribute(new Attribute("groupBy", Boolean.toString(getTreePlotModel().getSettings().getGroupBy())));

			root.appendChild(treePlot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each non-null argument selects the first column whose field name equals it exactly. Fields
	 * with a null name are skipped, and a name that matches no column leaves that selection as it
	 * was.
	 */
	@Override
	public void setVariables(String groupBy, String label, String background, String color, String size, String height) {
		if (groupBy != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(groupBy)) {
						// A single setSelected here stands in for the whole group-by selection,
						// giving one grouping level.
						getSettings().getGroupByVariablesSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (label != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(label)) {
						getSettings().getLabelVariablesSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (background != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(background)) {
						getSettings().getBackgroundVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (color != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(color)) {
						getSettings().getColorVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (size != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(size)) {
						getSettings().getSizeVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (size != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(size)) {
						getSettings().getSizeVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (size != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(size)) {
						getSettings().getSizeVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (size != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(size)) {
						getSettings().getSizeVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}

		if (height != null) {
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				final TreeMapField variable = getTreeMapField(c);
				if (variable.getName() != null) {
					if (variable.getName().equals(height)) {
						getSettings().getHeightVariableSelection().setSelected(variable);
						break;
					}
				}
			}
		}
	}

	// Looks a variable up by index and name, falling back to an exact and then a case-insensitive name match
	protected TreeMapField locateVariable(int index, String name) {
		// A saved position is trusted only when the name at that position still matches. Otherwise
		// the name is searched across all columns. For example, index 2 with name "Sales", where
		// column 2 is now "Cost" and column 5 is "sales", returns column 5 through the
		// case-insensitive pass.
		if ((index >= 0) && (index < getDataFrame().getColumnCount())) {
			if (name.equals(((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(index)))) {
				return getTreeMapField(index);
			} else if (name != null) {
				for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
					if (name.equals(((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(c)))) {
						return getTreeMapField(c);
					}
				}

				for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
					if (name.equalsIgnoreCase(((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(c)))) {
						return getTreeMapField(c);
					}
				}
			}
		} else if (name != null) {
			// With no usable position, only the name is tried; the not-found message below is
			// printed only on this path.
			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				if (name.equals(((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(c)))) {
					return getTreeMapField(c);
				}
			}

			for (int c = 0; c < getDataFrame().getColumnCount(); c++) {
				if (name.equalsIgnoreCase(((DataFrame)getDataFrame()).getColumnName(getDataFrame().getColumnKey(c)))) {
					return getTreeMapField(c);
				}
			}

			System.err.println("Could not locate variable \"" + name + "\"");
		}

		// Returns a fresh NoTreeMapField, whose isValid() is checked by callers, when neither the
		// position nor the name resolves.
		return new NoTreeMapField();
	}

	/**
	 * A missing attribute becomes -1, which locateVariable treats as out of range; non-numeric
	 * text throws NumberFormatException to the caller.
	 */
	protected int convertIndex(String index) {
		if (index != null) {
			return Integer.parseInt(index);
		} else {
			return -1;
		}
	}

	/**
	 * Loads the frame again from the original data source, rebuilds statistics, reapplies the
	 * stored treemap document, then notifies listeners and regroups. The field is assigned only
	 * after loading succeeds, so an IO or SQL failure is logged and the current frame stays in
	 * place.
	 */
	@Override
	public void reload(Component contentPane) {
		try {
			dataFrame = (DataFrame) new TableModelDataFrame(dataSource.getOriginalDataSource().load(contentPane));
			statistics = new DataFrameStatistics(dataFrame);
			if (dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3) != null) {
				load(dataSource.getDocument(ApplicationModelFactory.TREEMAP_V3).getRootElement());
			}

			fireTableModelChanged();

			scheduleUpdateGroupBy();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		} catch (SQLException e) {
			Logging.getInstance().process(e);
		}
	}

	/**
	 * Any frame change invalidates the cached min and max values and aggregations. An event
	 * without affected columns triggers a full regroup, because the rows may have changed;
	 * otherwise only the layout is rescheduled.
	 */
	final DataFrameListener tableModelListener = new DataFrameListener() {
		@Override
		public void dataFrameChanged(DataFrameEvent event) {
			getSettings().getGroupByTreeMapFields();

			// Both maps are cleared under the _mins monitor.
			synchronized (_mins) {
				_mins.clear();
				_maxs.clear();
			}

			clearAggregationCache();
			fireTableModelChanged();

			if (event.getAffectedColumns() == null) {
				scheduleUpdateGroupBy();
			} else {
				scheduleUpdateLayout();
			}
		}
	};

	/**
	 * Lazily creates and caches one field per column key. A null key yields a new NoTreeMapField
	 * that is not cached.
	 */
	@Override
	public TreeMapField<N, Column> getTreeMapField(Column columnIndex) {
		if (columnIndex != null) {
			final TreeMapField field;
			if (_fields.containsKey(columnIndex)) {
				field = _fields.get(columnIndex);
			} else {
				field = createTreeMapField(columnIndex);
				_fields.put(columnIndex, field);
			}

			return field;
		}

		return new NoTreeMapField();
	}

	@Override
	public TreeMapField<N, Column> getTreeMapField(int columnIndex) {
		// Translates a column position into the frame's key and then uses the keyed lookup.
		return getTreeMapField(dataFrame.getColumnKey(columnIndex));
	}

	/**
	 * Exact, case-sensitive match on column name. Returns null, not a NoTreeMapField, when no
	 * column matches.
	 */
	@Override
	public TreeMapField<N, Column> getTreeMapFieldByName(String columnName) {
		for (int c = 0; c < dataFrame.getColumnCount(); c++) {
			if (((DataFrame)dataFrame).getColumnName(dataFrame.getColumnKey(c)).equals(columnName)) {
				return getTreeMapField(c);
			}
		}

		return null;
	}

	@Override
	public DataFrame<Row, Column, ?> getDataFrame() {
		return dataFrame;
	}

	public int getRowCount() {
		return dataFrame.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return dataFrame.getColumnCount();
	}

	public Iterable<Column> columns() {
		return dataFrame.columns();
	}

	@Override
	public String getColumnName(Column columnIndex) {
		return dataFrame.getColumnName(columnIndex);
	}

	@Override
	public Class<?> getColumnClass(Column columnIndex) {
		return dataFrame.getColumnClass(columnIndex);
	}

	/**
	 * Computed from column statistics on first request and then served from _maxs until a frame
	 * change clears it. Null or invalid fields give null.
	 */
	@Override
	public Double getNumericMax(TreeMapField<N, Column> columnIndex) {
		if (columnIndex != null && columnIndex.isValid()) {
			if (!_maxs.containsKey(columnIndex)) {
				final Number max = DataFrameHelper.getColumnStatistics(dataFrame, columnIndex.getIndex()).getMax();
				if (max != null) {
					_maxs.put(columnIndex, max.doubleValue());
				} else {
					_maxs.put(columnIndex, null);
				}
			}

			return _maxs.get(columnIndex);
		}

		return null;
	}

	/**
	 * Works like getNumericMax, using _mins and the statistics' minimum.
	 */
	@Override
	public Double getNumericMin(TreeMapField<N, Column> columnIndex) {
		if (columnIndex != null && columnIndex.isValid()) {
			if (!_mins.containsKey(columnIndex)) {
				final Number min = DataFrameHelper.getColumnStatistics(dataFrame, columnIndex.getIndex()).getMin();
				if (min != null) {
					_mins.put(columnIndex, min.doubleValue());
				} else {
					_mins.put(columnIndex, null);
				}
			}

			return _mins.get(columnIndex);
		}

		return null;
	}

	/**
	 * Overrides the cached maximum until the next frame change clears the cache, then schedules a
	 * relayout so the new range takes effect.
	 */
	public void setNumericMax(TreeMapField columnIndex, double max) {
		_maxs.put(columnIndex, max);

		scheduleUpdateLayout();
	}

	/**
	 * Overrides the cached minimum with the same lifetime as setNumericMax and schedules a
	 * relayout.
	 */
	public void setNumericMin(TreeMapField columnIndex, double min) {
		_mins.put(columnIndex, min);

		scheduleUpdateLayout();
	}

	/**
	 * Numeric and temporal fields get a predefined continuous map; every other field gets a
	 * categorical map for its column.
	 */
	public MutableColorMap createDefaultColorMap(TreeMapField<N, Column> field) {
		if (isNumericType(field) || isTemporalType(field)) {
			return getPredefinedColorMap(field.getIndex());
		} else {
			return getCategoricalColorMap(field.getIndex());
		}
	}

	/**
	 * Builds a qualitative map from the values found in the field's column of the current frame.
	 */
	protected MutableColorMap<Color> createCategoricalColorMap(TreeMapField<N, Column> field) {
		return DataFrameColorMapFactory.createQualitativeColorMap(colorMapFactory, dataFrame, field.getIndex());
	}

	/**
	 * Returns null when the field has no format assigned.
	 */
	@Override
	public String getFormatPattern(int columnIndex) {
		final CPFormat format = getSettings().getFieldSettings(getTreeMapField(columnIndex)).getFormat();
		if (format != null) {
			return format.getPattern();
		}
		return null;
	}

	/**
	 * The pattern is parsed as a number format for numeric fields and as a date format for
	 * temporal ones; the numeric check comes first. Other fields ignore the pattern.
	 */
	@Override
	public void setFormatPattern(int columnIndex, String pattern) {
		TreeMapField field = getTreeMapField(columnIndex);
		if (isNumericType(field)) {
			getSettings().getFieldSettings(field).setFormat(SwingFormatFactory.getInstance().createNumberFormat(pattern));
		} else if (isTemporalType(field)) {
			getSettings().getFieldSettings(field).setFormat(SwingFormatFactory.getInstance().createDateFormat(pattern));
		}
	}

	/**
	 * Returns the first column whose class is Geometry or a subclass, scanning by position, or
	 * null when no column has such a class.
	 */
	@Override
	public TreeMapField<N, Column> getGeometry() {
		TreeMapField<N, Column> geometryField = null;
		for (int c = 0; c < getColumnCount(); c++) {
			if (Geometry.class.isAssignableFrom(getColumnClass(dataFrame.getColumnKey(c)))) {
				geometryField = getTreeMapField(c);
				break;
			}
		}
		return geometryField;
	}
}
