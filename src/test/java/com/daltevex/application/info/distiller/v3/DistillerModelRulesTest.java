/*
 * Checks the dataset builder's models without its window. A small five-city table, built from
 * tab-separated text by cities(), feeds most tests, and each test calls it afresh so no model is
 * shared between tests. Configuration models are serialized into a jar entry and read back through
 * FileLoader. Spreadsheets and map backgrounds are written through POI or byte by byte and handed
 * to the loaders. The range action and the aligner run on numbers whose expected results are
 * traced in the tests, and tests that need files write them under a JUnit temporary folder.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.application.info.data.v3.attribute.DistillerColumn;
import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.data.v3.config.GroupNode;
import com.daltevex.application.info.data.v3.config.MapConfig;
import com.daltevex.application.info.data.v3.renderer.RendererColumn;
import com.daltevex.application.info.data.v3.thematic.DataTreeNode;
import com.daltevex.application.info.distiller.v3.actions.CenterMedianAction;
import com.daltevex.application.info.distiller.v3.loader.FileLoader;
import com.daltevex.application.info.distiller.v3.treetable.ScaleTreeTableModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.core.Dataset;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.mds.MdsData;
import com.daltevex.mds.alignment.Aligner;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.file.filter.MisFileFilter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.tree.TreePath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the dataset builder's pages rest on: its configuration models, kept across saving,
 * moving and replacing the data, the range actions and the alignment of similarity maps.
 */
class DistillerModelRulesTest {

    /**
     * Builds the test table from tab-separated text: a header row, a row of column types, then one
     * row per city, so column 0 is City, 1 Population and 2 Area. A new model is built on each
     * call, so a test can change it freely.
     */
    static SimpleInfoModel cities() {
        return new SimpleInfoModel(new SimpleDataModel(new StringReader("City\tPopulation\tArea\nString\tDouble\tDouble\n"
                + "Zurich\t421878\t87.9\nGeneva\t203856\t15.9\nBasel\t178120\t23.9\nBern\t133883\t51.6\nThun\t43734\t21.6\n")));
    }

    @Test
    void aSavedConfigurationReopensInTheBuilder(@TempDir File dir) throws Exception {
        SimpleInfoModel model = cities();
        // Column 0 (City) goes into a new list group; the reopened list model is later checked for
        // that same column index.
        model.getListModel().insertColumn(model.getListModel().addGroup(), 0, 0);
        // Area, column 2, becomes the first attribute of a new parallel group; the reopened axis
        // must keep its format, pattern, log scale and minimum of 10.
        GroupNode area = model.getParallelModel().insertAttribute(model.getParallelModel().createGroup(), 0, 2);
        area.setFormat("decimal");
        area.setPattern("0.0");
        area.setScale("log");
        area.setMin(10);
        // Column 1 (Population) goes first under the table model's root, with the heat renderer.
        model.getTableModel().insertColumn((com.daltevex.application.info.data.v3.renderer.Item) model.getTableModel().getRoot(), 0, 1).setRenderer("heat");
        DataTreeNode theme = new DataTreeNode("Size");
        // The theme's coordinates have five rows, one per city, and the reopened theme's row count
        // is checked against that.
        theme.setCoordinates(new SimpleDataModel(new StringReader("X\tY\nDouble\tDouble\n0\t1\n1\t0\n2\t2\n3\t1\n4\t0\n")));
        theme.setXLabel("X");
        theme.setYLabel("Y");
        model.getThemes().addTheme(theme);
        model.setSingularForm("city");

        // written as the save page writes it, read as the loading page reads it
        File file = new File(dir, "cities.mis");
        // The model goes as one serialized object into the jar entry InfoModel.ser; the try closes
        // the jar, so the file is complete before the loader opens it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("InfoModel.ser"));
            new ObjectOutputStream(out).writeObject(model);
        }
        // The loader gets the file and a filter for the dataset format and runs on the test
        // thread, so its info model can be read as soon as run returns.
        FileLoader loader = new FileLoader();
        loader.setFile(file);
        loader.setFileFilter(new MisFileFilter());
        loader.run();
        DistillerModel reopened = (DistillerModel) loader.getInfoModel();

        // The reopened trees are walked the way they were built: the first child of each root is
        // the group or column added above.
        Object list = reopened.getListModel().getChild(reopened.getListModel().getRoot(), 0);
        assertEquals(0, ((DistillerColumn) reopened.getListModel().getChild(list, 0)).getColumn());
        MapConfig parallel = reopened.getParallelModel();
        // The first attribute of the first parallel group, whose id must still be 2, the Area
        // column.
        GroupNode axis = (GroupNode) parallel.getChild(parallel.getChild(parallel.getRoot(), 0), 0);
        assertEquals(2, axis.getId());
        assertEquals("decimal", axis.getFormat());
        assertEquals("0.0", axis.getPattern());
        assertEquals("log", axis.getScale());
        assertEquals(10.0, axis.getMin());
        assertEquals("heat", ((RendererColumn) reopened.getTableModel().getChild(reopened.getTableModel().getRoot(), 0)).getRenderer());
        DataTreeNode reopenedTheme = (DataTreeNode) reopened.getThemes().getChild(reopened.getThemes().getRoot(), 0);
        assertEquals("Size", reopenedTheme.getId());
        assertEquals(5, reopenedTheme.getData().getRowCount());
        assertEquals("city", reopened.getSingularForm());
    }

    @Test
    void aWorkbookLoadsEveryFilledRowInItsColumns(@TempDir File dir) throws Exception {
        // a blank row between the cities, and a city whose name is missing
        File file = new File(dir, "cities.xls");
        // The sheet has a header in row 0, Bern in row 1, Thun in row 3 and a population without a
        // name in row 4; row 2 is never created, so it is blank.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Cities");
            sheet.createRow(0).createCell(0).setCellValue("City");
            sheet.getRow(0).createCell(1).setCellValue("Population");
            sheet.createRow(1).createCell(0).setCellValue("Bern");
            sheet.getRow(1).createCell(1).setCellValue(133883);
            sheet.createRow(3).createCell(0).setCellValue("Thun");
            sheet.getRow(3).createCell(1).setCellValue(43734);
            sheet.createRow(4).createCell(1).setCellValue(178120);
            workbook.write(out);
        }
        FileLoader loader = new FileLoader();
        loader.setFile(file);
        loader.setFileFilter(new MicrosoftExcelFileFilter());
        loader.run();
        DataTable data = ((SimpleInfoModel) loader.getInfoModel()).getData();

        // Three rows: Bern, Thun and the unnamed one. The header is not a data row and the blank
        // row is skipped, so Thun sits at index 1, not 2, and numeric cells come back as text in
        // double form, 43734 read as "43734.0".
        assertEquals(3, data.getRowCount());
        assertEquals("Thun", data.getValueAt(1, 0));
        assertEquals("43734.0", data.getValueAt(1, 1));
        // A missing name cell leaves null in its place rather than dropping the row.
        assertNull(data.getValueAt(2, 0));
        assertEquals("178120.0", data.getValueAt(2, 1));
    }

    @Test
    void aKmlBackgroundReadsItsPlacemarksButNoFileItDeclares(@TempDir File dir) throws Exception {
        // A file outside any map, whose text must not appear among the placemark names.
        File secret = new File(dir, "secret.txt");
        Files.writeString(secret.toPath(), "private");
        // One placemark with a closed four-point polygon; %s receives its name.
        String placemark = "<kml><Placemark><name>%s</name><Polygon><outerBoundaryIs><LinearRing><coordinates>"
                + "7.4,46.9 7.5,46.9 7.5,47.0 7.4,46.9</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark></kml>";
        File plain = new File(dir, "bern.kml");
        Files.writeString(plain.toPath(), String.format(placemark, "Bern"));
        File declaring = new File(dir, "declaring.kml");
        // The second map declares an external entity whose system identifier is the URI of
        // secret.txt and uses that entity as the placemark name.
        Files.writeString(declaring.toPath(), "<!DOCTYPE kml [<!ENTITY name SYSTEM \"" + secret.toURI() + "\">]>" + String.format(placemark, "&name;"));

        LayerModel map = LayerFactory.loadKmlMap(plain);
        assertEquals(1, map.getGeometryCount());
        assertEquals("Bern", map.getDataModel().getValueAt(0, 0));
        // Loading must return without throwing; the loop then checks every name, and it also
        // passes on a layer with no rows.
        LayerModel other = LayerFactory.loadKmlMap(declaring);
        for (int row = 0; row < other.getDataModel().getRowCount(); row++) {
            assertFalse(String.valueOf(other.getDataModel().getValueAt(row, 0)).contains("private"));
        }
    }

    @Test
    void aShapefileBackgroundKeepsItsRegionsPastAFeatureWithoutGeometry(@TempDir File dir) throws Exception {
        // a clockwise square, then a record with a null shape
        ByteBuffer shp = ByteBuffer.allocate(100 + 8 + 128 + 8 + 4);
        // The buffer is 248 bytes: a 100-byte header, an 8-byte record header with 128 bytes of
        // polygon content, and a second 8-byte record header with 4 bytes of content. Header
        // integers are big-endian at offsets 0 and 24 and little-endian at 28 and 32. The value at
        // 24 is the capacity halved, 124.
        shp.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, shp.capacity() / 2);
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
        shp.position(100);
        // First record: number 1 and length 64, which counts 16-bit units and so gives the 128
        // bytes of content that follow.
        shp.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(64);
        // The 128 bytes are the type (4), a box of four doubles 7, 46, 8, 47 (32), one part and
        // five points (8), the part's start index 0 (4), and the five points written below (80).
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(5).putDouble(7).putDouble(46).putDouble(8).putDouble(47).putInt(1).putInt(5).putInt(0);
        // Five points that close the square on its first corner: (7,46), (7,47), (8,47), (8,46),
        // (7,46).
        for (double d : new double[]{7, 46, 7, 47, 8, 47, 8, 46, 7, 46}) {
            shp.putDouble(d);
        }
        // Second record: number 2 and length 2 units, the 4 bytes of a type 0 shape and nothing
        // more.
        shp.order(ByteOrder.BIG_ENDIAN).putInt(2).putInt(2);
        shp.order(ByteOrder.LITTLE_ENDIAN).putInt(0);
        File file = new File(dir, "cantons.shp");
        Files.write(file.toPath(), shp.array());
        // The attribute table is 88 bytes: a 32-byte header, one 32-byte field descriptor, a
        // terminator byte, two records of 11 bytes and an end byte.
        ByteBuffer dbf = ByteBuffer.allocate(32 + 32 + 1 + 2 * 11 + 1).order(ByteOrder.LITTLE_ENDIAN);
        // The header gives a record count of 2 at offset 4, a header length of 65 at 8 and a
        // record length of 11 at 10, which is one flag byte plus the 10-character field.
        dbf.put(0, (byte) 3).putInt(4, 2).putShort(8, (short) (32 + 32 + 1)).putShort(10, (short) 11);
        dbf.position(32);
        byte[] field = new byte[32];
        // Field descriptor: name NAME, type C at byte 11 and length 10 at byte 16.
        System.arraycopy("NAME".getBytes(StandardCharsets.US_ASCII), 0, field, 0, 4);
        field[11] = 'C';
        field[16] = 10;
        // The two records are the blank flag followed by Bern and then by Lake, each padded to 10
        // characters.
        dbf.put(field).put((byte) 0x0D).put(" Bern       Lake      ".getBytes(StandardCharsets.US_ASCII)).put((byte) 0x1A);
        Files.write(new File(dir, "cantons.dbf").toPath(), dbf.array());

        LayerModel map = LayerFactory.loadShpMap(file);

        // One geometry with Bern in row 0: the record without a shape adds no region, and the
        // region read before it is kept.
        assertEquals(1, map.getGeometryCount());
        assertEquals("Bern", map.getDataModel().getValueAt(0, 0));
    }

    @Test
    void nodesMoveAmongTheirSiblingsAndStopAtTheEnds() {
        MapConfig config = cities().getParallelModel();
        // Two groups are appended in order, so first is child 0 and second is child 1.
        AttributeNode first = config.createGroup();
        AttributeNode second = config.createGroup();
        // The top group cannot move up, so the move returns false. Moving it down swaps it with
        // second and returns true; it is then last, so a further move down returns false.
        assertFalse(config.moveGroupUp(first));
        assertTrue(config.moveGroupDown(first));
        assertSame(second, config.getChild(config.getRoot(), 0));
        assertSame(first, config.getChild(config.getRoot(), 1));
        assertFalse(config.moveGroupDown(first));
    }

    @Test
    void replacingTheDataKeepsTheConfiguredViews() {
        SimpleInfoModel model = cities();
        // Population, column 1, is the attribute whose values must follow the data that replaces
        // the table below.
        GroupNode population = model.getParallelModel().insertAttribute(model.getParallelModel().createGroup(), 0, 1);
        model.setData(new SimpleDataModel(new StringReader("City\tPopulation\tArea\nString\tDouble\tDouble\nLugano\t62315\t75.8\n")));
        // The replacement has one row, Lugano, so the attribute's values shrink to that one
        // population.
        assertEquals(1, population.getValues().size());
        assertEquals(62315.0, population.getValues().getValue(0));
        assertEquals("Lugano", model.getData().getValueAt(0, 0));
    }

    @Test
    void centeringOnTheMedianKeepsTheMinimumBelowTheMaximum() {
        MapConfig config = cities().getParallelModel();
        GroupNode population = config.insertAttribute(config.createGroup(), 0, 1);
        // The action works on the tree table's selection, so the tree is expanded and the path to
        // the population attribute is selected before the action runs.
        JXTreeTable treeTable = new JXTreeTable(new ScaleTreeTableModel(config));
        treeTable.expandAll();
        treeTable.getTreeSelectionModel().setSelectionPath(new TreePath(config.getPathToRoot(population)));

        // Invoked directly with a null event.
        new CenterMedianAction(config, treeTable).actionPerformed(null);

        // median 178120 of 43734 to 421878: offset max(243758, 134386) = 243758
        assertEquals(178120 - 243758.0, population.getMin());
        // The range is the median plus and minus the larger distance to either end. The maximum
        // therefore lands on 421878, the largest population, and the minimum on -65638, below
        // zero.
        assertEquals(178120 + 243758.0, population.getMax());
    }

    @Test
    void anAlignedMapLiesOnItsReference() {
        // Four reference points: (0,0), (4,0), (4,1) and (0,3).
        DataTable reference = new SimpleDataModel(new StringReader("X\tY\nDouble\tDouble\n0\t0\n4\t0\n4\t1\n0\t3\n"));
        // the same points mirrored, turned by a quarter, doubled in size and moved
        DataTable moved = new SimpleDataModel(new StringReader("X\tY\nDouble\tDouble\n10\t10\n10\t18\n12\t18\n16\t10\n"));

        // Each reference point (x, y) was taken to (10 + 2y, 10 + 2x): swapping the axes mirrors
        // and turns the points, the factor 2 scales them and 10 shifts them, so (4, 1) becomes
        // (12, 18). The aligner must undo all of this and give back the reference coordinates in
        // the same row order, each within 1e-9.
        DataTable aligned = Aligner.align(new MdsData(new Dataset(reference)), new MdsData(new Dataset(moved)));

        for (int row = 0; row < 4; row++) {
            assertEquals((Double) reference.getValueAt(row, 0), (Double) aligned.getValueAt(row, 0), 1e-9);
            assertEquals((Double) reference.getValueAt(row, 1), (Double) aligned.getValueAt(row, 1), 1e-9);
        }
    }
}
