package com.daltevex.cartoplot.swing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.cartoplot.swing.tile.SwingTile;
import com.daltevex.cartoplot.swing.tile.SwingTileFactory;
import com.daltevex.cartoplot.tile.OSMTileFactoryInfo;
import com.daltevex.helper.TableHelper;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The base map of the CartoPlot component: the tiles of every row of the visible world are asked
 * for, north to south.
 */
class SwingCartoPlotViewTest {

    @Test
    void theMapOfTheWholeWorldAsksForTilesOfSeveralRows() throws Exception {
        Set<Integer> rows = ConcurrentHashMap.newKeySet();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            SwingCartoPlot plot = new SwingCartoPlot(TableHelper.createRandomCartoTableModel(3, 10, 3));
            plot.getView().setTileFactory(new SwingTileFactory(new OSMTileFactoryInfo()) {
                @Override
                public SwingTile getTile(int x, int y, int zoom, boolean wrap) {
                    rows.add(y);
                    return null;
                }
            });
            frame.add(new SwingCartoPlotPanel(plot));
            frame.setSize(640, 480);
            frame.setVisible(true);
        });
        try {
            for (int i = 0; i < 100 && rows.size() < 2; i++) {
                Thread.sleep(50);
            }
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
        assertTrue(rows.size() > 1, "tile rows asked for: " + rows);
    }
}
