/*
 * Declares what a CartoPlot document view offers beyond a generic view: an about action and its
 * HighD factory.
 */
package com.daltevex.application.cartoplot.document;

import com.daltevex.application.document.View;
import com.daltevex.high_d.HighDFactory;

public interface CartoPlotView<Component> extends View<Component, CartoPlotDocument> {
    public void showAbout();

    /**
     * @return a HighDFactory
     */
    public HighDFactory getHighDFactory();
}
