/*
 * Writes a CSV file and an XML document whose DataSource element names that CSV by a relative
 * path. AutoDetectLoader, given only the XML, reads the table from the file it names and also
 * returns the document itself.
 */
package com.daltevex.data.source2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoDetectLoaderTest {

    @TempDir
    Path dir;

    @Test
    void readsTheDataFileThatAnXmlDocumentNamesBesideIt() throws Exception {
        // The second line is a type row, so Population is read as Double and 173.8 compares equal
        // as an object.
        Files.writeString(dir.resolve("cities.csv"), "City,Population\nstring,double\nBern,134.5\nBasel,173.8\n");
        File document = dir.resolve("cities.xml").toFile();
        Files.writeString(document.toPath(),
                "<?xml version=\"1.0\"?>\n<TreeMap><DataSource relativePath=\"cities.csv\"/></TreeMap>\n");

        AutoDetectLoader loader = new AutoDetectLoader(document);
        TableModel table = loader.loadTableModel(null);

        assertEquals(2, table.getRowCount());
        assertEquals("Population", table.getColumnName(1));
        assertEquals(173.8, table.getValueAt(1, 1));
        // The document is the XML file, not the CSV, so its root is TreeMap.
        assertEquals("TreeMap", loader.getDocument(null).getRootElement().getLocalName());
    }
}
