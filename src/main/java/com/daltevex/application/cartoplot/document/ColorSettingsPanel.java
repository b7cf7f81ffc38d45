/*
 * Builds a colour map editor panel from the given editor factory and hands it out as a component.
 * The panel's model wraps the colour mapping of the view's HighD visual.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.application.cartoplot.configuration.CartoPlotColorMapPanelModel;
import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;

public class ColorSettingsPanel<Column, Component, Color, Font> {
    private final CartoPlotDocument settings;
    private final ColorMapPanel<String, Component, ?> colorMapPanel;

    public ColorSettingsPanel(CartoPlotDocument settings, CartoPlotView<Component> view, final CPFactory<Component, Font, ?, Color> factory, ColorMapEditorFactory colorMapEditorFactory) {
        this.settings = settings;

        this.colorMapPanel = colorMapEditorFactory.createColorMapPanel();
        // The mapping is fetched from the view once, here, and the panel stays bound to that
        // instance.
        colorMapPanel.setModel(new CartoPlotColorMapPanelModel<Column, Component, Color, Font>(view.getHighDFactory().getVisual().getColorMapping()));
    }

    public CPComponent<Component> getPanel() {
        return colorMapPanel;
    }
}
