/*
 * Builds the Swing desktop view for a high-dimensional data document: docked tree map and map plot
 * panels, plus File, Create, Help, Look & Feel and Window menu entries. The constructor gives the
 * superclass an anonymous Swing factory whose create methods bind each new details, clustering or
 * regression component to that factory as its model. init must run before setDocument and the help
 * menu, because both read the resources model it creates. setDocument attaches the tree map and
 * carto plot dockables for a non-null document, then schedules a license check on the UI thread.
 * showAbout depends on customizeHelpMenu having stored the about action first.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.ActionUICommand;
import com.daltevex.application.ToggleActionToggleUICommand;
import com.daltevex.application.document.swing.FullScreenCommand;
import com.daltevex.application.high_d.configuration.swing.SwingDetails;
import com.daltevex.application.high_d.configuration.swing.SwingHighDConfigurationPanel;
import com.daltevex.application.high_d.document.AxesPanel;
import com.daltevex.application.high_d.document.HighDConfigurationPanel;
import com.daltevex.application.high_d.document.JavaHighDApplication;
import com.daltevex.application.high_d.document.JavaHighDDocument;
import com.daltevex.application.high_d.document.JavaHighDView;
import com.daltevex.application.high_d.document.swing.export.ExportDataAction;
import com.daltevex.application.high_d.document.swing.export.ExportGraphicsAction;
import com.daltevex.application.high_d.model.HighDModel;
import com.daltevex.application.high_d.settings.SwingAxesPanel;
import com.daltevex.application.high_d.swing.HighD;
import com.daltevex.application.high_d.view.clustering.SwingClustering;
import com.daltevex.application.high_d.view.regression.SwingRegression;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.menu.ToggleGroup;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.cartoplot.swing.SwingCartoPlotPanel;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.common.command.Command;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.clustering.Clustering;
import com.daltevex.high_d.controlchart.ControlChart;
import com.daltevex.high_d.details.Details;
import com.daltevex.high_d.mds.MDS;
import com.daltevex.high_d.mds.MDSPanel;
import com.daltevex.high_d.mds.swing.SwingMDS;
import com.daltevex.high_d.mds.swing.SwingMDSPanel;
import com.daltevex.high_d.regression.Regression;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotPanel;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlot;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlotPanel;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.high_d.treemap.swing.SwingTreeMapPanel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.help.WebHelpAction;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.FileProvider;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.print.PageSetupAction;
import com.daltevex.util.swing.print.PrintComponentAction;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.zalrora.TreeMap;
import com.zalrora.swing.table.SwingTableFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.io.File;
import java.text.Format;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Binds the generic view to Swing: JFrame windows, JComponent widgets, and AWT Color, Font and
 * text Format types.
 */
public class SwingHighDView extends JavaHighDView<JFrame, JComponent, Color, Font, Format> {

    /**
     * Supplies the resources model, file manager, async UI thread and update-check action used
     * throughout the view.
     */
    private final SwingHighDApplication application;
    /**
     * Owner window for the license check, the register and about dialogs, and the full-screen
     * toggle.
     */
    private final JFrame window; // this is actually the main window
    /**
     * Passed to the graphics export action and the settings file chooser factory, and nowhere else
     * here.
     */
    private final boolean expertMode;
    /**
     * Null until init runs; the help menu, the settings commands and the async license check all
     * dereference it.
     */
    private ResourcesModel resourcesModel;
    /**
     * Filled in init with antialiasing turned on for both shapes and text.
     */
    private SimpleRenderingHintsModel renderingHintsModel;
    /**
     * Stays null until setDocument receives a non-null document.
     */
    private SwingCartoPlot cartoPlot = null;
    /**
     * Created lazily by createConfiguration or getConfiguration; setDocument binds it to the carto
     * plot model only if it already exists by then.
     */
    private SwingHighDConfigurationPanel<Integer, String> configurationPanel;
    private SwingAxesPanel<Integer, String> axesPanel;
    /**
     * Kept so callers can reach the map dockable through getCartoPlotDockable after setDocument
     * has created it.
     */
    private Dockable<JComponent> cartoPlotDockable;
    /**
     * Assigned only in customizeHelpMenu and then reused by showAbout.
     */
    private AboutAction aboutAction;

    public SwingHighDView(SwingHighDApplication application, JFrame window, boolean expertMode, DocumentBasedApplicationProperties properties) {
        // Each override passes the factory itself as the model, so the new component reads the
        // same data as every other view built from this factory.
        super(new SwingHighDFactory<Integer, String, Object>() {
                public Details<JComponent, Color, Integer, String> createDetails() {
                    SwingDetails<Integer, String> details = new SwingDetails<>();
                    details.setModel(this);
                    return details;
                }
                public Clustering<JComponent, Color, Integer, String> createClustering() {
                    SwingClustering<Integer, String> clustering = new SwingClustering<>();
                    clustering.setModel(this);
                    return clustering;
                }
                public Regression<JComponent, Color, Integer, String> createRegression() {
                    SwingRegression<Integer, String> regression = new SwingRegression<>();
                    regression.setModel(this);
                    return regression;
                }
            },
                SwingDockingFactory.getInstance(),
                SwingTableFactory.getInstance(),
                properties
        );
        this.application = application;
        this.window = window;
        this.expertMode = expertMode;
    }

    /**
     * Calls the superclass first, then prepares the resources and rendering hints that later setup
     * steps read.
     */
    public void init() {
        super.init();

        resourcesModel = application.createResourcesModel();

        renderingHintsModel = new SimpleRenderingHintsModel();
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /**
     * The superclass runs first; with a null document only the license check below still runs.
     */
    public void setDocument(JavaHighDDocument document) {
        super.setDocument(document);
        if (document != null) {
            // The raw cast assumes hdFactory holds a SwingHighDFactory, as the constructor passes
            // one to the superclass.
            SwingHighDFactory<?, ?, ?> swingFactory = (SwingHighDFactory) hdFactory;

            // The tree map panel is wrapped in a titled, iconed dockable and attached at the top
            // of the north docking panel before the map.
            getNorthDockingPanel().attach(getNorthDockingPanel().createNakedDockable(createTreeMapPanel(createTreeMap(swingFactory)).getNativeComponent(), "TreeMap", "com/daltevex/application/high_d/icons/treemap16x16.png"), AttachAnchor.TOP);

            // The geo-referencing factory is built from the factory's data frame; createCartoPlot
            // takes its default service.
            final SwingGeoReferencingServiceFactory geoReferencingServiceFactory = SwingGeoReferencingServiceFactory.getInstance(swingFactory.getDataFrame());
            cartoPlot = createCartoPlot(swingFactory, geoReferencingServiceFactory);
            customizeCartoPlot(cartoPlot);
            // A configuration panel created earlier is re-pointed at the current factory and the
            // new carto plot model.
            if (configurationPanel != null) {
                configurationPanel.setModel(hdFactory, cartoPlot.getModel());
            }

            // The map dockable is created and attached at the top after the tree map, and the
            // field keeps it for later access.
            cartoPlotDockable = getNorthDockingPanel().createNakedDockable(createCartoPlotPanel(cartoPlot).getNativeComponent(), "CartoPlot", "com/daltevex/application/high_d/icons/cartoplot16x16.png");
            getNorthDockingPanel().attach(cartoPlotDockable, AttachAnchor.TOP);
            // The map tab is activated only when the default geo-referencing service reports it is
            // valid for the data.
            if (cartoPlot.getModel().getGeoReferencingService().isValid()) {
                cartoPlotDockable.getDockingBar().setActive(cartoPlotDockable, true);
            }
        }

        // Scheduled through the application's async UI thread rather than run inline, and
        // regardless of whether the document is null; it needs init to have set resourcesModel.
        application.runAsyncUIThread(new Command() {
            public void execute() {
                RegisterAction registerAction = new RegisterAction(HighD.applicationModel);
                registerAction.loadLicenseData(resourcesModel.getPropertiesModel());
                registerAction.setResourcesModel(resourcesModel);
                LicenseHelper.checkLicenseData(HighD.applicationModel, registerAction, window);
            }
        });
    }

    /**
     * The cast requires the MDS to be a SwingMDS; any other implementation throws
     * ClassCastException here.
     */
    public MDSPanel createMDSPanel(MDS<JComponent, Color, Font, Integer, String> mds) {
        return new SwingMDSPanel((SwingMDS) mds);
    }

    /**
     * Overridable hook that builds the plot model from the data frame, the factory's visual and
     * the default geo-referencing service.
     */
    protected SwingCartoPlot createCartoPlot(SwingHighDFactory<?, ?, ?> swingFactory, GeoReferencingServiceFactory<JComponent, ?> geoReferencingServiceFactory) {
        return new SwingCartoPlot(new DefaultCartoPlotModel(swingFactory.getDataFrame(), swingFactory.getVisual(), geoReferencingServiceFactory.getDefault()));
    }

    private CPComponent<JComponent> createCartoPlotPanel(SwingCartoPlot cartoPlot) {
        return new SwingCartoPlotPanel(cartoPlot);
    }

    /**
     * Overridable hook; by default the tree map comes from the Swing factory.
     */
    protected TreeMap<JComponent, AbstractTreeMapNode, ?, ?, Color, Font> createTreeMap(SwingHighDFactory<?, ?, ?> swingFactory) {
        return swingFactory.createTreeMap();
    }

    private CPComponent<JComponent> createTreeMapPanel(TreeMap<JComponent, AbstractTreeMapNode, ?, ?, Color, Font> treeMap) {
        return new SwingTreeMapPanel(treeMap);
    }

    public JavaHighDApplication<JFrame, JComponent, ?, JavaHighDDocument> getApplication() {
        return application;
    }

    /**
     * Adds export, settings and print sections, each preceded by a separator, using the window the
     * application state maps to this view.
     */
    public void customizeFileSave(CPMenu<JComponent> fileMenu) {
        final CPWindow<JFrame, JComponent> window = getApplication().getApplicationState().getWindow(this);

        fileMenu.addSeparator();

        // Export Graphics
        FileProvider<File> fileProvider = () -> {
            File file = application.getFileManager().getFile(window.getNativeWindow());
            if (file != null) {
                return file;
            }
            return getDocument() != null ? new File(getDocument().getDocumentState().getName()) : new File("Untitled");
        };
        // Content is attached only when a document exists, so without one the action is added to
        // the menu with no content set.
        ExportGraphicsAction exportGraphicsAction = new ExportGraphicsAction(window.getNativeWindow().getRootPane(), null, null, expertMode);
        if (getDocument() != null) {
            ContentProvider<Component> contentProvider = () -> (Component) getNativeComponent();
            exportGraphicsAction.setContent(contentProvider, fileProvider);
        }
        ActionUICommand exportGraphicsCommand = new ActionUICommand(exportGraphicsAction);
        fileMenu.addAction(exportGraphicsCommand);

        // Export Data
        ExportDataAction exportDataAction = new ExportDataAction(window.getNativeWindow().getRootPane(), null, false);
        if (getDocument() != null) {
            ContentProvider<HighDFactory> contentProvider = () -> getHighDFactory();
            exportDataAction.setContent(contentProvider, fileProvider);
        }
        ActionUICommand exportDataCommand = new ActionUICommand(exportDataAction);
        fileMenu.addAction(exportDataCommand);

        // Import and Export Settings
        fileMenu.addSeparator();
        // Both settings commands share one chooser factory and are bound to the current document,
        // which may be null.
        FileChooserFactory fileChooserFactory = new SettingsFileChooserFactory(getDocument(), expertMode);
        ImportSettingsUICommand importSettingsUICommand = new ImportSettingsUICommand<>(fileChooserFactory, window.getNativeWindow(), application.getFileManager(), resourcesModel);
        ExportSettingsUICommand exportSettingsUICommand = new ExportSettingsUICommand<>(fileChooserFactory, window.getNativeWindow(), application.getFileManager(), resourcesModel);
        importSettingsUICommand.setDocument(getDocument());
        exportSettingsUICommand.setDocument(getDocument());
        fileMenu.addEllipsisAction(importSettingsUICommand);
        fileMenu.addEllipsisAction(exportSettingsUICommand);

        // Page Setup
        fileMenu.addSeparator();
        // Shared between Page Setup and Print, so the format chosen in Page Setup is the one the
        // print action receives; it starts as null.
        MutableProperty<PageFormat> pageFormat = new SimpleProperty<PageFormat>(null);
        fileMenu.addAction(new ActionUICommand(new PageSetupAction(pageFormat)));
        PrintComponentAction printAction = new PrintComponentAction(pageFormat);
        if (getDocument() != null) {
            ContentProvider<Component> contentProvider = () -> (Component) getNativeComponent();
            printAction.setComponent(contentProvider);
        }
        fileMenu.addAction(new ActionUICommand(printAction));
    }


    /**
     * Adds a top-level Create menu and fills it through the overridable customizeCreateMenu.
     */
    public void createCreateMenu(CPMenuBar<JComponent> menuBar) {
        CPMenu<JComponent> create = menuBar.addMenu("Create");
        customizeCreateMenu(create);
    }

    /**
     * Each item builds a new chart from hdFactory, wraps it in a dockable, attaches it to the
     * north docking bar and makes it the active tab.
     */
    protected void customizeCreateMenu(CPMenu<JComponent> menu) {
        menu.addAction("Scatter Plot",
                null,
                new Command() {
                    public void execute() {
                        SwingScatterPlot scatterPlot = (SwingScatterPlot) hdFactory.createScatterPlot();
                        SwingScatterPlotPanel scatterPlotPanel = new SwingScatterPlotPanel(scatterPlot);
                        Dockable<JComponent> frame = getDockingPanel().createNakedDockable(scatterPlotPanel, "Scatter Plot", "com/daltevex/application/high_d/icons/scatterplot16x16.png");
                        // Gives the new dockable the current size of the existing scatter plot
                        // dockable's component.
                        frame.getComponent().setSize(scatterPlotDockable.getComponent().getSize());
                        getNorthDockingPanel().getNorthDockingBar().attach(frame);
                        Dockable<JComponent> activeDockable = null;
                        for (Dockable<JComponent> dockable : getNorthDockingPanel().getNorthDockingBar().getDockables()) {
                            if (getNorthDockingPanel().getNorthDockingBar().isActive(dockable)) {
                                activeDockable = dockable;
                                break;
                            }
                        }
                        getNorthDockingPanel().getNorthDockingBar().setActive(frame, true);
                    }
                }
        );
        menu.addAction("Control Chart",
                null,
                new Command() {
                    public void execute() {
                        ControlChart scatterPlot = (ControlChart) hdFactory.createControlChart();
                        // The control chart is cast to ScatterPlot so the scatter plot panel can
                        // host it, with the Y panel hidden.
                        SwingScatterPlotPanel scatterPlotPanel = new SwingScatterPlotPanel((ScatterPlot) scatterPlot);
                        scatterPlotPanel.setYPanelVisible(false);
                        Dockable<JComponent> frame = getDockingPanel().createNakedDockable(scatterPlotPanel, "Control Chart", "com/daltevex/application/high_d/icons/t216x16.png");
                        getNorthDockingPanel().getNorthDockingBar().attach(frame);
                        Dockable<JComponent> activeDockable = null;
                        for (Dockable<JComponent> dockable : getNorthDockingPanel().getNorthDockingBar().getDockables()) {
                            if (getNorthDockingPanel().getNorthDockingBar().isActive(dockable)) {
                                activeDockable = dockable;
                                break;
                            }
                        }
                        getNorthDockingPanel().getNorthDockingBar().setActive(frame, true);
                    }
                }
        );
    }


    @Override
    protected void customizeHelpMenu(CPMenu<JComponent> helpMenu) {
        super.customizeHelpMenu(helpMenu);
        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        helpMenu.addAction(new ActionUICommand(new WebHelpAction("https://www.product.example/documentation/", "action.help.label", propertiesModel)));
        helpMenu.addSeparator();
        // If the update-check classes cannot be loaded, the NoClassDefFoundError skips that item
        // and its separator while the rest of the menu is still built.
        try {
            helpMenu.addAction(new ActionUICommand(application.createCheckForUpdateAction(window, false)));
            helpMenu.addSeparator();
        } catch (NoClassDefFoundError e) {
            // update checking is not available
        }
        RegisterAction registerAction = new RegisterAction(HighD.applicationModel);
        registerAction.setResourcesModel(resourcesModel);
        registerAction.setMainFrame(window);
        helpMenu.addAction(new ActionUICommand(registerAction));
        helpMenu.addSeparator();
        // Stored in the field so showAbout can trigger the same dialog outside the menu.
        aboutAction = new AboutAction(resourcesModel, "about.jpg", HighD.applicationModel, window.getRootPane());
        helpMenu.addAction(new ActionUICommand(aboutAction));
    }

    /**
     * Only look-and-feel actions whose exist() check passes are added, as radio items in one group
     * so exactly one shows as selected.
     */
    protected void addColorThemeMenuItem(CPMenu<JComponent> menu) {
        CPMenu<JComponent> lookFeelMenu = menu.addMenu("Look & Feel");
        // Window.getWindows() is read each time the supplier is called rather than once here, so
        // windows opened later are included.
        Supplier<Iterable<Component>> windowSupplier = () -> Arrays.asList(Window.getWindows());
        ToggleGroup group = new ToggleGroup();
        for (LookAndFeelAction lookAndFeelAction : LookAndFeelAction.HIGH_D_LOOK_AND_FEEL_ACTIONS) {
            if (lookAndFeelAction.exist()) {
                lookAndFeelAction.setRootComponents(windowSupplier);
                lookFeelMenu.addRadio(new ToggleActionToggleUICommand(lookAndFeelAction), group);
            }
        }
    }

    /**
     * Replaces axesPanel on every call and binds it to hdFactory; getAxes calls this only when no
     * panel exists yet.
     */
    public AxesPanel<JComponent> createAxes() {
        this.axesPanel = new SwingAxesPanel<Integer, String>();
        axesPanel.setModel(hdFactory);
        return axesPanel;
    }

    public ScatterPlotPanel<JComponent> createScatterPlotPanel(ScatterPlot<JComponent, Color, Font, Integer, String> scatterPlot) {
        return new SwingScatterPlotPanel(scatterPlot);
    }

    /**
     * Replaces any earlier panel with one whose model starts null; setDocument supplies the model
     * for a panel created before the document is set.
     */
    public HighDConfigurationPanel<JComponent> createConfiguration() {
        configurationPanel = new SwingHighDConfigurationPanel<Integer, String>(null);
        return configurationPanel;
    }

    /**
     * Fires the stored about action with a synthetic event, so customizeHelpMenu must have run
     * first.
     */
    @Override
    public void showAbout() {
        aboutAction.actionPerformed(new ActionEvent(this, 0, null));
    }

    @Override
    protected void customizeWindowMenu(CPMenu<JComponent> window) {
        super.customizeWindowMenu(window);

        // The full-screen checkbox acts on the main window, not on the menu passed in.
        window.addCheckBox(new FullScreenCommand(this.window));
    }

    public void setStyleClass(String... styleClasses) {
    }

    public Component getCurrentView() {
        return null;
    }

    /**
     * Lazily creates the panel on first access and returns the same instance on later calls until
     * createConfiguration is called again.
     */
    public SwingHighDConfigurationPanel<Integer, String> getConfiguration() {
        if (configurationPanel == null) {
            createConfiguration();
        }
        return configurationPanel;
    }

    /**
     * Lazily creates the axes panel on first access, mirroring getConfiguration.
     */
    public SwingAxesPanel<Integer, String> getAxes() {
        if (axesPanel == null) {
            createAxes();
        }
        return axesPanel;
    }

    public HighDModel<Object, Object> getModel() {
        return null;
    }

    /**
     * Returns the same docking panel as getDockingPanel, under the name other callers use.
     */
    public DockingPanel<JComponent> getDockingManager() {
        return getDockingPanel();
    }

    public Dockable<JComponent> getCartoPlotDockable() {
        return cartoPlotDockable;
    }
}
