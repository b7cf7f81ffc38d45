/*
 * A rubber band drawing bound to a plot view. The color factory and rubber band go to the base
 * class, and getColorTheme is answered with the view's own color theme property.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.properties.Property;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.RubberbandDrawing;

final class AbstractTimeSeriesPlotViewClosure15 extends RubberbandDrawing {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure15(AbstractTimeSeriesPlotView abstractTimeSeriesPlotView, CPColorFactory cPColorFactory, RubberBand rubberBand) {
        super(cPColorFactory, rubberBand);
        this.view = abstractTimeSeriesPlotView;
    }

    /**
     * Returns the view's property object itself rather than its current value.
     */
    protected Property<ColorTheme> getColorTheme() {
        return this.view.getColorTheme();
    }
}
