/*
 * Holds the settings of one treemap. Most values are named properties in a single
 * SimpleProperties, and the size, color, height, background, depth, rendering and progressive
 * settings also get a single-selection view kept in step with their property. Per-field settings
 * are made on demand, each falling back to one shared default set, and every property change in
 * any of them increments the fieldSettingsChanges property, so a listener on getProperties covers
 * field settings too. Fields can be set directly, by column index or by column name; names and
 * indices are resolved against the model's columns.
 */
package com.daltevex.treemap;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.properties.implementation.SimpleProperties;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.treemap.legacy.SingleSelectionSettingsCoordinator;
import com.daltevex.selection.implementation.SimpleSelection;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of a treemap, held in named properties and selections.
 */
public class DefaultTreeMapSettings<N, Column, Color, Font> implements TreeMapSettings<N, Column, Color, Font> {
    /**
     * Used to resolve column indices and names to fields.
     */
    protected final TreeMapModel<N, ?, Column, Color, Font> model;
    protected final CPColorFactory<Color> colorFactory;
    protected final CPFontFactory<Font> fontFactory;
    protected final ColorMapFactory<Color> colorMapFactory;
    /**
     * Declared before the other fields because their initializers add properties to it, and Java
     * runs field initializers in declaration order.
     */
    protected final SimpleProperties properties = new SimpleProperties();

    /**
     * Each field setting starts as a field for no column; the selection built just after it needs
     * the property to exist already.
     */
    private final MutableProperty<TreeMapField> sizeProperty = properties.addProperty("sizeField", new NoTreeMapField<>());
    protected final MutableSingleSelection<TreeMapField> sizeVariable = selection(sizeProperty);
    private final MutableProperty<TreeMapField> colorProperty = properties.addProperty("colorField", new NoTreeMapField<>());
    protected final MutableSingleSelection<TreeMapField> colorVariable = selection(colorProperty);
    private final MutableProperty<TreeMapField> heightProperty = properties.addProperty("heightField", new NoTreeMapField<>());
    protected final MutableSingleSelection<TreeMapField> heightVariable = selection(heightProperty);
    private final MutableProperty<TreeMapField> backgroundProperty = properties.addProperty("backgroundField", new NoTreeMapField<>());
    protected final MutableSingleSelection<TreeMapField> backgroundVariable = selection(backgroundProperty);
    /**
     * Labels, tooltips and group-by fields are multiple selections with no property behind them,
     * so they are not among the named properties.
     */
    protected final MutableSelection<TreeMapField> labelVariable = new SimpleSelection<>();
    protected final MutableSelection<TreeMapField> toolTipVariable = new SimpleSelection<>();
    protected final MutableSelection<TreeMapField> groupByVariables = new SimpleSelection<>();
    /**
     * Depth, rendering and progressive each pair a named property with a selection; depth and
     * rendering start from their factories' defaults, progressive from Disabled.
     */
    protected final MutableSingleSelection<Depth> depth = selection(properties.addProperty("depth", DepthFactory.getInstance().getDefault()));
    protected final MutableSingleSelection<Rendering> rendering = selection(properties.addProperty("rendering", RenderingFactory.getInstance().getDefault()));
    protected final MutableSingleSelection<TreeMapView.Progressive> progressive = selection(properties.addProperty("progressive", TreeMapView.Progressive.Disabled));
    protected final MutableProperty<Boolean> hideSearchResults = properties.addProperty("hideSearchResults", false);
    protected final MutableProperty<Boolean> hideFilterResults = properties.addProperty("hideFilterResults", false);
    /**
     * A second view of hideFilterResults for the common properties package, kept in step both ways
     * by commonProperty.
     */
    private final com.daltevex.common.properties.MutableProperty<Boolean> hideFilterResultsSelection = commonProperty(hideFilterResults);
    private final MutableProperty<Dimension> dimension = properties.addProperty("dimension", null);
    private final MutableProperty<Boolean> dimensionFixed = properties.addProperty("dimensionFixed", false);
    /**
     * Counts the changes of the settings of single fields, so that they are changes of these
     * settings too.
     */
    private final MutableProperty<Integer> fieldSettingsChanges = properties.addProperty("fieldSettingsChanges", 0);
    /**
     * These four are assigned in the constructor rather than by initializers because their
     * defaults need colorFactory, which field initializers would still see as null.
     */
    private final MutableProperty<CPColor<Color>> background;
    private final MutableProperty<CPColor<Color>> probingColor;
    private final MutableProperty<CPColor<Color>> selectionColor;
    private final MutableProperty<CPColor<Color>> tooltipBackground;
    /**
     * resetToDefaults sets each start back to the same number given first here, so the two places
     * must change together; the getters and setters below read and write that start.
     */
    protected final MutableBoundedInterval maximumHeight = new SimpleBoundedInterval(0.03, 0, 0, 1);
    protected final MutableBoundedInterval lightSourceHeight = new SimpleBoundedInterval(0.25, 0, 0, 1);
    protected final MutableBoundedInterval lightSourceAmbient = new SimpleBoundedInterval(0.5, 0, 0, 1);
    protected final MutableBoundedInterval lightSourceX = new SimpleBoundedInterval(-1, 0, -10, 10);
    protected final MutableBoundedInterval lightSourceY = new SimpleBoundedInterval(-1, 0, -10, 10);
    protected final MutableBoundedInterval lightSourceZ = new SimpleBoundedInterval(10, 0, 0, 100);

    /**
     * Created on first request by getDefaultFieldSettings and then shared as the fallback of every
     * field's settings.
     */
    private TreeMapFieldSettings<Color, Font> defaultFieldSettings;
    /**
     * Keyed by field, so lookups rely on the field's equals and hashCode: two field objects for
     * the same column that compare equal share one settings object.
     */
    private final Map<TreeMapField, TreeMapFieldSettings<Color, Font>> fieldSettings = new HashMap<>();
    /**
     * Holds only fields whose popup was set explicitly; any other field shows its popup.
     */
    private final Map<TreeMapField, Boolean> showPopup = new HashMap<>();

    public DefaultTreeMapSettings(TreeMapModel<N, ?, Column, Color, Font> model, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, ColorMapFactory<Color> colorMapFactory) {
        this.model = model;
        this.colorFactory = colorFactory;
        this.fontFactory = fontFactory;
        this.colorMapFactory = colorMapFactory;
        // Without a color factory these four colors start as null.
        background = properties.addProperty("background", colorFactory != null ? colorFactory.createRGBColor(255, 255, 255) : null);
        probingColor = properties.addProperty("probingColor", colorFactory != null ? colorFactory.createRGBColor(255, 200, 0) : null);
        selectionColor = properties.addProperty("selectionColor", colorFactory != null ? colorFactory.createRGBColor(255, 0, 0) : null);
        tooltipBackground = properties.addProperty("tooltipBackground", colorFactory != null ? colorFactory.createRGBAColor(255, 255, 225, 230) : null);
    }

    /**
     * @return a selection kept the same as the property
     */
    private static <T> MutableSingleSelection<T> selection(final MutableProperty<T> property) {
        MutableSingleSelection<T> selection = new SimpleSingleSelection<>();
        // The coordinator's get and set callbacks read and write the property directly, which ties
        // the new selection to it; the coordinator object itself is not stored here.
        new SingleSelectionSettingsCoordinator<T>(property, selection) {
            public T get() {
                return property.getValue();
            }

            public void set(T value) {
                property.setValue(value);
            }
        };
        return selection;
    }

    /**
     * @return a property of the common properties package kept the same as the property
     */
    private static <T> com.daltevex.common.properties.MutableProperty<T> commonProperty(final MutableProperty<T> property) {
        // The common property starts from the property's current value.
        final com.daltevex.common.properties.SimpleProperty<T> common = new com.daltevex.common.properties.SimpleProperty<>(property.getValue());
        property.addPropertyListener(new PropertyListener<T>() {
            public void propertyChanged(PropertyEvent<T> event) {
                common.setValue(event.getNewValue());
            }
        });
        common.addPropertyListener(new com.daltevex.common.properties.PropertyListener<T>() {
            public void propertyChanged(com.daltevex.common.properties.PropertyEvent<T> event) {
                // Copying back only when the values differ stops an echo: the copy made by the
                // first listener raises this one with a value the property already holds, so
                // nothing is set again.
                if (!java.util.Objects.equals(property.getValue(), event.getNewValue())) {
                    property.setValue(event.getNewValue());
                }
            }
        });
        return common;
    }

    /**
     * Creates the default field settings; called once, when they are first asked for.
     */
    protected TreeMapFieldSettings<Color, Font> createDefaultTreeMapFieldSettings() {
        return new DefaultTreeMapFieldSettings<>(colorFactory, fontFactory, colorMapFactory);
    }

    /**
     * Creates the settings of one field, which fall back to the given defaults.
     */
    protected TreeMapFieldSettings<Color, Font> createOverridingTreeMapFieldSettings(TreeMapFieldSettings<Color, Font> defaultSettings, TreeMapModel model, TreeMapField field) {
        return new OverridingTreeMapFieldSettings<>(defaultSettings);
    }

    public TreeMapFieldSettings<Color, Font> getDefaultFieldSettings() {
        // Built on the first request and reused, so every field's settings fall back to this one
        // object.
        if (defaultFieldSettings == null) {
            defaultFieldSettings = createDefaultTreeMapFieldSettings();
        }
        return defaultFieldSettings;
    }

    public synchronized TreeMapFieldSettings<Color, Font> getFieldSettings(TreeMapField field) {
        // A null or invalid field has no settings of its own and gets the shared defaults, so a
        // change made through it applies to every field without its own value.
        if (field == null || !field.isValid()) {
            return getDefaultFieldSettings();
        }
        TreeMapFieldSettings<Color, Font> settings = fieldSettings.get(field);
        if (settings == null) {
            // Made once per field and remembered, so the counting listener below is attached only
            // once per field.
            settings = createOverridingTreeMapFieldSettings(getDefaultFieldSettings(), model, field);
            fieldSettings.put(field, settings);
            settings.getProperties().addPropertyListener(new PropertyListener() {
                public void propertyChanged(PropertyEvent event) {
                    // Each change in a field's settings adds one to the counter, for example 0 to
                    // 1, so that listeners of these settings' properties hear of it.
                    fieldSettingsChanges.setValue(fieldSettingsChanges.getValue() + 1);
                }
            });
        }
        return settings;
    }

    /**
     * @return the field of the column with the given name, or the field for no column
     */
    protected TreeMapField<N, Column> findField(String name) {
        if (name != null) {
            // Columns are scanned by index and the first whose field name matches wins; a null
            // name or no match gives a new field for no column, never null.
            for (int c = 0; c < model.getColumnCount(); c++) {
                TreeMapField<N, Column> field = model.getTreeMapField(c);
                if (name.equals(field.getName())) {
                    return field;
                }
            }
        }
        return new NoTreeMapField<>();
    }

    private List<TreeMapField> findFields(String... names) {
        List<TreeMapField> fields = new ArrayList<>();
        for (String name : names) {
            TreeMapField<N, Column> field = findField(name);
            // Names resolving to an invalid field are dropped; the rest keep the order of the
            // names.
            if (field.isValid()) {
                fields.add(field);
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <N, Column> TreeMapField<N, Column>[] toArray(Iterable<TreeMapField> selection) {
        // Copies the selection in iteration order into a new array, so changing the array does not
        // change the selection.
        List<TreeMapField<N, Column>> fields = new ArrayList<>();
        for (TreeMapField field : selection) {
            fields.add(field);
        }
        return fields.toArray(new TreeMapField[0]);
    }

    public MutableSingleSelection<TreeMapField> getSizeVariableSelection() {
        return sizeVariable;
    }

    public MutableProperty<TreeMapField> getSizeVariable() {
        return sizeProperty;
    }

    public TreeMapField<N, Column> getSizeTreeMapField() {
        // A null property value is replaced by a new field for no column, so this getter never
        // returns null; the color, height and background getters below do the same.
        TreeMapField<N, Column> field = sizeProperty.getValue();
        return field != null ? field : new NoTreeMapField<>();
    }

    public void setSizeTreeMapField(TreeMapField<N, Column> field) {
        sizeProperty.setValue(field);
    }

    public void setSizeByName(String name) {
        // A name matching no column sets the field for no column.
        setSizeTreeMapField(findField(name));
    }

    public MutableSingleSelection<TreeMapField> getColorVariableSelection() {
        return colorVariable;
    }

    public MutableProperty<TreeMapField> getColorVariable() {
        return colorProperty;
    }

    public TreeMapField<N, Column> getColorTreeMapField() {
        TreeMapField<N, Column> field = colorProperty.getValue();
        return field != null ? field : new NoTreeMapField<>();
    }

    public void setColorTreeMapField(TreeMapField<N, Column> field) {
        colorProperty.setValue(field);
    }

    public void setColorByName(String name) {
        setColorTreeMapField(findField(name));
    }

    public MutableSingleSelection<TreeMapField> getHeightVariableSelection() {
        return heightVariable;
    }

    public MutableProperty<TreeMapField> getHeightVariable() {
        return heightProperty;
    }

    public TreeMapField<N, Column> getHeightTreeMapField() {
        TreeMapField<N, Column> field = heightProperty.getValue();
        return field != null ? field : new NoTreeMapField<>();
    }

    public void setHeightTreeMapField(TreeMapField<N, Column> field) {
        heightProperty.setValue(field);
    }

    public void setHeightByName(String name) {
        setHeightTreeMapField(findField(name));
    }

    public MutableSingleSelection<TreeMapField> getBackgroundVariableSelection() {
        return backgroundVariable;
    }

    public MutableProperty<TreeMapField> getBackgroundVariable() {
        return backgroundProperty;
    }

    public TreeMapField<N, Column> getBackgroundTreeMapField() {
        TreeMapField<N, Column> field = backgroundProperty.getValue();
        return field != null ? field : new NoTreeMapField<>();
    }

    public void setBackgroundTreeMapField(TreeMapField<N, Column> field) {
        backgroundProperty.setValue(field);
    }

    public void setBackgroundByName(String name) {
        setBackgroundTreeMapField(findField(name));
    }

    public void setBackground(int column) {
        // A negative column index sets the field for no column; any other index is looked up in
        // the model.
        setBackgroundTreeMapField(column >= 0 ? model.getTreeMapField(column) : new NoTreeMapField<>());
    }

    public MutableSelection<TreeMapField> getLabelVariablesSelection() {
        return labelVariable;
    }

    public MutableSelection<TreeMapField> getTooltipVariablesSelection() {
        return toolTipVariable;
    }

    public MutableSelection<TreeMapField> getGroupByVariablesSelection() {
        return groupByVariables;
    }

    public TreeMapField<N, Column>[] getLabelsTreeMapFields() {
        return toArray(labelVariable);
    }

    public void setLabelTreeMapFields(TreeMapField<N, Column>[] fields) {
        // Replaces the whole label selection with the given fields.
        labelVariable.setSelectedElements(fields);
    }

    public void setLabelsByNames(String... names) {
        // Names matching no column are left out, whereas setLabels takes every index given.
        labelVariable.setSelectedElements(findFields(names));
    }

    public void setLabels(int[] columns) {
        List<TreeMapField> fields = new ArrayList<>();
        // Each column index becomes the model's field for that column, in the given order.
        for (int column : columns) {
            fields.add(model.getTreeMapField(column));
        }
        labelVariable.setSelectedElements(fields);
    }

    public TreeMapField<N, Column>[] getTooltipTreeMapFields() {
        return toArray(toolTipVariable);
    }

    public TreeMapField<N, Column>[] getGroupByTreeMapFields() {
        return toArray(groupByVariables);
    }

    public void setGroupByTreeMapFields(TreeMapField<N, Column>[] fields) {
        groupByVariables.setSelectedElements(fields);
    }

    public void setGroupByByNames(String... names) {
        // As for labels, names matching no column are left out of the group-by selection.
        groupByVariables.setSelectedElements(findFields(names));
    }

    public void setGroupBy(int[] columns) {
        List<TreeMapField> fields = new ArrayList<>();
        for (int column : columns) {
            fields.add(model.getTreeMapField(column));
        }
        groupByVariables.setSelectedElements(fields);
    }

    public void setHeight(int column) {
        setHeightTreeMapField(column >= 0 ? model.getTreeMapField(column) : new NoTreeMapField<>());
    }

    public boolean getShowPopup(TreeMapField field) {
        Boolean show = showPopup.get(field);
        // A field with no entry shows its popup; only an explicit false hides it.
        return show == null || show;
    }

    public void setShowPopup(TreeMapField field, boolean show) {
        showPopup.put(field, show);
    }

    public Depth getDepth() {
        // Read from the selection, which is kept equal to the depth property.
        return depth.getSelected();
    }

    public void setDepth(Depth depth) {
        this.depth.setSelected(depth);
    }

    public MutableSingleSelection<Depth> getDepthSelection() {
        return depth;
    }

    public Rendering getRendering() {
        return rendering.getSelected();
    }

    public void setRendering(Rendering rendering) {
        this.rendering.setSelected(rendering);
    }

    public MutableSingleSelection<Rendering> getRenderingSelection() {
        return rendering;
    }

    public TreeMapView.Progressive getProgressive() {
        return progressive.getSelected();
    }

    public void setProgressive(TreeMapView.Progressive progressive) {
        this.progressive.setSelected(progressive);
    }

    public MutableSingleSelection<TreeMapView.Progressive> getProgressiveSelection() {
        return progressive;
    }

    public Dimension getDimension() {
        return dimension.getValue();
    }

    public void setDimension(Dimension dimension) {
        this.dimension.setValue(dimension);
    }

    public boolean getDimensionFixed() {
        return dimensionFixed.getValue();
    }

    public void setDimensionFixed(boolean dimensionFixed) {
        this.dimensionFixed.setValue(dimensionFixed);
    }

    public boolean isHideSearchResults() {
        return hideSearchResults.getValue();
    }

    public void setHideSearchResults(boolean hide) {
        hideSearchResults.setValue(hide);
    }

    public boolean isHideFilterResults() {
        return hideFilterResults.getValue();
    }

    public void setHideFilterResults(boolean hide) {
        hideFilterResults.setValue(hide);
    }

    public com.daltevex.common.properties.MutableProperty<Boolean> getHideFilterResultsSelection() {
        return hideFilterResultsSelection;
    }

    public CPColor<Color> getBackground() {
        return background.getValue();
    }

    public void setBackground(CPColor<Color> color) {
        background.setValue(color);
    }

    public MutableProperty<CPColor<Color>> getBackgroundProperty() {
        return background;
    }

    public CPColor<Color> getProbingColor() {
        return probingColor.getValue();
    }

    public void setProbingColor(CPColor<Color> color) {
        probingColor.setValue(color);
    }

    public MutableProperty<CPColor<Color>> getProbingColorProperty() {
        return probingColor;
    }

    public CPColor<Color> getSelectionColor() {
        return selectionColor.getValue();
    }

    public void setSelectionColor(CPColor<Color> color) {
        selectionColor.setValue(color);
    }

    public MutableProperty<CPColor<Color>> getSelectionColorProperty() {
        return selectionColor;
    }

    public CPColor<Color> getTooltipBackground() {
        return tooltipBackground.getValue();
    }

    public void setTooltipBackground(CPColor<Color> color) {
        tooltipBackground.setValue(color);
    }

    public MutableProperty<CPColor<Color>> getTooltipBackgroundProperty() {
        return tooltipBackground;
    }

    public double getMaximumHeight() {
        return maximumHeight.getStart();
    }

    public void setMaximumHeight(double value) {
        maximumHeight.setStart(value);
    }

    public MutableBoundedInterval getMaximumHeightInterval() {
        return maximumHeight;
    }

    public double getLightSourceHeight() {
        return lightSourceHeight.getStart();
    }

    public void setLightSourceHeight(double value) {
        lightSourceHeight.setStart(value);
    }

    public MutableBoundedInterval getLightSourceHeightInterval() {
        return lightSourceHeight;
    }

    public double getLightSourceAmbient() {
        return lightSourceAmbient.getStart();
    }

    public void setLightSourceAmbient(double value) {
        lightSourceAmbient.setStart(value);
    }

    public MutableBoundedInterval getLightSourceAmbientInterval() {
        return lightSourceAmbient;
    }

    public double getLightSourceX() {
        return lightSourceX.getStart();
    }

    public void setLightSourceX(double value) {
        lightSourceX.setStart(value);
    }

    public MutableBoundedInterval getLightSourceXInterval() {
        return lightSourceX;
    }

    public double getLightSourceY() {
        return lightSourceY.getStart();
    }

    public void setLightSourceY(double value) {
        lightSourceY.setStart(value);
    }

    public MutableBoundedInterval getLightSourceYInterval() {
        return lightSourceY;
    }

    public double getLightSourceZ() {
        return lightSourceZ.getStart();
    }

    public void setLightSourceZ(double value) {
        lightSourceZ.setStart(value);
    }

    public MutableBoundedInterval getLightSourceZInterval() {
        return lightSourceZ;
    }

    public SimpleProperties getProperties() {
        // Holds every named setting, including the fieldSettingsChanges counter.
        return properties;
    }

    /**
     * Puts the drawing settings back to their defaults; the chosen fields stay.
     */
    public void resetToDefaults() {
        // Depth and rendering go back through their selections, which keeps their properties in
        // step.
        depth.setSelected(DepthFactory.getInstance().getDefault());
        rendering.setSelected(RenderingFactory.getInstance().getDefault());
        hideSearchResults.setValue(false);
        hideFilterResults.setValue(false);
        // These starts repeat the numbers given where the intervals are declared; colors,
        // progressive mode, dimension and popup choices are not touched.
        maximumHeight.setStart(0.03);
        lightSourceHeight.setStart(0.25);
        lightSourceAmbient.setStart(0.5);
        lightSourceX.setStart(-1);
        lightSourceY.setStart(-1);
        lightSourceZ.setStart(10);
    }
}
