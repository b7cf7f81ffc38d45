/*
 * Swing view for a trend document: it gives AbstractTrendDisplayView the Swing and docking
 * factories, and builds its trend-display factory from the current document's data frame and
 * settings.
 */
package com.daltevex.application.trenddisplay.document.swing;

import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.trenddisplay.document.AbstractTrendDisplayView;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.trenddisplay.SwingTrendDisplayFactory;
import com.daltevex.trenddisplay.TrendDisplayFactory;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

public class SwingTrendDisplayView<Row, Column, Value> extends AbstractTrendDisplayView<JComponent, Row, Column, Value, Color, Font, Format> {
    public SwingTrendDisplayView(DocumentBasedApplicationProperties properties) {
        super(SwingFactory.getInstance(), SwingDockingFactory.getInstance(), properties);
    }

    @Override
    protected TrendDisplayFactory<JComponent, Color, Font, Format, Row, Column, Value> createTrendDisplayFactory() {
        return (TrendDisplayFactory) new SwingTrendDisplayFactory(getDocument().getDataFrame(), getDocument().getSettings());
    }

    /**
     * Style classes are accepted and ignored in this Swing view.
     */
    public void setStyleClass(String... styleClasses) {
    }
}
