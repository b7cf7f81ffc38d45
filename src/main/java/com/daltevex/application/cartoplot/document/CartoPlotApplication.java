package com.daltevex.application.cartoplot.document;

import com.daltevex.application.document.DocumentBasedApplication;

/**
 * Document-based application whose documents are CartoPlot documents shown in CartoPlot views.
 */
public interface CartoPlotApplication<Window, Component, F>
        extends DocumentBasedApplication<Window, Component, F, CartoPlotDocument, CartoPlotView<Component>> {
}
