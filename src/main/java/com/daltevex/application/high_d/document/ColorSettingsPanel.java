/*
 * Creates a color map editor panel from the editor factory, binds it to the color mapping of the
 * view's visual, and returns that panel as this object's component.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.high_d.configuration.HighDColorMapPanelModel;
import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;

public class ColorSettingsPanel<Column, Component, Color, Font> {

    private final HighDDocument settings;

    private final ColorMapPanel<String, Component, ?> colorMapPanel;

    public ColorSettingsPanel(HighDDocument document, HighDView<?, ?> view, CPFactory<Component, Font, ?, Color> factory, ColorMapEditorFactory colorMapEditorFactory) {
        this.settings = document;

        colorMapPanel = colorMapEditorFactory.createColorMapPanel();
        // Raw cast to MutableColorMapping with String as the column type. If the visual's mapping
        // is not mutable, the constructor throws ClassCastException.
        colorMapPanel.setModel(new HighDColorMapPanelModel<String>((MutableColorMapping) view.getHighDFactory().getVisual().getColorMapping()));
    }

    public CPComponent<Component> getPanel() {
        return colorMapPanel;
    }

}
