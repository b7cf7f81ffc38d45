/*
 * Builds the docked window for a tree-map document. When a document is set, it derives an axis
 * group model from the document's data frame and attaches the panes that the views property
 * allows. Data views go into an inner docking panel at the bottom, and configuration, filters and
 * details go into the outer panel at the left. Subclasses supply the concrete panes through
 * factory methods, and optional ones return null here and are skipped. The outer panel's native
 * component is what the window shows, with the inner panel set as its center. The hosting window
 * separately calls the menu, window-style and status-bar hooks, and the status bar rebuilds its
 * text whenever a timer fires that probing, selection and filter events restart.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.document.AbstractView;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.details.Details;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.DockingFactory;
import com.daltevex.docking.DockingPanel;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.DefaultAxisHierarchy;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.Property;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.table.Table;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.ThreeDTreeMapView;
import com.daltevex.treemap.TreeMap;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.TreeMapPanel;
import com.daltevex.treeplot.TreePlot;
import com.daltevex.treeplot.TreePlotPanel;
import com.daltevex.treetable.TreeTable;
import com.daltevex.visual.Visual;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Component is the native widget type returned by getNativeComponent, Row, Column and Value type
 * the document's data frame, and Color and Font are passed through to the cross-platform factory
 * and the created panes.
 */
public abstract class AbstractTreeMapView<Component, Row, Column, Value, Color, Font> extends AbstractView<Component, TreeMapDocument> implements TreeMapView<Component> {
    private final DocumentBasedApplicationProperties properties;
    // Views
    private final Property<Set<String>> views;
    /**
     * Both themes are built once from the factory, and colorTheme switches between these
     * instances.
     */
    private final ColorTheme<Color> lightColorTheme;
    private final ColorTheme<Color> darkColorTheme;

    /**
     * customizeWindow listens to this property so the window's style class follows each theme
     * change.
     */
    protected MutableProperty<ColorTheme<Color>> colorTheme;

    // Main panel
    private final Component nativeComponent;

    // Document
    private TreeMapDocument document;

    /**
     * Gates the 3D view in setDocument and is handed on to the default configuration panel.
     */
    protected final boolean expertMode;
    private DockingFactory<Component> dockingFactory;
    /**
     * innerDocking holds the data views stacked at the bottom, and dockingPanel is the outer frame
     * that hosts the side panes and embeds innerDocking as its inner component.
     */
    protected DockingPanel<Component> innerDocking;
    protected DockingPanel<Component> dockingPanel;
    private final CPFactory<Component, Font, ?, Color> factory;
    protected final AlgorithmFactory algorithmFactory;

    /**
     * Stays null until setDocument runs, then holds the root of the hierarchy built from the
     * document's data frame.
     */
    protected AxisGroupModel<Row, Column> axisGroupModel;
    /**
     * Null before setDocument and whenever the "TreeMap" view is hidden.
     */
    protected TreeMap<Component, ?, ?, ?, Color, Font> treeMap;

    public AbstractTreeMapView(DockingFactory<Component> dockingFactory,
                               CPFactory<Component, Font, ?, Color> factory,
                               ColorMapFactory<Color> colorMapFactory,
                               AlgorithmFactory algorithmFactory,
                               boolean expertMode,
                               DocumentBasedApplicationProperties properties,
                               Property<Set<String>> views) {
        this.properties = properties;
        this.expertMode = expertMode;
        this.views = views;

        this.dockingFactory = dockingFactory;
        this.factory = factory;
        this.algorithmFactory = algorithmFactory;

        lightColorTheme = new LightColorTheme<>(factory);
        darkColorTheme = new DarkColorTheme<>(factory);

        // The window starts in the light theme until something sets colorTheme.
        colorTheme = new SimpleProperty(lightColorTheme);
        dockingPanel = dockingFactory.createDockingPanel(false);

        // Captured once so getNativeComponent returns the same outer component before and after a
        // document is set.
        nativeComponent = dockingPanel.getNativeComponent();
        innerDocking = dockingFactory.createDockingPanel(true);
    }

    /**
     * Empty hook, and nothing in this class depends on it.
     */
    public void init() {
    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    public DockingPanel<Component> getInnerDocking() {
        return innerDocking;
    }

    /**
     * Setting the same instance again does nothing, but a different one builds and attaches all
     * panes. The argument must not be null, because its data frame is read right away.
     */
    public void setDocument(TreeMapDocument document) {
        if (this.document != document) {
            this.document = document;

            // Analyze the data, create the axis group model
            final DataFrame<Row, Column, Value> dataFrame = document.getDataFrame();

            Visual<Color, Row, Column> visual = document.getVisual();

            // The hierarchy receives the visual's probing, selection and filter, so the axis group
            // model is tied to the same interaction state as the visual.
            final DefaultAxisHierarchy<Row, Column> axisHierarchy = new DefaultAxisHierarchy<>(factory, dataFrame, null, document.getSubsetDataFrame(), visual.getProbing(), visual.getSelection(), visual.getFilter(), true, true, 100);

            axisGroupModel = axisHierarchy.getRoot();

            // The 3D view needs both expert mode and "3DTreeMap" in the views, and any exception
            // while building it is printed so the remaining panes are still created.
            try {
                ThreeDTreeMapView<Component> threeDTreeMap = null;
                if (expertMode) {
                    if (viewVisible("3DTreeMap")) {
                        threeDTreeMap = create3DTreeMap();
                    }
                    if (threeDTreeMap != null) {
                        innerDocking.attach(innerDocking.createNakedDockable(threeDTreeMap.getNativeComponent(), "3D", "com/daltevex/application/treemap/icons/3dtreemap16x16.png"), AttachAnchor.BOTTOM);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each data view is attached at the bottom of innerDocking in turn, so the order of
            // these blocks decides the stacking order.
            treeMap = viewVisible("TreeMap") ? createTreeMap() : null;
            if (treeMap != null) {
                // A subclass panel wrapping the tree map is preferred, and with the default null
                // the bare tree map component is docked instead.
                TreeMapPanel<Component> treeMapPanel = createTreeMapPanel(treeMap);
                if (treeMapPanel != null) {
                    innerDocking.attach(innerDocking.createNakedDockable(treeMapPanel.getNativeComponent(), "TreeMap", "com/daltevex/application/treemap/icons/treemap16x16.png"), AttachAnchor.BOTTOM);
                } else {
                    innerDocking.attach(innerDocking.createNakedDockable(treeMap.getNativeComponent(), "TreeMap", "com/daltevex/application/treemap/icons/treemap16x16.png"), AttachAnchor.BOTTOM);

                }
            }

            TreePlot<Component, ?, ?, ?, Color, Font> treePlot = viewVisible("TreePlot") ? createTreePlot() : null;
            if (treePlot != null) {
                // The tree plot falls back in three steps: a TreePlotPanel if the subclass gives
                // one, else an AxisPlotPanel, else the bare plot component.
                TreePlotPanel<Component> treePlotPanel = createTreePlotPanel(treePlot);
                if (treePlotPanel != null) {
                    innerDocking.attach(innerDocking.createNakedDockable(treePlotPanel.getNativeComponent(), "TreePlot", "com/daltevex/application/treemap/icons/treeplot16x16.png"), AttachAnchor.BOTTOM);
                } else {
                    AxisPlotPanel<Component> axisPlotPanel = createAxisPlotPanel(treePlot);
                    innerDocking.attach(innerDocking.createNakedDockable(axisPlotPanel != null ? axisPlotPanel.getNativeComponent() : treePlot.getNativeComponent(), "TreePlot", "com/daltevex/application/treemap/icons/treeplot16x16.png"), AttachAnchor.BOTTOM);
                }
            }

            try {
                TreeTable<Component, ?, ?, ?, Color, Font> treeTable = viewVisible("TreeTable") ? createTreeTable() : null;
                if (treeTable != null) {
                    innerDocking.attach(innerDocking.createNakedDockable(treeTable.getNativeComponent(), "TreeTable", "com/daltevex/application/treemap/icons/treetable16x16.png"), AttachAnchor.BOTTOM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // This is the flat Table pane, which reuses the tree table icon, and it is absent
                // unless a subclass overrides createTable.
                Table<Component, Color, ?, ?, ?, ?> treeTable = viewVisible("Table") ? createTable() : null;
                if (treeTable != null) {
                    innerDocking.attach(innerDocking.createNakedDockable(treeTable.getNativeComponent(), "Table", "com/daltevex/application/treemap/icons/treetable16x16.png"), AttachAnchor.BOTTOM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike its neighbours, this block has no try, so an exception from
            // createConfiguration leaves setDocument and skips every pane after it.
            ConfigurationPanel<Component, Color, Font> configuration = viewVisible("Configuration") ? createConfiguration() : null;
            if (configuration != null) {
                // Side panes attach to the outer dockingPanel at the left, not to innerDocking.
                dockingPanel.attach(dockingPanel.createNakedDockable(configuration.getMainComponent().getNativeComponent(), "Configuration", "com/daltevex/application/treemap/icons/configurableAppearance16.png"), AttachAnchor.LEFT);
            }

            try {
                Filters<Component, Color, ?, ?, ?> filters = viewVisible("Filters") ? createFilters() : null;
                if (filters != null) {
                    dockingPanel.attach(dockingPanel.createNakedDockable(filters.getNativeComponent(), "Filters", "com/daltevex/application/treemap/icons/useFilter.png"), AttachAnchor.LEFT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Details<Component, ?, ?, ?, ?, ?> details = viewVisible("Details") ? createDetails() : null;
                if (details != null) {
                    dockingPanel.attach(dockingPanel.createNakedDockable(details.getNativeComponent(), "Details", "com/daltevex/application/treemap/icons/toolWindowDatabaseConsole.png"), AttachAnchor.LEFT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The inner panel becomes the outer panel's center only after all panes are attached,
            // and the sizing calls that follow switch both directions off relative sizing and fix
            // the first horizontal divider.
            dockingPanel.setInnerComponent(innerDocking.getNativeComponent());
            dockingPanel.setHorizontalRelativeSize(false);
            dockingPanel.setVerticalRelativeResize(false);
            dockingPanel.setHorizontalFirstDividerSize(340);
        }
    }

    /**
     * For example, with views holding {"TreeMap", "Filters"}, viewVisible("TreePlot") is false and
     * viewVisible("Filters") is true, while a null set gives true for any name.
     */
    public boolean viewVisible(final String view) {
        return views == null || views.getValue() == null || views.getValue().contains(view);
    }

    public TreeMapDocument getDocument() {
        return document;
    }

    /**
     * Subclasses create the tree map here, and returning null leaves it out of the inner panel.
     */
    public abstract TreeMap<Component, ?, ?, ?, Color, Font> createTreeMap();

    public TreeMapPanel<Component> createTreeMapPanel(TreeMap<Component, ?, ?, ?, Color, Font> treeMap) {
        return null;
    }

    public abstract TreeTable<Component, ?, ?, ?, Color, Font> createTreeTable();

    public Table<Component, Color, ?, ?, ?, ?> createTable() {
        return null;
    }

    public ThreeDTreeMapView<Component> create3DTreeMap() {
        return null;
    }

    /**
     * Reads the document field, so it only gets a document when called after setDocument has
     * stored one, as setDocument itself does.
     */
    public ConfigurationPanel<Component, Color, Font> createConfiguration() {
        return new DefaultConfigurationPanel<>(expertMode, dockingFactory, document, factory, algorithmFactory, createColorMapEditorFactory());
    }

    /**
     * Supplies the color map editor factory that the default configuration panel receives.
     */
    protected abstract ColorMapEditorFactory createColorMapEditorFactory();

    public abstract TreePlot<Component, ?, ?, ?, Color, Font> createTreePlot();

    public AxisPlotPanel<Component> createAxisPlotPanel(TreePlot<Component, ?, ?, ?, Color, Font> treePlot) {
        return null;
    }

    public TreePlotPanel<Component> createTreePlotPanel(TreePlot<Component, ?, ?, ?, Color, Font> treePlot) {
        return null;
    }

    /**
     * setDocument catches exceptions from this call and from createDetails, prints them, and moves
     * on.
     */
    public abstract Filters<Component, Color, ?, ?, ?> createFilters();

    public abstract Details<Component, ?, ?, ?, ?, ?> createDetails();

    /**
     * The default status component is an empty vertical panel from the factory.
     */
    public CPComponent<Component> createStatus() {
        return factory.createVerticalPanel();
    }

    /**
     * Each call adds a further listener, and the direct call afterwards applies the current theme
     * at once rather than waiting for a change.
     */
    public void customizeWindow(final CPWindow<?, Component> rootPanel) {
        colorTheme.addPropertyListener(new PropertyListener<ColorTheme<Color>>() {
            public void propertyChanged(PropertyEvent<ColorTheme<Color>> event) {
                updateStyleClass(rootPanel, event.getNewValue());
            }
        });
        updateStyleClass(rootPanel, colorTheme.getValue());
    }

    /**
     * The window always keeps "root" and adds "dark" or "light" depending on isDark.
     */
    private void updateStyleClass(final CPWindow<?, Component> rootPanel, ColorTheme<Color> colorTheme) {
        if (colorTheme.isDark()) {
            rootPanel.setStyleClass(new String[]{"root", "dark"});
        } else {
            rootPanel.setStyleClass(new String[]{"root", "light"});
        }
    }

    /**
     * The menus are added in the order Edit, Options, Window, Help, and each has a customize hook
     * that subclasses can extend.
     */
    public void customizeMenuBar(CPMenuBar<Component> menuBar) {
        createEditMenu(menuBar);
        createOptionsMenu(menuBar);
        createWindowMenu(menuBar);
        createHelpMenu(menuBar);
    }

    protected void createEditMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> edit = menuBar.addMenu("Edit");
        customizeEditMenu(edit);
    }

    protected void customizeEditMenu(CPMenu<Component> edit) {
        // Reset clears the subset data frame and both the probing and the selection, and it needs
        // a document to be set when the action runs.
        edit.addAction("Reset", null, new Command() {
            public void execute() {
                getDocument().getSubsetDataFrame().reset();
                getDocument().getTreeMapModel().getProbing().clearSelection();
                getDocument().getTreeMapModel().getSelection().clearSelection();
            }
        });
    }

    protected void createOptionsMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> options = menuBar.addMenu("Options");
        customizeOptionsMenu(options);
    }

    protected void customizeOptionsMenu(CPMenu<Component> options) {
        // The checkbox is bound to the model's hide-filtered setting, and null is passed when no
        // document is set yet.
        options.addCheckBox("Hide Filtered", "F8",
                getDocument() != null ? getDocument().getTreeMapModel().getSettings().getHideFilterResultsSelection() : null);
    }

    protected void createWindowMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> window = menuBar.addMenu("Window");
        customizeWindowMenu(window);
    }

    protected void customizeWindowMenu(CPMenu<Component> menu) {
    }

    protected void createHelpMenu(CPMenuBar<Component> menuBar) {
        CPMenu<Component> window = menuBar.addMenu("Help");
        customizeHelpMenu(window);
    }

    protected void customizeHelpMenu(CPMenu<Component> menu) {
    }

    public void customizeStatusBar(final CPStatusBar<Component> statusBar) {
        final MutableProperty<String> status = new SimpleProperty("");
        // The timer's trigger rebuilds the status text, and the model listeners below only restart
        // it.
        final CPTimer timer = factory.createTimer("StatusBarUpdater", 30, true, new CPTimerListener() {
            public void timerTriggered() {
                updateStatus(statusBar, status);
            }
        });
        // The first fill happens immediately so the label has correct text before any event
        // arrives.
        updateStatus(statusBar, status);

        // With no document, no status panel is attached and the text stays empty.
        if (getDocument() != null) {
            CPHorizontalFlowPanel<Component> flowPanel = factory.createHorizontalFlowPanel();
            flowPanel.setStyleClass("statusBarPanel");
            TreeMapModel model = getDocument().getTreeMapModel();
            SingleSelectionListener probingListener = new SingleSelectionListener() {
                public void selectionChanged(final SingleSelectionEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };
            SelectionListener selectionListener = new SelectionListener() {
                public void selectionChanged(final SelectionEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };
            FilterListener filterListener = new FilterListener() {
                public void filterChanged(final FilterEvent event) {
                    scheduleUpdatePathPanel(timer);
                }
            };

            // All three listeners share the same timer, so probing, selection and filter changes
            // all lead to the same status rebuild.
            model.getProbing().addSingleSelectionListener(probingListener);
            model.getSelection().addSelectionListener(selectionListener);
            model.getFilter().addFilterListener(filterListener);

            CPHorizontalFlowPanel<Component> palettePanel = factory.createHorizontalFlowPanel();
            palettePanel.setStyleClass("palettePanel");
            flowPanel.add(palettePanel);
            // The label is bound to the status property, so each setValue in updateStatus changes
            // the shown text.
            flowPanel.add(factory.createLabel(status));
            // Omitted when getFullScreenButton returns null, as it does by default.
            CPButton<Component> fullScreenButton = getFullScreenButton();
            if (fullScreenButton != null) {
                flowPanel.add(fullScreenButton);
            }
            statusBar.setStatusComponent(flowPanel.getNativeComponent());
        }
    }

    /**
     * Restarting the same timer per event means many quick events go through one timer rather than
     * one rebuild each.
     */
    private void scheduleUpdatePathPanel(CPTimer timer) {
        timer.restart();
    }

    /**
     * Active probing produces a breadcrumb of the probed node's ancestry, while inactive probing
     * produces counts of items, visible items and selected items.
     */
    private void updateStatus(final CPStatusBar<Component> statusBar, final MutableProperty<String> status) {
        if (getDocument() != null) {
            TreeMapModel model = getDocument().getTreeMapModel();

            SingleSelection probingModel = model.getProbing();
            if (probingModel != null && probingModel.isActive()) {
                List<Object[]> paths = new ArrayList<>();
                // The list gets exactly one path here, the probed node's ancestry.
                if (probingModel != null && probingModel.isActive()) {
                    List path = new ArrayList();
                    Object leaf = (TreeMapNode) probingModel.getSelected();
                    // Walks getParent up to null, inserting at the front so the path reads root
                    // first: a leaf C under B under root A gives [A, B, C].
                    do {
                        path.add(0, leaf);
                        leaf = model.getParent(leaf);
                    } while (leaf != null);
                    paths.add(path.toArray());
                }

                List lcd = new ArrayList();
                // The least common denominator
                int depth = 0;

                // Walks all paths depth by depth, comparing nodes by identity, and stops at the
                // first depth where some path is too short or the nodes differ.
                if (paths.size() > 0) {
                    boolean found = true;
                    // Read the paths breadth first and return the last common denominator
                    do {
                        Object current = null;
                        for (Object[] path : paths) {
                            found &= path.length > depth;
                            if (found) {
                                if (current != null) {
                                    if (current != path[depth]) {
                                        found = false;
                                    }
                                } else {
                                    current = path[depth];
                                }
                            }
                        }
                        // Depth 0 is the root and is left out. For the single path [A, B, C],
                        // depths 1 and 2 add B and C, and depth 3 fails the length check, so lcd
                        // becomes [B, C].
                        if (found && depth > 0) {
                            lcd.add(current);
                        }
                        depth++;
                    } while (found);
                }

                StringBuilder statusNode = new StringBuilder();
                // Label names are joined with " ▸ ", so [B, C] shows as "B ▸ C".
                for (int i = 0; i < lcd.size(); i++) {
                    Object node = lcd.get(i);
                    statusNode.append(model.getLabelName(node));
                    if (i < lcd.size() - 1) {
                        statusNode.append(" ▸ ");
                    }
                }

                status.setValue(statusNode.toString());
            } else {
                String visible;
                // With 100 rows and 30 filtered, visibleCount is 70 and the text is "70 are",
                // exactly one visible gives "1 is", and no filtered rows gives "all are".
                if (model.getFilter().getFilteredCount() > 0) {
                    int visibleCount = model.getRowCount() - model.getFilter().getFilteredCount();
                    visible = visibleCount + " " + (visibleCount > 1 ? "are" : "is");
                } else {
                    visible = "all are";
                }
                // For example, with 100 rows, 30 filtered and 5 selected, the text is "Of 100
                // items, 70 are visible, and 5 are selected".
                status.setValue("Of " + model.getRowCount() + " items, " + visible + " visible, and " + model.getSelection().getSelectedCount() + " " + (model.getSelection().getSelectedCount() > 1 ? "are" : "is") + " selected");
            }
        } else {
            status.setValue("");
        }
    }

    /**
     * Subclasses return a button here to have it appended to the status panel.
     */
    public CPButton<Component> getFullScreenButton() {
        return null;
    }

    /**
     * Disposes the outer panel, then the inner one, then the properties object given to the
     * constructor.
     */
    public void close() {
        dockingPanel.dispose();

        innerDocking.dispose();

        properties.dispose();
    }

    public Component getNativeComponent() {
        return nativeComponent;
    }
}
