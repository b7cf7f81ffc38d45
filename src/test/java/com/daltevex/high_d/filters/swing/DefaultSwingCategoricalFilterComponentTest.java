/*
 * Drives the Swing categorical filter for a Country dimension with synthetic mouse events and
 * reads the effect back through the subset the dimension belongs to. Bar positions are derived
 * from the canvas height, with each of the three bins taking an equal slice in bin order.
 */
package com.daltevex.high_d.filters.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.subset.CategoricalDimension;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.selection.implementation.SimpleSelection;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class DefaultSwingCategoricalFilterComponentTest {

    /**
     * Sends a press, a drag and a release on the canvas, so equal start and end points act as a
     * click. The drag event carries the button-down mask, as a real drag would.
     */
    private static void drag(Component canvas, int x1, int y1, int x2, int y2) {
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x2, y2, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Collects the distinct City values of the rows the subset keeps, so the assertions ignore row
     * order.
     */
    private static Set<Object> cities(SubsetDataFrame<Integer, String, Object> subset) {
        Set<Object> cities = new HashSet<>();
        for (Integer row : subset.rows()) {
            cities.add(subset.getValueAt(row, "City"));
        }
        return cities;
    }

    @Test
    void clickingAndDraggingOverBarsFiltersTheirCategories() throws Exception {
        // Built, laid out and clicked on the event thread, so no paint or layout runs in between.
        SwingUtilities.invokeAndWait(DefaultSwingCategoricalFilterComponentTest::clickAndDrag);
    }

    private static void clickAndDrag() {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{
                {"Bern", "CH"}, {"Basel", "CH"}, {"Lyon", "FR"}, {"Nice", "FR"}, {"Bonn", "DE"}},
                new Object[]{"City", "Country"});
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<>(new DefaultDataFrame<>(table), null, new SimpleSelection<>());
        CategoricalDimension<Integer, String, Object> country = subset.getCategoricalDimension("Country");
        DefaultSwingCategoricalFilterComponent<Integer, String, Object, Object> filter = new DefaultSwingCategoricalFilterComponent<>(country, null, null);

        JFrame frame = new JFrame();
        // The native component is a scroll pane whose view is a panel, and that panel's first
        // child is the canvas that receives the mouse events.
        JPanel content = (JPanel) ((JScrollPane) filter.getNativeComponent()).getViewport().getView();
        frame.add(filter.getNativeComponent());
        frame.pack();
        frame.setSize(300, 300);
        frame.validate();
        // Invalidating the content panel and validating again forces a second layout at the
        // frame's final 300 x 300 size, so the canvas height read below is settled.
        content.invalidate();
        frame.validate();
        Component canvas = content.getComponent(0);
        assertEquals(3, filter.getBins().size());
        List<Object> bins = new ArrayList<>(filter.getBins());
        // fr is the vertical middle of the FR bar. For example, with a 240-pixel canvas and FR at
        // index 1, item is 80 and fr is 80 + 40 = 120.
        int item = canvas.getHeight() / 3;
        int fr = bins.indexOf("FR") * item + item / 2;

        // A click on a bar keeps only its category; a click on the only kept bar keeps all again.
        drag(canvas, 20, fr, 20, fr);
        assertEquals(Set.of("Lyon", "Nice"), cities(subset));
        drag(canvas, 20, fr, 20, fr);
        assertFalse(country.isActive());
        assertEquals(5, subset.getRowCount());

        // A rubber band across the first two bars keeps both categories.
        drag(canvas, 20, item / 2, 60, item + item / 2);
        // The expected cities are derived from the table because the bin order comes from the
        // component.
        Set<Object> kept = new HashSet<>(bins.subList(0, 2));
        Set<Object> expected = new HashSet<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (kept.contains(table.getValueAt(row, 1))) {
                expected.add(table.getValueAt(row, 0));
            }
        }
        assertEquals(expected, cities(subset));
        frame.dispose();
    }
}
