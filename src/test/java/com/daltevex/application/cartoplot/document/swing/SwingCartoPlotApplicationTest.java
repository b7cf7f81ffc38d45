package com.daltevex.application.cartoplot.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File Save / Save As of the document CartoPlot, and opening the saved document again.
 */
class SwingCartoPlotApplicationTest {

    @TempDir
    Path dir;

    private static CartoPlotDocument open(File file) throws Exception {
        DataSource dataSource = DataSourceFactory.getDataSource(file);
        MutableDataFrame<Integer, String, Object> frame = dataSource.loadDataFrame(null);
        return new CartoPlotDocument(file.getName(), file.toURI().toString(), frame, new DefaultDataSourcePersistence(dataSource));
    }

    @Test
    void aSavedDocumentOpensWithTheSameRows() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/countries.csv"));

        File saved = dir.resolve("countries.mcp").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, CartoPlotFileType.getInstance());
        TableModel reopened = DataSourceFactory.getDataSource(saved).load(null);

        assertEquals(3, reopened.getRowCount());
        assertEquals("India", reopened.getValueAt(2, 0));
        assertEquals(1408.0, ((Number) reopened.getValueAt(2, 1)).doubleValue());
    }

    @Test
    void theExpertJsonFormatHoldsTheRows() throws Exception {
        CartoPlotDocument document = open(new File("src/test/resources/cartoplot/countries.csv"));

        File saved = dir.resolve("countries.json").toFile();
        SwingCartoPlotApplication.saveDocument(document, saved, JsonFileType.getInstance());

        String json = Files.readString(saved.toPath());
        assertTrue(json.contains("\"Country\":\"Brazil\""), json);
    }
}
