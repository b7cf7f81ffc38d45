/*
 * Builds a tree map model over a three-row table and gives it to a GroupByPanel. It finds the
 * panel's combo boxes by type among the panel's direct children, checks which columns the first
 * box offers, and checks that picking one sets the group-by fields and adds a box.
 */
package com.daltevex.application.treemap.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.combobox.MainJYComboBox;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.DefaultTreeMapModel;
import com.daltevex.treemap.TreeMapField;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class GroupByPanelTest {

    /**
     * Only the panel's direct children are scanned, in component order. A combo box nested inside
     * another container would not be found.
     */
    private static List<MainJYComboBox> comboBoxes(GroupByPanel panel) {
        List<MainJYComboBox> comboBoxes = new ArrayList<>();
        for (Component component : panel.getComponents()) {
            if (component instanceof MainJYComboBox) {
                comboBoxes.add((MainJYComboBox) component);
            }
        }
        return comboBoxes;
    }

    /** Columns whose every value differs are not offered; picking a field adds a level and a new empty box. */
    @Test
    void offersRepeatedColumnsAndAddsALevelPerChoice() {
        // Continent repeats, with EU on two rows, while City is different on every row. Population
        // is a Double.
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"EU", "Bern", 10.0}, {"EU", "Lyon", 30.0}, {"AS", "Kyoto", 100.0}}, new Object[]{"Continent", "City", "Population"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // DefaultTableModel otherwise reports Object for every column, so this override is
                // what makes the model see strings and a Double.
                return column == 2 ? Double.class : String.class;
            }
        };
        DefaultTreeMapModel model = new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        GroupByPanel panel = new GroupByPanel(AlgorithmFactory.getInstance());
        // The boxes are inspected only after the model is set.
        panel.setModel(model);
        // Before any choice there is a single box, so the first box is also the last one.
        MainJYComboBox last = comboBoxes(panel).get(0);
        // Two items: Continent at index 1 and one other entry at index 0. Neither City nor
        // Population is offered.
        assertEquals(2, last.getItemCount());
        assertEquals("Continent", last.getItemAt(1).toString());

        // Selecting index 1 picks Continent. The test expects this to update the model's settings
        // right away and to append a second box to the panel.
        last.setSelectedIndex(1);
        TreeMapField[] groupBy = model.getSettings().getGroupByTreeMapFields();
        assertEquals("Continent", groupBy[0].getName());
        assertEquals(2, comboBoxes(panel).size());
    }
}
