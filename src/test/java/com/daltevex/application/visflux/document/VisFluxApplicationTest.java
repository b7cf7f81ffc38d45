/*
 * Starts the Swing VisFlux application on a CSV of four migration flows between four countries and
 * drives it as a user would. It presses buttons found by text, clicks menu items by their path of
 * menu texts, and checks the document, the nodes and links visuals and the chord and tree map
 * views. Everything that builds or clicks UI runs through invokeAndWait, and empty invokeAndWait
 * calls let queued refreshes finish before assertions. The application's file chooser is replaced
 * so that Save As writes to the file in the picked field, which the save test sets before
 * clicking.
 */
package com.daltevex.application.visflux.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.file.CPFileChooser;
import com.daltevex.application.file.SwingFileChooser;
import com.daltevex.application.visflux.document.swing.SwingVisFluxApplication;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.treemap.TreeMapSettings;
import com.daltevex.treemap.swing.SwingTreeMapView;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.visflux.chord.ChordView;
import com.daltevex.visflux.chord.swing.SwingChordView;
import com.daltevex.util.swing.window.AboutPanel;
import com.daltevex.visual.Visual;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * VisFlux as its start builds it, on a table of flows: the flow views and their menus, and the
 * File menu's save and open.
 */
class VisFluxApplicationTest {

    @TempDir
    Path dir;

    /**
     * The file that the replaced save dialog returns; it stays null until a test sets it.
     */
    private File picked;

    /**
     * The only change is the file chooser: its save dialog returns the picked file and never shows
     * a dialog.
     */
    private final SwingVisFluxApplication application = new SwingVisFluxApplication() {
        @Override
        public CPFileChooser<JFrame, File> getFileChooser() {
            return new SwingFileChooser() {
                public File showSaveDialog(JFrame window) {
                    return picked;
                }
            };
        }
    };

    private File flows() throws Exception {
        // Four flows among Germany, France, Switzerland and Italy, with Year and Migrants as
        // number columns.
        return Files.writeString(dir.resolve("flows.csv"), "Destination,Origin,Year,Migrants\n"
                + "Germany,France,2020,1200\nFrance,Germany,2020,900\nSwitzerland,Germany,2020,1500\nItaly,Switzerland,2020,300\n").toFile();
    }

    /**
     * init and start run together on the event thread, and the view of the first window is
     * returned afterwards.
     */
    private AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> start(File file) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            application.init();
            application.start(file.getPath());
        });
        return view();
    }

    @SuppressWarnings("unchecked")
    private AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view() {
        // Takes the first window from the application state's collection; the tests start a single
        // application.
        CPWindow window = (CPWindow) application.getApplicationState().getWindows().iterator().next();
        return (AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?>) application.getApplicationState().getView(window);
    }

    private JFrame frame() {
        return (JFrame) ((CPWindow) application.getApplicationState().getWindows().iterator().next()).getNativeWindow();
    }

    /**
     * Clicks the item at the end of the path of menu texts.
     */
    private void click(String... path) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = frame().getJMenuBar();
            Component[] items = new Component[bar.getMenuCount()];
            for (int i = 0; i < items.length; i++) {
                items[i] = bar.getMenu(i);
            }
            AbstractButton found = null;
            for (String text : path) {
                // Reset for each step, so a missing text fails with the full path instead of
                // reusing the previous step's match.
                found = null;
                for (Component c : items) {
                    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                        found = (AbstractButton) c;
                    }
                }
                if (found == null) {
                    throw new AssertionError(String.join(" > ", path));
                }
                if (found instanceof JMenu) {
                    items = ((JMenu) found).getMenuComponents();
                }
            }
            found.doClick();
        });
    }

    @SuppressWarnings("unchecked")
    private static SwingChordView<Object, Integer> chord(AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view) {
        // Returns the first chord view found in the view's component tree.
        return find((JComponent) view.getNativeComponent(), SwingChordView.class, new ArrayList<>()).get(0);
    }

    private void press(String button) throws Exception {
        // Clicks the first button anywhere in the frame whose text matches exactly; get() throws
        // if there is none.
        SwingUtilities.invokeAndWait(() -> find(frame(), AbstractButton.class, new ArrayList<>()).stream().filter(b -> button.equals(b.getText())).findFirst().get().doClick());
    }

    /**
     * Adds matches to the given list in pre-order, depth first, and returns that same list.
     */
    private static <T extends Component> List<T> find(Component root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                find(child, type, found);
            }
        }
        return found;
    }

    @Test
    @SuppressWarnings("unchecked")
    void theFlowViewsAndTheirMenusWorkOnTheNodesAndLinks() throws Exception {
        AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view = start(flows());
        VisFluxDocument<Object, ?, ?, ?> document = view.getDocument();
        Visual<?, Object, String> nodes = (Visual<?, Object, String>) view.nodesFactory.getVisual();
        Visual<?, Integer, String> links = (Visual<?, Integer, String>) (Visual<?, ?, ?>) view.linksFactory.getVisual();

        SwingChordView<Object, Integer> chord = chord(view);
        // Four rows give four ribbons, and four distinct countries give four arcs.
        assertEquals(4, chord.getModel().getRibbons().size());
        assertEquals(4, chord.getModel().getArcs().size());

        press("TreeMap");
        // After the TreeMap button, the tree map sizes by Migrants and labels by Origin; choosing
        // Year as the document's weight must change its size field too.
        TreeMapSettings<?, ?, ?, ?> treeMap = find((JComponent) view.getNativeComponent(), SwingTreeMapView.NativeComponent.class, new ArrayList<>()).get(0).getTreeMapView().getModel().getSettings();
        assertEquals("Migrants", treeMap.getSizeTreeMapField().getName());
        assertEquals("Origin", treeMap.getLabelsTreeMapFields()[0].getName());
        document.getWeight().setSelected("Year");
        assertEquals("Year", treeMap.getSizeTreeMapField().getName());

        // All selects all four nodes; None followed by selecting Italy and then Inverse leaves the
        // other three selected.
        click("Select", "All");
        assertEquals(4, nodes.getSelection().getSelectedCount());
        click("Select", "None");
        nodes.getSelection().setSelected("Italy");
        click("Select", "Inverse");
        assertEquals(3, nodes.getSelection().getSelectedCount());

        // Magenta paints the three selected nodes and clears the selection, so France is colored
        // (its blue is 255) and Italy is not.
        click("Paint", "Magenta");
        assertFalse(nodes.getSelection().isActive());
        assertEquals(255, nodes.getColoring().getColor("France").getBlue());
        assertFalse(nodes.getColoring().isColored("Italy"));

        // Edit > Reset leaves both the coloring and a link selection in place; Paint > Reset then
        // clears both.
        links.getSelection().setSelected(0);
        click("Edit", "Reset");
        assertTrue(nodes.getColoring().isColored("France"));
        assertTrue(links.getSelection().isActive());
        click("Paint", "Reset");
        assertFalse(nodes.getColoring().isColored("France") || links.getSelection().isActive());

        // Reverse makes Destination the From column, so link 0 (row 0, Destination Germany) now
        // has Germany as its source.
        press("Reverse");
        assertEquals("Destination", document.getFrom().getSelected());
        assertEquals("Germany", document.getNetwork().getSource(0));

        // Choosing Migrants as the links' color column turns their color mapping on.
        links.getColorMapping().getColorSelection().setSelected("Migrants");
        assertTrue(links.getColorMapping().isActive());

        click("Options", "Color Theme", "Dark");
        assertTrue(view.colorTheme.getValue().isDark());
        // The second Full Screen click toggles the mode off again before the About panel is
        // checked.
        click("Window", "Full Screen");
        assertEquals(frame(), frame().getGraphicsConfiguration().getDevice().getFullScreenWindow());
        click("Window", "Full Screen");
        click("Help", "About VisFlux...");
        assertEquals(1, find(frame().getLayeredPane(), AboutPanel.class, new ArrayList<>()).size());

        // The nodes' own views filter through the nodes visual that the view bound to them.
        ((SubsetDataFrame<Object, String, Object>) (SubsetDataFrame<?, ?, ?>) view.nodesFactory.getSubsetDataFrame()).getCategoricalDimension("Node").filterExact("Italy");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(nodes.getFilter().isFiltered("France") && !nodes.getFilter().isFiltered("Italy"));
    }

    @Test
    void aTableOfOnlyTwoPlacesAndAWeightOpensWithNoWeightChosen() throws Exception {
        // Only two place columns and one number column, so the expected result has Origin as From,
        // no weight chosen, and three ribbons for three rows.
        File flows = Files.writeString(dir.resolve("three.csv"), "Destination,Origin,Migrants\n"
                + "Germany,France,1200\nFrance,Germany,900\nSwitzerland,Germany,1500\n").toFile();
        AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view = start(flows);

        assertEquals("Origin", view.getDocument().getFrom().getSelected());
        assertNull(view.getDocument().getWeight().getSelected());
        assertEquals(3, chord(view).getModel().getRibbons().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theFilterMenuFiltersTheSelectedFlows() throws Exception {
        AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view = start(flows());
        VisFluxDocument<Object, ?, ?, ?> document = view.getDocument();
        ((Visual<?, Integer, String>) (Visual<?, ?, ?>) view.linksFactory.getVisual()).getSelection().setSelected(0);

        // Link 0 is selected, so Filter > Selected hides it and leaves links 1, 2 and 3.
        click("Filter", "Selected");
        assertEquals(List.of(1, 2, 3), links(document));
        ((SubsetDataFrame<Integer, String, Object>) (SubsetDataFrame<?, ?, ?>) document.getSubsetDataFrame()).getCategoricalDimension("Origin").filterExact("Germany");
        // None leaves the Origin filter in place, so links 1 and 2 remain; Reset afterwards brings
        // back all four.
        click("Filter", "None");
        assertEquals(List.of(1, 2), links(document));
        click("Filter", "Selected");
        click("Filter", "Reset");
        assertEquals(List.of(0, 1, 2, 3), links(document));
    }

    /**
     * Flushes queued events first so that the network reflects the latest filter before its link
     * ids are copied.
     */
    private static List<Object> links(VisFluxDocument<Object, ?, ?, ?> document) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        List<Object> links = new ArrayList<>();
        document.getNetwork().getLinks().forEach(links::add);
        return links;
    }

    @Test
    @SuppressWarnings("unchecked")
    void savedFilesOpenAgainWithTheirLinksNodesAndSettings() throws Exception {
        File flows = flows();
        AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> view = start(flows);
        // Set before Save As, so the save dialog returns this file.
        picked = dir.resolve("flows.mvf").toFile();
        // Seven settings are changed here, and each must survive the save and reopen below.
        press("Reverse");
        view.getDocument().getWeight().setSelected("Year");
        view.getDocument().getDirected().setSelected(false);
        view.getDocument().getHighDSettings().getRendering().setValue(CPCanvas.Rendering.AlphaBlended);
        ((Visual<?, Object, String>) view.nodesFactory.getVisual()).getColorMapping().getColorSelection().setSelected("Out");
        chord(view).getGeometry().setValue(ChordView.Geometry.Straight);
        chord(view).getTwisted().setValue(true);

        click("File", "Save As...");
        // The saved file is opened as a new document with a view created without a window, so the
        // check does not depend on the live window.
        VisFluxDocument<?, ?, ?, ?> saved = application.openLocalDocument(picked, null, null);
        AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?> savedView = (AbstractVisFluxView<?, ?, ?, ?, Object, Integer, String, ?>) application.createView(null, saved);
        assertEquals(List.of("Destination", "Year", false, CPCanvas.Rendering.AlphaBlended, "Out", ChordView.Geometry.Straight, true),
                List.of(saved.getFrom().getSelected(), saved.getWeight().getSelected(), saved.getDirected().getSelected(), saved.getHighDSettings().getRendering().getValue(),
                        savedView.nodesFactory.getVisual().getColorMapping().getColorSelection().getSelected(), chord(savedView).getGeometry().getValue(), chord(savedView).getTwisted().getValue()));
        assertEquals(4, saved.getDataFrame().getRowCount());
        assertEquals("Switzerland", saved.getDataFrame().getValueAt(3, "Origin"));
        // The CSV has no nodes table, so the document has no nodes data frame.
        assertNull(saved.getNodesDataFrame());
        // Opening the same CSV through its file URI as a remote document also gives four rows.
        assertEquals(4, application.openRemoteDocument("flows.csv", flows.toURI().toString(), null).getDataFrame().getRowCount());

        click("File", "Close");
        assertNull(view().getDocument());
        // The recent entry is named after the CSV opened at start. Any window may hold the
        // reopened document, so every window is checked for one with four rows.
        click("File", "Open Recent", "flows.csv");
        boolean reopened = false;
        for (Object window : application.getApplicationState().getWindows()) {
            VisFluxDocument<?, ?, ?, ?> document = application.getApplicationState().getView((CPWindow) window).getDocument();
            reopened |= document != null && document.getDataFrame().getRowCount() == 4;
        }
        assertTrue(reopened);

        File json = dir.resolve("flows.json").toFile();
        // A JSON dataset with a data array and a nodes array is opened, saved over the same file
        // as JSON, and opened again.
        Files.writeString(json.toPath(), "{\"data\":[{\"Destination\":\"B\",\"Origin\":\"A\",\"Year\":1,\"Flow\":5}],\"nodes\":[{\"Id\":\"A\"},{\"Id\":\"B\"}]}");
        VisFluxDocument<?, ?, ?, ?> fromJson = application.openLocalDocument(json, null, null);
        SwingVisFluxApplication.saveDocument(fromJson, json, JsonFileType.getInstance());
        VisFluxDocument<?, ?, ?, ?> again = application.openLocalDocument(json, null, null);
        // Flow is compared as a double, since only its numeric value is fixed; the columns keep
        // their order, and the nodes keep their rows.
        assertEquals(5.0, ((Number) again.getDataFrame().getValueAt(0, "Flow")).doubleValue());
        List<Object> columns = new ArrayList<>();
        again.getDataFrame().columns().forEach(columns::add);
        assertEquals(List.of("Destination", "Origin", "Year", "Flow"), columns);
        assertEquals("B", again.getNodesDataFrame().getValueAt(1, "Id"));
        // The saved JSON also carries a "VisFlux" object whose tagName is "VisFlux".
        assertEquals("VisFlux", new org.json.JSONObject(Files.readString(json.toPath())).getJSONObject("VisFlux").get("tagName"));
    }
}
