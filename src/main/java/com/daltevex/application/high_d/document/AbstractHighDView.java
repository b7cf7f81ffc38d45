/*
 * Builds the main window of a document-based High-D application and wires it to one HighDDocument.
 * The constructor nests three docking panels: the outer panel holds the inner panel, and the inner
 * panel holds the north panel. setDocument hands the document's settings and data frames to the
 * shared HighDFactory, then creates each view through it and attaches them to those panels. The
 * remaining customize methods are window, menu-bar and status-bar hooks that bind menu items,
 * buttons and a status line to the factory's visual model: its selection, filter, coloring and
 * probing. Subclasses supply the axes, scatter-plot and configuration panels.
 */
package com.daltevex.application.high_d.document;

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
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.Alignment;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.clustering.Clustering;
import com.daltevex.high_d.command.ResetFiltersCommand;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.mds.AbstractMDSPanel;
import com.daltevex.high_d.mds.MDS;
import com.daltevex.high_d.mds.MDSPanel;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinates;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotPanel;
import com.daltevex.high_d.tablelens.TableLens;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.table.TableFactory;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.List;

/**
 * High-D application
 */
public abstract class AbstractHighDView<Component, Color, Font, Format, D extends HighDDocument>
        extends AbstractView<Component, D>
        implements HighDView<Component, D> {

    /**
     * Both themes are built once from the cross-platform factory, and they are the only two
     * choices the Color Theme radio offers.
     */
    private final ColorTheme<Color> lightColorTheme;
    private final ColorTheme<Color> darkColorTheme;
    /**
     * Starts as the light theme. The same property object is passed to hdFactory in setDocument
     * and is watched by customizeWindow, so one change reaches both the views and the root
     * window's style classes.
     */
    private final MutableProperty<ColorTheme<Color>> colorTheme;
    private final DocumentBasedApplicationProperties properties;
    /**
     * Set once to the outer docking panel's native component, so the whole nested panel tree is
     * what getNativeComponent hands to the host window.
     */
    private final Component nativeComponent;
    /**
     * Stays null until setDocument runs, and most menu builders check it to decide whether to
     * attach commands.
     */
    private D document;
    protected final CPFactory<Component, Font, ?, Color> factory;
    protected final HighDFactory<Component, Color, Font, Format, Integer, String, Object> hdFactory;
    private final DockingFactory<Component> dockingFactory;
    protected final TableFactory<Component, Color> tableFactory;
    /**
     * Both fields are filled only by setDocument, so any command that uses filters needs a
     * document to have been set first.
     */
    private ParallelCoordinates<Component, Color, Integer, String> parallelCoordinates;
    private Filters<Component, Color, Integer, String, ?> filters;
    private DockingPanel<Component> dockingPanel;
    private DockingPanel<Component> innerDockingPanel;
    private DockingPanel<Component> northDockingPanel;

    /**
     * Protected so subclasses can reach the scatter-plot dock. It stays null when the factory
     * creates no scatter plot.
     */
    protected Dockable<Component> scatterPlotDockable;

    public AbstractHighDView(HighDFactory<Component, Color, Font, Format, Integer, String, Object> hdFactory,
                             DockingFactory<Component> dockingFactory,
                             TableFactory<Component, Color> tableFactory,
                             DocumentBasedApplicationProperties properties) {
        this.factory = hdFactory.getCPFactory();
        this.hdFactory = hdFactory;
        this.dockingFactory = dockingFactory;
        this.tableFactory = tableFactory;
        this.properties = properties;
        this.lightColorTheme = new LightColorTheme<>(factory);
        this.darkColorTheme = new DarkColorTheme<>(factory);
        this.colorTheme = new SimpleProperty<>(lightColorTheme);

        // Outer panel. Its left side later receives the Axes, Configuration, Details and
        // Clustering docks.
        dockingPanel = dockingFactory.createDockingPanel(false);
        ((DockingPanel) dockingPanel).setHorizontalFirstDividerSize(250);

        // Middle panel, placed as the outer panel's inner component two lines below. Its bottom
        // side later takes the plot docks: parallel coordinates, table plot, distributions and
        // both matrices.
        innerDockingPanel = dockingFactory.createDockingPanel(false);
        innerDockingPanel.setVerticalLastDividerSize(335);
        ((DockingPanel) dockingPanel).setInnerComponent(innerDockingPanel.getNativeComponent());

        // Innermost panel, placed inside the middle panel. Its top side gets Categories,
        // Statistics and Table, and its right side gets the scatter plot and MDS docks.
        northDockingPanel = dockingFactory.createDockingPanel(false);
        northDockingPanel.setOrientation(false);
        northDockingPanel.setHorizontalLastDividerSize(250);
        ((DockingPanel) innerDockingPanel).setInnerComponent(northDockingPanel.getNativeComponent());

        // Taken after all three panels are nested, so the returned component already contains the
        // full layout.
        nativeComponent = dockingPanel.getNativeComponent();
    }

    /**
     * Empty hook kept for subclasses.
     */
    public void init() {
    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    /**
     * Reruns only when a different document object is given; passing the same reference again is a
     * no-op. Every step sits inside one try, so an exception not caught by an inner block skips
     * all later panels and is only printed.
     */
    public void setDocument(final D document) {
        // Reference comparison, not equals: an equal but distinct document still triggers the full
        // rebuild.
        if (this.document != document) {
            this.document = document;

            try {
                // Settings, data frames and the theme are pushed into hdFactory before any create
                // call below. The rendering check right after this reads hdFactory.getDataFrame(),
                // so it depends on setDataFrame having run.
                hdFactory.setSettings(document.getSettings());

                hdFactory.setDataFrame(document.getDataFrame(),
                        document.getSubsetDataFrame(),
                        document.getAnnotationDataFrame(),
                        document.getVisual(),
                        document.getAxisHierarchy(),
                        document.getFiltersAxisHierarchy());
                hdFactory.setColorTheme(colorTheme);

                // Rendering
                if (hdFactory.getDataFrame().getRowCount() >= 500) {
                    // The switch point is 500 rows. A frame of 499 rows gets AlphaBlended, while
                    // one of 500 or more gets Density.
                    hdFactory.getRendering().setValue(CPCanvas.Rendering.Density);
                } else {
                    hdFactory.getRendering().setValue(CPCanvas.Rendering.AlphaBlended);
                }

                // Parallel coordinates
                parallelCoordinates = hdFactory.createParallelCoordinates();
                // The document's parallel-coordinates model is installed on the freshly created
                // view before its display options are set.
                parallelCoordinates.setModel(document.getParallelCoordinatesModel());
                parallelCoordinates.getModel();

                // Turns timing display off and centers the axes on the view's own properties, not
                // on the document settings.
                parallelCoordinates.getView().setShowTiming(false);
                parallelCoordinates.getView().getAlignment().setValue(Alignment.Center);

                // Table lens
                TableLens<Component, Color, Integer, String> tableLens = hdFactory.createTableLens();

                // Filters
                filters = hdFactory.createFilters();

                // The Axes panel comes from the abstract createAxes, and a failure there is
                // printed without stopping the remaining docks.
                try {
                    dockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(createAxes().getMainComponent().getNativeComponent(), "Axes", "com/daltevex/application/high_d/icons/axis16x16.png"), AttachAnchor.LEFT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Dockable<Component> dockableConfiguration = null;
                // Only Error is caught here. An Exception from createConfiguration goes to the
                // outer catch and skips every dock after this point, while dockableConfiguration
                // keeps its null value for the check further down.
                try {
                    dockableConfiguration = ((DockingPanel) dockingPanel).createNakedDockable(createConfiguration().getMainComponent().getNativeComponent(), "Configuration", "com/daltevex/application/high_d/icons/configurableAppearance16.png");

                    dockingPanel.attach(dockableConfiguration,
                            AttachAnchor.LEFT);

                } catch (Error e) {
                    e.printStackTrace();
                }

                // Details is attached outside any inner try, so a failure here also ends the setup
                // through the outer catch.
                dockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.createDetails().getNativeComponent(), "Details", "com/daltevex/application/high_d/icons/toolWindowDatabaseConsole.png"), AttachAnchor.LEFT);
                try {
                    // The clustering view takes both the factory and the document's clustering
                    // model.
                    Clustering<Component, Color, Integer, String> clustering = hdFactory.createClustering();
                    clustering.setModel(hdFactory, document.getClusteringModel());
                    dockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(clustering.getNativeComponent(), "Clustering", "com/daltevex/application/high_d/icons/k16x16.png"), AttachAnchor.LEFT);
                    // Reached only after Clustering was attached. It marks the Configuration dock
                    // inactive on the west bar, so Configuration stays inactive beside the
                    // later-added Clustering dock. If clustering throws a RuntimeException, this
                    // line is skipped and Configuration keeps its state.
                    if (dockableConfiguration != null) {
                        dockingPanel.getWestDockingBar().setActive(dockableConfiguration, false);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // Every dockable is created through the outer panel but may be attached to another
                // panel. Here the filters view, listed as Categories, goes to the top of the north
                // panel.
                northDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(filters.getNativeComponent(), "Categories", "com/daltevex/application/high_d/icons/filters16x16.png"), AttachAnchor.TOP);
                northDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.createStatistics().getNativeComponent(), "Statistics", "com/daltevex/application/high_d/icons/variables16x16.png"), AttachAnchor.TOP);
                northDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.forColumns(hdFactory.getDataFrame().columns()).createTable().getNativeComponent(), "Table", "com/daltevex/application/high_d/icons/table16x16.png"), AttachAnchor.TOP);
                // The factory may return null here, and then no scatter-plot dock is made. A null
                // subclass panel falls back to the plot's own component.
                ScatterPlot<Component, Color, Font, Integer, String> scatterPlot = hdFactory.createScatterPlot();
                if (scatterPlot != null) {
                    CPComponent<Component> scatterPlotPanel = createScatterPlotPanel(scatterPlot);
                    scatterPlotDockable = ((DockingPanel) dockingPanel).createNakedDockable(scatterPlotPanel != null ? scatterPlotPanel.getNativeComponent() : scatterPlot.getNativeComponent(), "Scatter Plot", "com/daltevex/application/high_d/icons/scatterplot16x16.png");
                    northDockingPanel.attach(scatterPlotDockable, AttachAnchor.RIGHT);
                }
                // MDS may also be absent. Unlike the other docks, this one is created and attached
                // through getNorthDockingPanel(), so a subclass override of that getter changes
                // where it goes.
                MDS<Component, Color, Font, Integer, String> mds = hdFactory.createMDS();
                if (mds != null) {
                    mds.setModel(document.getMDSScatterPlotModel());

                    // A null panel from createMDSPanel falls back to the bare MDS component.
                    MDSPanel<Component> panel = createMDSPanel(mds);
                    Dockable<Component> mdsDockable = getNorthDockingPanel().createNakedDockable(panel != null ? panel.getNativeComponent() : mds.getNativeComponent(), "Multidimensional Scaling", "com/daltevex/application/high_d/icons/mds16x16.png");
                    getNorthDockingPanel().attach(mdsDockable, AttachAnchor.RIGHT);
                }

                // These five attach to the bottom of the middle panel in this order, parallel
                // coordinates first.
                innerDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(parallelCoordinates.getView().getNativeComponent(), "Parallel Coordinates", "com/daltevex/application/high_d/icons/high-d16x16.png"), AttachAnchor.BOTTOM);
                innerDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(tableLens.getView().getNativeComponent(), "TablePlot", "com/daltevex/application/high_d/icons/tablelens16x16.png"), AttachAnchor.BOTTOM);
                innerDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.createDistributions().getNativeComponent(), "Distributions", "com/daltevex/application/high_d/icons/distribution16x16.png"), AttachAnchor.BOTTOM);

                innerDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.createScatterPlotMatrix().getNativeComponent(), "Scatter Plot Matrix", "com/daltevex/application/high_d/icons/scatterplotmatrix16x16.png"), AttachAnchor.BOTTOM);
                innerDockingPanel.attach(((DockingPanel) dockingPanel).createNakedDockable(hdFactory.createParallelCoordinatesMatrix().getNativeComponent(), "Parallel Coordinates Matrix", "com/daltevex/application/high_d/icons/pcm16x16.png"), AttachAnchor.BOTTOM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Overridable factory for the panel that wraps the MDS view. The default wraps it in an
     * AbstractMDSPanel built on the cross-platform factory.
     */
    public MDSPanel createMDSPanel(MDS<Component, Color, Font, Integer, String> mds) {
        return new AbstractMDSPanel<>(factory, mds);
    }

    public D getDocument() {
        return document;
    }

    public HighDFactory<Component, Color, Font, Format, Integer, String, Object> getHighDFactory() {
        return hdFactory;
    }

    /**
     * Copies four document settings onto a CartoPlot view: show-filtered, antialiasing, rendering
     * and color theme. Without a document it leaves the plot unchanged.
     */
    public void customizeCartoPlot(CartoPlot cartoPlot) {
        if (document != null) {
            cartoPlot.getView().setShowFiltered(document.getSettings().getShowFiltered());
            cartoPlot.getView().setAntialiasing(document.getSettings().getAntialiasing());
            cartoPlot.getView().setRendering(document.getSettings().getRendering());
            cartoPlot.getView().setColorTheme(document.getSettings().getColorTheme());
        }
    }

    /**
     * Tags the root window with "root", then keeps its theme classes in step with the colorTheme
     * property.
     */
    public void customizeWindow(final CPWindow<?, Component> rootPanel) {
        rootPanel.setStyleClass("root");
        colorTheme.addPropertyListener(new PropertyListener<ColorTheme<Color>>() {
            @Override
            public void propertyChanged(PropertyEvent<ColorTheme<Color>> event) {
                updateStyleClass(rootPanel, colorTheme.getValue());
            }
        });
        // Applied once right away, because the listener fires only on later changes and would
        // otherwise leave the window without its initial light or dark class.
        updateStyleClass(rootPanel, colorTheme.getValue());
    }

    /**
     * Swaps the class sets: a dark theme adds "dark" and "bp3-dark" and drops "light", and a light
     * theme does the reverse, so the two sets never stay on together.
     */
    private void updateStyleClass(CPWindow<?, Component> rootPanel, ColorTheme<Color> colorTheme) {
        if (colorTheme.isDark()) {
            rootPanel.addStyleClass("dark", "bp3-dark");
            rootPanel.removeStyleClass("light");
        } else {
            rootPanel.addStyleClass("light");
            rootPanel.removeStyleClass("dark", "bp3-dark");
        }
    }

    /**
     * Fixed menu order: Edit, Select, Filter, Paint, Interaction and Options first, then the
     * Create, Window and Help menus. The Create hook adds nothing by default.
     */
    public void customizeMenuBar(final CPMenuBar<Component> menuBar) {
        CPMenu<Component> edit = menuBar.addMenu("Edit");
        customizeEditMenu(edit);

        CPMenu<Component> select = menuBar.addMenu("Select");
        customizeSelectMenu(select);

        CPMenu<Component> filter = menuBar.addMenu("Filter");
        customizeFilterMenu(filter);

        CPMenu<Component> paint = menuBar.addMenu("Paint");
        customizePaintMenu(paint);

        CPMenu<Component> interaction = menuBar.addMenu("Interaction");
        customizeInteractionMenu(interaction);

        CPMenu<Component> options = menuBar.addMenu("Options");
        customizeOptionsMenu(options);

        // Each of these three is a protected hook that subclasses may override to add, fill or
        // skip a menu.
        createCreateMenu(menuBar);
        createWindowMenu(menuBar);
        createHelpMenu(menuBar);
    }

    /**
     * Adds an empty Window menu and lets customizeWindowMenu fill it.
     */
    protected void createWindowMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> window = menuBar.addMenu("Window");
        customizeWindowMenu(window);
    }

    protected void customizeWindowMenu(CPMenu<Component> options) {
    }

    /**
     * Default is a no-op, so no Create menu appears unless a subclass adds one.
     */
    protected void createCreateMenu(CPMenuBar<Component> menuBar) {
    }

    protected void createHelpMenu(final CPMenuBar<Component> menuBar) {
        CPMenu<Component> window = menuBar.addMenu("Help");
        customizeHelpMenu(window);
    }

    protected void customizeHelpMenu(CPMenu<Component> options) {
    }


    /**
     * Builds the status line and, with a document present, a panel of palette buttons, a Reset
     * Filters button, the status label and an optional full-screen button. Model events do not
     * write the text directly: they restart a timer whose listener recomputes it from the visual
     * model.
     */
    public void customizeStatusBar(final CPStatusBar<Component> statusBar) {
        // The "Ready" text is replaced at once by the updateStatus call below, which writes either
        // counts or an empty string.
        MutableProperty<String> status = new SimpleProperty<String>("Ready");

        // The timer is created whether or not a document exists. Its listener is the only path,
        // other than the direct call below, by which the status text is refreshed.
        CPTimer timer = factory.createTimer("StatusBarUpdater", 50, true, new CPTimerListener() {
            public void timerTriggered() {
                updateStatus(statusBar, status);
            }
        });

        // Fills the status right away so it is correct before any event has restarted the timer.
        updateStatus(statusBar, status);

        // Listeners and the status panel are set up only when a document exists at this moment. A
        // document set later does not add them through this method.
        if (getDocument() != null) {
            CPHorizontalFlowPanel<Component> flowPanel = factory.createHorizontalFlowPanel();
            flowPanel.setStyleClass("statusBarPanel");
            final Visual<Color, Integer, String> model = hdFactory.getVisual();
            // Probing, selection and filter changes all take the same route and restart the shared
            // timer.
            final SingleSelectionListener probingListener = new SingleSelectionListener() {
                public void selectionChanged(SingleSelectionEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };
            final SelectionListener selectionListener = new SelectionListener() {
                public void selectionChanged(SelectionEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };
            final FilterListener filterListener = new FilterListener() {
                public void filterChanged(FilterEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };
            // Listeners are registered on the factory's current visual model, and nothing in this
            // class removes them.
            model.getProbing().addSingleSelectionListener(probingListener);
            model.getSelection().addSelectionListener(selectionListener);
            model.getFilter().addFilterListener(filterListener);

            CPHorizontalFlowPanel<Component> palettePanel = factory.createHorizontalFlowPanel();
            palettePanel.setStyleClass("palettePanel");
            // Each swatch colors rows through colorize with its fixed color.
            palettePanel.add(createColorButton(factory.createRGBColor(0, 188, 26)));
            palettePanel.add(createColorButton(factory.createRGBColor(205, 0, 232)));
            palettePanel.add(createColorButton(factory.createRGBColor(128, 177, 211)));
            palettePanel.add(createColorButton(factory.createRGBColor(50, 255, 0)));
            palettePanel.add(createColorButton(factory.createRGBColor(179, 222, 105)));
            palettePanel.add(createColorButton(factory.createRGBColor(255, 159, 159)));
            // The null swatch is drawn with the fallback color chosen in createColorButton, but
            // its command passes null on to colorize and setColorElements.
            palettePanel.add(createColorButton(null));

            // Delegates to ResetFiltersCommand with this view's factory, so it acts on the same
            // shared model as the menus.
            CPButton<Component> reset = factory.createButton("Reset Filters");
            reset.setCommand(new ResetFiltersCommand(getHighDFactory()));
            palettePanel.add(reset);

            flowPanel.add(palettePanel);
            flowPanel.add(factory.createLabel(status));

            // Added only when a subclass returns a button, since the default getter returns null.
            CPButton<Component> fullScreenButton = getFullScreenButton();
            if (fullScreenButton != null) {
                flowPanel.add(fullScreenButton);
            }

            statusBar.setStatusComponent(flowPanel.getNativeComponent());
        }
        // Runs even without a document, so the status bar is still bound to the property, which
        // holds an empty string in that case.
        statusBar.setStatus(status);
    }

    /**
     * Hook for subclasses. Returning null leaves the full-screen button out.
     */
    public CPButton<Component> getFullScreenButton() {
        return null;
    }

    /**
     * A null color gets a fallback swatch for display only. The command still captures the
     * original argument, so colorize receives null.
     */
    public CPColorButton<Component, Color> createColorButton(final CPColor<Color> color) {
        return factory.createColorButton(color != null ? color : factory.createRGBColor(189, 189, 189),
                new Command() {
                    public void execute() {
                        colorize(color);
                    }
                });
    }

    /**
     * Restarting the timer is the whole effect here; the text changes only when the timer's
     * listener runs updateStatus.
     */
    private void scheduleUpdatePathPanel(final CPTimer timer) {
        timer.restart();
    }

    /**
     * Builds a sentence from the object, filtered and selected counts. For example, 10 objects
     * with 3 filtered and 2 selected gives "Of 10 items, 7 are visible, and 2 are selected". With
     * a filtered count of 0 the middle reads "all are visible".
     */
    private void updateStatus(final CPStatusBar<Component> statusBar, final MutableProperty<String> status) {
        if (getDocument() != null) {
            final Visual<Color, Integer, String> model = hdFactory.getVisual();

            String visible;
            // Visible count is total objects minus filtered objects, and it is computed only when
            // something is filtered.
            if (model.getFilter().getFilteredCount() > 0) {
                int visibleCount = model.getVisualObjects().getObjectCount() - model.getFilter().getFilteredCount();

                visible = visibleCount + " " + (visibleCount > 1 ? "are" : "is");
            } else {
                visible = "all are";
            }
            // The "are"/"is" choice uses greater than 1, so a count of exactly 1 reads "is".
            status.setValue(
                    "Of " + model.getVisualObjects().getObjectCount() + " items, " +
                            visible + " visible, and " +
                            model.getSelection().getSelectedCount() + " " +
                            (model.getSelection().getSelectedCount() > 1 ? "are" : "is") + " selected");
        } else {
            status.setValue("");
        }
    }

    /**
     * With no document the Reset item gets a null command. Otherwise it runs ResetCommand, which
     * resets intervals, filters and subset and then clears selection and coloring.
     */
    protected void customizeEditMenu(CPMenu<Component> edit) {
        edit.addAction("Reset", null, getDocument() != null ? new ResetCommand() : null);
    }

    /**
     * Fills an isolate menu with three actions: Selected filters the subset data frame by the
     * current selection, Inverse selects every visible unselected row, and None clears the
     * selection. These commands are built without a document check, so they read hdFactory state
     * only when run.
     */
    protected void customizeIsolateMenu(CPMenu<Component> edit) {
        edit.addAction("Selected", "Ctrl-I", new Command() {
            public void execute() {
                List<Integer> toFilter = new ArrayList<>();
                for (Integer row : hdFactory.getDataFrame().rows()) {
                    if (!hdFactory.getVisual().getFilter().isFiltered(row) &&
                            hdFactory.getVisual().getSelection().isSelected(row)) {
                        toFilter.add(row);
                    }
                }
                hdFactory.getSubsetDataFrame().getItemsDimension().getFilter().setFilteredIterable(hdFactory.getVisual().getSelection(), true, hdFactory.getVisual().getSelection());
            }
        });
        // Example: rows 0 to 3, with row 1 filtered and row 2 selected. Only rows 0 and 3 are both
        // unfiltered and unselected, so they become the new selection, replacing the old one.
        edit.addAction("Inverse", null, new Command() {
            public void execute() {
                List<Integer> toSelect = new ArrayList<>();
                for (Integer row : hdFactory.getDataFrame().rows()) {
                    if (!hdFactory.getVisual().getFilter().isFiltered(row) &&
                            !hdFactory.getVisual().getSelection().isSelected(row)) {
                        toSelect.add(row);
                    }
                }
                hdFactory.getVisual().getSelection().setSelectedIterable(toSelect);
            }
        });
        // Clears the selection only; filters and coloring are left as they are.
        edit.addAction("None", null, new Command() {
            public void execute() {
                hdFactory.getVisual().getSelection().clearSelection();
            }
        });
    }

    /**
     * Each command exists only if a document was set when the menu was built. Otherwise the items
     * get null commands. Command bodies read hdFactory when run, not when built.
     */
    protected void customizeSelectMenu(CPMenu<Component> edit) {
        // Selects every row the filter has not hidden, replacing any earlier selection, so
        // filtered rows never end up selected by this action.
        edit.addAction("All", "Ctrl-A", getDocument() != null ?
                new Command() {
                    public void execute() {
                        List<Integer> toSelect = new ArrayList<>();
                        for (Integer row : hdFactory.getDataFrame().rows()) {
                            if (!hdFactory.getVisual().getFilter().isFiltered(row)) {
                                toSelect.add(row);
                            }
                        }
                        hdFactory.getVisual().getSelection().setSelectedIterable(toSelect);
                    }
                } : null);
        // Same rule as the isolate menu's Inverse: among unfiltered rows, the selected and
        // unselected swap, and filtered rows stay out.
        edit.addAction("Inverse", null, getDocument() != null ? new Command() {
            public void execute() {
                List<Integer> toSelect = new ArrayList<>();
                for (Integer row : hdFactory.getDataFrame().rows()) {
                    if (!hdFactory.getVisual().getFilter().isFiltered(row) &&
                            !hdFactory.getVisual().getSelection().isSelected(row)) {
                        toSelect.add(row);
                    }
                }
                hdFactory.getVisual().getSelection().setSelectedIterable(toSelect);
            }
        } : null);
        edit.addAction("None", null, getDocument() != null ? new Command() {
            public void execute() {
                hdFactory.getVisual().getSelection().clearSelection();
            }
        } : null);
    }

    /**
     * Selected and None both work on the subset data frame's item filter, using the visual
     * selection as the source or key. Reset restores every axis interval and then the filters view
     * and subset frame.
     */
    protected void customizeFilterMenu(CPMenu<Component> menu) {
        menu.addAction("Selected", null, getDocument() != null ?
                new Command() {
                    public void execute() {
                        hdFactory.getSubsetDataFrame().getItemsDimension().getFilter().setFilteredIterable(hdFactory.getVisual().getSelection(), true, hdFactory.getVisual().getSelection());
                    }
                } : null);
        // Clears only the filtering that came from the selection, through clearFilterBy; axis
        // intervals and the filters view are left untouched.
        menu.addAction("None", null, getDocument() != null ?
                new Command() {
                    public void execute() {
                        hdFactory.getSubsetDataFrame().getItemsDimension().getFilter().clearFilterBy(hdFactory.getVisual().getSelection());
                    }
                } : null);
        menu.addSeparator();
        // The same three reset steps as ResetCommand, without clearing selection or coloring.
        menu.addAction("Reset", null, getDocument() != null ?
                new Command() {
                    public void execute() {
                        // Walks the axis-group tree breadth first so every axis in every group
                        // gets its interval reset, however deep the nesting.
                        for (AxisGroupModel<Integer, String> axisGroup : hdFactory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
                            for (AxisModel<Integer, String> axisModel : axisGroup.getAxisModels()) {
                                axisModel.getInterval().reset();
                            }
                        }
                        // The filters field is set in setDocument. This command is created only
                        // when a document exists at menu-build time, by which point that has run.
                        filters.reset();
                        hdFactory.getSubsetDataFrame().reset();
                    }
                } : null);
    }

    /**
     * The radio is bound straight to the factory's interaction-mode property, with one choice for
     * each InteractionMode value.
     */
    protected void customizeInteractionMenu(CPMenu<Component> menu) {
        menu.addRadio("Mode", getDocument() != null ? hdFactory.getInteractionMode() : null, InteractionMode.values());
    }

    /**
     * Each color item wraps a fixed color in a ColorCommand, so choosing one runs colorize with
     * that color. Without a document every item gets a null command.
     */
    protected void customizePaintMenu(CPMenu<Component> menu) {
        menu.addAction("Blue", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(0, 30, 255)) : null);
        menu.addAction("Green", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(0, 188, 26)) : null);
        menu.addAction("Purple", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(205, 0, 232)) : null);
        menu.addAction("Light blue", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(128, 177, 211)) : null);
        menu.addAction("Bright green", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(50, 255, 0)) : null);
        menu.addAction("Light green", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(179, 222, 105)) : null);
        menu.addAction("Light violet", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(228, 167, 242)) : null);
        menu.addAction("Pink", null, getDocument() != null ? new ColorCommand(hdFactory.getCPFactory().createRGBColor(255, 159, 159)) : null);
        menu.addSeparator();
        // Clears the selection before the coloring, which resets both back to an uncolored,
        // unselected state.
        menu.addAction("Reset", null, getDocument() != null ? new Command() {
            public void execute() {
                hdFactory.getVisual().getSelection().clearSelection();
                hdFactory.getVisual().getColoring().clearColoring();
            }
        } : null);
    }

    /**
     * Every item binds directly to a property of the document's settings, so a change here updates
     * those settings objects at once. Without a document the items get null properties.
     */
    protected void customizeOptionsMenu(CPMenu<Component> options) {
        options.addRadio("Rendering", getDocument() != null ? getDocument().getSettings().getRendering() : null, CPCanvas.Rendering.values());
        options.addCheckBox("Antialiasing", "F7", getDocument() != null ? getDocument().getSettings().getAntialiasing() : null);
        options.addCheckBox("Show Filtered", "F8", getDocument() != null ? getDocument().getSettings().getShowFiltered() : null);
        options.addRadio("Geometry", getDocument() != null ? getDocument().getSettings().getGeometry() : null, Geometry.values());
        options.addCheckBox("Allow Scrolling", null, getDocument() != null ? getDocument().getSettings().getAllowScrolling() : null);
        options.addSeparator();
        addColorThemeMenuItem(options);
    }

    /**
     * Offers exactly the two prebuilt themes. Picking one sets the shared colorTheme property,
     * which the window listener and hdFactory both hold.
     */
    protected void addColorThemeMenuItem(CPMenu<Component> options) {
        options.addRadio("Color Theme", this.colorTheme, lightColorTheme, darkColorTheme);
    }

    /**
     * Picks its targets in one of two ways. With an active selection it colors exactly the
     * selected rows and then clears the selection. Otherwise it colors every unfiltered row.
     */
    private void colorize(CPColor color) {
        List<Integer> toColor = new ArrayList<>();
        // Rows are copied into a list before clearSelection runs, so clearing cannot empty the set
        // being colored.
        if (hdFactory.getVisual().getSelection().isActive()) {
            for (Integer row : hdFactory.getVisual().getSelection()) {
                toColor.add(row);
            }
            hdFactory.getVisual().getSelection().clearSelection();
        } else {
            // Example: five rows with rows 2 and 4 filtered and nothing selected color rows 0, 1
            // and 3.
            for (Integer row : hdFactory.getDataFrame().rows()) {
                if (!hdFactory.getVisual().getFilter().isFiltered(row)) {
                    toColor.add(row);
                }
            }
        }
        // One call applies the color to the whole collected list.
        hdFactory.getVisual().getColoring().setColorElements(toColor, color);
    }

    public DockingPanel<Component> getDockingPanel() {
        return dockingPanel;
    }

    public DockingPanel<Component> getNorthDockingPanel() {
        return northDockingPanel;
    }

    public abstract AxesPanel<Component> createAxes();

    public abstract ScatterPlotPanel<Component> createScatterPlotPanel(ScatterPlot<Component, Color, Font, Integer, String> scatterPlot);

    public abstract HighDConfigurationPanel<Component> createConfiguration();

    /**
     * Nothing to wait for here; the view is usable as soon as setDocument returns.
     */
    @Override
    public void waitUntilReady() {
    }

    /**
     * Disposes the three docking panels from outer to inner, then the application properties this
     * view was given.
     */
    public void close() {
        dockingPanel.dispose();
        innerDockingPanel.dispose();
        northDockingPanel.dispose();
        properties.dispose();
    }

    public Component getNativeComponent() {
        return nativeComponent;
    }

    /**
     * Menu command that holds one color fixed at construction and passes it to colorize whenever
     * it runs.
     */
    private class ColorCommand implements Command {

        /**
         * Set only by the constructor and read on each execute.
         */
        CPColor<Color> color;

        public ColorCommand(CPColor<Color> color) {
            this.color = color;
        }

        @Override
        public void execute() {
            colorize(this.color);
        }
    }

    /**
     * Full reset used by the Edit menu. It does what the Filter menu's Reset does, then also
     * clears selection and coloring.
     */
    private class ResetCommand implements Command {

        public void execute() {
            // Breadth-first walk over the axis-group tree, resetting each axis interval before the
            // filters and subset frame are reset.
            for (AxisGroupModel<Integer, String> axisGroup : hdFactory.getAxisHierarchy().getAxisGroupHierarchy().breadthFirstIterator()) {
                for (AxisModel<Integer, String> axisModel : axisGroup.getAxisModels()) {
                    axisModel.getInterval().reset();
                }
            }
            filters.reset();
            hdFactory.getSubsetDataFrame().reset();
            // Selection is cleared before coloring, matching the Paint menu's Reset.
            hdFactory.getVisual().getSelection().clearSelection();
            hdFactory.getVisual().getColoring().clearColoring();
        }
    }
}
