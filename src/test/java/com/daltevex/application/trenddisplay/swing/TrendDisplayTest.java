/*
 * Starts the TrendDisplay program through main on a small CSV and checks the window it opens. It
 * checks the menu titles, the buttons naming the docked views, and a table showing one row per
 * name. The frame is found by polling visible frames for a title made of the program name and the
 * file name. Its component tree is then read on the event dispatch thread.
 */
package com.daltevex.application.trenddisplay.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrendDisplayTest {

    /**
     * Started with a CSV, the program shows it in a window with its menus, the docked
     * configuration, time series, table and events views, and one table row per name.
     */
    @Test
    void startsWithTheFileInADockedWindow(@TempDir Path dir) throws Exception {
        // Two names with two days each. A table with one row per name therefore has 2 rows, not
        // the 4 data lines.
        Path csv = Files.writeString(dir.resolve("visits.csv"), "Name,Day,Sales,Visitors\nNorth,1,10,100\nNorth,2,12,120\nSouth,1,5,50\nSouth,2,7,40\n");
        TrendDisplay.main(new String[]{"-lf", "metal", csv.toString()});

        JFrame frame = null;
        // Up to 100 polls of 200 ms, about 20 seconds, stopping once the frame appears.
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(200);
            for (Frame f : Frame.getFrames()) {
                if (f.isVisible() && "TrendDisplay - visits.csv".equals(f.getTitle())) {
                    frame = (JFrame) f;
                }
            }
        }
        assertNotNull(frame);
        // An effectively final copy that the lambda below can capture.
        JFrame window = frame;
        List<String> menus = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar menuBar = window.getJMenuBar();
            for (int i = 0; i < menuBar.getMenuCount(); i++) {
                menus.add(menuBar.getMenu(i).getText());
            }
            collect(window.getContentPane(), buttons, rows);
        });
        assertEquals(List.of("File", "Edit", "Options", "Window", "Help"), menus);
        assertTrue(buttons.containsAll(List.of("Configuration", "Time Series", "Table", "Events")), buttons.toString());
        // rows holds the row count of every table found, so one table with 2 rows is enough to
        // pass.
        assertTrue(rows.contains(2), rows.toString());
        window.dispose();
    }

    /**
     * Each button's text is collected, including toggle and view buttons, along with each table's
     * row count. Recursion continues into both kinds of component, since both are Containers.
     */
    private static void collect(Container container, List<String> buttons, List<Integer> rows) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton) {
                buttons.add(((AbstractButton) component).getText());
            } else if (component instanceof JTable) {
                rows.add(((JTable) component).getRowCount());
            }
            if (component instanceof Container) {
                collect((Container) component, buttons, rows);
            }
        }
    }
}
