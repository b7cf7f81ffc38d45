/*
 * Builds the Swing desktop view of a tree-map document on top of the shared JavaTreeMapView,
 * supplying Swing implementations of the tree map, tree plot, axis plot, tree table, filters,
 * details and configuration panels. It also fills the File, Edit, Options, Window and Help menus
 * with export, settings, print, copy, look-and-feel, full-screen, update, register and about
 * entries. Call init() after construction and before setDocument or any menu building: it creates
 * the resources model and actions model that setDocument, createConfiguration and the menu methods
 * read. Export, print and copy actions find their target through getActive(), which picks the
 * showing component in the inner docking area's south bar.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.ActionToggleUICommand;
import com.daltevex.application.ActionUICommand;
import com.daltevex.application.document.swing.FullScreenCommand;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.ToggleGroup;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.treemap.action.SwingTreeMapActionsModel;
import com.daltevex.application.treemap.action.TreeMapActionsModel;
import com.daltevex.application.treemap.configuration.SwingDetails;
import com.daltevex.application.treemap.configuration.SwingVariablesPanel;
import com.daltevex.application.treemap.document.ConfigurationPanel;
import com.daltevex.application.treemap.document.JavaTreeMapApplication;
import com.daltevex.application.treemap.document.JavaTreeMapView;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.swing.export.Export3DModelAction;
import com.daltevex.application.treemap.document.swing.export.ExportDataAction;
import com.daltevex.application.treemap.document.swing.export.ExportGraphicsAction;
import com.daltevex.application.treemap.document.swing.export.TreeMapComponentCustomizer;
import com.daltevex.application.treemap.presentation.implementation.SwingTreeMapPanel;
import com.daltevex.application.treemap.presentation.implementation.treeplot.SwingTreePlotPanel;
import com.daltevex.application.treemap.presentation.implementation.treetable.TreeTablePanel;
import com.daltevex.application.treemap.swing.TreeMap;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.swing.SwingColorMapEditorFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.details.Details;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.docking.swing.SwingNakedDockable;
import com.daltevex.high_d.filters.Filters;
import com.daltevex.high_d.filters.swing.SwingFilters;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.TreeMapPanel;
import com.daltevex.treemap.swing.SwingTreeMap;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.daltevex.treeplot.TreePlotPanel;
import com.daltevex.treeplot.swing.SwingTreePlot;
import com.daltevex.treetable.TreeTable;
import com.daltevex.treetable.swing.SwingTreeTable;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.FileProvider;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.print.CopyAction;
import com.daltevex.util.swing.print.PageSetupAction;
import com.daltevex.util.swing.print.PrintComponentAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class SwingTreeMapView<Row, Column, Value> extends JavaTreeMapView<JFrame, JComponent, Row, Column, Value, Color, Font> {
    private final SwingTreeMapApplication application;
    private final JFrame window;
    /**
     * Passed to the superclass and the algorithm factory, and kept here to turn on timing display,
     * the expert export options and the actions model's expert behaviour.
     */
    protected final boolean expertMode;
    private ResourcesModel resourcesModel;
    private TreeMapActionsModel actionsModel;

    /**
     * Expert mode also selects the algorithm set, through
     * MAlgorithmFactory.getInstance(expertMode, false), before the superclass is built.
     */
    public SwingTreeMapView(SwingTreeMapApplication application, JFrame window, boolean expertMode, DocumentBasedApplicationProperties properties) {
        super(SwingDockingFactory.getInstance(), SwingFactory.getInstance(),
                SwingColorMapFactory.getInstance(),
                MAlgorithmFactory.getInstance(expertMode, false), expertMode, properties);

        this.application = application;
        this.window = window;
        this.expertMode = expertMode;
    }

    /**
     * Must run before setDocument and before any menu is customised, because those read
     * resourcesModel and actionsModel, which stay null until this runs.
     */
    public void init() {
        resourcesModel = application.createResourcesModel();
        actionsModel = new SwingTreeMapActionsModel(window, window.getRootPane(), TreeMap.applicationModel, resourcesModel, expertMode);
    }

    public JavaTreeMapApplication<JFrame, JComponent, File> getApplication() {
        return application;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDocument(TreeMapDocument document) {
        // The superclass installs the document first; the license check is then queued on the UI
        // thread so loading the document is not held up by the check or any dialog it shows.
        super.setDocument(document);

        application.runAsyncUIThread(new Command() {
            @Override
            public void execute() {
                RegisterAction registerAction = new RegisterAction(TreeMap.applicationModel);
                // The register action reads stored license data from the properties model before
                // LicenseHelper checks it, using the main frame as the parent window.
                registerAction.loadLicenseData(resourcesModel.getPropertiesModel());
                registerAction.setResourcesModel(resourcesModel);
                LicenseHelper.checkLicenseData(TreeMap.applicationModel, registerAction, window);
            }
        });
    }


    public com.daltevex.treemap.TreeMap<JComponent, ?, ?, ?, Color, Font> createTreeMap() {
        final TreeMapModel treeMapModel = this.getDocument().getTreeMapModel();

        SwingTreeMap treeMap = new SwingTreeMap(treeMapModel);
        // Timing information is drawn on the tree map only in expert mode.
        treeMap.getView().setShowTiming(expertMode);
        return treeMap;
    }

    public TreeMapPanel<JComponent> createTreeMapPanel(com.daltevex.treemap.TreeMap<JComponent, ?, ?, ?, Color, Font> treeMap) {
        return new SwingTreeMapPanel(treeMap.getView());
    }

    public com.daltevex.treeplot.TreePlot<JComponent, ?, ?, ?, Color, Font> createTreePlot() {
        TreeMapModel treeMapModel = getDocument().getTreeMapModel();
        return new SwingTreePlot(treeMapModel);
    }

    public TreePlotPanel<JComponent> createTreePlotPanel(com.daltevex.treeplot.TreePlot<JComponent, ?, ?, ?, Color, Font> treePlot) {
        // UnsupportedClassVersionError means a class needed by the plot panel was compiled for a
        // newer Java than the running one; callers then receive null instead of a panel.
        try {
            return new SwingTreePlotPanel(treePlot);
        } catch (UnsupportedClassVersionError e) {
            return null;
        }
    }

    public AxisPlotPanel<JComponent> createAxisPlotPanel(com.daltevex.treeplot.TreePlot<JComponent, ?, ?, ?, Color, Font> treePlot) {
        // The axis panel takes the plot view's X and Y guides, so its axes follow the same scales
        // as the plot, and the plot's native component is added inside it.
        SwingAxisPlotPanel axisPlotPanel = new SwingAxisPlotPanel(treePlot.getView().getXGuide(), treePlot.getView().getYGuide());
        axisPlotPanel.addComponent(treePlot.getNativeComponent());
        return axisPlotPanel;
    }

    public TreeTable<JComponent, ?, ?, ?, Color, Font> createTreeTable() {
        TreeMapModel treeMapModel = getDocument().getTreeMapModel();
        return new SwingTreeTable(treeMapModel);
    }

    public Filters<JComponent, Color, ?, ?, ?> createFilters() {
        // Filters are laid out vertically and bound to the document's subset data frame, its
        // visual settings and the inherited axis group model.
        final SwingFilters<Row, Column, Value> filters = new SwingFilters<>();
        filters.getOrientation().setValue(Filters.Orientation.Vertical);
        filters.setModel(this.getDocument().getSubsetDataFrame(), this.getDocument().getVisual(), axisGroupModel, null);
        return filters;
    }

    @Override
    public ConfigurationPanel<JComponent, Color, Font> createConfiguration() {
        // The variables panel is added as a dockable in the south bar of the configuration's
        // docking panel, attached but not made active. If a class needed here was compiled for a
        // newer Java than the running one, the superclass's configuration panel is returned
        // instead.
        try {
            final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
            final SwingConfigurationPanel configurationPanel = new SwingConfigurationPanel(getDocument(), new ColorMapFileChooserFactory(), algorithmFactory, propertiesModel);

            final SwingVariablesPanel variablesPanel = new SwingVariablesPanel(resourcesModel);
            variablesPanel.setModel(this.getDocument().getTreeMapModel());

            Dockable variablesDockable = new SwingNakedDockable(variablesPanel.getMainPanel(),
                    (String) propertiesModel.getValue("tab.variables.label"), new ImageIcon(resourcesModel.getUrl("configurableMisc16.png")));

            DockingPanel mainPanel = configurationPanel.getDockingPanel();
            mainPanel.setVerticalLastDividerSize(250);
            if (variablesDockable != null) {
                mainPanel.getSouthDockingBar().attach(variablesDockable);
                mainPanel.getSouthDockingBar().setActive(variablesDockable, false);
            }
            return configurationPanel;
        } catch (UnsupportedClassVersionError e) {
            return super.createConfiguration();
        }
    }

    public Details<JComponent, ?, ?, ?, ?, ?> createDetails() {
        return new SwingDetails(getDocument().getTreeMapModel());
    }

    protected ColorMapEditorFactory createColorMapEditorFactory() {
        return SwingColorMapEditorFactory.getInstance();
    }

    public void customizeFileSave(CPMenu<JComponent> fileMenu) {
        // Each export action gets a file provider that names the suggested file after the
        // document, or yields null when there is no document. Content providers are attached only
        // if a document exists when the menu is built; their lambdas call getActive() or
        // getDocument() later, when the action runs, so they follow the view's current state.
        CPWindow<JFrame, JComponent> window = getApplication().getApplicationState().getWindow(this);
        fileMenu.addSeparator();

        FileProvider<File> fileProvider = () -> (getDocument() != null) ? new File(getDocument().getDocumentState().getName()) : null;

        // Graphics export works on whichever component getActive() returns at run time, so it
        // captures the view the user is looking at.
        final ExportGraphicsAction exportGraphicsAction = new ExportGraphicsAction(window.getNativeWindow().getRootPane(), null, new TreeMapComponentCustomizer(), expertMode);
        if (getDocument() != null) {
            ContentProvider<Component> contentProvider = () -> getActive();
            exportGraphicsAction.setContent(contentProvider, fileProvider);
        }
        ActionUICommand exportGraphicsCommand = new ActionUICommand(exportGraphicsAction);
        fileMenu.addAction(exportGraphicsCommand);

        final ExportDataAction exportDataAction = new ExportDataAction(window.getNativeWindow().getRootPane(), null, false);
        if (getDocument() != null) {
            ContentProvider<TreeMapDocument> contentProvider = () -> getDocument();
            exportDataAction.setContent(contentProvider, fileProvider);
        }
        ActionUICommand exportDataCommand = new ActionUICommand(exportDataAction);
        fileMenu.addAction(exportDataCommand);

        final Export3DModelAction export3DModelAction = new Export3DModelAction(window.getNativeWindow().getRootPane(), null, false);
        if (getDocument() != null) {
            ContentProvider<TreeMapDocument> contentProvider = () -> getDocument();
            export3DModelAction.setContent(contentProvider, fileProvider);
        }
        ActionUICommand export3DModelCommand = new ActionUICommand(export3DModelAction);
        fileMenu.addAction(export3DModelCommand);

        fileMenu.addSeparator();

        // Import and export of settings share one file chooser factory built from the current
        // document and expert mode, and both use the frame as the dialog parent.
        FileChooserFactory fileChooserFactory = new SettingsFileChooserFactory(getDocument(), expertMode);
        ImportSettingsUICommand importSettingsUICommand = new ImportSettingsUICommand(fileChooserFactory, window.getNativeWindow(),
                application.getFileManager(), resourcesModel);
        ExportSettingsUICommand exportSettingsUICommand = new ExportSettingsUICommand(fileChooserFactory, window.getNativeWindow(),
                application.getFileManager(), resourcesModel);
        importSettingsUICommand.setDocument(getDocument());
        exportSettingsUICommand.setDocument(getDocument());
        fileMenu.addEllipsisAction(importSettingsUICommand);
        fileMenu.addEllipsisAction(exportSettingsUICommand);


        // Print
        fileMenu.addSeparator();
        // The page setup and print actions share one PageFormat property, so printing uses the
        // format last chosen in Page Setup; it starts out null.
        MutableProperty<PageFormat> pageFormat = new SimpleProperty((PageFormat) null);
        fileMenu.addAction(new ActionUICommand(new PageSetupAction(pageFormat)));
        PrintComponentAction printAction = new PrintComponentAction(pageFormat);
        if (getDocument() != null) {
            ContentProvider<Component> contentProvider = () -> getActive();
            printAction.setComponent(contentProvider);
        }
        fileMenu.addAction(new ActionUICommand(printAction));
    }

    @Override
    protected void customizeEditMenu(CPMenu<JComponent> edit) {
        super.customizeEditMenu(edit);
        edit.addSeparator();


        // The copy label comes from the "action.copygraphics.label" property; a target component
        // is set only when a document is loaded.
        CopyAction copyAction = new CopyAction(resourcesModel.getPropertiesModel(), "action.copygraphics.label", new CopyAction.DefaultCopyCustomizer());
        if (getDocument() != null) {
            copyAction.setComponent(getNativeComponent());
        }
        edit.addAction(new ActionUICommand(copyAction));
    }

    @Override
    protected void customizeOptionsMenu(CPMenu<JComponent> menu) {
        super.customizeOptionsMenu(menu);
        menu.addSeparator();

        CPMenu<JComponent> lookFeelMenu = menu.addMenu("Look & Feel");

        // The supplier returns the current list of all AWT windows each time it is called, so a
        // look-and-feel change can reach every open window. Only look-and-feels whose exist()
        // check passes are added, all as radio items in one toggle group so that only one stays
        // selected.
        Supplier<Iterable<Component>> windowSupplier = () -> Arrays.asList(Window.getWindows());
        ToggleGroup group = new ToggleGroup();
        for (LookAndFeelAction lookAndFeelAction : LookAndFeelAction.TREEMAP_LOOK_AND_FEEL_ACTIONS) {
            if (lookAndFeelAction.exist()) {
                lookAndFeelAction.setRootComponents(windowSupplier);
                lookFeelMenu.addRadio(new ActionToggleUICommand(lookAndFeelAction), group);
            }
        }
    }

    @Override
    protected void customizeWindowMenu(CPMenu<JComponent> window) {
        super.customizeWindowMenu(window);
        // The parameter named window hides the field, so this.window is used to hand the frame to
        // the full-screen toggle.
        window.addCheckBox(new FullScreenCommand(this.window));
    }

    @SuppressWarnings("unchecked")
    protected void customizeHelpMenu(final CPMenu helpMenu) {
        helpMenu.addAction(new ActionUICommand(actionsModel.getHelpAction()));

        helpMenu.addSeparator();

        // If the update-check classes cannot be loaded, NoClassDefFoundError is swallowed and both
        // the item and its separator are left out, so the menu still builds.
        try {
            helpMenu.addAction(new ActionUICommand(application.createCheckForUpdateAction(window, false)));
            helpMenu.addSeparator();
        } catch (NoClassDefFoundError e) {
            // ignore
        }

        helpMenu.addAction(new ActionUICommand(actionsModel.getRegisterAction()));
        helpMenu.addSeparator();
        helpMenu.addAction(new ActionUICommand(actionsModel.getAboutAction()));
    }


    @Override
    public void showAbout() {
        // Opens the about dialog by running the about action directly with a synthetic event whose
        // id is 0 and whose command is null.
        actionsModel.getAboutAction().actionPerformed(new ActionEvent(this, 0, null));

    }

    /**
     * Returns the first south-bar component that is showing, unwrapped to the part that should be
     * exported, printed or copied: the tree map's native view, the tree plot's snapshot panel or
     * the inner tree table. Any other showing component is returned as it is. If none is showing,
     * the first dockable's component is returned, so the bar must hold at least one dockable or
     * next() throws NoSuchElementException.
     */
    @Override
    public JComponent getActive() {
        for (Dockable<JComponent> mainDockable : getInnerDocking().getSouthDockingBar().getDockables()) {
            JComponent component = mainDockable.getComponent();
            if (component.isShowing()) {
                if (component instanceof SwingTreeMapPanel) {
                    return ((SwingTreeMapPanel) component).getTreeMapView().getNativeComponent();
                } else if (component instanceof SwingTreePlotPanel) {
                    return ((SwingTreePlotPanel) component).getSnapshotPanel();
                } else if (component instanceof TreeTablePanel) {
                    TreeTablePanel treeTablePanel = (TreeTablePanel) component;
                    return treeTablePanel.getTreeTable();
                } else {
                    return component;
                }
            }
        }
        return getInnerDocking().getSouthDockingBar().getDockables().iterator().next().getComponent();
    }

    public void setStyleClass(String... styleClasses) {

    }

    public <Column, Row> MTreeMapModel<TreeMapNode, Row, Column> getTreeMapModel() {
        return null;
    }

    public com.daltevex.application.treemap.configuration.SwingConfigurationPanel getConfiguration() {
        return null;
    }

    public CPComponent<JComponent> getTreeMapView() {
        return null;
    }

    public DockingPanel<JComponent> getDockingManager() {
        return null;
    }

    public TreeMapPanel<JComponent> getTreeMapPanel() {
        return null;
    }

    public Component getMainPanel() {
        return null;
    }
}
