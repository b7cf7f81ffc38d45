package com.daltevex.application.cartoplot.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.configuration.ConfigurationPanel;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.Column;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import java.awt.Color;
import java.io.File;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;

/**
 * The theme map model of both CartoPlot programs: over a document's data frame (column keys are
 * names) and over a table (column keys are table columns).
 */
class DefaultThemeMapModelTest {

    private static final File CSV = new File("src/test/resources/cartoplot/countries.csv");

    private static float brightness(Color c) {
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[2];
    }

    @Test
    void documentMapColoursAndRaisesRowsByNamedColumns() throws Exception {
        DataFrame<Integer, String, Object> frame = DataSourceFactory.getDataSource(CSV).loadDataFrame(null);
        DefaultThemeMapModel<Integer, String> model = new DefaultThemeMapModel<>("Renderable", frame,
                new SimpleSingleSelection<Integer>(), new SimpleSelection<Integer>(), new SimpleFilter<Integer>());

        assertEquals("Population", model.getColorSelection().getSelected(), "the first numerical column colours by default");
        assertNull(model.getColor(0), "no colour map chosen yet");

        // the configuration panel's colour map editor installs the colour map of the column
        new ConfigurationPanel().setModel(frame, model);
        assertNotNull(model.getCurrentColorMap("Population"));
        assertTrue(brightness(model.getColor(2)) < brightness(model.getColor(0)), "India is darker than Kenya");

        model.getHeightSelection().setSelected("Population");
        assertEquals(1.0, model.getNormalizedHeight(2), 1e-9);
        assertEquals(53.01 / 1408.0, model.getNormalizedHeight(0), 1e-9);
        model.setMaximumElevation("Population", 2E08);
        assertEquals(2E08, model.getMaximumElevation("Population"));
    }

    @Test
    void regionsTakeThePaletteClassOfTheirValueOverTheDataRangeAndTheGlobeRedraws() throws Exception {
        DataFrame<Integer, String, Object> frame = DataSourceFactory.getDataSource(CSV).loadDataFrame(null);
        DefaultThemeMapModel<Integer, String> model = new DefaultThemeMapModel<>("Renderable", frame,
                new SimpleSingleSelection<Integer>(), new SimpleSelection<Integer>(), new SimpleFilter<Integer>());
        new ConfigurationPanel().setModel(frame, model);
        final int[] redraws = {0};
        new CachingThemeMapLayer(model, new DefaultThemeMapView() {
            @Override
            public void redraw() {
                redraws[0]++;
            }
        });

        // Blues in nine steps over Kenya's 53.01 to India's 1408: Brazil's 214.3 lies in the second
        model.getCurrentColorMap("Population").setColorCount(9);
        assertEquals(1, redraws[0]);
        assertEquals(new Color(0xf7fbff), model.getColor(0));
        assertEquals(new Color(0xdeebf7), model.getColor(1));
        assertEquals(new Color(0x08306b), model.getColor(2));
    }

    @Test
    void tableMapKeysColumnsByTableColumn() throws Exception {
        TableModel table = DataSourceFactory.getDataSource(CSV).load(null);
        DefaultThemeMapModel model = new DefaultThemeMapModel(table, new com.daltevex.selection.implementation.SimpleSingleSelection(),
                new com.daltevex.selection.implementation.SimpleSelection(), new com.daltevex.filter.SimpleFilter());

        assertEquals(new Column(table, 1), model.getColorSelection().getSelected());
        new ConfigurationPanel().setModel(table, model);
        assertNotNull(model.getColor(1));
        assertEquals(Double.class, model.getType(new Column(table, 1)));
    }
}
