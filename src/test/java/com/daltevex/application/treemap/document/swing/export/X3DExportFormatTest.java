/*
 * Builds a three-city document grouped by region and city, sized by population and raised by
 * growth, with a maximum height of 0.5. It lays the document out in a 300 by 200 rectangle,
 * exports it as X3D and parses the file with DOM. Then it checks the profile, the meta content and
 * the depth of every box. The first box and the first transform are taken to be the floor. The
 * other boxes are the leaves, sorted before comparison so their order in the file does not matter.
 */
package com.daltevex.application.treemap.document.swing.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class X3DExportFormatTest {

    /** Each leaf becomes a box on the floor, raised by its share of the height field's maximum. */
    @Test
    void writesAFloorAndOneRaisedBoxPerLeaf(@TempDir Path dir) throws Exception {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"Bern", "Europe", 100.0, 1.5}, {"Lyon", "Europe", 200.0, 2.5}, {"Quito", "America", 300.0, 0.5}},
                new Object[]{"City", "Region", "Population", "Growth"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column < 2 ? String.class : Double.class;
            }
        };
        TreeMapDocument document = new TreeMapDocument("cities", "file:/cities.csv", new DefaultDataFrame<>(table), null,
                SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        TreeMapModel model = document.getTreeMapModel();
        model.getSettings().setGroupByByNames("Region", "City");
        model.getSettings().setSizeByName("Population");
        model.getSettings().setHeightByName("Growth");
        // A maximum of 0.5 on the shorter side, 200, gives 100 units of height for the largest
        // growth value, 2.5.
        model.getSettings().setMaximumHeight(0.5);
        // The layout has to run before the export. It is what fixes the 200 that the heights scale
        // by.
        model.validate(new Rectangle2D.Double(0, 0, 300, 200));

        File file = dir.resolve("cities.x3d").toFile();
        new X3DExportFormat().save(new DefaultContentProvider<>(document), file);

        Document x3d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        assertEquals("Interchange", x3d.getDocumentElement().getAttribute("profile"));
        // The meta content carries the document's name, "cities".
        assertEquals("cities", ((Element) x3d.getElementsByTagName("meta").item(0)).getAttribute("content"));
        NodeList boxes = x3d.getElementsByTagName("Box");
        List<Double> depths = new ArrayList<>();
        for (int i = 0; i < boxes.getLength(); i++) {
            // A box size has three space-separated values, and the third is the depth compared
            // below.
            String[] size = ((Element) boxes.item(i)).getAttribute("size").split(" ");
            depths.add(Double.parseDouble(size[2]));
        }
        // Floor of thickness 1 first, then the leaves: value / 2.5 * 0.5 * 200 (the shorter side) + 1.
        assertEquals(1.0, depths.get(0), 1e-4);
        List<Double> leaves = new ArrayList<>(depths.subList(1, depths.size()));
        // Sorting by depth puts the three leaves in the order of their growth values: 0.5, 1.5 and
        // 2.5.
        leaves.sort(null);
        assertEquals(3, leaves.size());
        // Growth 0.5 gives 0.5 / 2.5 * 0.5 * 200 = 20, and adding the floor thickness of 1 gives
        // 21. Likewise 1.5 gives 60 + 1 = 61, and 2.5 gives 100 + 1 = 101.
        assertEquals(21.0, leaves.get(0), 1e-4);
        assertEquals(61.0, leaves.get(1), 1e-4);
        assertEquals(101.0, leaves.get(2), 1e-4);
        // The floor lies under the leaves, its centre half its thickness above z 0.
        String[] floor = ((Element) x3d.getElementsByTagName("Transform").item(0)).getAttribute("translation").split(" ");
        // A floor of thickness 1 whose bottom sits at z 0 has its centre at z 0.5.
        assertEquals(0.5, Double.parseDouble(floor[2]), 1e-4);
    }
}
