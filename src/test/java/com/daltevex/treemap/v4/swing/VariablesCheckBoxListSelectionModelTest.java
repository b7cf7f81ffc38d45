/*
 * Checks that a list selection model over a list of variable names stays in step with a separate
 * selection object in both directions. Changes to the selection show up as checked indices, and
 * setting an index interval on the model rewrites the selection. The model is built after the
 * selection already holds one element, so the first assertion also covers the starting state.
 */
package com.daltevex.treemap.v4.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.selection.implementation.SimpleSelection;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListModel;
import org.junit.jupiter.api.Test;

class VariablesCheckBoxListSelectionModelTest {

    @Test
    void keepsTheCheckedVariablesAndTheSelectionTheSame() {
        DefaultListModel<String> variables = new DefaultListModel<>();
        for (String name : new String[]{"Population", "Area", "GDP", "Density"}) {
            variables.addElement(name);
        }
        SimpleSelection<String> selection = new SimpleSelection<>();
        selection.setSelected("Area", true);
        VariablesCheckBoxListSelectionModel<String> model = new VariablesCheckBoxListSelectionModel<>(variables, selection);
        assertTrue(model.isSelectedIndex(1));

        // Replacing the selection tells the model which variables changed, both ways.
        selection.setSelectedElements("GDP", "Density");
        assertFalse(model.isSelectedIndex(1));
        assertTrue(model.isSelectedIndex(2));
        // Index 3 is Density, the last selected name, so the highest selected index is 3.
        assertEquals(3, model.getMaxSelectionIndex());

        // Checking a range in the list replaces the selection by that range.
        model.setSelectionInterval(0, 1);
        List<String> selected = new ArrayList<>();
        selection.forEach(selected::add);
        assertEquals(List.of("Population", "Area"), selected);
        assertFalse(model.isSelectedIndex(3));
    }
}
