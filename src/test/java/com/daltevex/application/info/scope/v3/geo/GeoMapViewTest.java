package com.daltevex.application.info.scope.v3.geo;

import static com.daltevex.data.MutableDataTables.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.geo.binding.CountingFilter;
import com.daltevex.application.info.scope.v3.geo.region.LinearTransform;
import com.daltevex.application.info.scope.v3.geo.region.ShapeLoader;
import com.daltevex.application.info.scope.v3.model.GroupedItemModel;
import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The region map of the geo view, wired as GeoFeaturePanel wires it: regions loaded from a shapes
 * table, the data rows grouped by the region column, the mouse handler and the selection binding.
 */
class GeoMapViewTest {

    /**
     * Prints the view into an RGB image of its own size and masks off alpha, so the result
     * compares with Color.getRGB() & 0xffffff.
     */
    private static int pixel(GeoMapView view, int x, int y) {
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        view.print(image.getGraphics());
        return image.getRGB(x, y) & 0xffffff;
    }

    @Test
    void clickingARegionSelectsItsRowsAndOutlinesIt() {
        // Two squares in data units 0..100, drawn north up on a 101 pixel view: Bern on the lower
        // left, Chur on the upper right.
        MutableDataTable shapes = table(new Object[] {"Name", "Sub-name", "Type", "Color", "Coordinates"},
                new Class[] {String.class, String.class, String.class, RGBColorModel.class, String.class},
                new Object[][] {
                        {"Bern", "1", "region", new RGBColorModel(0, 0, 0), "0,0;40,0;40,40;0,40"},
                        {"Chur", "1", "region", new RGBColorModel(0, 0, 0), "60,60;100,60;100,100;60,100"}});
        MutableDataTable data = table(new Object[] {"Canton"}, new Class[] {String.class},
                new Object[][] {{"Bern"}, {"Chur"}, {"Bern"}});

        GeoModel geo = new GeoModel(new ShapeLoader(new LinearTransform(1000, 1000, 0, 100, 0, 100), shapes, "Name"),
                data, new PropertyStoreImpl());
        DefaultSelectionModel selection = new DefaultSelectionModel(data);
        DefaultRowFilter filter = new DefaultRowFilter(data);
        DefaultValueModel hover = new DefaultValueModel();
        GeoMapView view = new GeoMapView(geo, new ZoomSelectionModel(), selection, filter,
                new MoveToFrontPermutation(data.getRowCount()), null, hover, null, new SimpleRenderingHintsModel());
        // Groups the rows by the Canton column: Bern holds rows 0 and 2, Chur holds row 1.
        GroupedItemModel items = new GroupedItemModel(data.getColumn(0));
        // The handler and the binding register themselves on construction; no reference to them is
        // kept.
        new GeoMouseHandler(geo, view, items, selection, filter, hover);
        new CountingFilter(geo, items, selection, filter);
        view.setSize(101, 101);
        // Dispatched directly so the view is laid out before the first print, without waiting on
        // the event queue.
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));

        // Bern's right edge is at pixel (40, 80); unselected regions are outlined in dark blue.
        assertEquals(new Color(0, 85, 122).getRGB() & 0xffffff, pixel(view, 40, 80));

        // Pixel (20, 80) is data point (20, 20) on the north-up view (100 - 80 = 20), inside
        // Bern's 0..40 square.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 20, 80, 1, false, MouseEvent.BUTTON1));
        assertTrue(selection.isSelected(0));
        assertTrue(selection.isSelected(2));
        assertFalse(selection.isSelected(1));
        // All of Bern's rows are selected, so the binding marks Bern and the map outlines it in cyan.
        assertEquals(new Color(100, 255, 255).getRGB() & 0xffffff, pixel(view, 40, 80));
        // Pixel (80, 40) is data point (80, 60), on Chur's lower edge; Chur has no selected row
        // and keeps the dark blue outline.
        assertEquals(new Color(0, 85, 122).getRGB() & 0xffffff, pixel(view, 80, 40));

        // A click on empty space clears the selection.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
        // Data point (50, 50) lies between the two squares, so the click hits no region.
        assertFalse(selection.isSelected(0));

        // A shift-drag zooms: the lens, in the view's 0..1 units counted north up, centres on the
        // pointer.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 20, 80, 1, false, MouseEvent.BUTTON1));
        // A drag event carries no button and a click count of 0; the shift mask is what turns the
        // drag into a zoom.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, 20, 80, 0, false, MouseEvent.NOBUTTON));
        // x focus is 20 / 100 = 0.2; y counts north up, so pixel 80 gives (100 - 80) / 100 = 0.2.
        assertEquals(0.2, view.viewportZoom.getFocusXworld(), 1e-9);
        assertEquals(0.2, view.viewportZoom.getFocusYworld(), 1e-9);
    }
}
