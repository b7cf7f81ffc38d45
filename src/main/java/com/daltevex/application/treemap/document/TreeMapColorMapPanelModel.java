package com.daltevex.application.treemap.document;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.editor.ColorMapPanelModel;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.format.CPFormat;
import com.daltevex.treemap.AbstractTreeMapModel;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

/**
 * Lets the color map editor edit the color maps of a treemap: the field chosen as the color
 * variable, its three kinds of color map, and the one in use, which is kept in the field's
 * settings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TreeMapColorMapPanelModel<Color> implements ColorMapPanelModel<TreeMapField, Color> {

    private final TreeMapModel treeMapModel;

    public TreeMapColorMapPanelModel(TreeMapModel treeMapModel) {
        this.treeMapModel = treeMapModel;
    }

    // The cast needs a model that extends AbstractTreeMapModel, as only it holds the three kinds
    // of color map; any other TreeMapModel throws ClassCastException here.
    private AbstractTreeMapModel model() {
        return (AbstractTreeMapModel) treeMapModel;
    }

    /**
     * The treemap's color selection is of the selection kind that serves both selection packages.
     */
    public SingleSelection<TreeMapField> getColorSelection() {
        return (SingleSelection<TreeMapField>) (Object) treeMapModel.getSettings().getColorVariableSelection();
    }

    public MutableColorMap<Color> getCategoricalColorMap(TreeMapField field) {
        // Each kind of color map is looked up by the field's column index, not by the field
        // itself.
        return model().getCategoricalColorMap(field.getIndex());
    }

    public MutableColorMap<Color> getCustomColorMap(TreeMapField field) {
        return model().getCustomColorMap(field.getIndex());
    }

    public MutableColorMap<Color> getPredefinedColorMap(TreeMapField field) {
        return model().getPredefinedColorMap(field.getIndex());
    }

    public MutableColorMap<Color> getCurrentColorMap(TreeMapField field) {
        return treeMapModel.getColorMap(field);
    }

    // Setting the property in the field's settings is what makes a map current; getCurrentColorMap
    // reads it back through the model.
    public void setCurrentColorMap(TreeMapField field, MutableColorMap<Color> colorMap) {
        treeMapModel.getSettings().getFieldSettings(field).getColorMapProperty().setValue(colorMap);
    }

    public CPFormat getFormat(TreeMapField field) {
        return treeMapModel.getSettings().getFieldSettings(field).getFormat();
    }

    public Number getNumericMin(TreeMapField field) {
        return treeMapModel.getNumericMin(field);
    }

    public Number getNumericMax(TreeMapField field) {
        return treeMapModel.getNumericMax(field);
    }

    public Class getType(TreeMapField field) {
        return field.getType();
    }
}
