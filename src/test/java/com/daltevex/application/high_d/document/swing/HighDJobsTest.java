/*
 * Starts High-D the way its main does, on a six-row cars CSV written into the shared temporary
 * folder. The tests then drive menus, docked views, file jobs, exports, plots and a server-backed
 * dataset. start waits until the application's focused view has a document, then stores the
 * application and that view in static fields that every test shares. Tests that change the shared
 * document therefore restore it in finally blocks: axis order, axis ranges, groups, filters and
 * selection. Swing state is read and changed only inside SwingUtilities.invokeAndWait. The helper
 * methods at the end walk component trees and menu bars on the event thread to find dock titles,
 * buttons and menu items.
 */
package com.daltevex.application.high_d.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.high_d.document.AxesDataFrame;
import com.daltevex.application.high_d.document.HighDView;
import com.daltevex.application.high_d.document.JavaHighDDocument;
import com.daltevex.application.high_d.document.PopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;
import com.daltevex.application.high_d.document.OpenDirectoryCommand;
import com.daltevex.application.high_d.document.swing.export.CSVExportFormat;
import com.daltevex.application.high_d.document.swing.export.ParquetExportFormat;
import com.daltevex.application.high_d.document.swing.export.SQLExportFormat;
import com.daltevex.application.high_d.swing.HighD;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.docking.DockPanel;
import com.daltevex.docking.Dockable;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.visual.AbstractVisualLayer;
import com.daltevex.visual.Visual;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.apache.parquet.ParquetReadOptions;
import org.apache.parquet.conf.PlainParquetConfiguration;
import org.apache.parquet.hadoop.ParquetFileReader;
import org.apache.parquet.io.LocalInputFile;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts High-D as its main does, on a small data file, and works its menus and its File jobs.
 */
class HighDJobsTest {

    /**
     * Static, so the same folder is used for the whole class. It holds the data file, saved
     * documents, exports, settings and the server's data and log.
     */
    @TempDir
    static Path dir;

    static SwingHighDApplication application;

    static SwingHighDView view;

    @BeforeAll
    static void start() throws Exception {
        Path cars = dir.resolve("cars.csv");
        // Six cars with one header line. Row 0 (chevelle) is the only one with 8 cylinders and 130
        // horsepower, and row 2 is peugeot 504. Later tests rely on these positions and values.
        Files.writeString(cars, "Name,Origin,Cylinders,Horsepower,MPG\nchevelle,USA,8,130,18\ncorona,Japan,4,95,24\npeugeot 504,Europe,4,87,25\n"
                + "civic,Japan,4,67,33\nmustang,USA,4,86,27\nsaab 99e,Europe,4,95,25\n");
        // init with a null argument returns the application without starting it, and start is then
        // called on the event thread with the data file as its argument.
        application = HighD.init(null);
        SwingUtilities.invokeAndWait(() -> application.start(cars.toString()));
        // The document may appear after start returns. The loop polls up to 200 times, 100 ms
        // apart, about 20 seconds, and reads the focused view on the event thread. It only keeps a
        // view that already has a document.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                SwingHighDView focused = application.getFocusedView();
                view = focused != null && focused.getDocument() != null ? focused : null;
            });
        }
        assertNotNull(view, "no view shows the data file");
    }

    @AfterAll
    static void stop() throws Exception {
        // Only the data file's window is hidden, and no other shutdown is done here.
        SwingUtilities.invokeAndWait(() -> frame().setVisible(false));
    }

    @Test
    void theWindowDocksEveryViewOfTheData() throws Exception {
        // A sorted set makes the check independent of docking order and of duplicate titles.
        Set<String> titles = new TreeSet<>();
        SwingUtilities.invokeAndWait(() -> collectDockables(frame(), titles));
        // The set must match exactly, so adding, removing or renaming any docked view changes this
        // list.
        assertEquals(new TreeSet<>(List.of("Axes", "Configuration", "Details", "Clustering", "Categories", "Statistics", "Table", "TreeMap", "CartoPlot",
                "Scatter Plot", "Multidimensional Scaling", "Parallel Coordinates", "TablePlot", "Distributions", "Scatter Plot Matrix",
                "Parallel Coordinates Matrix")), titles);
        // The menu names are compared as a list, so the menu bar's order matters too.
        assertEquals(List.of("File", "Edit", "Select", "Filter", "Paint", "Interaction", "Options", "Create", "Window", "Help"), menuNames());
    }

    @Test
    void selectFilterAndPaintMenusActOnTheRows() throws Exception {
        Visual<Color, Integer, String> visual = view.getHighDFactory().getVisual();
        // Select All selects all six rows, and Inverse then turns all six off.
        click("Select", "All");
        assertEquals(6, visual.getSelection().getSelectedCount());
        click("Select", "Inverse");
        assertEquals(0, visual.getSelection().getSelectedCount());

        SwingUtilities.invokeAndWait(() -> visual.getSelection().setSelectedIterable(List.of(0, 3)));
        // With rows 0 and 3 selected, Filter Selected leaves a filtered count of 2 and row 3
        // reports filtered. This filters the selected rows out rather than keeping only them.
        click("Filter", "Selected");
        assertEquals(2, visual.getFilter().getFilteredCount());
        assertTrue(visual.getFilter().isFiltered(3));
        click("Filter", "None");
        assertEquals(0, visual.getFilter().getFilteredCount());

        SwingUtilities.invokeAndWait(() -> visual.getSelection().setSelectedIterable(List.of(1)));
        click("Paint", "Green");
        // Painting gives the selected row this exact colour and then clears the selection, as the
        // next assertion checks.
        assertEquals(new Color(0, 188, 26), visual.getColoring().getColor(1).getNativeColor());
        assertEquals(0, visual.getSelection().getSelectedCount());
        click("Paint", "Reset");
        // Reset removes the painted colour, so the row has no colour of its own.
        assertEquals(null, visual.getColoring().getColor(1));
    }

    @Test
    void aSavedDocumentOpensWithItsDataAndSettings() throws Exception {
        File file = dir.resolve("cars.mhd").toFile();
        JavaHighDDocument document = (JavaHighDDocument) view.getDocument();
        // The settings are changed and the view is saved in one event-thread task, so the file
        // holds the changed values.
        SwingUtilities.invokeAndWait(() -> {
            document.getSettings().getRendering().setValue(CPCanvas.Rendering.Density);
            document.getSettings().getGeometry().setValue(Geometry.Polycurves);
            application.saveView(view, file, HighDFileType.getInstance());
        });
        // Opening the file outside the event thread must bring back the rows and both settings.
        JavaHighDDocument opened = application.openLocalDocument(file, null, null);
        assertEquals(6, opened.getDataFrame().getRowCount());
        assertEquals("peugeot 504", opened.getDataFrame().getValueAt(2, "Name"));
        assertEquals(CPCanvas.Rendering.Density, opened.getSettings().getRendering().getValue());
        assertEquals(Geometry.Polycurves, opened.getSettings().getGeometry().getValue());
    }

    @Test
    void aDirectoryAndAnAddressOpenAsDocuments() throws Exception {
        // processDirectory turns the folder's files into rows whose Name and Type columns are
        // joined with a dot to rebuild each file name. Other tests' files may also be listed, so
        // only cars.csv is checked.
        DataFrame<Integer, String, Object> directory = new OpenDirectoryCommand<JFrame, JComponent>(application, null).processDirectory(dir.toFile()).getDataFrame();
        List<String> files = new ArrayList<>();
        for (Integer row : directory.rows()) {
            files.add(directory.getValueAt(row, "Name") + "." + directory.getValueAt(row, "Type"));
        }
        assertTrue(files.contains("cars.csv"), files.toString());

        // Opening by a file URL goes through the remote path and must give the same six rows as
        // the local file.
        JavaHighDDocument address = application.openRemoteDocument("cars", dir.resolve("cars.csv").toUri().toURL().toExternalForm(), null);
        assertEquals(6, address.getDataFrame().getRowCount());
        // The expected value is an Integer, so the column must be parsed as Integer; a Long or
        // Double 130 would not be equal.
        assertEquals(130, address.getDataFrame().getValueAt(0, "Horsepower"));
    }

    @Test
    void theAxesTableFollowsTheAxisOrderAndShowsTheCategories() throws Exception {
        HighDFactory<?, ?, ?, ?, Integer, String, ?> factory = view.getHighDFactory();
        // The root group's axis order is shared with every other view, which is why the finally
        // block puts the saved order back.
        MutableVisibleOrder<AxisModel<Integer, String>> order = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();
        AxesDataFrame<Integer, String> axes = new AxesDataFrame<>(factory);
        List<AxisModel<Integer, String>> before = new ArrayList<>();
        order.iterableAll().forEach(before::add);
        try {
            SwingUtilities.invokeAndWait(() -> {
                List<AxisModel<Integer, String>> reversed = new ArrayList<>(before);
                Collections.reverse(reversed);
                order.setOrder(reversed);
            });
            // After the order is reversed, lookups by variable name still find MPG, so the axes
            // table is keyed by name and not by position.
            assertEquals("MPG", axes.getValueAt("MPG", AxesDataFrame.Column.Variable));
            // Origin holds text, so it shows as categorical, and writing false through the table
            // must turn that off.
            assertEquals(true, axes.getValueAt("Origin", AxesDataFrame.Column.Categories));
            SwingUtilities.invokeAndWait(() -> axes.setValueAt("Origin", AxesDataFrame.Column.Categories, false));
            assertEquals(false, axes.getValueAt("Origin", AxesDataFrame.Column.Categories));
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                axes.setValueAt("Origin", AxesDataFrame.Column.Categories, true);
                order.setOrder(before);
            });
        }
    }

    @Test
    void reorderOrdersTheAxesAlsoWhenOneHasAnEmptyRange() throws Exception {
        MutableVisibleOrder<AxisModel<Integer, String>> order = view.getHighDFactory().getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();
        List<AxisModel<Integer, String>> before = new ArrayList<>();
        order.iterableAll().forEach(before::add);
        AxisModel<Integer, String> cylinders = view.getHighDFactory().getAxisHierarchy().getAxisModel("Cylinders");
        // The range is saved first so the finally block can restore it for the tests that follow.
        double minimum = cylinders.getMinimum();
        double maximum = cylinders.getMaximum();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // A minimum equal to the maximum gives Cylinders an empty range before Reorder
                // runs.
                cylinders.setMinMax(4, 4);
                List<AbstractButton> buttons = new ArrayList<>();
                // The first button labelled Reorder in the axes component is clicked with no press
                // delay, on the event thread.
                collectButtons(view.getAxes(), "Reorder", buttons);
                buttons.get(0).doClick(0);
            });
            List<AxisModel<Integer, String>> after = new ArrayList<>();
            order.iterableAll().forEach(after::add);
            // Only membership is compared, so reordering must neither lose nor repeat an axis. The
            // new order itself is not checked.
            assertEquals(new HashSet<>(before), new HashSet<>(after));
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                cylinders.setMinMax(minimum, maximum);
                order.setOrder(before);
            });
        }
    }

    @Test
    void exportedSettingsAreImportedIntoTheDocument() throws Exception {
        File settings = dir.resolve("cars.mhs").toFile();
        JavaHighDDocument document = (JavaHighDDocument) view.getDocument();
        // The subclass wraps the real chooser, keeping its file filter but preselecting the
        // settings file. Both dialogs answer APPROVE_OPTION without showing, so export and import
        // run without user input.
        SettingsFileChooserFactory chooser = new SettingsFileChooserFactory(document, false) {
            @Override
            public JFileChooser getFileChooser() {
                JFileChooser fileChooser = super.getFileChooser();
                return new JFileChooser() {
                    {
                        setFileFilter(fileChooser.getFileFilter());
                        setSelectedFile(settings);
                    }

                    @Override
                    public int showSaveDialog(Component parent) {
                        return APPROVE_OPTION;
                    }

                    @Override
                    public int showOpenDialog(Component parent) {
                        return APPROVE_OPTION;
                    }
                };
            }
        };
        JFrame frame = frame();
        SwingUtilities.invokeAndWait(() -> {
            // Antialiasing is exported as false and set to true in between. Only a successful
            // import of the file can make it false again, which the last assertion checks.
            document.getSettings().getAntialiasing().setValue(false);
            ExportSettingsUICommand<SwingHighDView> export = new ExportSettingsUICommand<>(chooser, frame, application.getFileManager(), application.getResourcesModel());
            export.setDocument(document);
            export.execute(this);
            document.getSettings().getAntialiasing().setValue(true);
            ImportSettingsUICommand<SwingHighDView> importSettings = new ImportSettingsUICommand<>(chooser, frame, application.getFileManager(), application.getResourcesModel());
            importSettings.setDocument(document);
            importSettings.execute(this);
        });
        // The exported file must contain the text High-D.
        assertTrue(Files.readString(settings.toPath()).contains("High-D"));
        assertEquals(false, document.getSettings().getAntialiasing().getValue());
    }

    @Test
    void dataExportsWriteTheRowsTheFiltersLeave() throws Exception {
        Visual<Color, Integer, String> visual = view.getHighDFactory().getVisual();
        // Row 0, chevelle, is selected and then filtered, so the three exports must write the
        // other five rows.
        SwingUtilities.invokeAndWait(() -> visual.getSelection().setSelectedIterable(List.of(0)));
        click("Filter", "Selected");
        try {
            // Each export reads the shared factory through this provider, and so sees the filter
            // set above.
            ContentProvider<HighDFactory> content = () -> view.getHighDFactory();
            Path csv = dir.resolve("rows.csv");
            Path sql = dir.resolve("rows.sql");
            Path parquet = dir.resolve("rows.parquet");
            new CSVExportFormat().save(content, csv.toFile());
            new SQLExportFormat().save(content, sql.toFile());
            new ParquetExportFormat().save(content, parquet.toFile());

            List<String> lines = Files.readAllLines(csv);
            assertEquals("Name,Origin,Cylinders,Horsepower,MPG", lines.get(0));
            // The CSV keeps the header and the data file's row order, minus the filtered chevelle.
            assertEquals(List.of("corona", "peugeot 504", "civic", "mustang", "saab 99e"), lines.subList(1, lines.size()).stream().map(l -> l.split(",")[0]).toList());
            // The SQL table name comes from the file name rows, and each remaining row gives one
            // INSERT line.
            assertEquals(5, Files.readAllLines(sql).stream().filter(l -> l.startsWith("INSERT INTO \"rows\"")).count());
            // The Parquet file is read back with a plain configuration to check its row count and
            // that its schema keeps the column order.
            try (ParquetFileReader reader = ParquetFileReader.open(new LocalInputFile(parquet), ParquetReadOptions.builder(new PlainParquetConfiguration()).build())) {
                assertEquals(5, reader.getRecordCount());
                assertEquals(List.of("Name", "Origin", "Cylinders", "Horsepower", "MPG"), reader.getFileMetaData().getSchema().getFields().stream().map(f -> f.getName()).toList());
            }
        } finally {
            // The filter is cleared even when an assertion fails, since the view is shared with
            // the other tests.
            click("Filter", "None");
        }
    }

    @Test
    void theTablePlotPicksTheRowDrawnUnderThePointer() throws Exception {
        TableLens<JComponent, Color, Integer, String> lens = view.getHighDFactory().createTableLens();
        // Below the 20-pixel header, 6 rows on 121 pixels are drawn 20 pixels apart.
        SwingUtilities.invokeAndWait(() -> lens.getNativeComponent().setSize(400, 141));
        SwingUtilities.invokeAndWait(() -> {
            // The y values 30 and 110 are expected to pick rows 1 and 5. Changing the header
            // height, the component height or the row spacing given above moves these picks.
            assertEquals(lens.getModel().getObject(1), lens.getView().getClosestRow(10, 30));
            assertEquals(lens.getModel().getObject(5), lens.getView().getClosestRow(10, 110));
        });
    }

    @Test
    void aRubberBandWithTheMultipleSelectionKeyAddsTheRowsInsideIt() throws Exception {
        ScatterPlot<JComponent, Color, Font, Integer, String> plot = view.getHighDFactory().createScatterPlot();
        Visual<Color, Integer, String> visual = view.getHighDFactory().getVisual();
        // The drag carries button 1, Alt and the platform's menu shortcut modifier, which the test
        // treats as the key for adding to the selection.
        int keys = InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        SwingUtilities.invokeAndWait(() -> plot.getNativeComponent().setSize(200, 200));
        // the plot's resize event sizes the canvas, whose own resize event then sizes the screen transform
        SwingUtilities.invokeAndWait(() -> { });
        try {
            SwingUtilities.invokeAndWait(() -> {
                // The canvas is taken to be the first child of the plot with a mouse motion
                // listener, and get() fails the test if none exists.
                Component canvas = Arrays.stream(plot.getNativeComponent().getComponents()).filter(c -> c.getMouseMotionListeners().length > 0).findFirst().get();
                // The press at 0,0 carries only button 1. The drags then reach 199,199 in a 200 by
                // 200 plot, so the band covers nearly the whole plot and all six rows.
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
                for (int xy : new int[]{1, 2, 199}) {
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, keys, xy, xy, 0, false, MouseEvent.BUTTON1));
                }
            });
            // This is read after invokeAndWait returns, so every event dispatched above has been
            // handled.
            assertEquals(6, visual.getSelection().getSelectedCount());
        } finally {
            SwingUtilities.invokeAndWait(() -> visual.getSelection().clearSelection());
        }
    }

    @Test
    void createClustersPutsEachRowInAClusterOverTheAxesOfAllGroups() throws Exception {
        HighDFactory<?, ?, ?, ?, Integer, String, ?> factory = view.getHighDFactory();
        AxisHierarchy<Integer, String> axes = factory.getAxisHierarchy();
        AxisGroupModel<Integer, String> root = axes.getAxisGroupHierarchy().getRoot();
        AxisModel<Integer, String> horsepower = axes.getAxisModel("Horsepower");
        List<AxisModel<Integer, String>> before = new ArrayList<>();
        root.getAxisOrder().iterableAll().forEach(before::add);
        SwingUtilities.invokeAndWait(() -> {
            // A new group Engine takes the Horsepower axis, so clustering must span axes of more
            // than one group.
            AxisGroupModel<Integer, String> engine = axes.createGroup(root, "Engine");
            axes.moveToGroup(root, engine, horsepower);
            try {
                List<AbstractButton> buttons = new ArrayList<>();
                // The button is searched for in the dockables of the west docking bar, and the
                // first match in depth-first component order is clicked.
                for (Dockable<JComponent> dockable : view.getDockingPanel().getWestDockingBar().getDockables()) {
                    collectButtons(dockable.getComponent(), "Create Clusters", buttons);
                }
                buttons.get(0).doClick(0);
                // Every row must end up in some bin of the Clusters binning dimension.
                SingleBinningDimension<Integer, Object> clusters = factory.getSubsetDataFrame().getBinningDimension("Clusters", null);
                for (Integer row : factory.getDataFrame().rows()) {
                    assertNotNull(clusters.getBin(row));
                }
            } finally {
                axes.moveToGroup(engine, root, horsepower);
                axes.getAxisGroupHierarchy().removeChild(root, engine);
                root.getAxisOrder().setOrder(before);
            }
        });
    }

    /** A scatter plot set to no model lets go of the old one and keeps the ranges it showed. */
    @Test
    void aScatterPlotSetToNoModelKeepsItsRanges() throws Exception {
        ScatterPlot<JComponent, Color, Font, Integer, String> plot = view.getHighDFactory().createScatterPlot();
        SwingUtilities.invokeAndWait(() -> {
            // The x range is read before the model is removed, so it can be compared after.
            double start = plot.getView().getXRangeModel().getStart(), extent = plot.getView().getXRangeModel().getExtent();

            plot.setModel(null);

            assertNull(plot.getView().getModel());
            assertEquals(start, plot.getView().getXRangeModel().getStart(), 1e-9);
            assertEquals(extent, plot.getView().getXRangeModel().getExtent(), 1e-9);
        });
    }

    /** Each property change rebuilds the plot's drawings; the rows' layers then tell only the new ones of their changes. */
    @Test
    void aScatterPlotRebuiltOnAPropertyChangeLeavesNoListenersOnTheRows() throws Exception {
        ScatterPlot<JComponent, Color, Font, Integer, String> plot = view.getHighDFactory().createScatterPlot();
        Field field = AbstractVisualLayer.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // Reflection reads the private listeners list of the visual's visible layer, so renaming
        // that field breaks this test.
        List<?> listeners = (List<?>) field.get(view.getHighDFactory().getVisual().getVisible());
        int before = listeners.size();
        SwingUtilities.invokeAndWait(() -> {
            // Turning the grid off and on again makes two property changes, and each change
            // rebuilds the plot's drawings.
            plot.getView().getShowGrid().setValue(false);
            plot.getView().getShowGrid().setValue(true);
        });
        // The listener count must be back to where it was, so the rebuilt drawings replaced the
        // old listeners instead of adding to them.
        assertEquals(before, listeners.size());
    }

    @Test
    void aDatasetOfAServerOpensInANewWindow() throws Exception {
        Path data = Files.createDirectories(dir.resolve("server"));
        // The server's data folder holds one dataset file of tab-separated text with a header and
        // two rows.
        Files.writeString(data.resolve("towns.mhd"), "Town\tPeople\nBern\t134\nThun\t43\n");
        int port;
        // Binding port 0 gets a free port from the system, and the socket is closed so the server
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The server runs in a separate JVM with the same java command and class path. It gets the
        // port and data folder as system properties, runs in the webapp's highd folder, and writes
        // its combined output to server.log.
        Process server = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp", System.getProperty("java.class.path"),
                "-Dport=" + port, "-Ddata=" + data, "com.daltevex.application.visflux.server.VisFluxServer")
                .directory(new File("src/main/webapp/highd")).redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
        try {
            CPWindow<JFrame, JComponent> window = application.getApplicationState().getWindow(view);
            PopulateOpenDatasetCommand<JFrame, JComponent> populate = new PopulateOpenDatasetCommand<>(application, window, "http://localhost:" + port + "/");
            // The server needs time to start, so the listing is retried up to 100 times, 200 ms
            // apart, until it offers any command.
            for (int i = 0; i < 100 && populate.getCommands().isEmpty(); i++) {
                Thread.sleep(200);
                populate.execute();
            }
            // Exactly one dataset is offered, titled by its file name without the extension.
            assertEquals(List.of("towns"), populate.getCommands().stream().map(c -> c.titleProperty().getValue()).toList());

            // Running the command opens the dataset in a new window of its own. The loop below
            // searches every view for a document named towns, polling up to 100 times at 200 ms.
            SwingUtilities.invokeAndWait(() -> populate.getCommands().get(0).execute(this));
            JavaHighDDocument towns = null;
            for (int i = 0; i < 100 && towns == null; i++) {
                Thread.sleep(200);
                for (HighDView<JComponent, JavaHighDDocument> shown : application.getApplicationState().getViews()) {
                    if (shown.getDocument() != null && shown.getDocument().getDocumentState().getName().equals("towns")) {
                        towns = shown.getDocument();
                    }
                }
            }
            assertNotNull(towns, "no window shows the dataset of the server");
            assertEquals(2, towns.getDataFrame().getRowCount());
        } finally {
            // The server process is stopped even if an assertion failed.
            server.destroy();
        }
    }

    /**
     * Walks the component tree depth-first and collects the title of every dockable in every
     * DockPanel. It goes on into the panels themselves, since they are containers too.
     */
    private static void collectDockables(Container container, Set<String> titles) {
        for (Component child : container.getComponents()) {
            if (child instanceof DockPanel) {
                for (Object dockable : ((DockPanel<?>) child).getDockables()) {
                    titles.add(((Dockable<?>) dockable).getTitle());
                }
            }
            if (child instanceof Container) {
                collectDockables((Container) child, titles);
            }
        }
    }

    /**
     * Walks the component tree depth-first and collects every button whose text matches exactly,
     * in the order met. Callers use the first one.
     */
    private static void collectButtons(Container container, String text, List<AbstractButton> buttons) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                buttons.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                collectButtons((Container) child, text, buttons);
            }
        }
    }

    /**
     * The window of the data file (a dataset opened from a server gets a window of its own).
     */
    private static JFrame frame() {
        // The window is looked up through the application state each time, so the frame of the
        // data file's view is always the one used.
        return (JFrame) application.getApplicationState().getWindow(view).getNativeWindow();
    }

    private static JMenuBar menuBar() {
        return frame().getJMenuBar();
    }

    /**
     * The menu bar is read on the event thread, and the names keep the menu order.
     */
    private static List<String> menuNames() throws Exception {
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < menuBar().getMenuCount(); i++) {
                names.add(menuBar().getMenu(i).getText());
            }
        });
        return names;
    }

    /**
     * Clicks the first item with the given text among the direct items of the first menu with that
     * name. doClick(0) fires its action at once on the event thread. Items inside submenus are not
     * searched.
     */
    private static void click(String menu, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < menuBar().getMenuCount(); i++) {
                JMenu m = menuBar().getMenu(i);
                if (m.getText().equals(menu)) {
                    for (Component c : m.getMenuComponents()) {
                        if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item)) {
                            ((JMenuItem) c).doClick(0);
                            return;
                        }
                    }
                }
            }
            // Thrown inside invokeAndWait, this error reaches the test wrapped in an
            // InvocationTargetException, which click passes on as its checked exception.
            throw new AssertionError("no menu item " + menu + " > " + item);
        });
    }
}
