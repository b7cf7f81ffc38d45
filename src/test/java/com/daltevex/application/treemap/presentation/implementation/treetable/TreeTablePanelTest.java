/*
 * Tests the tree table panel over a treemap model built from a three-row city table grouped by
 * continent. Each group shows as a single row until it is expanded. Selection passes in both
 * directions between the tree table's selection model and the model's node selection.
 */
package com.daltevex.application.treemap.presentation.implementation.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.grid.TreeTable;
import com.daltevex.application.treemap.presentation.implementation.TreeMapRow;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.DefaultTreeMapModel;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class TreeTablePanelTest {

    /** Groups are rows that open onto their leaves; row and node selections follow each other. */
    @Test
    void expandsGroupsAndSelectsTheirNodes() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"EU", "Bern", 10.0}, {"EU", "Lyon", 30.0}, {"AS", "Kyoto", 100.0}}, new Object[]{"Continent", "City", "Population"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // Column 2 reports Double and the others String. Without this override,
                // DefaultTableModel would report Object for every column, and the data frame would
                // get no column types.
                return column == 2 ? Double.class : String.class;
            }
        };
        DefaultTreeMapModel model = new DefaultTreeMapModel(new DefaultDataFrame<>(table), (CPFactory) SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        model.getSettings().setGroupByByNames("Continent");
        TreeTablePanel panel = new TreeTablePanel(false);
        panel.setModel(model);
        TreeTable treeTable = panel.getTreeTable();
        // The two continents, EU and AS, give two top-level rows while the groups are closed. EU
        // is expected first because its cities come first in the table.
        assertEquals(2, treeTable.getRowCount());
        assertEquals("EU", treeTable.getValueAt(0, 0));

        treeTable.expandRow(0, true);
        // Expanding EU adds its two cities, Bern and Lyon, so 2 + 2 = 4 rows. EU sits at row 0,
        // Bern at row 1 and Lyon at row 2.
        assertEquals(4, treeTable.getRowCount());
        assertEquals("Lyon", treeTable.getValueAt(2, 2));
        // Selecting table row 2 must select the Lyon node in the model's selection.
        treeTable.getSelectionModel().setSelectionInterval(2, 2);
        AbstractTreeMapNode lyon = ((TreeMapRow) treeTable.getRowAt(2)).getNode();
        assertTrue(model.getSelection().isSelected(lyon));

        // Selecting the leaf of a closed group opens the group and selects its row.
        treeTable.expandRow(0, false);
        // Model node 2 is Kyoto, the third row of the source table.
        AbstractTreeMapNode kyoto = model.getNode(2);
        model.getSelection().setSelectedElements(kyoto);
        // The selected row is read from the table after selecting through the model. It can only
        // point at Kyoto if the panel opened the AS group in response.
        int row = treeTable.getSelectedRow();
        assertEquals(kyoto, ((TreeMapRow) treeTable.getRowAt(row)).getNode());
    }
}
