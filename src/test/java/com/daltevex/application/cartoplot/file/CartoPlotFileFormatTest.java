/*
 * Tests CartoPlotFileFormat in three cases. A model built from the three-row countries CSV and a
 * small settings tree is written, read back and checked for its rows and one setting. A write into
 * a folder that does not exist must throw IOException. A gzip-compressed Java object stream whose
 * root object is of an unrelated class must be refused with InvalidClassException when read. Each
 * test builds its own format from the data format and the application model, and every file goes
 * under the per-test temporary folder.
 */
package com.daltevex.application.cartoplot.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltevex.application.cartoplot.CartoPlot;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.application.cartoplot.model.DefaultCartoPlotModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import nu.xom.Attribute;
import nu.xom.Element;
import org.apache.commons.lang.mutable.MutableInt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save As of the JIDE-framework CartoPlot, and opening the saved file again.
 */
class CartoPlotFileFormatTest {

    @TempDir
    Path dir;

    @Test
    void aSavedFileReopensWithTheSettingsItsModelSaved() throws Exception {
        DataSource source = DataSourceFactory.getDataSource(new File("src/test/resources/cartoplot/countries.csv"));
        // The settings tree is CartoPlot > Options > Logo with visible set to false, and the round
        // trip checks only this attribute. A different path here must match the lookup in the last
        // assertion.
        Element settings = new Element("CartoPlot");
        Element options = new Element("Options");
        Element logo = new Element("Logo");
        logo.addAttribute(new Attribute("visible", "false"));
        options.appendChild(logo);
        settings.appendChild(options);
        // The same data source supplies both the model's source and its loaded table model (load
        // with a null argument).
        CartoPlotModel model = new DefaultCartoPlotModel(source, source.load(null), settings);

        CartoPlotFileFormat format = new CartoPlotFileFormat(DataSourceFactory.getCartoPlotDataFormat(), CartoPlot.getApplicationModel());
        File saved = dir.resolve("countries.mcp").toFile();
        // Writing and reading go through the same format object, so the file layout only has to
        // agree with itself.
        format.writeData(saved, model);
        CartoPlotModel reopened = (CartoPlotModel) format.readData(saved);

        // The countries CSV holds three data rows, so the reopened table must have all of them.
        assertEquals(3, reopened.getTableModel().getRowCount());
        Element saveAgain = new Element("CartoPlot");
        // Saving into a fresh element shows the reopened model carries the settings it was written
        // with, not the defaults. A missing Options or Logo child would make the next line fail
        // with a NullPointerException rather than an assertion error.
        reopened.save(saved, saveAgain);
        assertEquals("false", saveAgain.getFirstChildElement("Options").getFirstChildElement("Logo").getAttributeValue("visible"));
    }

    @Test
    void aSaveIntoAMissingFolderTellsTheCallerItFailed() throws Exception {
        DataSource source = DataSourceFactory.getDataSource(new File("src/test/resources/cartoplot/countries.csv"));
        CartoPlotModel model = new DefaultCartoPlotModel(source, source.load(null), new Element("CartoPlot"));
        CartoPlotFileFormat format = new CartoPlotFileFormat(DataSourceFactory.getCartoPlotDataFormat(), CartoPlot.getApplicationModel());

        // The "missing" subfolder is never created, so the write cannot open its output file and
        // must report this as an IOException instead of returning quietly.
        assertThrows(IOException.class, () -> format.writeData(dir.resolve("missing/countries.mcp").toFile(), model));
    }

    @Test
    void aFileWhoseTableIsOfAnotherClassIsRefused() throws Exception {
        File file = dir.resolve("other.mcp").toFile();
        // The stream is built the way the test expects these files to be wrapped, gzip around an
        // object stream, but its root object is a MutableInt. Reading it must be rejected by class
        // rather than cast later.
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeObject(new MutableInt(1));
        }
        CartoPlotFileFormat format = new CartoPlotFileFormat(DataSourceFactory.getCartoPlotDataFormat(), CartoPlot.getApplicationModel());

        assertThrows(InvalidClassException.class, () -> format.readData(file));
    }
}
