/*
 * Builds a docked VisFlux workspace for one document. When setDocument receives a new document, it
 * gets a view factory from the subclass's createVisFluxFactory and binds the node and link
 * factories to the document's data frames. It then docks the chord diagram, the network layout if
 * there is one, the tree map and the map into the inner docking panel, and the configuration,
 * tables and filters on the left of the outer panel. One colorTheme property, starting on the
 * light theme, is shared by the map, the tables, the filters and the window styling. The Edit,
 * Select, Filter and Paint menu actions work on the node and link visuals, which exist only after
 * setDocument has created visFluxFactory.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.application.document.AbstractView;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.cartoplot.CartoPlot;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.properties.SingleSelectionProperty;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.mds.AbstractMDSPanel;
import com.daltevex.high_d.mds.MDS;
import com.daltevex.high_d.mds.MDSPanel;
import com.daltevex.high_d.mds.tsne.MatrixOperationsFactory;
import com.daltevex.high_d.table.Table;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visflux.VisFluxFactory;
import com.daltevex.visflux.VisFluxSettings;
import com.daltevex.visflux.chord.ChordView;
import com.daltevex.visflux.layout.NetworkLayoutPanel;
import com.daltevex.visual.Visual;
import com.zalrora.TreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractVisFluxView<Component, Color, Font, Format, Node, Link, Column, Value> extends AbstractView<Component, VisFluxDocument> implements VisFluxView<Component> {

    /**
     * Built once in the constructor from cpFactory; theme changes switch between these two
     * instances rather than creating new ones.
     */
    private final ColorTheme<Color> lightColorTheme;
    private final ColorTheme<Color> darkColorTheme;
    /**
     * Passed as a property, not as a value, to the map, the tables, the filters and the window
     * listener, so all of them follow one theme.
     */
    protected final MutableProperty<ColorTheme<Color>> colorTheme;

    /**
     * The names of the views to show; viewVisible treats a null property or a null value as
     * showing every view.
     */
    private final Property<Set<String>> views = null;

    protected CPFactory<Component, ?, ?, Color> cpFactory;

    private VisFluxFactory<Component, Color, Font, Format, Node, Link, Column, Value> visFluxFactory;
    /**
     * Replaced in setDocument by a factory restricted to the node data frame's columns; the menu
     * actions read the data frame and the visual from whichever instance is current.
     */
    HighDFactory<Component, Color, Font, Format, Node, Column, Value> nodesFactory;
    HighDFactory<Component, Color, Font, Format, Node, Column, Value> linksFactory;

    private MatrixOperationsFactory matrixOperationsFactory;

    /**
     * Created in setDocument; the Filter menu's Reset calls it, so it is null until a document has
     * been set.
     */
    private Filters<Component, Color, Node, Column, Value> filters;

    private final DocumentBasedApplicationProperties properties;
    private VisFluxDocument document;
    /**
     * Taken from the outer docking panel in the constructor, so getNativeComponent returns the
     * same component whatever document is shown later.
     */
    private final Component nativeComponent;
    protected DockingFactory<Component> dockingFactory;
    /**
     * Holds the diagram views; setDocument makes its component the inner component of
     * dockingPanel, which docks the side panels around it.
     */
    protected DockingPanel<Component> innerDocking;
    protected DockingPanel<Component> dockingPanel;

    /**
     * Only stores the factories, creates both themes and creates both docking panels, the outer
     * one with false and the inner one with true; no view exists until setDocument is called.
     */
    public <Rectangle> AbstractVisFluxView(CPFactory<Component, Font, Rectangle, Color> cpFactory, DockingFactory<Component> dockingFactory, HighDFactory<Component, Color, Font, Format, Node, Column, Value> nodesFactory, HighDFactory<Component, Color, Font, Format, Node, Column, Value> linksFactory, MatrixOperationsFactory matrixOperationsFactory, DocumentBasedApplicationProperties properties) {
        this.cpFactory = cpFactory;

        this.nodesFactory = nodesFactory;
        this.linksFactory = linksFactory;

        this.dockingFactory = dockingFactory;
        this.matrixOperationsFactory = matrixOperationsFactory;
        this.properties = properties;

        lightColorTheme = new LightColorTheme<>(cpFactory);
        darkColorTheme = new DarkColorTheme<>(cpFactory);
        colorTheme = new SimpleProperty<>(lightColorTheme);

        dockingPanel = dockingFactory.createDockingPanel(false);
        this.nativeComponent = dockingPanel.getNativeComponent();
        this.innerDocking = dockingFactory.createDockingPanel(true);
    }

    public void init() {

    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    @Override
    public VisFluxDocument getDocument() {
        return document;
    }

    @Override
    public void setDocument(VisFluxDocument document) {
        // Views are rebuilt only for a different document, and each new document adds a fresh set
        // of dockables to the existing panels; passing the same document again goes straight to
        // the layout steps after this block.
        if (this.document != document) {
            this.document = document;

            // The factory has to exist before the data frames are bound, because the node frame is
            // bound together with the factory's nodes visual.
            this.visFluxFactory = createVisFluxFactory();

            nodesFactory.setDataFrame(document.getNetwork().getNodesDataFrame());
            DataFrame nodeDataFrame = document.getNetwork().getNodesDataFrame();
            nodesFactory.setDataFrame(nodeDataFrame, visFluxFactory.getNodesVisual());
            // From here on nodesFactory is the column-restricted instance, and that is the one the
            // Select and Paint menus read.
            nodesFactory = nodesFactory.forColumns(nodeDataFrame.columns());

            // The links factory reads the document's subset frame, the same frame that the Filter
            // menu filters and resets.
            linksFactory.setDataFrame(document.getSubsetDataFrame());

            ChordView<Component, Color, Node, Link> chordView = visFluxFactory.createChord();
            // The colour columns and chord options are the document's settings: the views take
            // their values, and from now on the settings are the views' own properties.
            VisFluxSettings.PropertyType[] keys = {VisFluxSettings.PropertyType.nodesColor, VisFluxSettings.PropertyType.linksColor, VisFluxSettings.PropertyType.minimizedCrossing, VisFluxSettings.PropertyType.chordGeometry, VisFluxSettings.PropertyType.twisted};
            // Each entry matches keys by index: 0 is the nodes colour selection, 1 the links
            // colour selection, then the chord's minimized-crossing, geometry and twisted
            // properties.
            MutableProperty[] properties = {new SingleSelectionProperty<>((MutableSingleSelection) visFluxFactory.getNodesVisual().getColorMapping().getColorSelection()), new SingleSelectionProperty<>((MutableSingleSelection) visFluxFactory.getLinksVisual().getColorMapping().getColorSelection()), chordView.getModel().getMinimizedCrossing(), chordView.getGeometry(), chordView.getTwisted()};
            for (int i = 0; i < keys.length; i++) {
                // The stored value is read and applied before the setting is replaced by the
                // view's property, so the view starts from the document's value.
                properties[i].setValue(document.getSettings().getProperties().getValue(keys[i]));
                document.getSettings().getProperties().replaceProperty(keys[i], properties[i]);
            }
            Dockable<Component> chordDockable = innerDocking.createNakedDockable(chordView.getNativeComponent(), "Chord Diagram");
            // The diagrams are attached to the bottom of the inner panel in the order they are
            // created: chord, network, tree map, map.
            innerDocking.attach(chordDockable, AttachAnchor.BOTTOM);

            {
                NetworkLayoutPanel<Component> panel = visFluxFactory.createNetworkLayoutPanel();
                // The factory may return no network panel, in which case that view is left out and
                // the others are still docked.
                if (panel != null) {
                    Dockable<Component> networkDockable = innerDocking.createNakedDockable(panel.getNativeComponent(), "Network", "com/daltevex/application/visflux/icons/mds16x16.png");
                    innerDocking.attach(networkDockable, AttachAnchor.BOTTOM);
                }
            }

            TreeMap<Component, ?, Link, Column, Color, Font> treeMap = visFluxFactory.createTreeMap();
            // The links' cells are sized by the weight and labelled by origin and destination, as
            // the document maps them now and after each change of that mapping.
            MutableSingleSelection<String>[] mappings = new MutableSingleSelection[]{document.getWeight(), document.getFrom(), document.getTo()};
            SingleSelectionListener<String> mappingListener = event -> {
                treeMap.getModel().getSettings().setSizeByName(mappings[0].getSelected());
                treeMap.getModel().getSettings().setLabelsByNames(mappings[1].getSelected(), mappings[2].getSelected());
            };
            // Run once with a null event so that the current mappings are applied before any
            // change happens; the listener never reads its event.
            mappingListener.selectionChanged(null);
            // The same listener is registered on all three selections, so a change to any one of
            // them applies the size and both labels again.
            for (MutableSingleSelection<String> mapping : mappings) {
                mapping.addSingleSelectionListener(mappingListener);
            }
            Dockable<Component> treeMapDockable = innerDocking.createNakedDockable(treeMap.getNativeComponent(), "TreeMap", "com/daltevex/application/visflux/icons/treemap16x16.png");
            innerDocking.attach(treeMapDockable, AttachAnchor.BOTTOM);

            CartoPlot<Component, Color, Node, Column> cartoPlot = visFluxFactory.createCartoPlot();
            cartoPlot.getView().setColorTheme(colorTheme);
            // The rendering settings the Configuration view edits reach the views that take them.
            cartoPlot.getView().setShowFiltered(document.getHighDSettings().getShowFiltered());
            cartoPlot.getView().setAntialiasing(document.getHighDSettings().getAntialiasing());
            cartoPlot.getView().setRendering(document.getHighDSettings().getRendering());
            Dockable<Component> cartoPlotDockable = innerDocking.createNakedDockable(cartoPlot.getNativeComponent(), "Map", "com/daltevex/application/visflux/icons/cartoplot16x16.png");
            innerDocking.attach(cartoPlotDockable, AttachAnchor.BOTTOM);

            // The panel is created only when viewVisible allows Configuration, and it is filled
            // from the document and the chord view before it is docked on the left.
            ConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> configuration = viewVisible("Configuration") ? createConfiguration() : null;
            if (configuration != null) {
                configuration.setModel(document, chordView);
                dockingPanel.attach(dockingPanel.createNakedDockable(configuration.getMainComponent().getNativeComponent(), "Configuration", "com/daltevex/application/visflux/icons/configurableAppearance16.png"), AttachAnchor.LEFT);
            }

            Dockable<Component> tableDockable;

            // Both tables follow the shared theme and the document's show-filtered setting, as the
            // map does.
            Table<Component, Color, Format, Node, Column, Value> table = visFluxFactory.createNodesTable();
            table.setColorTheme(colorTheme);
            table.setShowFiltered(document.getHighDSettings().getShowFiltered());
            tableDockable = dockingPanel.createNakedDockable(table.getNativeComponent(), "Nodes");
            dockingPanel.attach(tableDockable, AttachAnchor.LEFT);

            Table<Component, Color, Format, Link, Column, Value> linksTable = visFluxFactory.createLinksTable();
            linksTable.setColorTheme(colorTheme);
            linksTable.setShowFiltered(document.getHighDSettings().getShowFiltered());
            Dockable<Component> linksTableDockable = dockingPanel.createNakedDockable(linksTable.getNativeComponent(), "Links");
            dockingPanel.attach(linksTableDockable, AttachAnchor.LEFT);

            // The filters come from the document's own factory rather than from nodesFactory, and
            // they are put into toggle interaction mode.
            filters = document.getFactory().createFilters();
            filters.getInteractionMode().setValue(InteractionMode.Toggle);
            filters.setColorTheme(colorTheme);
            Dockable<Component> filtersDockable = dockingPanel.createNakedDockable(filters.getNativeComponent(), "Filters");
            dockingPanel.attach(filtersDockable, AttachAnchor.LEFT);
        }

        // Runs on every call, even when the document is unchanged: the inner panel of diagrams
        // becomes the centre of the outer panel, whose first divider is set to a fixed size of 340
        // rather than a relative one.
        dockingPanel.setInnerComponent(innerDocking.getNativeComponent());
        dockingPanel.setHorizontalRelativeSize(false);
        dockingPanel.setVerticalRelativeResize(false);
        dockingPanel.setHorizontalFirstDividerSize(340);
    }

    /**
     * True when no view list is set, when its value is null, or when the list names the view; for
     * example, with a list holding only Nodes, Configuration would not be created.
     */
    public boolean viewVisible(String view) {
        return views == null || views.getValue() == null || views.getValue().contains(view);
    }

    /**
     * Reads visFluxFactory, so it depends on setDocument having created it first; setDocument
     * calls it only after that point.
     */
    public ConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> createConfiguration() {
        DefaultConfigurationPanel<Component, Color, Font, Node, Link, Column, Value> configurationPanel = new DefaultConfigurationPanel<>(document, visFluxFactory.getCPFactory(), visFluxFactory);
        return configurationPanel;
    }

    public MDSPanel createMDSPanel(MDS<Component, Color, Font, Node, Column> mds) {
        return new AbstractMDSPanel<>(nodesFactory.getCPFactory(), mds);
    }

    /**
     * The listener is registered first and the current theme is then applied once, so the window
     * is styled at once and again after every theme change.
     */
    public void customizeWindow(CPWindow<?, Component> rootPanel) {
        rootPanel.setStyleClass("root");

        colorTheme.addPropertyListener(new PropertyListener<ColorTheme<Color>>() {
            @Override
            public void propertyChanged(PropertyEvent<ColorTheme<Color>> event) {
                updateStyleClass(rootPanel, event.getNewValue());
            }
        });

        updateStyleClass(rootPanel, colorTheme.getValue());
    }

    private void updateStyleClass(CPWindow<?, Component> rootPanel, ColorTheme<Color> colorTheme) {
        // Each call adds the classes of the current theme and removes those of the other, so
        // switching back and forth leaves no class from the previous theme.
        if (colorTheme.isDark()) {
            rootPanel.addStyleClass("dark", "bp3-dark");
            rootPanel.removeStyleClass("light");
        } else {
            rootPanel.addStyleClass("light");
            rootPanel.removeStyleClass("dark", "bp3-dark");
        }
    }

    /**
     * Adds Edit, Select, Filter, Paint and Options, then Window and Help, each filled by an
     * overridable hook.
     */
    public void customizeMenuBar(CPMenuBar<Component> menuBar) {
        final CPMenu<Component> edit = menuBar.addMenu("Edit");
        customizeEditMenu(edit);

        final CPMenu<Component> select = menuBar.addMenu("Select");
        customizeSelectMenu(select);

        final CPMenu<Component> filter = menuBar.addMenu("Filter");
        customizeFilterMenu(filter);

        final CPMenu<Component> paint = menuBar.addMenu("Paint");
        customizePaintMenu(paint);

        final CPMenu<Component> options = menuBar.addMenu("Options");
        customizeOptionsMenu(options);

        createWindowMenu(menuBar);

        createHelpMenu(menuBar);
    }

    protected void customizeEditMenu(CPMenu<Component> edit) {
        // Reset clears the node selection and the link colouring only; node colouring and link
        // selection are left as they are.
        edit.addAction("Reset", null, new Command() {
            @Override
            public void execute() {
                visFluxFactory.getNodesVisual().getSelection().clearSelection();
                visFluxFactory.getLinksVisual().getColoring().clearColoring();
            }
        });
    }

    /**
     * All, Inverse and None act on nodes only, and All and Inverse skip filtered rows, so neither
     * of them ever selects a filtered node.
     */
    protected void customizeSelectMenu(CPMenu<Component> edit) {
        edit.addAction("All", "Ctrl-A", new Command() {
            @Override
            public void execute() {
                List<Node> toSelect = new ArrayList<>();
                for (Node row : nodesFactory.getDataFrame().rows()) {
                    if (!nodesFactory.getVisual().getFilter().isFiltered(row)) {
                        toSelect.add(row);
                    }
                }
                visFluxFactory.getNodesVisual().getSelection().setSelectedIterable(toSelect);
            }
        });

        edit.addAction("Inverse", null, new Command() {
            @Override
            public void execute() {
                List<Node> toSelect = new ArrayList<>();
                for (Node row : nodesFactory.getDataFrame().rows()) {
                    // A visible row ends up selected exactly when it was not selected before; for
                    // example, with visible rows A, B and C and only B selected, the result is A
                    // and C.
                    if (!nodesFactory.getVisual().getFilter().isFiltered(row) && !nodesFactory.getVisual().getSelection().isSelected(row)) {
                        toSelect.add(row);
                    }
                }
                nodesFactory.getVisual().getSelection().setSelectedIterable(toSelect);
            }
        });

        edit.addAction("None", null, new Command() {
            @Override
            public void execute() {
                nodesFactory.getVisual().getSelection().clearSelection();
            }
        });
    }

    /**
     * As High-D's Filter menu, on the flows: the selected links leave the document's subset, which
     * the network reads; None takes back only that filtering, Reset every filter.
     */
    protected void customizeFilterMenu(CPMenu<Component> menu) {
        menu.addAction("Selected", null, new Command() {
            @Override
            public void execute() {
                // The links selection is passed both as the items to filter and as the owner of
                // the filter, and clearFilterBy below uses that same object.
                document.getSubsetDataFrame().getItemsDimension().getFilter().setFilteredIterable(visFluxFactory.getLinksVisual().getSelection(), true, visFluxFactory.getLinksVisual().getSelection());
            }
        });

        menu.addAction("None", null, new Command() {
            @Override
            public void execute() {
                document.getSubsetDataFrame().getItemsDimension().getFilter().clearFilterBy(visFluxFactory.getLinksVisual().getSelection());
            }
        });

        menu.addSeparator();

        menu.addAction("Reset", null, new Command() {
            @Override
            public void execute() {
                // Clears both the filter panel and the subset frame.
                filters.reset();
                document.getSubsetDataFrame().reset();
            }
        });
    }

    protected void customizePaintMenu(CPMenu<Component> menu) {
        // Each colour action builds an RGB colour from the node factory's cross-platform factory
        // and hands it to colorize.
        menu.addAction("Blue", null, new Command() {
            @Override
            public void execute() {
                colorize(nodesFactory.getCPFactory().createRGBColor(0, 0, 255));
            }
        });

        menu.addAction("Cyan", null, new Command() {
            @Override
            public void execute() {
                colorize(nodesFactory.getCPFactory().createRGBColor(0, 255, 255));
            }
        });

        menu.addAction("Magenta", null, new Command() {
            @Override
            public void execute() {
                colorize(nodesFactory.getCPFactory().createRGBColor(255, 0, 255));
            }
        });

        menu.addSeparator();

        // Unlike the Edit menu's Reset, this one clears the selection and the colouring of both
        // nodes and links.
        menu.addAction("Reset", null, new Command() {
            @Override
            public void execute() {
                visFluxFactory.getNodesVisual().getSelection().clearSelection();
                visFluxFactory.getNodesVisual().getColoring().clearColoring();

                visFluxFactory.getLinksVisual().getSelection().clearSelection();
                visFluxFactory.getLinksVisual().getColoring().clearColoring();
            }
        });
    }

    protected void createWindowMenu(CPMenuBar<Component> menuBar) {
        final CPMenu<Component> window = menuBar.addMenu("Window");
        customizeWindowMenu(window);
    }

    /**
     * Empty hook; subclasses add the Window menu's items here, and customizeHelpMenu works the
     * same way for Help.
     */
    protected void customizeWindowMenu(CPMenu<Component> options) {

    }

    /**
     * Called in setDocument once for each new document, before any view is built; every view and
     * every menu action gets its visuals from the factory returned here.
     */
    protected abstract VisFluxFactory<Component, Color, Font, Format, Node, Link, Column, Value> createVisFluxFactory();

    protected void customizeOptionsMenu(CPMenu<Component> options) {
        // As High-D's: only the light and dark themes created in the constructor can be chosen.
        options.addRadio("Color Theme", colorTheme, lightColorTheme, darkColorTheme);
    }

    protected void createHelpMenu(CPMenuBar<Component> menuBar) {
        final CPMenu<Component> window = menuBar.addMenu("Help");
        customizeHelpMenu(window);
    }

    protected void customizeHelpMenu(CPMenu<Component> options) {

    }

    public void customizeStatusBar(CPStatusBar<Component> statusBar) {

    }

    /**
     * With an active selection, the selected nodes are painted and the selection is then cleared;
     * otherwise every node that is not filtered is painted. For example, with A and B selected,
     * both get the colour and the selection empties; with nothing selected and C filtered out of
     * A, B and C, only A and B are painted.
     */
    private void colorize(CPColor color) {
        List<Node> toColor = new ArrayList<>();
        Visual<Color, Node, Column> visual = visFluxFactory.getNodesVisual();
        if (visual.getSelection().isActive()) {
            for (Node row : visual.getSelection()) {
                toColor.add(row);
            }
            visual.getSelection().clearSelection();
        } else {
            for (Node row : nodesFactory.getDataFrame().rows()) {
                if (!visual.getFilter().isFiltered(row)) {
                    toColor.add(row);
                }
            }
        }
        visual.getColoring().setColorElements(toColor, color);
    }

    /**
     * Disposes the application properties that were given to the constructor.
     */
    public void close() {
        properties.dispose();
    }

    public Component getNativeComponent() {
        return nativeComponent;
    }
}
