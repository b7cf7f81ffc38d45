/*
 * Round-trips trend display settings through the persistence element tree. One document's settings
 * are changed and saved under a root element. A second document, built the same way, is then
 * loaded from that root and each changed value is compared. The loaded document starts with
 * opposite values, so a match proves that load overwrote them.
 */
package com.daltevex.application.trenddisplay.document.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.trenddisplay.TrendDisplaySettings;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class TrendDisplayPersistenceTest {

    /**
     * Builds a document over a two-row table with the columns Name, Day and Sales. The saved and
     * loaded documents are built identically, so only their settings differ.
     */
    private static TrendDisplayDocument<Color, Font, File> document() {
        return new TrendDisplayDocument<>("sales", "file:/sales.csv",
                new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{{"North", 1, 10}, {"South", 1, 5}}, new Object[]{"Name", "Day", "Sales"})),
                null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance());
    }

    /**
     * The Swing factory fills two separate constructor parameters, and the element factory is
     * passed through so save and load share it.
     */
    private static TrendDisplayPersistence<Color, Font, File> persistence(TrendDisplayDocument<Color, Font, File> document, ElementFactory elementFactory) {
        return new TrendDisplayPersistence<>(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
    }

    @Test
    @SuppressWarnings("unchecked")
    void savedSettingsLoadIntoAnotherDocument() {
        TrendDisplayDocument<Color, Font, File> saved = document();
        TrendDisplaySettings settings = saved.getSettings();
        settings.getTime().setValue("Day");
        settings.getStyle().setValue(TimeSeriesPlotView.Style.Step);
        settings.getLayout().setValue(TimeSeriesPlotView.Layout.Stack);
        settings.getProperties().getProperty(TrendDisplaySettings.PropertyType.Mode).setValue(TimeSeries.TimeMode.Relative);
        // The first Rendering constant is used, so the test does not depend on which constants
        // exist.
        settings.getRendering().setValue(CPCanvas.Rendering.values()[0]);
        // The logo is hidden here and shown in the loaded document, so the final assertion can
        // only pass if the flag was read from the saved element.
        saved.isLogoVisible = false;

        ElementFactory elementFactory = new DefaultElementFactory();
        Element root = elementFactory.newElement("TrendDisplay");
        // Saving writes the settings as child elements of root. The second argument is passed as
        // null.
        persistence(saved, elementFactory).save(root, null);

        TrendDisplayDocument<Color, Font, File> loaded = document();
        loaded.isLogoVisible = true;
        // Name is set as the id only on the loaded document, so the null asserted later must come
        // from loading.
        loaded.getSettings().getId().setValue("Name");
        // Load reads the same root object that save filled.
        persistence(loaded, elementFactory).load(root);

        TrendDisplaySettings result = loaded.getSettings();
        assertEquals("Day", result.getTime().getValue());
        // No id column was saved, so the loaded document has none either.
        assertNull(result.getId().getValue());
        assertEquals(TimeSeriesPlotView.Style.Step, result.getStyle().getValue());
        assertEquals(TimeSeriesPlotView.Layout.Stack, result.getLayout().getValue());
        assertEquals(TimeSeries.TimeMode.Relative, result.getProperties().getProperty(TrendDisplaySettings.PropertyType.Mode).getValue());
        // Compares against the same first constant that was saved.
        assertEquals(CPCanvas.Rendering.values()[0], result.getRendering().getValue());
        assertFalse(loaded.isLogoVisible);
    }
}
