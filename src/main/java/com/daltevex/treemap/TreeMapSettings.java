package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperties;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.Dimension;

/**
 * The settings of a treemap: which fields group, size, color and label the nodes, the settings of
 * each field, and how the whole is drawn.
 */
public interface TreeMapSettings<N, Column, Color, Font> {
    TreeMapFieldSettings<Color, Font> getDefaultFieldSettings();

    /**
     * @return the settings of the field (the default field settings until it has its own)
     */
    TreeMapFieldSettings<Color, Font> getFieldSettings(TreeMapField field);

    MutableSingleSelection<TreeMapField> getSizeVariableSelection();

    MutableProperty<TreeMapField> getSizeVariable();

    TreeMapField<N, Column> getSizeTreeMapField();

    void setSizeTreeMapField(TreeMapField<N, Column> field);

    void setSizeByName(String name);

    MutableSingleSelection<TreeMapField> getColorVariableSelection();

    MutableProperty<TreeMapField> getColorVariable();

    TreeMapField<N, Column> getColorTreeMapField();

    void setColorTreeMapField(TreeMapField<N, Column> field);

    void setColorByName(String name);

    MutableSingleSelection<TreeMapField> getHeightVariableSelection();

    MutableProperty<TreeMapField> getHeightVariable();

    TreeMapField<N, Column> getHeightTreeMapField();

    void setHeightTreeMapField(TreeMapField<N, Column> field);

    void setHeightByName(String name);

    MutableSingleSelection<TreeMapField> getBackgroundVariableSelection();

    MutableProperty<TreeMapField> getBackgroundVariable();

    TreeMapField<N, Column> getBackgroundTreeMapField();

    void setBackgroundTreeMapField(TreeMapField<N, Column> field);

    void setBackgroundByName(String name);

    /**
     * Background by column address, -1 for none.
     */
    void setBackground(int column);

    MutableSelection<TreeMapField> getLabelVariablesSelection();

    MutableSelection<TreeMapField> getTooltipVariablesSelection();

    MutableSelection<TreeMapField> getGroupByVariablesSelection();

    TreeMapField<N, Column>[] getLabelsTreeMapFields();

    void setLabelTreeMapFields(TreeMapField<N, Column>[] fields);

    void setLabelsByNames(String... names);

    /**
     * Labels by column addresses.
     */
    void setLabels(int[] columns);

    TreeMapField<N, Column>[] getTooltipTreeMapFields();

    TreeMapField<N, Column>[] getGroupByTreeMapFields();

    void setGroupByTreeMapFields(TreeMapField<N, Column>[] fields);

    void setGroupByByNames(String... names);

    /**
     * Group-by by column addresses.
     */
    void setGroupBy(int[] columns);

    /**
     * Height by column address, -1 for none.
     */
    void setHeight(int column);

    /**
     * Read per tooltip field by the Swing view; false leaves that field out of the tooltip.
     */
    boolean getShowPopup(TreeMapField field);

    void setShowPopup(TreeMapField field, boolean showPopup);

    Depth getDepth();

    void setDepth(Depth depth);

    MutableSingleSelection<Depth> getDepthSelection();

    /**
     * The Swing view reads isCushion and isBordered from this on each paint.
     */
    Rendering getRendering();

    void setRendering(Rendering rendering);

    MutableSingleSelection<Rendering> getRenderingSelection();

    TreeMapView.Progressive getProgressive();

    void setProgressive(TreeMapView.Progressive progressive);

    MutableSingleSelection<TreeMapView.Progressive> getProgressiveSelection();

    /**
     * The Swing view lays out at this size while its component has no width or height yet; it
     * checks for null.
     */
    Dimension getDimension();

    void setDimension(Dimension dimension);

    boolean getDimensionFixed();

    void setDimensionFixed(boolean dimensionFixed);

    boolean isHideSearchResults();

    void setHideSearchResults(boolean hide);

    boolean isHideFilterResults();

    void setHideFilterResults(boolean hide);

    /**
     * The hide-filter-results setting as a property of the menus' properties package.
     */
    com.daltevex.common.properties.MutableProperty<Boolean> getHideFilterResultsSelection();

    /**
     * The Swing view fills with this, else with the component's background, else white.
     */
    CPColor<Color> getBackground();

    void setBackground(CPColor<Color> color);

    MutableProperty<CPColor<Color>> getBackgroundProperty();

    /**
     * Outline of the probed node in the Swing view; orange when it is not a Swing color.
     */
    CPColor<Color> getProbingColor();

    void setProbingColor(CPColor<Color> color);

    MutableProperty<CPColor<Color>> getProbingColorProperty();

    /**
     * Outline of each selected node in the Swing view; red when it is not a Swing color.
     */
    CPColor<Color> getSelectionColor();

    void setSelectionColor(CPColor<Color> color);

    MutableProperty<CPColor<Color>> getSelectionColorProperty();

    CPColor<Color> getTooltipBackground();

    void setTooltipBackground(CPColor<Color> color);

    MutableProperty<CPColor<Color>> getTooltipBackgroundProperty();

    double getMaximumHeight();

    void setMaximumHeight(double value);

    MutableBoundedInterval getMaximumHeightInterval();

    /**
     * The Swing view uses this as the height of each cushion's surface; 0 gives even shading over
     * the whole rectangle.
     */
    double getLightSourceHeight();

    void setLightSourceHeight(double value);

    MutableBoundedInterval getLightSourceHeightInterval();

    /**
     * Share of the color kept where the light does not reach. With 0.2, intensity runs from 0.2 to
     * 1 with the light's angle.
     */
    double getLightSourceAmbient();

    void setLightSourceAmbient(double value);

    MutableBoundedInterval getLightSourceAmbientInterval();

    /**
     * The Swing view divides x, y and z by their length, so only their ratio, the direction,
     * counts.
     */
    double getLightSourceX();

    void setLightSourceX(double value);

    MutableBoundedInterval getLightSourceXInterval();

    double getLightSourceY();

    void setLightSourceY(double value);

    MutableBoundedInterval getLightSourceYInterval();

    double getLightSourceZ();

    void setLightSourceZ(double value);

    MutableBoundedInterval getLightSourceZInterval();

    /**
     * All the named properties of the settings; a change to any of them is a change of the
     * settings.
     */
    MutableProperties getProperties();

    /**
     * The value of the named setting, or null for a name the settings do not hold.
     */
    default Object getValue(String name) {
        // An unknown name gives null without calling getValue. A held setting whose value is null
        // also gives null, so null alone does not tell the two apart.
        return getProperties().getProperty(name) != null ? getProperties().getValue(name) : null;
    }

    void resetToDefaults();
}
