/*
 * Assembles the configuration form for a CartoPlot view. The form has a single row: a "Color:"
 * label, a combo box bound to the colour selection of the view's colour mapping, and a colour map
 * settings panel. All inputs are taken in the constructor, and the finished form is exposed as the
 * main component.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;

public class DefaultConfigurationPanel<Column, Component, Color, Font> implements CartoPlotConfigurationPanel<Component> {
    private final CPFactory<Component, Font, ?, Color> factory;
    private final CartoPlotDocument document;
    private final CartoPlotView<Component> view;
    private final ColorMapEditorFactory colorMapEditorFactory;

    private final CPFormPanel<Component> formPanel;
    private final CPComponent<Component> nativeComponent;

    public DefaultConfigurationPanel(CPFactory<Component, Font, ?, Color> factory, CartoPlotDocument document, final CartoPlotView<Component> view, final ColorMapEditorFactory colorMapEditorFactory) {
        this.factory = factory;
        this.document = document;
        this.view = view;
        this.colorMapEditorFactory = colorMapEditorFactory;

        this.formPanel = factory.createFormPanel();

        MutableColorMapping<?, Integer, String> colormapping = view.getHighDFactory().getVisual().getColorMapping();
        // The choice list starts with a single null entry, followed by each column of the view's
        // data frame in its own order.
        Iterable<String> columns = Iterables.concatenate(Iterables.forArray((String) null), view.getHighDFactory().getDataFrame().columns());

        formPanel.add(factory.createLabel("Color:"), factory.createComboBox(colormapping.getColorSelection(), columns), createColorSettings());

        nativeComponent = formPanel;
    }

    /**
     * Builds a new ColorSettingsPanel on every call; the constructor calls it once, for the form
     * row.
     */
    public CPComponent<Component> createColorSettings() {
        return new ColorSettingsPanel<Column, Component, Color, Font>(document, view, factory, colorMapEditorFactory).getPanel();
    }

    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }
}
