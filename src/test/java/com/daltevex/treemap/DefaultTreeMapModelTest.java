package com.daltevex.treemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.util.HashMap;
import java.util.Map;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class DefaultTreeMapModelTest {

    private static DefaultTreeMapModel model() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"EU", "CH", 10.0, 1.0}, {"EU", "CH", 30.0, 3.0}, {"EU", "FR", 60.0, 2.0}, {"AS", "JP", 100.0, 5.0}},
                new Object[]{"Continent", "Country", "Population", "Growth"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column >= 2 ? Double.class : String.class;
            }
        };
        DefaultTreeMapModel model = new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        model.getSettings().setGroupByByNames("Continent", "Country");
        model.getSettings().setSizeByName("Population");
        return model;
    }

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
        assertEquals(200.0, model.getSize(model.getRoot()), 1e-9);
        assertEquals(100.0, model.getSize(parents.get("EU")), 1e-9);
        assertEquals(40.0, model.getSize(parents.get("CH")), 1e-9);
        assertEquals(2, model.getLevel(parents.get("CH")));

        TreeMapField growth = model.getTreeMapFieldByName("Growth");
        // Average of the leaves, then weighted by their sizes.
        assertEquals(2.0, (Double) model.getAggregateValue(parents.get("EU"), growth), 1e-9);
        model.getSettings().getFieldSettings(growth).setAggregation(AggregationFactory.SIZE_WEIGHTED_AGGREGATION);
        assertEquals((10 * 1 + 30 * 3 + 60 * 2) / 100.0, (Double) model.getAggregateValue(parents.get("EU"), growth), 1e-9);
        // A text field shows at a parent only when all its leaves share the value.
        assertEquals("EU", model.getAggregateValue(parents.get("CH"), model.getTreeMapFieldByName("Continent")));
        assertNull(model.getAggregateValue(model.getRoot(), model.getTreeMapFieldByName("Continent")));
    }

    @Test
    void hiddenFilteredLeavesTakeNoSpace() {
        DefaultTreeMapModel model = model();
        model.getSettings().setHideFilterResults(true);
        Object japan = model.getNode(3);
        model.getFilter().setFiltered(japan, true, this);
        assertEquals(100.0, model.getSize(model.getRoot()), 1e-9);
        assertEquals(0.0, model.getSize(parents(model).get("AS")), 1e-9);
    }
}
