/*
 * Checks the effect of ApplyBinding: a colour change fired on the colour choices while a row is
 * selected paints that row, moves it to the front of the draw order and clears the selection. The
 * binding is built over four one-column rows and two fixed colours, and the test keeps no
 * reference to it.
 */
package com.daltevex.application.info.scope.v3.binding;

import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.model2.FixedColorProvider;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.properties.PropertyStoreImpl;

import java.awt.Color;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * "Paint Selected": choosing a colour of the tool bar paints the selected rows with it, brings
 * them to the front of the drawing order and clears the selection.
 */
class ApplyBindingTest {

    @Test
    void paintsTheSelectedRowsBringsThemToTheFrontAndClearsTheSelection() {
        // Four rows, one column, no values; only the row indices matter here.
        DataTable rows = new TableModelAdapter(new DefaultTableModel(4, 1));
        DefaultSelectionModel selection = new DefaultSelectionModel(rows);
        MoveToFrontPermutation order = new MoveToFrontPermutation(4);
        // Index 0 is orange and index 1 is green.
        FixedColorProvider choices = new FixedColorProvider(new Color[]{Color.orange, Color.green});
        DefaultColorScheme colors = new DefaultColorScheme(rows, new DefaultRowFilter(rows),
                choices.getColorModelSet(), new PropertyStoreImpl(), 2);
        new ApplyBinding(order, choices, selection, colors);

        selection.select(this, 2);
        // Row 2 is selected, then a change is fired for choice index 1, which is green.
        choices.fireChanged(1);

        assertEquals(Color.green, colors.getColor(2));
        assertTrue(colors.isCustom(2));
        assertFalse(colors.isCustom(1));
        // Position 0 of the order now holds row 2, and row 1 keeps a non-custom colour.
        assertEquals(2, order.getIndex(0));
        assertEquals(0, selection.getSelectedCount());
    }
}
