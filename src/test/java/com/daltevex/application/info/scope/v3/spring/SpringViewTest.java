/*
 * Builds a similarity map of three items before each test and disposes it after: a at (0, 0), b at
 * (10, 10) and c at (5, 0). The fixtures are rebuilt every time, so a filter or property set by
 * one test is gone in the next. One test attaches a selector and sends synthetic mouse presses to
 * the screen positions the view reports for each item. The other paints the view into an image and
 * counts the pixels that differ from the background, before and after Show filtered is toggled.
 */
package com.daltevex.application.info.scope.v3.spring;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.actions.FilteredAction;
import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.application.info.scope.v3.viewport.DefaultViewBounds;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelArray;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The similarity map: the items are placed by their map coordinates, pressing the mouse selects
 * the nearest item that the filter lets through, and the filtered items are drawn while Show
 * filtered is checked.
 */
class SpringViewTest {

    /**
     * One store is shared by the colour scheme, the view and the FilteredAction, so a property set
     * in a test reaches the drawing.
     */
    private PropertyStoreImpl properties;
    private DefaultRowFilter filter;
    private DefaultSelectionModel selection;
    private SpringModel model;
    private SpringView view;

    /**
     * Aims at the pixel the view itself reports for the item, so the test does not depend on how
     * data values map to the screen. BUTTON1_MASK is always OR'ed in, so every press is a
     * left-button press, and callers add extras such as CTRL_DOWN_MASK. Unlike the resize, the
     * event is dispatched on the calling thread.
     */
    private static void press(SpringView view, int item, int modifiers) {
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_MASK,
                view.itemX(item), view.itemY(item), 1, false));
    }

    @BeforeEach
    void showThreeItems() throws Exception {
        // Items a and c share y 0. Item c lies 5 data units from a, while b lies about 14.1 away,
        // which decides the filtered press in the first test.
        MutableDataTable data = table(new Object[] {"x", "y", "name"}, new Class[] {Double.class, Double.class, String.class},
                new Object[][] {{0.0, 0.0, "a"}, {10.0, 10.0, "b"}, {5.0, 0.0, "c"}});
        properties = new PropertyStoreImpl();
        filter = new DefaultRowFilter(data);
        DefaultColorScheme colors = new DefaultColorScheme(data, filter,
                new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)}), properties, 3);
        selection = new DefaultSelectionModel(data);
        model = new SpringModel(data, "x", "y", data, colors, properties);
        view = new SpringView(model, new DefaultViewBounds(model), colors, selection, filter,
                new MoveToFrontPermutation(3), new DefaultValueModel(), properties, new SimpleRenderingHintsModel());
        // After the resize on the event thread, an empty invokeAndWait returns only once every
        // event already queued has run. This way the tests read item positions from a view that
        // has caught up with its new size.
        SwingUtilities.invokeAndWait(() -> view.setSize(200, 200));
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterEach
    void dispose() {
        // JUnit runs this after every test, whether it passed or failed.
        view.dispose();
    }

    @Test
    void pressingSelectsTheNearestVisibleItem() throws Exception {
        // The selector is created and never stored. The presses below go to the view alone, so the
        // test counts on this construction to be what makes a press select.
        new SpringSelector(view, model, selection, filter);

        // Item b lies up and to the right of item a on the screen.
        assertTrue(view.itemX(1) > view.itemX(0));
        // Screen y grows downward, so b's larger data y gives it a smaller pixel y than a.
        assertTrue(view.itemY(1) < view.itemY(0));

        // A press with no modifier leaves exactly one item selected.
        press(view, 1, 0);
        assertTrue(selection.isSelected(1));
        assertEquals(1, selection.getSelectedCount());

        // With control held, c joins b, so two items are selected.
        press(view, 2, InputEvent.CTRL_DOWN_MASK);
        assertTrue(selection.isSelected(2));
        assertEquals(2, selection.getSelectedCount());

        // With a filtered out, a press on it takes the nearest item still shown, c.
        filter.addFilter(this, 0);
        // The press lands on a's own pixel, but a is filtered out. Of the items still shown, c at
        // 5 data units is nearer than b at about 14.1, so c is taken. Because control is not held,
        // b is dropped and the count falls back to 1.
        press(view, 0, 0);
        assertFalse(selection.isSelected(0));
        assertTrue(selection.isSelected(2));
        assertEquals(1, selection.getSelectedCount());
    }

    @Test
    void showFilteredUncheckedLeavesTheFilteredItemsOffTheMap() throws Exception {
        // With labels off and points on, the only thing each item adds to the pixel count is its
        // point.
        properties.setProperty("displayLabels", false);
        properties.setProperty("displayPoints", true);
        // Item a is filtered before the baseline count, so the baseline is taken while the
        // filtered item may still be drawn.
        filter.addFilter(this, 0);
        // This count is taken with Show filtered still in its first state.
        int shown = drawnPixels();
        // Options Show filtered, from its first state (checked), on the settings the views read.
        new FilteredAction(properties).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        // A strictly smaller count shows that some pixels of the filtered item stopped being drawn
        // once the action toggled the setting.
        assertTrue(drawnPixels() < shown);
    }

    /** The pixels of the map painted in another colour than its background. */
    private int drawnPixels() {
        // The image matches the 200 by 200 size the view was given, so every pixel of the view is
        // counted once.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        // The top-left pixel stands for the background. Anything drawn over that exact pixel
        // counts as background too.
        int background = image.getRGB(0, 0);
        int drawn = 0;
        // Passing null makes getRGB allocate the array. With a scan size of 200 it returns all
        // 40000 pixels row by row.
        for (int pixel : image.getRGB(0, 0, 200, 200, null, 0, 200)) {
            if (pixel != background) {
                drawn++;
            }
        }
        return drawn;
    }
}
