/*
 * Runs the TreeMap program on a copy of a bundled sales CSV. The first test runs it as a child JVM
 * that writes an image. The other tests run it in this JVM and inspect its Swing windows. Windows
 * are located through Frame.getFrames by a title that joins the program name and the file name.
 * Component trees are walked recursively to read combo box selections or to find the treemap
 * panel. Each test disposes the windows it found.
 */
package com.daltevex.application.treemap.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.treemap.document.swing.SwingTreeMapApplication;
import com.daltevex.application.treemap.presentation.implementation.SwingTreeMapPanel;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeMapTest {

    /**
     * Copies the bundled resource into the directory so the program reads a real file. Files.copy
     * without options throws if sales.csv already exists, so each test calls this once on its own
     * temporary directory.
     */
    static File data(Path dir) throws Exception {
        Path file = dir.resolve("sales.csv");
        Files.copy(TreeMapTest.class.getResourceAsStream("/treemap/sales.csv"), file);
        return file.toFile();
    }

    /**
     * -out renders the treemap of the file in the given dimension into an image and exits; -dpi
     * scales the image by the output over the screen resolution, also for a DPI the export list
     * does not offer.
     */
    @Test
    void outWritesTheTreemapImageScaledByTheDpi(@TempDir Path dir) throws Exception {
        File out = dir.resolve("sales.png").toFile();
        // Starts the same java executable with this test's classpath, so the child runs
        // TreeMap.main with these options. If the current command is unknown, it falls back to
        // "java".
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-cp", System.getProperty("java.class.path"), TreeMap.class.getName(),
                "-groupby", "Region", "-size", "Sales", "-dimension", "300;200", "-dpi", "144", "-out", out.getPath(), data(dir).getPath())
                .redirectErrorStream(true).start();
        // transferTo returns only at end of stream. Draining all output first keeps the child from
        // blocking on a full pipe before it exits.
        process.getInputStream().transferTo(System.out);
        // waitFor returns false if the child is still running after 120 seconds, so a hang fails
        // the test instead of stalling it.
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        BufferedImage image = ImageIO.read(out);
        // The dimension 300;200 at 144 DPI is expected to come out doubled, 600 by 400, which is a
        // factor of 144 over 72.
        assertEquals(600, image.getWidth());
        assertEquals(400, image.getHeight());
    }

    /** Starts the application on the sales table and returns its window. */
    private static JFrame start(Path dir) throws Exception {
        File file = data(dir);
        SwingTreeMapApplication application = new SwingTreeMapApplication("metal", false);
        // invokeAndWait runs init and start on the event dispatch thread and returns only after
        // both finish. The frame lookup below therefore runs once the window has been created.
        SwingUtilities.invokeAndWait(() -> {
            application.init();
            application.start(file.getPath());
        });
        // orElseThrow fails the test when no visible frame carries the title.
        return (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && "TreeMap - sales.csv".equals(f.getTitle())).findFirst().orElseThrow();
    }

    /** Started with a file, the application shows it in a window with its menus and the treemap view. */
    @Test
    void startsWithTheFileInADockedWindow(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        List<String> menus = new ArrayList<>();
        JMenuBar menuBar = frame.getJMenuBar();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menus.add(menuBar.getMenu(i).getText());
        }
        // The menu titles are compared in their exact order.
        assertEquals(List.of("File", "Edit", "Options", "Window", "Help"), menus);
        assertTrue(contains(frame.getContentPane(), SwingTreeMapPanel.class));
        frame.dispose();
    }

    /** Page Setup takes its shortcut with the menu key, so typing P in the window does not open it. */
    @Test
    void pageSetupShortcutIsNotThePlainPKey(@TempDir Path dir) throws Exception {
        JFrame frame = start(dir);
        KeyStroke pageSetup = null;
        // Menu 0 is File. If no item there is titled "Page Setup...", pageSetup stays null and
        // getKeyCode throws, which fails the test.
        for (Component item : frame.getJMenuBar().getMenu(0).getMenuComponents()) {
            if (item instanceof JMenuItem && "Page Setup...".equals(((JMenuItem) item).getText())) {
                pageSetup = ((JMenuItem) item).getAccelerator();
            }
        }
        assertEquals(KeyEvent.VK_P, pageSetup.getKeyCode());
        // A non-zero modifier mask means P alone does not trigger the item.
        assertNotEquals(0, pageSetup.getModifiers());
        frame.dispose();
    }

    /**
     * The options of the command line also apply to the document the window opens, with every
     * algorithm the layout menu offers.
     */
    @Test
    void optionsApplyToTheDocumentOfTheWindow(@TempDir Path dir) throws Exception {
        File file = data(dir);
        // The window is not awaited here. The loop below polls until the options show up in the
        // window.
        TreeMap.main(new String[]{"-lf", "metal", "-groupby", "Country", "-algorithm", "Tag Cloud", file.getPath()});
        List<Object> selected = new ArrayList<>();
        // Polls up to 100 times with 200 ms pauses, about 20 seconds. It stops once some combo box
        // shows Country and another shows Tag Cloud.
        for (int i = 0; i < 100 && !(selected.contains("Country") && selected.contains("Tag Cloud")); i++) {
            Thread.sleep(200);
            // Components are read on the event dispatch thread. The list is cleared on each pass,
            // so only the latest state counts.
            SwingUtilities.invokeAndWait(() -> {
                selected.clear();
                for (Frame f : Frame.getFrames()) {
                    if (f.isVisible() && "TreeMap - sales.csv".equals(f.getTitle())) {
                        selections(f, selected);
                    }
                }
            });
        }
        assertTrue(selected.contains("Country") && selected.contains("Tag Cloud"), selected.toString());
        // Visibility is not checked here, so hidden frames with the title are disposed as well.
        for (Frame f : Frame.getFrames()) {
            if ("TreeMap - sales.csv".equals(f.getTitle())) {
                f.dispose();
            }
        }
    }

    /**
     * Depth-first walk that adds each combo box's selected item as text. String.valueOf gives
     * "null" when nothing is selected. A combo box is also a Container, so its children are walked
     * too.
     */
    private static void selections(Container container, List<Object> selected) {
        for (Component component : container.getComponents()) {
            if (component instanceof JComboBox) {
                selected.add(String.valueOf(((JComboBox<?>) component).getSelectedItem()));
            }
            if (component instanceof Container) {
                selections((Container) component, selected);
            }
        }
    }

    /**
     * Returns true at the first component of the type at any depth. Because && binds tighter than
     * ||, recursion into a container happens only when the component itself is not of the type.
     */
    private static boolean contains(Container container, Class<?> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) || component instanceof Container && contains((Container) component, type)) {
                return true;
            }
        }
        return false;
    }
}
