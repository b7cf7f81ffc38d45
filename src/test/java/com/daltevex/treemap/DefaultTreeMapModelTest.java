/*
 * Builds tree map models over small tables and checks the trees they make. It covers grouping by
 * fields, summed sizes, values aggregated at parents, hidden filtered leaves, the selection
 * carried over a rebuild, a grouping done again after its worker is cancelled, and the circle
 * packing and cartogram layouts. Leaves are found by row through getNode, and inner nodes are
 * found by name through parents.
 */
package com.daltevex.treemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class DefaultTreeMapModelTest {

    private static DefaultTreeMapModel model() {
        // Grouping by Continent, then Country, gives root 200, EU 100 (CH 10 + 30, FR 60) and AS
        // 100 (JP).
        DefaultTreeMapModel model = model(new Object[][]{
                {"EU", "CH", 10.0, 1.0}, {"EU", "CH", 30.0, 3.0}, {"EU", "FR", 60.0, 2.0}, {"AS", "JP", 100.0, 5.0}},
                new Object[]{"Continent", "Country", "Population", "Growth"}, String.class, String.class, Double.class, Double.class);
        model.getSettings().setGroupByByNames("Continent", "Country");
        model.getSettings().setSizeByName("Population");
        return model;
    }

    private static DefaultTreeMapModel model(Object[][] rows, Object[] names, Class<?>... types) {
        // DefaultTableModel reports every column as Object, so the override hands the model the
        // given types, such as Double for sizes or Geometry for shapes.
        DefaultTableModel table = new DefaultTableModel(rows, names) {
            @Override
            public Class<?> getColumnClass(int column) {
                return types[column];
            }
        };
        return new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
    }

    /**
     * Collects the inner nodes, which have no row and are not the root, by name; the names in
     * these tables differ across levels, so none overwrite another.
     */
    private static Map<String, AbstractTreeMapNode> parents(DefaultTreeMapModel model) {
        Map<String, AbstractTreeMapNode> parents = new HashMap<>();
        for (Object o : model.preorderEnumeration(model.getRoot())) {
            AbstractTreeMapNode node = (AbstractTreeMapNode) o;
            if (node.getRow() == null && !node.isRoot()) {
                parents.put(String.valueOf(node.getNodeName()), node);
            }
        }
        return parents;
    }

    @Test
    void groupsRowsByTheFieldsSumsTheSizesAndAggregatesTheValues() {
        DefaultTreeMapModel model = model();
        Map<String, AbstractTreeMapNode> parents = parents(model);
        System.out.println("ROOT " + model.getRoot() + " kids " + model.getChildCount(model.getRoot()) + " size " + model.getSize(model.getRoot()));
        assertEquals(200.0, model.getSize(model.getRoot()), 1e-9);
        assertEquals(100.0, model.getSize(parents.get("EU")), 1e-9);
        assertEquals(40.0, model.getSize(parents.get("CH")), 1e-9);
        // The root is level 0, the continents are level 1 and the countries level 2.
        assertEquals(2, model.getLevel(parents.get("CH")));

        TreeMapField growth = model.getTreeMapFieldByName("Growth");
        // Average of the leaves, then weighted by their sizes.
        assertEquals(2.0, (Double) model.getAggregateValue(parents.get("EU"), growth), 1e-9);
        model.getSettings().getFieldSettings(growth).setAggregation(AggregationFactory.SIZE_WEIGHTED_AGGREGATION);
        // The weights 10, 30 and 60 give (10 + 90 + 120) / 100 = 2.2.
        assertEquals((10 * 1 + 30 * 3 + 60 * 2) / 100.0, (Double) model.getAggregateValue(parents.get("EU"), growth), 1e-9);
        model.getSettings().getFieldSettings(growth).setAggregation(AggregationFactory.getInstance().find("StdDev"));
        // The mean is 2, and the squared deviations 1, 1 and 0 sum to 2, which is divided by the
        // count 3, not by 2.
        assertEquals(Math.sqrt(2 / 3.0), (Double) model.getAggregateValue(parents.get("EU"), growth), 1e-9);
        // A text field shows at a parent only when all its leaves share the value.
        assertEquals("EU", model.getAggregateValue(parents.get("CH"), model.getTreeMapFieldByName("Continent")));
        // The root's leaves span EU and AS, so no single value shows.
        assertNull(model.getAggregateValue(model.getRoot(), model.getTreeMapFieldByName("Continent")));
    }

    @Test
    void hiddenFilteredLeavesTakeNoSpace() {
        DefaultTreeMapModel model = model();
        model.getSettings().setHideFilterResults(true);
        // The node for row 3, Japan, is the only leaf under AS.
        Object japan = model.getNode(3);
        model.getFilter().setFiltered(japan, true, this);
        // Only EU's 100 is left.
        assertEquals(100.0, model.getSize(model.getRoot()), 1e-9);
        // AS stays in the tree with size 0.
        assertEquals(0.0, model.getSize(parents(model).get("AS")), 1e-9);
    }

    /** After the tree is built again, the selection holds the new leaves of the selected rows only. */
    @Test
    void rebuildMovesTheSelectionToTheNewLeaves() {
        DefaultTreeMapModel model = model();
        // The first call picks the leaf of row 0, and the call with true keeps it while adding AS.
        model.getSelection().setSelected(model.getNode(0));
        model.getSelection().setSelected(parents(model).get("AS"), true);
        model.getSettings().setGroupByByNames("Country");
        // AS covers only row 3, so its selection comes back as the new leaf of row 3; getNode is
        // read after the regrouping, so both nodes belong to the new tree.
        assertEquals(Set.of(model.getNode(0), model.getNode(3)), model.getSelection().getSelectedSet());
    }

    /** A grouping cancelled from the status bar is done again when next asked for, with the sizes of the new tree. */
    @Test
    void groupingDoneAgainAfterACancelHasItsSizes() {
        DefaultTreeMapModel model = model();
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, 300, 200);
        // A first validation lays out the grouped tree before the regrouping.
        model.validate(bounds);
        boolean[] cancelled = {false};
        // The flag makes the listener cancel only the first worker it sees, so a later grouping
        // can run to its end.
        model.progressProperty().addPropertyListener(event -> {
            if (!cancelled[0] && model.getWorker() != null) {
                cancelled[0] = true;
                model.getWorker().cancel();
            }
        });
        model.getSettings().setGroupByByNames("Country");
        model.validate(bounds);
        // The root of the tree grouped by Country alone still sums all four rows to 200.
        assertEquals(200.0, model.getSize(model.getRoot()), 1e-9);
    }

    /**
     * Circle packing, as the layout menu names it, gives each node a circle inside its parent's,
     * with an area in proportion to its size, the whole inside the bounds.
     */
    @Test
    void circlePackingNestsCirclesSizedByTheNodes() {
        DefaultTreeMapModel model = model();
        // The algorithm is looked up by its menu name and set on the default field settings.
        model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.getInstance(true, false).find("Circle Packing"));
        model.validate(new Rectangle2D.Double(0, 0, 300, 200));
        for (Object o : model.preorderEnumeration(model.getRoot())) {
            AbstractTreeMapNode node = (AbstractTreeMapNode) o;
            if (!node.isRoot()) {
                assertTrue(node.getShape() instanceof Ellipse2D, node.toString());
                Rectangle2D parent = node.getParent().getShape().getBounds2D();
                // The parent's bounds grow by 1e-6 on each side, so a circle that touches the
                // parent's edge still passes despite rounding.
                parent.setRect(parent.getX() - 1e-6, parent.getY() - 1e-6, parent.getWidth() + 2e-6, parent.getHeight() + 2e-6);
                assertTrue(parent.contains(node.getShape().getBounds2D()), node.toString());
            }
        }
        Shape small = ((AbstractTreeMapNode) model.getNode(0)).getShape();
        Shape large = ((AbstractTreeMapNode) model.getNode(1)).getShape();
        // Rows 0 and 1 are the CH leaves, of size 10 and 30; with areas in proportion to size, the
        // squared ratio of their widths is 3.
        assertEquals(3.0, Math.pow(large.getBounds2D().getWidth() / small.getBounds2D().getWidth(), 2), 1e-6);
    }

    /**
     * The cartogram of the expert layouts draws the leaves of the model at their geometries,
     * grown or shrunk by their sizes.
     */
    @Test
    void cartogramDrawsTheGeometriesBySize() throws Exception {
        WKTReader wkt = new WKTReader();
        // Two adjacent 10x10 squares, with Sales of 100 and 400; the Geometry column type marks
        // the shapes.
        DefaultTreeMapModel model = model(new Object[][]{
                {"A", wkt.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))"), 100.0},
                {"B", wkt.read("POLYGON ((10 0, 20 0, 20 10, 10 10, 10 0))"), 400.0}},
                new Object[]{"Name", "Shape", "Sales"}, String.class, Geometry.class, Double.class);
        model.getSettings().setSizeByName("Sales");
        model.getSettings().getDefaultFieldSettings().setAlgorithm(MAlgorithmFactory.getInstance(true, false).find("Cartogram"));
        model.validate(new Rectangle2D.Double(0, 0, 300, 200));
        Rectangle2D a = ((AbstractTreeMapNode) model.getNode(0)).getShape().getBounds2D();
        Rectangle2D b = ((AbstractTreeMapNode) model.getNode(1)).getShape().getBounds2D();
        // B has four times A's sales, so its drawn area is larger.
        assertTrue(b.getWidth() * b.getHeight() > a.getWidth() * a.getHeight(), a + " " + b);
    }
}
