/*
 * Runs InfoScope's user jobs against one running window. @BeforeAll compiles the twelve resource
 * tables into swiss.mis with the program's compiler and starts InfoScope on that file, and every
 * test works on the same frame. Before each test Reset All is pressed and the status bar is
 * awaited at twelve active rows. Because no test order is declared, several tests restore the
 * dataset, language or map theme in finally blocks. Helpers find menu items by action class and
 * buttons by text through a tree walk that enters menus, run work on the event thread with onEdt,
 * and poll the status bar, dialogs or a changing value for up to five seconds.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.Version;
import com.daltevex.application.VersionNumber;
import com.daltevex.application.info.actions.CopyAction;
import com.daltevex.application.info.actions.ExportDatasetAction;
import com.daltevex.application.info.actions.OpenDatasetAction;
import com.daltevex.application.info.actions.ResetAllAction;
import com.daltevex.application.info.actions.ResetFiltersAction;
import com.daltevex.application.info.actions.SelectAllAction;
import com.daltevex.application.info.actions.ShowAverageAction;
import com.daltevex.application.info.actions.ShowMedianAction;
import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.data.v3.gis.GisModel;
import com.daltevex.application.info.scope.v3.geo.GeoPlotView;
import com.daltevex.application.info.scope.v3.geo.GeoToolbar;
import com.daltevex.application.info.scope.v3.list.FilterList;
import com.daltevex.application.info.scope.v3.parallel.ParallelPanel;
import com.daltevex.application.info.scope.v3.parallel.ParallelPlotPanel;
import com.daltevex.application.info.scope.v3.rangeslider.RangeSliderPanel;
import com.daltevex.application.info.scope.v3.selection.SelectionStatusBar;
import com.daltevex.application.info.scope.v3.spring.SpringPanel;
import com.daltevex.application.info.scope.v3.spring.SpringView;
import com.daltevex.application.info.util.SimpleInfoCompiler;
import com.daltevex.button.ColorButton;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.database.DatabaseModel;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.ApplicationFrame;
import com.daltevex.util.swing.table.MXTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * InfoScope started from its command line on a dataset that holds every view's configuration
 * table (compiled by the program's own compiler from the tables in test resources "swiss"), and
 * its jobs run through the menus and views as a user reaches them.
 */
class InfoScopeJobsTest {

    /**
     * Static, so the compiled tables and datasets outlive single tests; the folder holds swiss,
     * plain, the stamped datasets and the exported files.
     */
    @TempDir
    static File dir;
    static LookAndFeel lookAndFeel;
    /**
     * The ApplicationFrame found after start; every search begins at its root pane.
     */
    static ApplicationFrame frame;

    @BeforeAll
    static void startOnTheDataset() throws Exception {
        // Each resource table is copied under its own name into a folder named swiss, which the
        // compiler turns into swiss.mis beside it, the path InfoScope is then started on.
        File tables = new File(dir, "swiss");
        tables.mkdir();
        for (String name : new String[]{"raw", "properties", "colorpicker", "sammon", "themes", "theme_size", "parallel",
                "table", "list", "geo", "zoom", "help"}) {
            Files.copy(InfoScopeJobsTest.class.getResourceAsStream("swiss/" + name + ".txt"), new File(tables, name + ".txt").toPath());
        }
        SimpleInfoCompiler.main(new String[]{tables.getPath()});

        lookAndFeel = UIManager.getLookAndFeel();
        InfoScope.main(new String[]{"-disable-splash", "-disable-logging", new File(dir, "swiss.mis").getPath()});
        // The splash and logging window are switched off; the frame kept is the last displayable
        // ApplicationFrame in the list of frames.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ApplicationFrame && f.isDisplayable()) {
                frame = (ApplicationFrame) f;
            }
        }
    }

    @AfterAll
    static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        UIManager.setLookAndFeel(lookAndFeel);
    }

    @BeforeEach
    void resetAll() throws Exception {
        // Each test starts from no selection and all twelve rows active, whatever the previous
        // test left.
        onEdt(() -> item(ResetAllAction.class).doClick());
        awaitStatus("0 object selected (0%), 12 objects active (100%)");
    }

    @Test
    void everyConfiguredViewIsDocked() throws Exception {
        // Counts of the docked views as the tables configure them: three filter lists, and one
        // table showing all twelve rows.
        onEdt(() -> {
            assertEquals(1, all(SpringPanel.class).size());
            assertEquals(1, all(ParallelPanel.class).size());
            assertEquals(3, all(FilterList.class).size());
            assertEquals(1, all(MXTable.class).size());
            assertEquals(1, all(GeoPlotView.class).size());
            assertEquals(12, all(MXTable.class).get(0).getRowCount());
            return null;
        });
    }

    @Test
    void selectAllAndCopyTakeTheFilteredRowsAndResetAllClearsThem() throws Exception {
        // Keeping only French leaves 3 of 12 rows active.
        keepOnlyFrench();

        onEdt(() -> item(SelectAllAction.class).doClick());
        // Select All selects just the three rows the filter lets through: 3 of 12 is 25%.
        awaitStatus("3 objects selected (25%), 3 objects active (25%)");

        onEdt(() -> item(CopyAction.class).doClick());
        // Copy puts text on the system clipboard, read here as a string. A header of quoted column
        // names plus one tab-separated line per selected row makes 4 lines, and populations keep
        // their thousands separator, as in 203,856.
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        String[] lines = copied.split("\r?\n");
        assertEquals(4, lines.length);
        assertEquals("\"City\"\t\"Canton\"\t\"Language\"\t\"Population\"\t\"Area\"\t\"Altitude\"", lines[0]);
        assertEquals("Geneva\tGeneva\tFrench\t203,856\t15.9\t375", lines[1]);

        onEdt(() -> item(ResetAllAction.class).doClick());
        awaitStatus("0 object selected (0%), 12 objects active (100%)");
    }

    @Test
    void aRangeSliderFiltersTheRowsOutsideItsRangeWithTheListsUntilResetFilters() throws Exception {
        keepOnlyFrench();

        // The first axis is the population: from 100,000 up, Fribourg falls out of the French towns.
        RangeSliderPanel population = onEdt(() -> all(RangeSliderPanel.class).get(0));
        // The model's range is set with the test as source, from 100000 to the upper bound. Two of
        // the three French rows remain, and 2 of 12, 16.7%, is shown as 16%, so the percentage is
        // cut, not rounded.
        onEdt(() -> population.getModel().setRange(this, 100000, population.getModel().getMaxBound()));
        awaitStatus("0 object selected (0%), 2 objects active (16%)");

        // Reset Filters lifts both the list filter and the slider range: all 12 rows are active
        // and the range starts at the lower bound again.
        onEdt(() -> item(ResetFiltersAction.class).doClick());
        awaitStatus("0 object selected (0%), 12 objects active (100%)");
        assertEquals(population.getModel().getMinBound(), population.getModel().getRangeStart());
    }

    @Test
    void resetFiltersClearsTheFiltersOfADatasetWithoutParallelView() throws Exception {
        // Builds a second dataset, plain, from every swiss table except parallel.txt, so it has no
        // parallel view.
        File tables = new File(dir, "plain");
        tables.mkdir();
        for (File table : new File(dir, "swiss").listFiles()) {
            if (!table.getName().equals("parallel.txt")) {
                Files.copy(table.toPath(), new File(tables, table.getName()).toPath());
            }
        }
        SimpleInfoCompiler.main(new String[]{tables.getPath()});
        File swiss = new File(dir, "swiss.mis");
        // The menu item's action is taken so that openFile can be called directly, with the filter
        // found for a .mis file.
        OpenDatasetAction open = (OpenDatasetAction) onEdt(() -> item(OpenDatasetAction.class).getAction());
        try {
            onEdt(() -> open.openFile(new File(dir, "plain.mis"), OpenDatasetAction.findFilter(swiss)));
            keepOnlyFrench();
            onEdt(() -> item(ResetFiltersAction.class).doClick());
            awaitStatus("0 object selected (0%), 12 objects active (100%)");
        } finally {
            // Reopening swiss in finally gives the following tests the full dataset again, even
            // after a failed assertion.
            onEdt(() -> open.openFile(swiss, OpenDatasetAction.findFilter(swiss)));
        }
    }

    @Test
    void exportWritesTheRowsTheFiltersLetThrough() throws Exception {
        keepOnlyFrench();

        // The tab-separated export has a header and the three French rows, with Lausanne second
        // among them.
        List<String> lines = export(new File(dir, "french.txt"), TabDelimitedFileFilter.class);
        assertEquals(4, lines.size());
        assertEquals("Lausanne\tVaud\tFrench\t139,111\t41.4\t495", lines.get(2));
        // Separated by commas, a number written with a thousands separator stays one field.
        assertEquals("Lausanne,Vaud,French,\"139,111\",41.4,495", export(new File(dir, "french.csv"), CommaDelimitedFileFilter.class).get(2));
    }

    /** Exports as File Export does, in the format of the chooser's filter of the given class. */
    private static List<String> export(File file, Class<? extends FileFilter> format) throws Exception {
        // The item is found on the event thread, but its click is queued with invokeLater because
        // the chooser it opens is modal and would hold an invokeAndWait until it closed.
        JMenuItem export = onEdt(() -> item(ExportDatasetAction.class));
        SwingUtilities.invokeLater(export::doClick);
        // The chooser is found as the content of the showing dialog; the filter of the requested
        // class is chosen and the file approved.
        JFileChooser dialog = awaitDialog(JFileChooser.class);
        onEdt(() -> {
            for (FileFilter filter : dialog.getChoosableFileFilters()) {
                if (format.isInstance(filter)) {
                    dialog.setFileFilter(filter);
                }
            }
            dialog.setSelectedFile(file);
            dialog.approveSelection();
        });
        // An empty task on the event thread returns only after the events queued before it have
        // run, so work the approval left on the queue is done before the file is read.
        onEdt(() -> { });
        return Files.readAllLines(file.toPath());
    }

    @Test
    void aFocusButtonOfTheMapMovesTheViewToItsZoomEntry() throws Exception {
        // Geneva at 6.143 degrees east, in the minutes of arc the map is drawn in.
        int before = onEdt(() -> all(GeoPlotView.class).get(0).toScreenX(368));
        onEdt(() -> button(all(GeoToolbar.class).get(0), "Romandy").doClick());
        int after = before;
        // The view is polled every 100 ms for up to 5 seconds until Geneva's screen x changes.
        for (int waited = 0; waited < 5000 && after == before; waited += 100) {
            Thread.sleep(100);
            after = onEdt(() -> all(GeoPlotView.class).get(0).toScreenX(368));
        }
        assertNotEquals(before, after);
    }

    @Test
    void theLanguageMenuTranslatesMenusAndTheDatasetsThemes() throws Exception {
        try {
            // Switching to French must rename the first menu, both theme buttons and the map's
            // focus button.
            onEdt(() -> languageItem("Français").doClick());
            onEdt(() -> {
                assertEquals("Fichier", frame.getJMenuBar().getMenu(0).getText());
                assertEquals("Situation", all(ColorButton.class).get(0).getText());
                assertEquals("Taille", all(ColorButton.class).get(1).getText());
                // The map's focus buttons take the French titles of the zoom table.
                button(all(GeoToolbar.class).get(0), "Romandie");
                return null;
            });
        } finally {
            // English is restored in finally, and the check after it confirms the first theme
            // button reads Location again.
            onEdt(() -> languageItem("English").doClick());
        }
        onEdt(() -> assertEquals("Location", all(ColorButton.class).get(0).getText()));
    }

    @Test
    void zoomAndThemeButtonsMoveTheSimilarityMap() throws Exception {
        SpringView map = onEdt(() -> all(SpringView.class).get(0));
        // The x of item 0 must change after the + button in the similarity panel's parent is
        // pressed, and change again after the second theme button.
        int x = onEdt(() -> map.itemX(0));
        onEdt(() -> button(all(SpringPanel.class).get(0).getParent(), "+").doClick());
        x = awaitChange(() -> map.itemX(0), x);
        try {
            onEdt(() -> all(ColorButton.class).get(1).doClick());
            awaitChange(() -> map.itemX(0), x);
        } finally {
            // The first theme button puts the map back on its first theme for the tests that
            // follow.
            onEdt(() -> all(ColorButton.class).get(0).doClick());
        }
    }

    @Test
    void openingTheDatasetAgainEndsTheRefreshThreadsOfTheViewsItReplaces() throws Exception {
        // The refresh threads are read from the fields thread, slowThread and renderThread of the
        // similarity view, the first range slider and the parallel plot.
        List<Thread> refresh = onEdt(() -> Arrays.asList(thread(all(SpringView.class).get(0), "thread"),
                thread(all(RangeSliderPanel.class).get(0), "slowThread"),
                thread(all(ParallelPlotPanel.class).get(0), "renderThread")));
        File swiss = new File(dir, "swiss.mis");
        OpenDatasetAction open = (OpenDatasetAction) onEdt(() -> item(OpenDatasetAction.class).getAction());
        // Reopening the same file replaces those views, and each old thread must end within 5
        // seconds of its join.
        onEdt(() -> open.openFile(swiss, OpenDatasetAction.findFilter(swiss)));
        for (Thread t : refresh) {
            t.join(5000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    void showAverageAndShowMedianDrawTheirLinesInTheParallelView() throws Exception {
        ParallelPanel parallel = onEdt(() -> all(ParallelPanel.class).get(0));
        // The tab holding the parallel panel is selected so the panel is laid out; pixels needs a
        // nonzero width and height to build its image.
        JTabbedPane tabs = onEdt(() -> (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, parallel));
        onEdt(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (SwingUtilities.isDescendingFrom(parallel, tabs.getComponentAt(i))) {
                    tabs.setSelectedIndex(i);
                }
            }
        });
        // The painted pixels are hashed with no line, after Show Average and after Show Median.
        // Each action is clicked off again, so the view ends as it started.
        int plain = onEdt(() -> Arrays.hashCode(pixels(parallel)));
        onEdt(() -> item(ShowAverageAction.class).doClick());
        int average = awaitChange(() -> Arrays.hashCode(pixels(parallel)), plain);
        onEdt(() -> item(ShowAverageAction.class).doClick());
        onEdt(() -> item(ShowMedianAction.class).doClick());
        // The median image is awaited to differ from the average one, and it is compared with the
        // plain one at the end.
        int median = awaitChange(() -> Arrays.hashCode(pixels(parallel)), average);
        onEdt(() -> item(ShowMedianAction.class).doClick());
        assertNotEquals(plain, median);
    }

    @Test
    void aDatasetForANewerVersionOrSavedAfterTodayOrAFileOfNoDatasetIsNotOpened() throws Exception {
        Component shown = onEdt(() -> frame.getContentPane().getComponent(0));
        // A model stamped 9.0.0 brings up a question, answered No; one saved a day ahead (86400000
        // ms) brings up the expiry message, answered OK.
        assertEquals("This dataset requires InfoScope v. 9.0.0 or greater. Please update your installation. Do you want to continue anyway",
                openAnswering(stamped("newer", "9.0.0", null), JOptionPane.NO_OPTION));
        assertEquals("This dataset has expired. Please update your installation.",
                openAnswering(stamped("future", "3.0.1", new Date(System.currentTimeMillis() + 86400000L)), JOptionPane.OK_OPTION));

        // A file that is no dataset is reported (to the log) and leaves the window as it was.
        File notes = new File(dir, "notes.mis");
        Files.writeString(notes.toPath(), "no dataset");
        OpenDatasetAction open = (OpenDatasetAction) onEdt(() -> item(OpenDatasetAction.class).getAction());
        onEdt(() -> open.openFile(notes, OpenDatasetAction.findFilter(notes)));
        // After the failed open, the cursor is the default one again and the content pane still
        // holds the same first component.
        assertEquals(Cursor.DEFAULT_CURSOR, onEdt(() -> frame.getContentPane().getCursor().getType()));
        assertSame(shown, onEdt(() -> frame.getContentPane().getComponent(0)));
    }

    /** A dataset of the same tables whose model carries the given version and saved date. */
    private static File stamped(String name, String version, Date saved) throws Exception {
        // Reads the table set out of swiss.mis and writes it, wrapped in a StampedInfoModel, into
        // a new jar entry InfoModel.ser, so only the version and the saved date differ.
        DatabaseModel tables;
        try (JarFile jar = new JarFile(new File(dir, "swiss.mis"));
             ObjectInputStream in = new ResolvingObjectInputStream(jar.getInputStream(jar.getEntry("InfoModel.ser")))) {
            tables = ((InfoModel) in.readObject()).getDatabaseModel();
        }
        File file = new File(dir, name + ".mis");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
            jar.putNextEntry(new ZipEntry("InfoModel.ser"));
            ObjectOutputStream out = new ObjectOutputStream(jar);
            out.writeObject(new StampedInfoModel(tables, version, saved));
            // Flushed so the object stream's buffered bytes reach the jar entry before the jar is
            // closed.
            out.flush();
        }
        return file;
    }

    /** Opens a dataset as File Open does and answers the dialog it shows; returns its message. */
    private static String openAnswering(File file, int answer) throws Exception {
        OpenDatasetAction open = (OpenDatasetAction) onEdt(() -> item(OpenDatasetAction.class).getAction());
        // openFile runs on its own thread so the test can reach the dialog while the open waits
        // for an answer. Setting the option pane's value gives that answer, and the thread must
        // then end within 5 seconds.
        Thread opening = new Thread(() -> open.openFile(file, OpenDatasetAction.findFilter(file)));
        opening.start();
        JOptionPane dialog = awaitDialog(JOptionPane.class);
        onEdt(() -> dialog.setValue(answer));
        opening.join(5000);
        assertFalse(opening.isAlive());
        return (String) dialog.getMessage();
    }

    /**
     * A static nested class, so serializing it writes no reference to the test instance. It
     * reports the given version and saved date, English, the language menu and the enabled flag as
     * on, and no GIS model.
     */
    static class StampedInfoModel implements InfoModel, Serializable {
        private final DatabaseModel tables;
        private final String version;
        private final Date saved;

        StampedInfoModel(DatabaseModel tables, String version, Date saved) {
            this.tables = tables;
            this.version = version;
            this.saved = saved;
        }

        public DatabaseModel getDatabaseModel() {
            return tables;
        }

        public Date getSavedDate() {
            return saved;
        }

        public GisModel getGisModel() {
            return null;
        }

        public String getLanguage() {
            return "en";
        }

        public Boolean getLanguageMenu() {
            return Boolean.TRUE;
        }

        public Version getVersion() {
            return new VersionNumber(version);
        }

        public Boolean getEnabledFlag() {
            return Boolean.TRUE;
        }
    }

    /** The check box of "French", the first item of the language list, keeps only that language. */
    private static void keepOnlyFrench() throws Exception {
        onEdt(() -> {
            FilterList languages = all(FilterList.class).get(0);
            // The row height is the list's preferred height divided by its entry count, and the
            // press lands at x 1, half a row down, in the first entry. With a height of 60 and
            // three entries, for example, the press is at y 10.
            int rowHeight = languages.getPreferredSize().height / languages.getList().getSize();
            languages.dispatchEvent(new MouseEvent(languages, MouseEvent.MOUSE_PRESSED, 0, 0, 1, rowHeight / 2, 1, false));
            return null;
        });
        awaitStatus("0 object selected (0%), 3 objects active (25%)");
    }

    /** The content of the dialog, of the given type, that shows next. */
    private static <T> T awaitDialog(Class<T> type) throws Exception {
        // Polls every 50 ms for about 5 seconds for a showing dialog whose content pane's first
        // child is of the type, and returns null if none appears.
        T content = null;
        for (int waited = 0; waited < 5000 && content == null; waited += 50) {
            Thread.sleep(50);
            content = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && type.isInstance(((JDialog) w).getContentPane().getComponent(0))) {
                        return type.cast(((JDialog) w).getContentPane().getComponent(0));
                    }
                }
                return null;
            });
        }
        return content;
    }

    /** The refresh thread a view keeps in the named field. */
    private static Thread thread(Object view, String name) throws Exception {
        // getDeclaredField sees only fields declared by the view's own runtime class, not
        // inherited ones; setAccessible lets a non-public field be read.
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Thread) field.get(view);
    }

    private static int[] pixels(JComponent c) {
        // Paints the component into an RGB image of its own size and returns the pixels row by
        // row, width times height values.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image.getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
    }

    /**
     * Polls every 100 ms for up to 5 seconds, fails if the value never leaves old, and returns the
     * new value so calls can be chained.
     */
    private static int awaitChange(Callable<Integer> value, int old) throws Exception {
        int now = old;
        for (int waited = 0; waited < 5000 && now == old; waited += 100) {
            Thread.sleep(100);
            now = onEdt(value);
        }
        assertNotEquals(old, now);
        return now;
    }

    /**
     * Looks through every menu item, including those inside closed menus, for one with exactly
     * this text.
     */
    private static JMenuItem languageItem(String name) {
        for (JMenuItem item : all(JMenuItem.class)) {
            if (name.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Returns the first menu item in tree order whose action is an instance of the class; the raw
     * Class lets any action type be passed.
     */
    private static JMenuItem item(Class actionClass) {
        for (JMenuItem item : all(JMenuItem.class)) {
            if (actionClass.isInstance(item.getAction())) {
                return item;
            }
        }
        throw new AssertionError("no menu item for " + actionClass.getSimpleName());
    }

    /**
     * Unlike the other lookups, this throws when no button has the text, so a call can serve as an
     * assertion; hidden buttons are found too.
     */
    private static AbstractButton button(Container parent, String text) {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        collect(parent, AbstractButton.class, buttons);
        for (AbstractButton b : buttons) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The components of a type in the frame, its menus included, in the order of the tree. */
    private static <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(frame.getRootPane(), type, found);
        return found;
    }

    /**
     * A JMenu keeps its items in its popup menu, not among its own children, so getMenuComponents
     * is walked for menus. Each other component reached is treated as a Container.
     */
    private static <T> void collect(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents();
        for (Component child : children) {
            collect(child, type, found);
        }
    }

    /**
     * Reads the status bar's first child, a label, every 50 ms for up to 5 seconds until it
     * matches, then asserts, so a mismatch shows the last text read.
     */
    private static void awaitStatus(String expected) throws Exception {
        String text = null;
        for (int waited = 0; waited < 5000 && !expected.equals(text); waited += 50) {
            Thread.sleep(50);
            text = onEdt(() -> ((JLabel) all(SelectionStatusBar.class).get(0).getComponent(0)).getText());
        }
        assertEquals(expected, text);
    }

    /**
     * The overload for work that returns nothing; lambdas without a value pick it.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Runs the callable on the event thread and returns its result. Exceptions it throws are
     * rethrown here, and errors such as failed assertions come back from invokeAndWait as
     * InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }
}
