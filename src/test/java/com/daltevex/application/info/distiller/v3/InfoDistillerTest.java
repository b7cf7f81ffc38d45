/*
 * Drives the whole builder window from one start. @BeforeAll launches it on a six-city file, and
 * every test then continues on that same window, so the @Order values fix a sequence in which each
 * test builds on the page the previous one left. All Swing access goes through onEdt, which runs
 * work on the event thread and waits for it, and through await, which polls a condition there
 * until it holds or 30 seconds pass. next and insert press buttons on the current page, while
 * tables, button and all find components by walking the showing component tree.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.model.ScopeModel;
import com.daltevex.application.info.scope.v3.InfoScopeResource;
import com.daltevex.application.info.scope.v3.list.LayoutBuilder;
import com.daltevex.application.info.scope.v3.list.ListPanelFactory;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.LoggingJFrame;
import com.daltevex.util.resource.LocaleResourcesFactory;
import com.daltevex.util.swing.icon.ArrowIcon;
import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The dataset builder started from its command line on a small data file, walked page by page as a
 * user does: it loads the file, configures the views, computes a similarity map and saves a dataset
 * that InfoScope opens with those views.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InfoDistillerTest {

    /**
     * Static, so it is created once for the class and holds the data file and the saved dataset
     * for all tests.
     */
    @TempDir
    static File dir;
    /**
     * The look and feel in place before the builder starts; stop puts it back after the builder
     * has run.
     */
    static LookAndFeel lookAndFeel;
    /**
     * The builder's main window, found by its title in startOnTheFile; every helper starts its
     * searches from it.
     */
    static Frame frame;

    @BeforeAll
    static void startOnTheFile() throws Exception {
        // Five columns and six cities; the type row marks City and Canton as String and the other
        // three columns as Double.
        File data = new File(dir, "cities.txt");
        Files.writeString(data.toPath(), "City\tCanton\tPopulation\tArea\tAltitude\nString\tString\tDouble\tDouble\tDouble\n"
                + "Zurich\tZurich\t421878\t87.9\t408\nGeneva\tGeneva\t203856\t15.9\t375\nBasel\tBasel-Stadt\t178120\t23.9\t260\n"
                + "Lausanne\tVaud\t139111\t41.4\t495\nBern\tBern\t133883\t51.6\t540\nLugano\tTicino\t62315\t75.8\t273\n");
        lookAndFeel = UIManager.getLookAndFeel();
        InfoDistiller.main(new String[]{data.getPath()});
        // The window is not taken as ready when main returns. The poll keeps the showing frame
        // titled ...Data verification and waits until it holds exactly one five-row table, the
        // statistics with one row per column of the file.
        await(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().endsWith("Data verification")) {
                    frame = f;
                }
            }
            return frame != null && tables(5).size() == 1;
        });
    }

    @AfterAll
    static void stop() throws Exception {
        // The frame is disposed on the event thread before the earlier look and feel is restored.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        UIManager.setLookAndFeel(lookAndFeel);
    }

    @Test
    @Order(1)
    void loadingTheFileShowsTheStatisticsOfItsColumns() throws Exception {
        // Row 2 is Population, the third column of the file. Its minimum, 62315, is Lugano's, and
        // the value in column 4, 421878, is Zurich's, the largest. Row 1, Canton, is typed String.
        onEdt(() -> {
            JTable statistics = tables(5).get(0);
            assertEquals("Minimum", statistics.getColumnName(2));
            assertEquals("Population", statistics.getValueAt(2, 0));
            assertEquals(62315.0, statistics.getValueAt(2, 2));
            assertEquals(421878.0, statistics.getValueAt(2, 4));
            assertEquals("String", statistics.getValueAt(1, 1));
            return null;
        });
    }

    @Test
    @Order(2)
    void theViewsAreConfiguredAndASimilarityMapComputed() throws Exception {
        // The last two text fields of the general page get the singular and plural names; the
        // plural comes back in InfoScope as selectionview.plural.
        next("General properties");
        onEdt(() -> {
            List<JTextField> fields = all(frame, JTextField.class);
            fields.get(fields.size() - 2).setText("city");
            fields.get(fields.size() - 1).setText("cities");
            return null;
        });
        next("List panel");
        // The rows of the attribute table are the file's columns, 0 City to 4 Altitude. The list
        // takes City and Canton, the parallel view Population to Altitude (three rows in its saved
        // table) and the table all five columns.
        insert(0, 1);
        next("Parallel coordinates");
        insert(2, 4);
        next("Table");
        insert(0, 4);
        next("Geographical map");
        next("Thematic Similarities");
        // The similarity map is computed from Population, Area and Altitude.
        insert(2, 4);
        // button returns null while Ok is missing, so the poll continues until a showing Progress
        // dialog offers the button; Ok is then pressed once.
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals("Progress") && button(w, "Ok") != null) {
                    button(w, "Ok").doClick();
                    return true;
                }
            }
            return false;
        });
        // The test ends only after the tree table on the page shows one row.
        await(() -> all(frame, JXTreeTable.class).get(0).getRowCount() == 1);
    }

    @Test
    @Order(3)
    void anEmptyFileNameFailsAsAnUnwritableFileAndStaysOnTheSavePage() throws Exception {
        // Reaches the save page and then clears its file name, the first text field on the page.
        next("Save dataset");
        onEdt(() -> {
            all(frame, JTextField.class).get(0).setText("");
            return null;
        });
        // System.err goes to a buffer only around the second press and is put back in finally even
        // if the press fails; only what is printed while the buffer is in place can be checked.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Next is pressed again on the save page. The title already ends with Save dataset, so
            // the wait in next passes at once, and the unchanged title is what shows the page
            // stayed.
            next("Save dataset");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("java.io.FileNotFoundException"), log.toString());
    }

    @Test
    @Order(4)
    void theSavedDatasetOpensInInfoScopeWithItsViews() throws Exception {
        // The dataset is written into the shared temporary folder, so it stays there while the
        // class runs.
        File saved = new File(dir, "swiss.mis");
        onEdt(() -> {
            all(frame, JTextField.class).get(0).setText(saved.getPath());
            return null;
        });
        next("Finish");

        InfoModel infoModel;
        // The saved file is a jar whose entry InfoModel.ser holds the serialized model.
        try (JarFile jar = new JarFile(saved);
             ObjectInputStream in = new ResolvingObjectInputStream(jar.getInputStream(jar.getEntry("InfoModel.ser")))) {
            infoModel = (InfoModel) in.readObject();
        }
        // A ScopeModel built from English InfoScope resources and the model that was read back
        // provides the views checked below.
        ScopeModel scope = new ScopeModel(LocaleResourcesFactory.create("InfoScope", InfoScopeResource.class, Locale.ENGLISH,
                InfoScopeResource.getPersistentKeys()), infoModel);
        // The filter lists laid out as InfoScope's side dock lays them out, in an overlay.
        JComponent lists = onEdt(() -> {
            // The overlay panel is sized to 500 by 600 and laid out by hand, so the list
            // component's width shows whether the layout gives it room.
            JPanel dock = new JPanel();
            dock.setLayout(new OverlayLayout(dock));
            dock.add(new LayoutBuilder(scope.getListView(), new ListPanelFactory(), scope.getProperties(), new SimpleRenderingHintsModel()).getComponent());
            dock.setSize(500, 600);
            dock.doLayout();
            return (JComponent) dock.getComponent(0);
        });
        assertTrue(lists.getWidth() > 0);
        assertNotNull(scope.getParallelView());
        assertNotNull(scope.getTableView());
        assertNotNull(scope.getPrimaryView());
        // The row counts follow the choices made earlier: 3 parallel attributes, 5 table columns
        // and 6 sammon rows, one per city.
        assertEquals(3, infoModel.getDatabaseModel().getTable("parallel").getRowCount());
        assertEquals(5, infoModel.getDatabaseModel().getTable("table").getRowCount());
        assertEquals(6, infoModel.getDatabaseModel().getTable("sammon").getRowCount());
        assertEquals("cities", scope.getProperties().get("selectionview.plural"));
    }

    /**
     * A stack trace printed by a loading thread goes into the logging window, and the window's
     * text area takes it on the event thread.
     */
    @Test
    @Order(5)
    void aTracePrintedByALoadingThreadReachesTheLoggingWindowOnTheEventThread() throws Exception {
        // The builder's logging window is the newest one: it took over System.err last.
        JTextArea log = onEdt(() -> {
            // The loop keeps the last LoggingJFrame it meets; its content is a container whose
            // first child is the scroll pane around the text area.
            JTextArea area = null;
            for (Frame f : Frame.getFrames()) {
                if (f instanceof LoggingJFrame) {
                    Container view = (Container) ((LoggingJFrame) f).getContentPane().getComponent(0);
                    area = (JTextArea) ((JScrollPane) view.getComponent(0)).getViewport().getView();
                }
            }
            return area;
        });
        // Each edit to the text area's document records whether it ran on the event thread. The
        // list is copy-on-write because the listener may be called from more than one thread.
        List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
        log.getDocument().addUndoableEditListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        // A separate thread prints a stack trace to System.err, and it is joined before the text
        // is awaited.
        Thread loader = new Thread(() -> new Exception("not a dataset").printStackTrace());
        loader.start();
        loader.join();
        await(() -> log.getText().contains("not a dataset"));
        // The distinct values must be exactly [true]: an edit made off the event thread would add
        // false, and no edit at all would leave the list empty.
        assertEquals(List.of(true), List.copyOf(new LinkedHashSet<>(onEventThread)));
        onEdt(() -> {
            // The logging window is hidden afterwards.
            SwingUtilities.getWindowAncestor(log).setVisible(false);
            return null;
        });
    }

    /**
     * Selects the rows first to last of the page's table of attributes and presses its arrow.
     */
    static void insert(int first, int last) throws Exception {
        // First waits for the page's attribute table, the one showing table with five rows. Then,
        // on the event thread, it selects the range and clicks each showing button with an arrow
        // icon.
        await(() -> tables(5).size() == 1);
        onEdt(() -> {
            tables(5).get(0).setRowSelectionInterval(first, last);
            for (AbstractButton b : all(frame, AbstractButton.class)) {
                if (b.getIcon() instanceof ArrowIcon && b.isShowing()) {
                    b.doClick();
                }
            }
            return null;
        });
    }

    /**
     * Presses Next > and waits until the frame title ends with the page name; the title is how the
     * tests tell which page is showing.
     */
    static void next(String page) throws Exception {
        onEdt(() -> {
            button(frame, "Next >").doClick();
            return null;
        });
        await(() -> frame.getTitle().endsWith(page));
    }

    /**
     * @return the showing tables with the given number of rows
     */
    static List<JTable> tables(int rows) {
        // Tree tables are left out even when their row count matches, because a JXTreeTable is
        // also a JTable.
        List<JTable> found = new ArrayList<>();
        for (JTable table : all(frame, JTable.class)) {
            if (table.getRowCount() == rows && !(table instanceof JXTreeTable)) {
                found.add(table);
            }
        }
        return found;
    }

    /**
     * Returns the first showing button with exactly this text, or null, so callers can poll for a
     * button that has not appeared yet.
     */
    static JButton button(Container container, String text) {
        for (JButton b : all(container, JButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first, each parent before its children. Only showing components are
     * collected, but the walk descends into every container, showing or not.
     */
    static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c.isShowing() && type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Polls the condition on the event thread every 100 ms for at most 30 seconds and then fails
     * with Timed out; an exception from the condition ends the wait at once.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int waited = 0; waited < 30000; waited += 100) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Runs work on the event thread through invokeAndWait and returns its result. An exception
     * thrown by work is caught there and rethrown on the calling thread, while an Error such as a
     * failed assertion reaches the caller from invokeAndWait as an InvocationTargetException. Must
     * not be called from the event thread itself.
     */
    static <T> T onEdt(Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
