package com.daltevex.application.info.scope.v3.spring;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The similarity map: the items are placed by their map coordinates, and pressing the mouse
 * selects the nearest item that the filter lets through.
 */
class SpringViewTest {

    private static void press(SpringView view, int item, int modifiers) {
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_MASK,
                view.itemX(item), view.itemY(item), 1, false));
    }

    @Test
    void pressingSelectsTheNearestVisibleItem() throws Exception {
        MutableDataTable data = table(new Object[] {"x", "y", "name"}, new Class[] {Double.class, Double.class, String.class},
                new Object[][] {{0.0, 0.0, "a"}, {10.0, 10.0, "b"}, {5.0, 0.0, "c"}});
        PropertyStoreImpl properties = new PropertyStoreImpl();
        DefaultRowFilter filter = new DefaultRowFilter(data);
        DefaultColorScheme colors = new DefaultColorScheme(data, filter,
                new ColorModelArray(new ColorModel[] {new RGBColorModel(255, 0, 0)}), properties, 3);
        DefaultSelectionModel selection = new DefaultSelectionModel(data);
        SpringModel model = new SpringModel(data, "x", "y", data, colors, properties);
        SpringView view = new SpringView(model, new DefaultViewBounds(model), colors, selection, filter,
                new MoveToFrontPermutation(3), new DefaultValueModel(), properties, new SimpleRenderingHintsModel());
        SwingUtilities.invokeAndWait(() -> view.setSize(200, 200));
        SwingUtilities.invokeAndWait(() -> { });
        new SpringSelector(view, model, selection, filter);

        // Item b lies up and to the right of item a on the screen.
        assertTrue(view.itemX(1) > view.itemX(0));
        assertTrue(view.itemY(1) < view.itemY(0));

        press(view, 1, 0);
        assertTrue(selection.isSelected(1));
        assertEquals(1, selection.getSelectedCount());

        press(view, 2, InputEvent.CTRL_DOWN_MASK);
        assertTrue(selection.isSelected(2));
        assertEquals(2, selection.getSelectedCount());

        // With a filtered out, a press on it takes the nearest item still shown, c.
        filter.addFilter(this, 0);
        press(view, 0, 0);
        assertFalse(selection.isSelected(0));
        assertTrue(selection.isSelected(2));
        assertEquals(1, selection.getSelectedCount());
        view.dispose();
    }
}
