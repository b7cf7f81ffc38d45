/*
 * Opens copies of a sales CSV resource, which holds 14 rows, from a temporary directory through a
 * Swing tree map application. It saves and reopens documents, exports data as tab-delimited text
 * and as JSON, and checks the filtered-row counts. Every test builds its own application and gets
 * its own temporary directory. filterEurope marks the first six rows as filtered, which leaves 8
 * of the 14 rows for the filtered export.
 */
package com.daltevex.application.treemap.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.export.JSONExportFormat;
import com.daltevex.application.treemap.document.swing.export.TabDelimitedExportFormat;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JCheckBox;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SwingTreeMapApplicationTest {

    private static TreeMapDocument open(SwingTreeMapApplication application, Path dir) throws Exception {
        Path file = dir.resolve("sales.csv");
        // The resource is copied into the test's temporary directory, so the document is opened
        // from a local file. The call would fail if sales.csv already existed, which cannot happen
        // because each test copies only once into its own directory.
        Files.copy(SwingTreeMapApplicationTest.class.getResourceAsStream("/treemap/sales.csv"), file);
        return application.openLocalDocument(file.toFile(), null, null);
    }

    /**
     * Filters the six rows of Europe, the first ones of the file.
     */
    private static void filterEurope(TreeMapDocument document) {
        for (int row = 0; row < 6; row++) {
            // The test class is passed as the source of each filter change.
            document.getVisual().getFilter().setFiltered(row, true, SwingTreeMapApplicationTest.class);
        }
    }

    /** A document saved as a treemap file opens again with its data and its settings. */
    @Test
    void savesAndReopensADocument(@TempDir Path dir) throws Exception {
        SwingTreeMapApplication application = new SwingTreeMapApplication("metal", false);
        TreeMapDocument document = open(application, dir);
        // The grouping is set before saving so the reopened document's group-by fields can be
        // checked.
        document.getTreeMapModel().getSettings().setGroupByByNames("Region", "Country");
        File saved = dir.resolve("sales.mtm").toFile();
        SwingTreeMapApplication.saveDocument(document, saved, TreeMapFileType.getInstance());

        TreeMapModel model = application.openLocalDocument(saved, null, null).getTreeMapModel();
        // All 14 rows of the file come back from the saved treemap file.
        assertEquals(14, model.getRowCount());
        TreeMapField[] groupBy = model.getSettings().getGroupByTreeMapFields();
        assertEquals(List.of("Region", "Country"), List.of(groupBy[0].getName(), groupBy[1].getName()));
    }

    /** A saved table with a geometry column (read from well-known text) opens again. */
    @Test
    void savesAndReopensADocumentWithShapes(@TempDir Path dir) throws Exception {
        SwingTreeMapApplication application = new SwingTreeMapApplication("metal", false);
        Path csv = dir.resolve("places.csv");
        // Two rows, each with a well-known-text point in the Shape column.
        Files.writeString(csv, "Country,Sales,Shape\nFrance,120,POINT (2 46)\nJapan,300,POINT (138 36)\n");
        TreeMapDocument document = application.openLocalDocument(csv.toFile(), null, null);
        File saved = dir.resolve("places.mtm").toFile();
        SwingTreeMapApplication.saveDocument(document, saved, TreeMapFileType.getInstance());

        TreeMapModel model = application.openLocalDocument(saved, null, null).getTreeMapModel();
        // Both rows come back after the save, shapes included.
        assertEquals(2, model.getRowCount());
    }

    /** The data export writes a header of the variables and a line for each leaf of the document. */
    @Test
    void exportsTheDataOfEachLeaf(@TempDir Path dir) throws Exception {
        TreeMapDocument document = open(new SwingTreeMapApplication("metal", false), dir);
        File file = dir.resolve("sales.txt").toFile();
        new TabDelimitedExportFormat().save(new DefaultContentProvider<>(document), file);

        List<String> lines = Files.readAllLines(file.toPath());
        // 15 lines: one header line and one line for each of the 14 rows, each of which is its own
        // leaf under the default settings.
        assertEquals(15, lines.size());
        // Only columns 3 through 8 are compared. subList(3, 9) skips the first three columns of
        // each line.
        assertEquals(List.of("Region", "Country", "Product", "Sales", "Profit", "Units"), List.of(lines.get(0).split("\t")).subList(3, 9));
        // The first data line is the first row of the file, with its numbers written as they
        // appear in the file.
        assertEquals(List.of("Europe", "France", "Cheese", "120.5", "30.2", "40"), List.of(lines.get(1).split("\t")).subList(3, 9));
    }

    /** The path column of the data export names each node down to the node itself. */
    @Test
    void exportsThePathOfEachNode(@TempDir Path dir) throws Exception {
        TreeMapDocument document = open(new SwingTreeMapApplication("metal", false), dir);
        document.getTreeMapModel().getSettings().setGroupByByNames("Region", "Country");
        TabDelimitedExportFormat format = new TabDelimitedExportFormat();
        // The path option is found by its label among the settings panel's direct children. If the
        // label changes, nothing is clicked and the path assert below fails.
        for (Component component : ((Container) format.getSettingsPanel()).getComponents()) {
            if (component instanceof JCheckBox && "Path column".equals(((JCheckBox) component).getText())) {
                ((JCheckBox) component).doClick();
            }
        }
        File file = dir.resolve("sales.txt").toFile();
        format.save(new DefaultContentProvider<>(document), file);

        List<String> lines = Files.readAllLines(file.toPath());
        // The first column of the Europe group reads "Europe", and its child reads
        // "Europe.France". Names along the path are joined with a dot, and a group's line comes
        // before its children.
        assertEquals(List.of("Europe", "Europe.France"), List.of(lines.get(1).split("\t")[0], lines.get(2).split("\t")[0]));
    }

    /**
     * The JSON data export writes the rows the filter leaves, and all of them once its settings
     * include the filtered ones.
     */
    @Test
    void exportsTheRowsAsJSON(@TempDir Path dir) throws Exception {
        TreeMapDocument document = open(new SwingTreeMapApplication("metal", false), dir);
        filterEurope(document);
        JSONExportFormat format = new JSONExportFormat();
        File file = dir.resolve("sales.json").toFile();
        format.save(new DefaultContentProvider<>(document), file);
        JSONObject json = new JSONObject(Files.readString(file.toPath()));
        // Filtering Europe's 6 rows leaves 8 of the 14. The first row left is a USA row.
        assertEquals(8, json.getJSONArray("data").length());
        assertEquals("USA", json.getJSONArray("data").getJSONObject(0).getString("Country"));

        // Every visible check box in the settings panel is clicked. The test relies on this to
        // switch on the export of filtered rows.
        for (Component component : ((Container) format.getSettingsPanel()).getComponents()) {
            if (component instanceof JCheckBox && component.isVisible()) {
                ((JCheckBox) component).doClick();
            }
        }
        // Saving again to the same file overwrites it, and this time all 14 rows are written.
        format.save(new DefaultContentProvider<>(document), file);
        assertEquals(14, new JSONObject(Files.readString(file.toPath())).getJSONArray("data").length());
    }

    /** The tree map counts the filtered rows, its groups left out, also after a new grouping. */
    @Test
    void countsTheFilteredRows(@TempDir Path dir) throws Exception {
        TreeMapDocument document = open(new SwingTreeMapApplication("metal", false), dir);
        TreeMapModel model = document.getTreeMapModel();
        // The grouping is set first, so the filtered count is taken over rows while groups exist.
        // Regrouping by Country alone still gives 6.
        model.getSettings().setGroupByByNames("Region", "Country");
        filterEurope(document);
        assertEquals(6, model.getFilter().getFilteredCount());
        model.getSettings().setGroupByByNames("Country");
        assertEquals(6, model.getFilter().getFilteredCount());
    }
}
