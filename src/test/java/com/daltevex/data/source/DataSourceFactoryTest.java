/*
 * Runs DataSourceFactory, and the data sources it returns, on small files written into a temporary
 * folder: CSV, OpenDocument, typed tab-separated text, JSON, an MPX project file, an Excel
 * workbook, a directory and a compiled dataset. Two tests convert a file through main and read the
 * result back with TableHelper. The others call getDataSource or a source's load with a null
 * argument and check column names, classes and values. The project tests save a source into an XML
 * element, rename the folder around it, and expect getDataSource, given the moved folder and that
 * element, to still find the data.
 */
package com.daltevex.data.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.util.SimpleInfoCompiler;
import com.daltevex.data.source2.OdfSpreadsheetLoaderTest;
import com.daltevex.data.table.TableHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Date;

import javax.swing.table.TableModel;

import nu.xom.Element;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSourceFactoryTest {

    @Test
    void convertsACommaDelimitedFileIntoATableFileThatReadsBack(@TempDir Path dir) throws Exception {
        File csv = dir.resolve("cities.csv").toFile();
        // The quoted first name holds a comma and must stay one field, Zurich's empty area must
        // load as null, and both populations are whole numbers.
        Files.writeString(csv.toPath(), "Name,Population,Area\n\"Bern, City\",133115,51.62\nZurich,421878,\n");
        File converted = dir.resolve("cities.ser").toFile();

        // main takes the input path and then the output path, and writes a file that
        // TableHelper.read can open.
        DataSourceFactory.main(new String[]{csv.getPath(), converted.getPath()});

        TableModel table = TableHelper.read(converted);
        assertEquals(2, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals("Population", table.getColumnName(1));
        // Population is typed Integer because both of its values are whole, while the 51.62 area
        // makes that column Double even though one of its cells is empty.
        assertEquals(Integer.class, table.getColumnClass(1));
        assertEquals("Bern, City", table.getValueAt(0, 0));
        assertEquals(421878, table.getValueAt(1, 1));
        assertEquals(51.62, table.getValueAt(0, 2));
        assertNull(table.getValueAt(1, 2));
    }

    @Test
    void convertsAnOpenDocumentSpreadsheet(@TempDir Path dir) throws Exception {
        // The spreadsheet is written by another test class's helper, and the assertions below
        // depend on the rows it writes.
        File ods = OdfSpreadsheetLoaderTest.writeCities(dir.resolve("cities.ods").toFile());
        File converted = dir.resolve("cities.ser").toFile();

        DataSourceFactory.main(new String[]{ods.getPath(), converted.getPath()});

        TableModel table = TableHelper.read(converted);
        assertEquals(2, table.getRowCount());
        assertEquals("Population", table.getColumnName(1));
        assertEquals("Basel", table.getValueAt(1, 0));
        assertEquals(134.5, table.getValueAt(0, 1));
    }

    @Test
    void aCurrencyColumnHoldsDoubles(@TempDir Path dir) throws Exception {
        File csv = dir.resolve("sales.csv").toFile();
        // The currency sign and the quoted thousands separator must both be stripped: $5 becomes
        // 5.0 and "$1,200.50" becomes 1200.5.
        Files.writeString(csv.toPath(), "Name,Sales\nBern,$5\nZurich,\"$1,200.50\"\n");

        TableModel table = DataSourceFactory.getDataSource(csv).load(null);

        assertEquals(5.0, table.getValueAt(0, 1));
        assertEquals(1200.5, table.getValueAt(1, 1));
    }

    @Test
    void aTruncatedCompressedValueReadsAsMissing(@TempDir Path dir) throws Exception {
        File txt = dir.resolve("codes.txt").toFile();
        // The second line types the Data column as byte[]; Bern's value is truncated and must read
        // as null, while Basel's must come back as the bytes of "ab".
        Files.writeString(txt.toPath(), "Name\tData\nString\tbyte[]\nBern\teJw=\nBasel\teJxLTAIAASYAxA==\n");

        // The preemptive 20-second timeout makes the test fail, rather than hang, if reading the
        // truncated value never ends.
        TableModel table = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> DataSourceFactory.getDataSource(txt).load(null));

        assertNull(table.getValueAt(0, 1));
        assertEquals("ab", new String((byte[]) table.getValueAt(1, 1)));
    }

    @Test
    void aDateColumnIsTypedAsTheDatesItHolds(@TempDir Path dir) throws Exception {
        File csv = dir.resolve("visits.csv").toFile();
        // Both Day values are ISO dates, so the column class and each cell must be java.util.Date
        // rather than String.
        Files.writeString(csv.toPath(), "Name,Day,Visitors\nBern,2026-11-01,10\nBern,2026-11-02,12\n");

        TableModel table = DataSourceFactory.getDataSource(csv).load(null);

        assertEquals(Date.class, table.getColumnClass(1));
        assertEquals(Date.class, table.getValueAt(0, 1).getClass());
    }

    @Test
    void aWorkbookSavedBesideItsProjectIsFoundWhenTheFolderMoves(@TempDir Path dir) throws Exception {
        File folder = dir.resolve("project").toFile();
        folder.mkdir();
        File xls = new File(folder, "cities.xls");
        // The workbook sits in the same folder as the .mtm project file, so after the rename it
        // can be found only if what save records ties it to that folder rather than to the old
        // path.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            Sheet sheet = workbook.createSheet("Cities");
            sheet.createRow(0).createCell(0).setCellValue("Name");
            sheet.createRow(1).createCell(0).setCellValue("Bern");
            workbook.write(out);
        }
        Element root = new Element("TreeMap");
        // save writes the source's description into root, which is later handed to getDataSource
        // together with the moved folder.
        new ExcelDataSource(xls).save(new File(folder, "cities.mtm"), root);
        File moved = dir.resolve("moved").toFile();
        // The rename must succeed, or the load below could still reach the workbook at its old
        // path.
        assertTrue(folder.renameTo(moved));

        TableModel table = DataSourceFactory.getDataSource(moved, root).load(null);

        assertEquals("Bern", table.getValueAt(0, 0));
    }

    @Test
    void aDirectorySavedBesideItsProjectIsFoundWhenTheFolderMoves(@TempDir Path dir) throws Exception {
        File folder = dir.resolve("project").toFile();
        File data = new File(folder, "data");
        data.mkdirs();
        Files.writeString(new File(data, "notes.txt").toPath(), "Bern");
        Element root = new Element("TreeMap");
        new DirectoryDataSource(data).save(new File(folder, "files.mtm"), root);
        File moved = dir.resolve("moved").toFile();
        assertTrue(folder.renameTo(moved));

        TableModel table = DataSourceFactory.getDataSource(moved, root).load(null);

        assertEquals(1, table.getRowCount());
        // The directory source gives one row for the single file, with the name notes, without its
        // .txt extension, in the second column.
        assertEquals("notes", table.getValueAt(0, 1));
    }

    @Test
    void aJsonObjectWithoutKeysIsAnEmptyRow(@TempDir Path dir) throws Exception {
        File json = dir.resolve("cities.json").toFile();
        // The second object has no keys, yet the table must still have two rows, take its Name
        // column from the first object, and leave the empty row's Name as null.
        Files.writeString(json.toPath(), "[{\"Name\":\"Bern\"},{}]");

        TableModel table = DataSourceFactory.getDataSource(json).load(null);

        assertEquals(2, table.getRowCount());
        assertEquals("Name", table.getColumnName(0));
        assertNull(table.getValueAt(1, 0));
    }

    @Test
    void aJsonSourceSavedInAProjectOpensAgainByItsType(@TempDir Path dir) throws Exception {
        File json = dir.resolve("cities.json").toFile();
        Files.writeString(json.toPath(), "[{\"Name\":\"Bern\"}]");
        Element root = new Element("TreeMap");
        new JSONDataSource(json).save(dir.resolve("cities.mtm").toFile(), root);

        // The type attribute of the saved DataSource element names the kind of source, and passing
        // it to getDataSource must reopen the file as JSON.
        String type = root.getFirstChildElement("DataSource").getAttributeValue("type");
        TableModel table = DataSourceFactory.getDataSource(json, type).load(null);

        assertEquals("Name", table.getColumnName(0));
        assertEquals("Bern", table.getValueAt(0, 0));
    }

    @Test
    void aProjectFileShowsThePriorityColumnAndZeroSlackWhereNoneIsGiven(@TempDir Path dir) throws Exception {
        File mpx = dir.resolve("plan.mpx").toFile();
        // Each CRLF line is a comma-separated record whose first field is its code; the Design
        // task ends with a priority of High, and the Build task gives none.
        Files.writeString(mpx.toPath(), "MPX,Microsoft Project for Windows,4.0,ANSI\r\n61,1,90,98,95\r\n70,Design,1,1,High\r\n70,Build,2,2\r\n");

        TableModel table = new MicrosoftProjectExchangeDataSource(mpx).load(null);

        // Twelve columns are expected, the last being Priority. High appears there as 600 and a
        // missing priority as null. Design's column 3 reads 0.0 although the file gives no slack.
        assertEquals(12, table.getColumnCount());
        assertEquals("Design", table.getValueAt(0, 1));
        assertEquals(0.0, table.getValueAt(0, 3));
        assertEquals("Priority", table.getColumnName(11));
        assertEquals(600, table.getValueAt(0, 11));
        assertNull(table.getValueAt(1, 11));
    }

    @Test
    void aCompiledInfoScopeDatasetOpensAsItsRawTable(@TempDir Path dir) throws Exception {
        File folder = dir.resolve("cities").toFile();
        folder.mkdir();
        Files.writeString(new File(folder, "raw.txt").toPath(), "City\tPopulation\nString\tDouble\nZurich\t421878\nGeneva\t203856\n");
        // Compiling the folder that holds raw.txt writes cities.mis beside the folder, and the
        // factory must open that file as the raw table of two cities.
        SimpleInfoCompiler.main(new String[]{folder.getPath()});

        TableModel table = DataSourceFactory.getDataSource(dir.resolve("cities.mis").toFile()).load(null);

        assertEquals(2, table.getRowCount());
        assertEquals("Geneva", table.getValueAt(1, 0));
    }
}
