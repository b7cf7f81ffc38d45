/*
 * Checks that a map layer joined to data rows by key values is painted and picked through those
 * rows, and that the zoom lens keeps its place. Each test builds a layer, a one-column table of
 * keys for its features in feature order, and a data table in another order, then joins the two
 * key columns with SimpleRelationModel. The data lists Bern first, so a feature can reach its row
 * only through matching values, not by its position. ScopeMapPainter renders the layer, and in the
 * first test NearestShapeFinder turns a mouse press into a selection. The view is sized and sent a
 * resize event by hand, because it is never shown. Colours are checked by printing the view into
 * an image.
 */
package com.daltevex.application.info.scope.v3.mapview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.info.scope.v3.color.DefaultColorScheme;
import com.daltevex.application.info.scope.v3.filter.DefaultRowFilter;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionModel;
import com.daltevex.application.info.scope.v3.value.DefaultValueModel;
import com.daltevex.color.DefaultColormap;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.properties.PropertyStoreImpl;
import com.daltevex.geo.map.Geometry;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimpleLayerModel;
import com.daltevex.geo.map.SimpleMapModel;
import com.daltevex.geo.map.SimpleMapView;
import com.daltevex.geo.map.SimplePoint;
import com.daltevex.geo.map.SimplePolygon;
import com.daltevex.geo.map.SimpleRelationModel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The GIS map of the geo view without coordinates in the data, wired as GeoPlugin wires it: a
 * shape layer joined to the data rows through a key column on each side, painted by
 * ScopeMapPainter and picked by NearestShapeFinder.
 */
class ScopeMapPainterTest {

    /**
     * Builds a one-column String table whose row indices follow the order of values, so a key's
     * row is its position in the argument list.
     */
    private static MutableDataTable column(String name, String... values) {
        MutableDataTable table = new MutableDataTable(new Object[] {name}, new Class[] {String.class});
        for (int row = 0; row < values.length; row++) {
            table.addRow(table);
            table.setObject(table, row, 0, values[row]);
        }
        return table;
    }

    /**
     * The corners go around the square starting at (x, y), first along x, so size is both the
     * width and the height.
     */
    private static Polygon square(double x, double y, double size) {
        return new SimplePolygon(Arrays.asList(new SimplePoint(x, y), new SimplePoint(x + size, y),
                new SimplePoint(x + size, y + size), new SimplePoint(x, y + size)));
    }

    /**
     * Each call paints the whole view into a new image. The mask drops the alpha byte, so the
     * result compares equal to Color.getRGB() under the same mask.
     */
    private static int pixel(SimpleMapView view, int x, int y) {
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        view.print(image.getGraphics());
        return image.getRGB(x, y) & 0xffffff;
    }

    @Test
    void clickingAShapeSelectsItsJoinedRowAndThePainterFillsItWithTheRowColour() {
        // Shape 0 (Aargau) on the left, shape 1 (Bern) on the right; the data rows list Bern first.
        SimpleLayerModel<Polygon> layer = new SimpleLayerModel<Polygon>("cantons");
        // Features get indices 0 and 1 in the order they are added; these line up with rows 0 and
        // 1 of layerKeys, Aargau and Bern.
        layer.addGeometry(square(0, 0, 10), null);
        layer.addGeometry(square(20, 0, 10), null);
        MutableDataTable layerKeys = column("Name", "Aargau", "Bern");
        // Chur has no shape in this layer, so this data row is matched by no feature.
        MutableDataTable data = column("Canton", "Bern", "Aargau", "Chur");
        SimpleMapModel map = new SimpleMapModel();
        map.addLayer(layer);

        SimpleMapView view = new SimpleMapView(map, new ZoomSelectionModel(), new SimpleRenderingHintsModel());
        DefaultValueModel hover = new DefaultValueModel();
        DefaultSelectionModel selection = new DefaultSelectionModel(data);
        DefaultRowFilter filter = new DefaultRowFilter(data);
        DefaultColorScheme colors = new DefaultColorScheme(data, filter, new DefaultColormap(), new PropertyStoreImpl(), 3);
        // The data column comes first and the layer's key column second; the third argument is the
        // data table.
        SimpleRelationModel join = new SimpleRelationModel(data.getColumnModel(0), layerKeys.getColumnModel(0), data);
        view.setPolygonRenderer(layer, new ScopeMapPainter(view, join, hover, selection, filter, colors));
        // The finder is not kept in a variable; the mouse press below changes the selection only
        // through it.
        new NearestShapeFinder(view, layer, join, hover, selection, filter);
        view.setSize(301, 101);
        // The view is never shown, so the resize event is sent by hand to make it lay out its axes
        // before the first paint.
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));

        int unselected = new Color(0, 85, 122).getRGB() & 0xffffff;
        // With nothing selected, the left shape is expected in this fixed colour.
        assertEquals(unselected, pixel(view, 50, 50));

        // The press is at the pixel checked above, inside the left shape, which is feature 0.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, false, MouseEvent.BUTTON1));
        // The left shape is Aargau, which is data row 1.
        assertTrue(selection.isSelected(1));
        // Feature 0 is Aargau, which is data row 1, so row 0 (Bern) must stay unselected even
        // though it matches feature 1.
        assertFalse(selection.isSelected(0));
        int fill = pixel(view, 50, 50);
        // The selected shape takes its row's colour from the colour scheme, which must differ from
        // the unselected fill.
        assertEquals(colors.getColor(1).getRGB() & 0xffffff, fill);
        assertNotEquals(unselected, fill);
        // The right shape, Bern, is still unselected and keeps the unselected fill.
        assertEquals(unselected, pixel(view, 250, 50));
    }

    @Test
    void aPointIsPaintedWithTheRowItIsJoinedTo() {
        // Feature 1 (Aargau) and feature 2 (Bern) are points within a square (Chur); the data rows
        // list Bern first.
        SimpleLayerModel<Geometry> layer = new SimpleLayerModel<Geometry>("places");
        // Feature 0 is a square from 0 to 30 that contains both points, so each point is painted
        // over a polygon that is joined to its own row, Chur.
        layer.addGeometry(square(0, 0, 30), null);
        layer.addGeometry(new SimplePoint(10, 10), null);
        layer.addGeometry(new SimplePoint(20, 20), null);
        MutableDataTable layerKeys = column("Name", "Chur", "Aargau", "Bern");
        MutableDataTable data = column("Canton", "Bern", "Aargau", "Chur");
        SimpleMapModel map = new SimpleMapModel();
        map.addLayer(layer);
        SimpleMapView view = new SimpleMapView(map, new ZoomSelectionModel(), new SimpleRenderingHintsModel());
        DefaultSelectionModel selection = new DefaultSelectionModel(data);
        DefaultRowFilter filter = new DefaultRowFilter(data);
        DefaultColorScheme colors = new DefaultColorScheme(data, filter, new DefaultColormap(), new PropertyStoreImpl(), 3);
        SimpleRelationModel join = new SimpleRelationModel(data.getColumnModel(0), layerKeys.getColumnModel(0), data);
        view.setPolygonRenderer(layer, new ScopeMapPainter(view, join, new DefaultValueModel(), selection, filter, colors));
        view.setSize(101, 101);
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));

        // Selecting Bern, data row 0, marks Bern's point and leaves Aargau's.
        selection.select(this, 0);
        // The pixels are found through the view's axes rather than fixed numbers, so the check
        // does not depend on how the view scales world coordinates.
        int bern = pixel(view, view.getXCoordinateAxis().worldToScreen(20), view.getYCoordinateAxis().worldToScreen(20));
        assertEquals(colors.getColor(0).getRGB() & 0xffffff, bern);
        int aargau = pixel(view, view.getXCoordinateAxis().worldToScreen(10), view.getYCoordinateAxis().worldToScreen(10));
        // Aargau's row is not selected, and its point is expected in this fixed colour, which
        // differs from the unselected polygon fill in the first test.
        assertEquals(new Color(0, 91, 133).getRGB() & 0xffffff, aargau);
    }

    /** A 101 pixel view of one square layer, laid out as its first resize does. */
    private static SimpleMapView viewOfOneSquare() {
        // Each call builds a fresh view, so one test's zoom focus cannot leak into another.
        SimpleLayerModel<Polygon> layer = new SimpleLayerModel<Polygon>("cantons");
        layer.addGeometry(square(0, 0, 30), null);
        SimpleMapModel map = new SimpleMapModel();
        map.addLayer(layer);
        SimpleMapView view = new SimpleMapView(map, new ZoomSelectionModel(), new SimpleRenderingHintsModel());
        view.setSize(101, 101);
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));
        return view;
    }

    @Test
    void theZoomLensStaysUnderThePointer() {
        SimpleMapView view = viewOfOneSquare();

        // A shift-drag at (50, 30) sets the lens there; the pixel under the pointer maps back to itself.
        view.setZoomFocus(50, 30);
        CoordinateAxisModel y = view.getYCoordinateAxis();
        // Pixel 30 goes to world coordinates and back; the tolerance of 1 allows for rounding to
        // whole pixels.
        assertEquals(30, y.worldToScreen(y.screenToWorld(30)), 1);
    }

    @Test
    void aZoomLensAtTheEdgeKeepsTheMapEdgeOnTheViewEdge() {
        SimpleMapView view = viewOfOneSquare();

        // A shift-press on the first pixel column puts the lens there; the map still begins at pixel 0.
        view.setZoomFocus(0, 50);
        // World coordinate 0, the left edge of the square, must map exactly to pixel 0.
        assertEquals(0, view.getXCoordinateAxis().worldToScreen(0));
    }
}
