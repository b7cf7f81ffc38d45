/*
 * Checks that the colour selection of a HighDColorMapPanelModel follows the colour column
 * selection of the mapping it is built over. A two-row City/Population frame backs a
 * SimpleColorMapping. Changes made on the mapping's own selection must show up as change events,
 * and as active state and selected value, on the panel's selection.
 */
package com.daltevex.application.high_d.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.colormapping.implementation.SimpleColorMapping;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class HighDColorMapPanelModelTest {

    @Test
    void colourPanelFollowsTheColourColumnOfTheMapping() {
        SimpleColorMapping<Color, Integer, String> mapping = new SimpleColorMapping<>(SwingColorMapFactory.getInstance(),
                new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{{"Bern", 134}, {"Lyon", 513}}, new Object[]{"City", "Population"})));
        SingleSelection<String> panelSelection = new HighDColorMapPanelModel<>(mapping).getColorSelection();
        List<String> seen = new ArrayList<>();
        // Each event is recorded as "previous>current", so a null end reads as "null".
        panelSelection.addSingleSelectionListener(e -> seen.add(e.getPreviousSelection() + ">" + e.getCurrentSelection()));

        mapping.getColorSelection().setSelected("Population");
        mapping.getColorSelection().setSelected("City");
        mapping.getColorSelection().clearSelection();

        // Three mapping changes give exactly three panel events in the same order. Clearing the
        // selection ends with a null current value and leaves the panel selection inactive.
        assertEquals(List.of("null>Population", "Population>City", "City>null"), seen);
        assertFalse(panelSelection.isActive());
        mapping.getColorSelection().setSelected("City");
        assertTrue(panelSelection.isActive());
        assertEquals("City", panelSelection.getSelected());
    }
}
