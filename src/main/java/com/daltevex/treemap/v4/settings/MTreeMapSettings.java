/*
 * Holds the top-level settings of the macro tree map: which data fields drive grouping, size,
 * colour, height, labels, tooltip and background, plus depth, rendering, lighting and display
 * options. The constructor passes the model and factories up, resets every value to this class's
 * defaults, and only then builds the depth and rendering combo box models over the reset
 * selections. Per-field settings come from the two create methods: one shared default object, plus
 * an overriding wrapper around it for each field. save writes the chosen fields as an XML tree,
 * findFont resolves a comma-separated family list to a font, and setProperty applies a value by
 * property name.
 */
package com.daltevex.treemap.v4.settings;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.swing.SingleSelectionComboBoxModel;
import com.daltevex.treemap.DefaultTreeMapSettings;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.DepthFactory;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.RenderingFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.v4.model.AbstractMTreeMapModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ComboBoxModel;

import nu.xom.Attribute;
import nu.xom.Element;

/**
 * Macro TreeMap v4 settings.
 *
 */
public class MTreeMapSettings<N, Column> extends DefaultTreeMapSettings<N, Column, Color, Font> implements TreeMapSettings<N, Column, Color, Font> {
    /**
     * Kept with its concrete type so that save can reach its data frame and turn field indexes
     * into column addresses.
     */
    private final AbstractMTreeMapModel model;
    private final ComboBoxModel depthModel;
    private final ComboBoxModel renderingModel;

    /**
     * resetToDefaults runs before the combo box models exist, so the models wrap selections that
     * already hold their defaults.
     */
    public MTreeMapSettings(AbstractMTreeMapModel model, CPColorFactory<Color> colorFactory, CPFontFactory<Font> fontFactory, ColorMapFactory<Color> colorMapFactory) {
        super(model, colorFactory, fontFactory, colorMapFactory);

        this.model = model;

        resetToDefaults();


        depthModel = new SingleSelectionComboBoxModel(getDepthSelection(), DepthFactory.getInstance().getDepths());
        renderingModel = new SingleSelectionComboBoxModel(getRenderingSelection(), RenderingFactory.getInstance().getRenderings());
    }


    /**
     * Both create methods in this class return MTreeMapFieldSettings implementations, which is
     * what this narrowing cast relies on.
     */
    @Override
    public MTreeMapFieldSettings getFieldSettings(TreeMapField field) {
        return (MTreeMapFieldSettings)super.getFieldSettings(field);
    }

    @Override
    public DefaultMTreeMapFieldSettings getDefaultFieldSettings() {
        return (DefaultMTreeMapFieldSettings)super.getDefaultFieldSettings();
    }

    @Override
    protected MTreeMapFieldSettings createDefaultTreeMapFieldSettings() {
        return new DefaultMTreeMapFieldSettings();
    }

    /**
     * The model and field arguments are ignored, so every field gets a new wrapper around the same
     * default settings.
     */
    protected TreeMapFieldSettings<Color, Font> createOverridingTreeMapFieldSettings(TreeMapFieldSettings<Color, Font> defaultSettings, TreeMapModel model, TreeMapField field) {
        return new OverridingMTreeMapFieldSettings(defaultSettings);
    }

    public ComboBoxModel getDepthModel() {
        return depthModel;
    }

    public ComboBoxModel getRenderingModel() {
        return renderingModel;
    }
    
    
    /**
     * Appends one Configuration element to root, with GroupBy, Size, Color, Height, Label, Tooltip
     * and Background children in that order. Every child is written even when empty. List elements
     * hold one Variable per valid field. Single-field elements carry variableName and
     * variableIndex only when a field is selected and valid.
     */
    public void save(Element root) {
        final Element configuration = new Element("Configuration"); //$NON-NLS-1$
        
        Element groupBy = new Element("GroupBy"); //$NON-NLS-1$
        for (TreeMapField variable : groupByVariables) {
            if (variable.isValid()) {
                Element v = new Element("Variable"); //$NON-NLS-1$
                v.addAttribute(new Attribute("name", variable.getName())); //$NON-NLS-1$
                // The written index is the data frame's column address for the field index, not
                // the field index itself; a field with index 2 is saved as getColumnAddress(2).
                v.addAttribute(new Attribute("index", Integer.toString(model.getDataFrame().getColumnAddress(variable.getIndex())))); //$NON-NLS-1$
                groupBy.appendChild(v);
            }
        }
        configuration.appendChild(groupBy);

        Element size = new Element("Size"); //$NON-NLS-1$
        // The null check comes first because calling isValid on an empty selection would throw a
        // NullPointerException.
        if (sizeVariable.getSelected() != null && sizeVariable.getSelected().isValid()) {
            size.addAttribute(new Attribute("variableName", sizeVariable.getSelected().getName())); //$NON-NLS-1$
            size.addAttribute(new Attribute("variableIndex", Integer.toString(model.getDataFrame().getColumnAddress(sizeVariable.getSelected().getIndex())))); //$NON-NLS-1$
        }
        configuration.appendChild(size);

        Element color = new Element("Color"); //$NON-NLS-1$
        if (colorVariable.getSelected() != null && colorVariable.getSelected().isValid()) {
            color.addAttribute(new Attribute("variableName", colorVariable.getSelected().getName())); //$NON-NLS-1$
            color.addAttribute(new Attribute("variableIndex", Integer.toString(model.getDataFrame().getColumnAddress(colorVariable.getSelected().getIndex())))); //$NON-NLS-1$
        }
        configuration.appendChild(color);

        Element height = new Element("Height"); //$NON-NLS-1$
        if (heightVariable.getSelected() != null && heightVariable.getSelected().isValid()) {
            height.addAttribute(new Attribute("variableName", heightVariable.getSelected().getName())); //$NON-NLS-1$
            height.addAttribute(new Attribute("variableIndex", Integer.toString(model.getDataFrame().getColumnAddress(heightVariable.getSelected().getIndex())))); //$NON-NLS-1$
        }
        configuration.appendChild(height);

        Element label = new Element("Label"); //$NON-NLS-1$
        for (TreeMapField variable : labelVariable) {
            if (variable.isValid()) {
                Element v = new Element("Variable"); //$NON-NLS-1$
                v.addAttribute(new Attribute("name", variable.getName())); //$NON-NLS-1$
                v.addAttribute(new Attribute("index", Integer.toString(model.getDataFrame().getColumnAddress(variable.getIndex())))); //$NON-NLS-1$
                label.appendChild(v);
            }
        }
        configuration.appendChild(label);

        Element tooltip = new Element("Tooltip"); //$NON-NLS-1$
        for (TreeMapField variable : toolTipVariable) {
            if (variable.isValid()) {
                Element v = new Element("Variable"); //$NON-NLS-1$
                v.addAttribute(new Attribute("name", variable.getName())); //$NON-NLS-1$
                v.addAttribute(new Attribute("index", Integer.toString(model.getDataFrame().getColumnAddress(variable.getIndex())))); //$NON-NLS-1$
                tooltip.appendChild(v);
            }
        }
        configuration.appendChild(tooltip);

        Element background = new Element("Background"); //$NON-NLS-1$
        if (backgroundVariable.getSelected() != null && backgroundVariable.getSelected().isValid()) {
            background.addAttribute(new Attribute("variableName", backgroundVariable.getSelected().getName())); //$NON-NLS-1$
            background.addAttribute(new Attribute("variableIndex", Integer.toString(model.getDataFrame().getColumnAddress(backgroundVariable.getSelected().getIndex())))); //$NON-NLS-1$
        }
        configuration.appendChild(background);

        root.appendChild(configuration);
    }

    /**
     * Tries each comma-separated name in order, trimmed, and returns the first decoded font whose
     * family equals its name, ignoring case; for "Serif, Dialog" it tries Serif, then Dialog. The
     * style and size arguments override whatever Font.decode parsed from the name. With null
     * families or no match it derives from defaultFont, which must then not be null.
     */
    public static Font findFont(String families, int style, float size, Font defaultFont) {
        if (families != null) {
            for (String family : families.split(",")) {
                Font font = Font.decode(family.trim());
                if (font != null && font.getFamily().equalsIgnoreCase(font.getName())) {
                    return font.deriveFont(style, size);
                }
            }
        }
        // fallback
        return defaultFont.deriveFont(style, size);
    }
    

    /**
     * Calls the superclass first and then overrides its values. Each group has a null check, so
     * the method does not fail while these fields are unset. The check on lightSourceHeight also
     * covers the ambient, X, Y and Z light intervals.
     */
    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        
        // Progressive drawing is set to Disabled on every reset.
        setProgressive(TreeMapView.Progressive.Disabled);
        
        if (depth != null) {
            depth.setSelected(DepthFactory.getInstance().getDefault());
        }
        if (rendering != null) {
            rendering.setSelected(RenderingFactory.getInstance().getDefault());
        }
        if (maximumHeight != null) {
            maximumHeight.setStart(0.03);
        }

        if (lightSourceHeight != null) {
            lightSourceHeight.setStart(0.25);
            lightSourceAmbient.setStart(0.5);

            lightSourceX.setStart(-1.0);
            lightSourceY.setStart(-1.0);
            lightSourceZ.setStart(10.0);
        }
        
        if (hideSearchResults != null) {
            hideSearchResults.setValue(false);
            hideFilterResults.setValue(false);
        }

        // Field defaults are reset last, through the shared default field settings, when they
        // exist.
        if (getDefaultFieldSettings() != null) {
            getDefaultFieldSettings().reset();
        }
    }

    
    /**
     * Dispatches on the exact property name and casts the value to the type the setter expects, so
     * a value of the wrong type throws ClassCastException. labelsField and groupByField take
     * TreeMapField arrays. A null property name throws NullPointerException at the first
     * comparison. Unknown names are printed to standard error and otherwise ignored.
     */
    public void setProperty(String property, Object value) {
        if (property.equals("sizeField")) { //$NON-NLS-1$
            setSizeTreeMapField((TreeMapField) value);
        }
        else if (property.equals("colorField")) { //$NON-NLS-1$
            setColorTreeMapField((TreeMapField) value);
        }
        else if (property.equals("labelsField")) { //$NON-NLS-1$
            setLabelTreeMapFields((TreeMapField[]) value);
        }
        else if (property.equals("backgroundField")) { //$NON-NLS-1$
            setBackgroundTreeMapField((TreeMapField) value);
        }
        else if (property.equals("heightField")) { //$NON-NLS-1$
            setHeightTreeMapField((TreeMapField) value);
        }
        else if (property.equals("groupByField")) { //$NON-NLS-1$
            setGroupByTreeMapFields((TreeMapField[]) value);
        } else if (property.equals("depth")) { //$NON-NLS-1$
            setDepth((Depth) value);
        }
        else if (property.equals("rendering")) { //$NON-NLS-1$
            setRendering((Rendering) value);
        }
        else if (property.equals("tooltipBackground")) { //$NON-NLS-1$
            setTooltipBackground((CPColor) value);
        }
        else if (property.equals("probingColor")) { //$NON-NLS-1$
            setProbingColor((CPColor) value);
        }
        else if (property.equals("selectionColor")) { //$NON-NLS-1$
            setSelectionColor((CPColor) value);
        }
        else if (property.equals("hideSearchResults")) { //$NON-NLS-1$
            setHideSearchResults((Boolean) value);
        }
        else if (property.equals("hideFilterResults")) { //$NON-NLS-1$
            setHideFilterResults((Boolean) value);
        }
        else if (property.equals("dimension")) { //$NON-NLS-1$
            setDimension((Dimension) value);
        }
        else if (property.equals("dimensionFixed")) { //$NON-NLS-1$
            setDimensionFixed((Boolean) value);
        }

        else {
            System.err.println("Unknonw property " + property);
        }
    }
}
