/*
 * Builds a form of labeled combo boxes, each bound to one TrendDisplaySettings property of a
 * document: identifier column, layout, time mode, plot style and rendering. The constructor only
 * creates the empty form, and setModel fills it. The rendering row may carry an extra component
 * from the overridable createRenderingSettings.
 */
package com.daltevex.application.trenddisplay.document;

import com.daltevex.common.collection.Iterables;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;

public class DefaultConfigurationPanel<Component, Color, Font, Row, Column, Value>
        implements ConfigurationPanel<Component, Color, Font, Row, Column, Value> {

    /**
     * setModel reads from its document argument rather than from this field.
     */
    private final TrendDisplayDocument document;
    private final CPFactory<Component, Font, ?, Color> factory;

    private final CPComponent<Component> nativeComponent;
    private final CPFormPanel<Component> formPanel;

    public DefaultConfigurationPanel(TrendDisplayDocument document, CPFactory<Component, Font, ?, Color> factory) {
        this.document = document;
        this.factory = factory;
        this.formPanel = factory.createFormPanel();
        this.nativeComponent = formPanel;
    }

    @Override
    public CPComponent<Component> getMainComponent() {
        return nativeComponent;
    }

    @Override
    public void setModel(TrendDisplayDocument document, TimeSeriesPlot<Component, Color, Font, Row, Column> timeSeriesPlot) {
        // A null entry allows no identifier to be selected
        final CPComboBox<Component, String> idCombo = factory.createComboBox(document.getSettings().getId(), Iterables.concatenate(Iterables.<String>forArray((String) null), document.getDataFrame().columns()));
        formPanel.add(factory.createLabel("Identifier:"), idCombo, null);

        // Each enum combo lists every constant returned by values().
        final CPComboBox<Component, TimeSeriesPlotView.Layout> layout = factory.createComboBox(document.getSettings().getLayout(), Iterables.forArray(TimeSeriesPlotView.Layout.values()));
        formPanel.add(factory.createLabel("Layout:"), layout, null);

        final CPComboBox<Component, TimeSeries.TimeMode> mode = factory.createComboBox(document.getSettings().getMode(), Iterables.forArray(TimeSeries.TimeMode.values()));
        formPanel.add(factory.createLabel("Mode:"), mode, null);

        final CPComboBox<Component, TimeSeriesPlotView.Style> style = factory.createComboBox(document.getSettings().getStyle(), Iterables.forArray(TimeSeriesPlotView.Style.values()));
        formPanel.add(factory.createLabel("Style:"), style, null);

        final CPComboBox<Component, CPCanvas.Rendering> rendering = factory.createComboBox(document.getSettings().getRendering(), Iterables.forArray(CPCanvas.Rendering.values()));
        // The third argument is an extra component for the row; it is null here unless
        // createRenderingSettings is overridden.
        formPanel.add(factory.createLabel("Rendering:"), rendering, createRenderingSettings());
    }

    public CPComponent<Component> createColorSettings() {
        return null;
    }

    /**
     * Returns null by default; a subclass can return a component to show beside the rendering
     * choice.
     */
    public CPComponent<Component> createRenderingSettings() {
        return null;
    }
}
