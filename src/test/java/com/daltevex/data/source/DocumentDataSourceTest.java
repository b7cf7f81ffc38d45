/*
 * Writes two document files into a temporary folder and checks that DataSourceFactory picks the
 * source type for each. A zipped .mvf with serialized tables and an XML entry becomes a
 * VisFluxDataSource, and a plain .mtd text becomes a TrendDisplayDataSource. For each,
 * loadDataSourceContent gives the frames and getDocument gives the XML root or null.
 */
package com.daltevex.data.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.molap.persistence.DataSourceContent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocumentDataSourceTest {

    @TempDir
    File folder;

    @Test
    void aVisFluxFileGivesItsLinksNodesAndSettings() throws Exception {
        File file = new File(folder, "flows.mvf");
        // Three entries: datasource.ser holds the main frame, nodes.ser a frame named "nodes", and
        // visflux.xml the document.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("datasource.ser"));
            // Each entry gets its own ObjectOutputStream, which is left unclosed because closing
            // it would close the zip; each entry is a complete serialization stream of its own.
            new ObjectOutputStream(zip).writeObject(new DefaultTableModel(new Object[][]{{"A", "B", 3}, {"B", "C", 4}}, new Object[]{"From", "To", "Flow"}));
            zip.putNextEntry(new ZipEntry("nodes.ser"));
            new ObjectOutputStream(zip).writeObject(new DefaultTableModel(new Object[][]{{"A"}, {"B"}, {"C"}}, new Object[]{"Id"}));
            zip.putNextEntry(new ZipEntry("visflux.xml"));
            zip.write("<VisFlux version=\"1\"><Settings/></VisFlux>".getBytes(StandardCharsets.UTF_8));
        }

        DataSource dataSource = DataSourceFactory.getDataSource(file);
        assertInstanceOf(VisFluxDataSource.class, dataSource);
        DataSourceContent content = dataSource.loadDataSourceContent(null);

        assertEquals(2, content.getDataFrame().getRowCount());
        // Row 1 is B to C with Flow 4.
        assertEquals(4, content.getDataFrame().getValueAt(1, "Flow"));
        assertEquals("C", content.getDataFrame("nodes").getValueAt(2, "Id"));
        // The zip has no "edges" entry, so that frame is null.
        assertNull(content.getDataFrame("edges"));
        assertEquals("VisFlux", dataSource.getDocument(ApplicationModelFactory.VISFLUX).getRootElement().getLocalName());
    }

    @Test
    void aTrendDisplayFileOfTextIsReadAsTabDelimited() throws Exception {
        File file = new File(folder, "sales.mtd");
        // Plain tab-separated text; the .mtd extension alone chooses the source type.
        Files.writeString(file.toPath(), "Name\tDay\tSales\nNorth\t1\t10\n");

        DataSource dataSource = DataSourceFactory.getDataSource(file);
        assertInstanceOf(TrendDisplayDataSource.class, dataSource);
        DataSourceContent content = dataSource.loadDataSourceContent(null);

        assertEquals("North", content.getDataFrame().getValueAt(0, "Name"));
        // This file has no XML part, so there is no document.
        assertNull(dataSource.getDocument(ApplicationModelFactory.TRENDDISPLAY));
    }
}
