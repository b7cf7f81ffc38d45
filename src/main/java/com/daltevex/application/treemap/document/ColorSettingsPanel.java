package com.daltevex.application.treemap.document;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

/**
 * Inspector of the color variable: a color map editor bound to the color maps of the treemap, so
 * that edits recolor it at once.
 */
class ColorSettingsPanel<Component, Color, Font> {

    private final ColorMapPanel<TreeMapField, Component, Color> colorMapPanel;

    public ColorSettingsPanel(TreeMapModel treeMapModel, CPFactory<Component, Font, ?, Color> factory, ColorMapEditorFactory colorMapEditorFactory) {
        colorMapPanel = colorMapEditorFactory.createColorMapPanel();
        colorMapPanel.setModel(new TreeMapColorMapPanelModel<Color>(treeMapModel));
    }

    public CPComponent<Component> getPanel() {
        return colorMapPanel;
    }
}
