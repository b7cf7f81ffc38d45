/*
 * Runs the CartoPlot view inside a real frame. One test substitutes a tile factory that records
 * which tile rows are requested and supplies no tiles. The other places three points, selects the
 * west one, and drags a Control+Shift band over the other two, expecting all three selected. Both
 * poll Swing state with short sleeps and dispose the frame in finally.
 */
package com.daltevex.cartoplot.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.cartoplot.swing.tile.SwingTile;
import com.daltevex.cartoplot.swing.tile.SwingTileFactory;
import com.daltevex.cartoplot.tile.OSMTileFactoryInfo;
import com.daltevex.cartoplot.CartoPlotModel;
import com.daltevex.helper.TableHelper;
import com.daltevex.igraphics.Point;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JFrame;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

/**
 * The base map of the CartoPlot component: the tiles of every row of the visible world are asked
 * for, north to south.
 */
class SwingCartoPlotViewTest {

    @Test
    void theMapOfTheWholeWorldAsksForTilesOfSeveralRows() throws Exception {
        // A concurrent set, because getTile runs on whichever thread paints or loads the map while
        // the test thread reads the set's size.
        Set<Integer> rows = ConcurrentHashMap.newKeySet();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            SwingCartoPlot plot = new SwingCartoPlot(TableHelper.createRandomCartoTableModel(3, 10, 3));
            plot.getView().setTileFactory(new SwingTileFactory(new OSMTileFactoryInfo()) {
                @Override
                public SwingTile getTile(int x, int y, int zoom, boolean wrap) {
                    // Only y, the tile row, is recorded. Returning null supplies no tile image.
                    rows.add(y);
                    return null;
                }
            });
            frame.add(new SwingCartoPlotPanel(plot));
            frame.setSize(640, 480);
            frame.setVisible(true);
        });
        try {
            // Waits up to 100 times 50 ms, about 5 seconds, for requests from two different rows.
            for (int i = 0; i < 100 && rows.size() < 2; i++) {
                Thread.sleep(50);
            }
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
        assertTrue(rows.size() > 1, "tile rows asked for: " + rows);
    }

    @Test
    void aRubberBandWithControlAddsItsRowsToTheSelection() throws Exception {
        JFrame frame = new JFrame();
        // A one-element array lets the lambda assign the plot that the later lambdas read.
        SwingCartoPlot[] plot = new SwingCartoPlot[1];
        SwingUtilities.invokeAndWait(() -> {
            // Three points given as longitude and latitude: west at (-60, -20), middle at (0, 0)
            // and east at (60, 20). Every column reports Double.
            plot[0] = new SwingCartoPlot(new DefaultDataFrame(new DefaultTableModel(new Object[][]{{-60.0, -20.0}, {0.0, 0.0}, {60.0, 20.0}}, new Object[]{"Longitude", "Latitude"}) {
                @Override
                public Class<?> getColumnClass(int column) {
                    return Double.class;
                }
            }));
            frame.add(new SwingCartoPlotPanel(plot[0]));
            frame.setSize(640, 480);
            frame.setVisible(true);
        });
        try {
            int[] selected = new int[1];
            // Repeats until an attempt has recorded a selection count.
            for (int i = 0; i < 100 && selected[0] == 0; i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> {
                    CartoPlotModel model = plot[0].getModel();
                    JComponent canvas = plot[0].getView().getNativeComponent();
                    Point middle = plot[0].getView().getPoint(model.getGeometry(1));
                    Point east = plot[0].getView().getPoint(model.getGeometry(2));
                    // Acts only once layout puts the east point more than 20 pixels right of the
                    // middle and inside the canvas, so the press and drag land where intended.
                    if (east.getX() > middle.getX() + 20 && east.getX() < canvas.getWidth()) {
                        // With control and shift held, the press takes the east row and the band
                        // stretched from there to the middle row takes both.
                        model.getSelection().setSelected(0);
                        int keys = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
                        // The press lands 5 pixels right of and 5 pixels above the east point.
                        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, keys, (int) east.getX() + 5, (int) east.getY() - 5, 1, false, MouseEvent.BUTTON1));
                        // Two drags, with d = 0 and then d = 5, end 5 pixels left of and below the
                        // middle point. The band thus spans from just past east to just past
                        // middle and encloses both points.
                        for (int d = 0; d <= 5; d += 5) {
                            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, keys, (int) middle.getX() - d, (int) middle.getY() + d, 0, false));
                        }
                        selected[0] = model.getSelection().getSelectedCount();
                    }
                });
            }
            // 3 = the west row kept, plus the middle and east rows the band takes.
            assertEquals(3, selected[0], "the west row stays selected beside the rows the band takes");
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
