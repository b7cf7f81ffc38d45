/*
 * Tests DefaultThemeMapModel through its two constructors. One works over a document's data frame,
 * where columns are keyed by name, and one over a Swing table model, where columns are keyed by
 * Column objects. Most tests first run ConfigurationPanel.setModel, because until a colour map is
 * installed the model gives no row colours. The tests check row colours, normalized heights and
 * elevation limits, palette classes and the underflow colour, and redraw and change notifications.
 * One test checks that the table is released once the map and frame are dropped. All data comes
 * from the three-row countries CSV, with Kenya, Brazil and India as rows 0, 1 and 2.
 */
package com.daltevex.application.cartoplot.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.CartoPlotGeoReferencingServiceFactory;
import com.daltevex.application.cartoplot.configuration.ConfigurationPanel;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.Column;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.palette.InterpolatedPalette;
import java.awt.Color;
import java.io.File;
import java.lang.ref.WeakReference;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;

/**
 * The theme map model of both CartoPlot programs: over a document's data frame (column keys are
 * names) and over a table (column keys are table columns).
 */
class DefaultThemeMapModelTest {

    /**
     * Shared by every test, and each test loads its own fresh frame or table from it.
     */
    private static final File CSV = new File("src/test/resources/cartoplot/countries.csv");

    /**
     * Returns the HSB brightness component, index 2 of RGBtoHSB's result, which ranges from 0 to
     * 1.
     */
    private static float brightness(Color c) {
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[2];
    }

    @Test
    void documentMapColoursAndRaisesRowsByNamedColumns() throws Exception {
        DataFrame<Integer, String, Object> frame = DataSourceFactory.getDataSource(CSV).loadDataFrame(null);
        DefaultThemeMapModel<Integer, String> model = new DefaultThemeMapModel<>("Renderable", frame,
                new SimpleSingleSelection<Integer>(), new SimpleSelection<Integer>(), new SimpleFilter<Integer>());

        // With no colour column chosen, the model picks the first numerical column, Population.
        assertEquals("Population", model.getColorSelection().getSelected(), "the first numerical column colours by default");
        assertNull(model.getColor(0), "no colour map chosen yet");

        // the configuration panel's colour map editor installs the colour map of the column
        new ConfigurationPanel().setModel(frame, model);
        assertNotNull(model.getCurrentColorMap("Population"));
        assertTrue(brightness(model.getColor(2)) < brightness(model.getColor(0)), "India is darker than Kenya");

        model.getHeightSelection().setSelected("Population");
        // Choosing Population as height column must give a range where the largest row stands
        // above the lowest.
        assertTrue(model.getMinimumElevation("Population") < model.getMaximumElevation("Population"), "the tallest row rises above the floor");
        // Heights are divided by the column's maximum and not scaled from minimum to maximum.
        // India's 1408 gives 1408 / 1408 = 1.0, and Kenya's 53.01 gives 53.01 / 1408, about 0.0376
        // rather than 0.
        assertEquals(1.0, model.getNormalizedHeight(2), 1e-9);
        assertEquals(53.01 / 1408.0, model.getNormalizedHeight(0), 1e-9);
        // An explicit maximum elevation must be kept as given, even far above the data.
        model.setMaximumElevation("Population", 2E08);
        assertEquals(2E08, model.getMaximumElevation("Population"));
    }

    @Test
    void aMapKeepsTheServicesOfItsTableAndADroppedMapLetsGoOfTheTable() throws Exception {
        DataFrame<Integer, String, Object> frame = DataSourceFactory.getDataSource(CSV).loadDataFrame(null);
        DefaultThemeMapModel<Integer, String> model = new DefaultThemeMapModel<>("Renderable", frame,
                new SimpleSingleSelection<Integer>(), new SimpleSelection<Integer>(), new SimpleFilter<Integer>());
        // A collection runs while the model is still referenced, to show the map's service
        // outlives a GC as long as its map does.
        System.gc();
        assertTrue(CartoPlotGeoReferencingServiceFactory.getInstance(model.getTableModel()).getGeoReferencingServices().contains(model.getGeoReferencingService()),
                "the configuration panel offers the map's own service");

        // Only a weak reference to the table is kept, so the loop below can tell when nothing else
        // holds it.
        WeakReference<TableModel> table = new WeakReference<>(model.getTableModel());
        frame = null;
        model = null;
        // The loop tries up to 100 collections with 10 ms pauses, about a second at most. It stops
        // as soon as the table is gone, because collection timing is not fixed.
        for (int i = 0; i < 100 && table.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        // The table must be collectable once frame and model are dropped, so the factory's
        // per-table instance used above cannot keep it reachable.
        assertNull(table.get());
    }

    /**
     * The document map of the test file with the colour map its configuration panel installs.
     */
    private static DefaultThemeMapModel<Integer, String> configuredDocumentMap() throws Exception {
        DataFrame<Integer, String, Object> frame = DataSourceFactory.getDataSource(CSV).loadDataFrame(null);
        DefaultThemeMapModel<Integer, String> model = new DefaultThemeMapModel<>("Renderable", frame,
                new SimpleSingleSelection<Integer>(), new SimpleSelection<Integer>(), new SimpleFilter<Integer>());
        new ConfigurationPanel().setModel(frame, model);
        return model;
    }

    @Test
    void regionsTakeThePaletteClassOfTheirValueOverTheDataRangeAndTheGlobeRedraws() throws Exception {
        DefaultThemeMapModel<Integer, String> model = configuredDocumentMap();
        final int[] redraws = {0};
        // The layer is given a view whose redraw only counts calls, so the test sees how often a
        // model change reaches the view.
        new CachingThemeMapLayer(model, new DefaultThemeMapView() {
            @Override
            public void redraw() {
                redraws[0]++;
            }
        });

        // Blues in nine steps over Kenya's 53.01 to India's 1408: Brazil's 214.3 lies in the second
        model.getCurrentColorMap("Population").setColorCount(9);
        // One change of colour count must cause exactly one redraw.
        assertEquals(1, redraws[0]);
        // Kenya sits at the bottom of the range and gets the first class, Brazil the second, and
        // India at the top the last of the nine.
        assertEquals(new Color(0xf7fbff), model.getColor(0));
        assertEquals(new Color(0xdeebf7), model.getColor(1));
        assertEquals(new Color(0x08306b), model.getColor(2));
    }

    @Test
    void belowTheFirstThresholdOfACustomPaletteTheUnderflowColourTakesOver() throws Exception {
        DefaultThemeMapModel<Integer, String> model = configuredDocumentMap();
        MutableColorMap<Color> custom = model.getCustomColorMap("Population");
        // Switching to the custom map makes later palette edits apply to the colours the model
        // returns.
        model.setCurrentColorMap("Population", custom);
        custom.setUnderColor(new SwingColor(Color.CYAN));
        final int[] changes = {0};
        // The listener counts change events, so the test sees that each palette edit is passed on.
        model.addThemeMapListener(() -> changes[0]++);

        // the first threshold moves from Kenya's 53.01 to 100
        InterpolatedPalette<Color> palette = (InterpolatedPalette<Color>) custom.getPalette();
        // Palette positions run from 0.0 at the data minimum to 1.0 at the maximum, so the colour
        // at 0.0 is the first threshold.
        CPColor<Color> first = palette.getColor(0.0);
        palette.setColor(0.0, null);
        // The first stop moves to (100 - 53.01) / (1408 - 53.01) = 46.99 / 1354.99, about 0.0347.
        // Kenya's 53.01 now lies below the first threshold and Brazil's 214.3 lies above it.
        palette.setColor((100 - 53.01) / (1408 - 53.01), first);
        // Removing the old stop and adding the new one are two palette changes, so two events.
        assertEquals(2, changes[0], "each change of the palette redraws the map");
        assertEquals(Color.CYAN, model.getColor(0));
        assertNotEquals(Color.CYAN, model.getColor(1));
    }

    @Test
    void tableMapKeysColumnsByTableColumn() throws Exception {
        TableModel table = DataSourceFactory.getDataSource(CSV).load(null);
        // The table constructor takes the selections from the other selection package and raw
        // types, since its column keys are Column objects instead of names.
        DefaultThemeMapModel model = new DefaultThemeMapModel(table, new com.daltevex.selection.implementation.SimpleSingleSelection(),
                new com.daltevex.selection.implementation.SimpleSelection(), new com.daltevex.filter.SimpleFilter());

        // The default colour column is the table's column 1, the first numerical one, and the
        // Column objects must compare equal by table and index.
        assertEquals(new Column(table, 1), model.getColorSelection().getSelected());
        new ConfigurationPanel().setModel(table, model);
        assertNotNull(model.getColor(1));
        // The table column holding the numbers reports Double as its type.
        assertEquals(Double.class, model.getType(new Column(table, 1)));
    }
}
