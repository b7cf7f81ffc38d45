/*
 * Checks that holding the lower arrow of the city list's scrollbar keeps scrolling until the
 * button is released. The test builds a 30-row table, a list model from the factory, a filter list
 * view and the factory's panel, then finds the scrollbar by searching the panel's component tree.
 * Every read of the thumb and every mouse event goes through invokeAndWait, so each step runs on
 * the event dispatch thread and has finished before the test looks at the thumb. The sleeps give
 * the repeat time to fire while the button is held, and time to show that it has stopped after
 * release.
 */
package com.daltevex.application.info.scope.v3.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel2;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.layout.Stretch;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A list view as the list panel factory builds it, with its scrollbar: a press on the lower arrow
 * scrolls one item, and holding it keeps scrolling until the button is released.
 */
class ListPanelFactoryTest {

    /**
     * Depth-first search in component order that returns the first ScrollbarPanel2 it finds, or
     * null if there is none; the test would then fail with a NullPointerException at setSize.
     */
    private static ScrollbarPanel2 find(Container parent) {
        for (Component child : parent.getComponents()) {
            if (child instanceof ScrollbarPanel2) {
                return (ScrollbarPanel2) child;
            }
            if (child instanceof Container) {
                ScrollbarPanel2 found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int thumbTop(ScrollbarPanel2 scrollbar) throws Exception {
        // A lambda cannot assign a local variable, so the thumb position read on the event thread
        // is passed back through this one-element array.
        int[] y = new int[1];
        SwingUtilities.invokeAndWait(() -> y[0] = scrollbar.getThumbRect().y);
        return y[0];
    }

    private static void mouse(ScrollbarPanel2 scrollbar, int id, int y) throws Exception {
        // The event is at x 5, inside the 10-pixel-wide scrollbar, with button 1 both down in the
        // modifiers and named as the button, and a click count of 1.
        SwingUtilities.invokeAndWait(() -> scrollbar.dispatchEvent(new MouseEvent(scrollbar, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void holdingTheArrowRepeatsTheScrollUntilRelease() throws Exception {
        MutableDataTable data = new MutableDataTable(new Object[] {"city"}, new Class[] {String.class});
        // This fills 30 rows with the names city100 to city129.
        for (int row = 0; row < 30; row++) {
            data.addRow(data);
            data.setObject(data, row, 0, "city" + (100 + row));
        }
        PropertyStoreImpl properties = new PropertyStoreImpl();
        ListPanelFactory factory = new ListPanelFactory();
        SelectableList list = factory.createModel(new GroupedItemModel(data, "city"));
        FilterList view = new FilterList(list, properties, new SimpleRenderingHintsModel());
        ScrollbarPanel2[] scrollbar = new ScrollbarPanel2[1];
        SwingUtilities.invokeAndWait(() -> {
            JComponent panel = factory.createView(new AbstractAction("Cities") {
                public void actionPerformed(ActionEvent e) {
                }
            }, list, view, new Stretch(), properties, new SimpleRenderingHintsModel());
            scrollbar[0] = find(panel);
            // The panel is never shown, so the scrollbar is given its size by hand; the press at y
            // 205 below falls between 200 and 210, on the lower arrow.
            scrollbar[0].setSize(10, 210);
        });
        int top = thumbTop(scrollbar[0]);

        // The arrows are 10 square; the track of 190 pixels holds the 30 items.
        mouse(scrollbar[0], MouseEvent.MOUSE_PRESSED, 205);
        // The press alone must already move the thumb down once, before any repeat.
        int once = thumbTop(scrollbar[0]);
        assertTrue(once > top);
        // The button is still held after 450 ms, so the repeat must have moved the thumb at least
        // once more in that time.
        Thread.sleep(450);
        int held = thumbTop(scrollbar[0]);
        assertTrue(held > once);
        mouse(scrollbar[0], MouseEvent.MOUSE_RELEASED, 205);
        // The position right after release is the baseline; if it has not changed 200 ms later,
        // the repeat has stopped.
        int released = thumbTop(scrollbar[0]);
        Thread.sleep(200);
        assertEquals(released, thumbTop(scrollbar[0]));
    }
}
