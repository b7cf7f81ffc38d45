/*
 * Opens a CSV resource as a document through a data source and its data frame, saves it to a
 * temporary folder in the native or JSON format, and reads it back. The checks cover the rows, the
 * colour, height and size selections, a category colour and the state geo-referencing.
 */
package com.daltevex.application.cartoplot.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.georeferencing.Admin1GeoReferencingService;
import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.MutableDataFrame;
import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File Save / Save As of the document CartoPlot, and opening the saved document again with its
 * map settings.
 */
class SwingCartoPlotApplicationTest {

    @TempDir
    Path dir;

    /**
     * Builds a document from a file: the data source is picked from the file, its frame is loaded,
     * and the file's name and URI are passed along with both.
     */
    private static CartoPlotDocument open(File file) throws Exception {
        DataSource dataSource = DataSourceFactory.getDataSource(file);
        MutableDataFrame<Integer, String, Object> frame = dataSource.loadDataFrame(null);
        return new SwingCartoPlotApplication(null, false).createDocument(file.getName(), file.toURI().toString(), dataSource, frame);
    }

    @Test
    void aSavedDocumentOpensWithTheSameRows() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/countries.csv"));

        File saved = dir.resolve("countries.mcp").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, CartoPlotFileType.getInstance());
        // Reading the saved file back as a plain table model checks the stored rows without going
        // through the document code.
        TableModel reopened = DataSourceFactory.getDataSource(saved).load(null);

        // The countries resource has three rows with India third; 1408.0 is compared as a double,
        // whatever number class the file gives back.
        assertEquals(3, reopened.getRowCount());
        assertEquals("India", reopened.getValueAt(2, 0));
        assertEquals(1408.0, ((Number) reopened.getValueAt(2, 1)).doubleValue());
    }

    @Test
    void aSavedDocumentReopensWithItsMapSettings() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/countries.csv"));
        ThemeMapModel<Integer, String> map = document.getThemeMapModel();
        // Colours by Continent, paints Asia red in that categorical map and makes it current, and
        // takes heights from Population; size is left unset.
        map.getColorSelection().setSelected("Continent");
        MutableColorMap continents = map.getCategoricalColorMap("Continent");
        continents.setColor("Asia", new SwingColor(Color.RED));
        map.setCurrentColorMap("Continent", continents);
        map.getHeightSelection().setSelected("Population");

        File saved = dir.resolve("countries.mcp").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, CartoPlotFileType.getInstance());
        ThemeMapModel<Integer, String> reopened = open(saved).getThemeMapModel();

        assertEquals("Continent", reopened.getColorSelection().getSelected());
        // Row 2 is India, whose continent Asia was painted red, so its colour after reopening
        // shows that the category colour was stored.
        assertEquals(Color.RED, reopened.getColor(2), "India's Asia keeps its colour");
        assertEquals("Population", reopened.getHeightSelection().getSelected());
        // No size column was chosen, so the size selection must come back inactive.
        assertFalse(reopened.getSizeSelection().isActive());
    }

    @Test
    void aStateMapReopensDrawn() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/states.csv"));
        ThemeMapModel<Integer, String> map = document.getThemeMapModel();
        // Index 5 of the factory's services is cast to the admin-1 service, so this test depends
        // on the order of that list.
        Admin1GeoReferencingService states = (Admin1GeoReferencingService) CartoPlotGeoReferencingServiceFactory.getInstance(map.getTableModel()).getGeoReferencingServices().get(5);
        states.setForeignKeyIndex("State");
        map.setGeoReferencingService(states);

        File saved = dir.resolve("states.mcp").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, CartoPlotFileType.getInstance());
        GeoReferencingService reopened = open(saved).getThemeMapModel().getGeoReferencingService();

        assertEquals("Admin 1", reopened.toString());
        // Each of the three rows needs a geometry after reopening, which holds only if the service
        // and its State key column were restored.
        for (int row = 0; row < 3; row++) {
            assertNotNull(reopened.getGeometry(row), "row " + row + " has its state's outline");
        }
    }

    @Test
    void theExpertJsonFormatHoldsTheRows() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/countries.csv"));

        File saved = dir.resolve("countries.json").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, JsonFileType.getInstance());

        String json = Files.readString(saved.toPath());
        // The JSON must hold the Country column name paired with the value Brazil.
        assertTrue(json.contains("\"Country\":\"Brazil\""), json);
    }
}
