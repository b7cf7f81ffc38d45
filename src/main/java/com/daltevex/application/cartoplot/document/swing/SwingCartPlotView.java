/*
 * Builds the Swing user interface for one map document as a set of dockable panels inside a single
 * docking panel, whose component is what the window shows. The constructor creates the docking
 * panel. init must run before setDocument, the help menu or showAbout, since they all read the
 * resources model it loads. setDocument builds the globe, table, configuration, layers, go-to and
 * state panels and binds them to the document's theme map model. It also applies a fixed colouring
 * and an extra event layer for one named dataset, then queues a license check on the UI thread.
 */
package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.application.ActionUICommand;
import com.daltevex.application.cartoplot.SNSFScientificImageCompetition2018;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.document.CartoPlotView;
import com.daltevex.application.cartoplot.swing.CartoPlot;
import com.daltevex.application.cartoplot.configuration.ConfigurationPanel;
import com.daltevex.application.cartoplot.configuration.LayersPanel;
import com.daltevex.application.cartoplot.view.DefaultThemeMapModel;
import com.daltevex.application.cartoplot.view.DefaultThemeMapView;
import com.daltevex.application.cartoplot.view.ThemeMapListener;
import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.application.cartoplot.view.ThemeMapView;
import com.daltevex.application.cartoplot.worldwind.FlatEarth;
import com.daltevex.application.document.AbstractView;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.CPMenuBar;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.command.Command;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.help.WebHelpAction;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.AboutAction;

import gov.nasa.worldwind.Configuration;
import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.globes.FlatGlobe;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.view.orbit.FlatOrbitView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;

/**
 * Row and Column only type the stored document; the view itself works through the theme map model
 * the document exposes.
 */
public class SwingCartPlotView<Row, Column> extends AbstractView<JComponent, CartoPlotDocument> implements CartoPlotView<JComponent> {
    private final SwingCartoPlotApplication application;
    private final DocumentBasedApplicationProperties properties;
    private final JFrame window;
    private final boolean expertMode;
    /**
     * Null until init runs; setDocument's license check and the Help and About actions dereference
     * it.
     */
    private ResourcesModel resourcesModel;

    /**
     * Created once in the constructor; every panel is attached to it, and getNativeComponent
     * returns its component.
     */
    private final DockingPanel<JComponent> dockingPanel;

    private CartoPlotDocument<Row, Column, Color, File> document;
    /**
     * Stays null when setDocument has not run or native globe loading failed before the view was
     * created; later steps and menu commands check for it or receive it as it is.
     */
    private ThemeMapView themeMapView;
    private JTable table;
    private ConfigurationPanel configurationPanel;
    private JPanel layersPanel;
    private AboutAction aboutAction;

    public SwingCartPlotView(SwingCartoPlotApplication application, JFrame window, boolean expertMode, DocumentBasedApplicationProperties properties) {
        this.application = application;
        this.window = window;
        this.expertMode = expertMode;
        this.properties = properties;

        dockingPanel = SwingDockingFactory.getInstance().createDockingPanel(false);
    }


    public HighDFactory getHighDFactory() {
        return null;
    }

    public void init() {
        resourcesModel = application.createResourcesModel();
    }

    public DocumentBasedApplicationProperties getProperties() {
        return properties;
    }

    /**
     * Replaces the document reference and, for a non-null document, builds and attaches all
     * panels. A null document is stored without building anything, but the license check below is
     * still queued.
     */
    @Override
    public void setDocument(CartoPlotDocument document) {
        this.document = document;

        if (document != null) {
            ThemeMapModel themeMapModel = document.getThemeMapModel();

            try {
                // Create the globe
                {
                    String name = "Geographical View";
                    // The configuration document property and the Configuration values must be set
                    // before createConfigurationComponent, because the model, globe and view
                    // classes are read from them at creation time.
                    System.setProperty("gov.nasa.worldwind.app.config.document", "com/daltevex/application/cartoplot/worldwind/config/worldwind.xml");

                    // The initial camera sits over latitude 0, longitude 0 at 5.0e7 in altitude,
                    // with the flat globe and flat orbit view classes chosen next.
                    Configuration.setValue(AVKey.INITIAL_LATITUDE, 0);
                    Configuration.setValue(AVKey.INITIAL_LONGITUDE, 0);
                    Configuration.setValue(AVKey.INITIAL_ALTITUDE, 5.0e7);
                    Configuration.setValue(AVKey.GLOBE_CLASS_NAME, FlatEarth.class.getName());
                    Configuration.setValue(AVKey.VIEW_CLASS_NAME, FlatOrbitView.class.getName());
                    final Model m = (Model) WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME);


                    themeMapView = new DefaultThemeMapView();


                    // The WorldWind model is set first so the globe can be fetched from it and
                    // given a plain latitude/longitude projection; other globe types keep their
                    // default projection.
                    themeMapView.setModel(m);
                    final Globe globe = themeMapView.getModel().getGlobe();
                    if (globe instanceof FlatGlobe) {
                        ((FlatGlobe) globe).setProjection(FlatGlobe.PROJECTION_LAT_LON);
                    }

                    // If native libraries fail to load, the catch below only prints the error and
                    // construction continues. Whether themeMapView was assigned depends on where
                    // the error was thrown.
                    this.dockingPanel.attach(this.dockingPanel.createNakedDockable(themeMapView, name), AttachAnchor.BOTTOM);
                }
            } catch (UnsatisfiedLinkError e) {
                // Native WorldWind libraries may be unavailable
                e.printStackTrace();
            }

            // Create table
            {
                String name = "Table";
                table = new JTable();
                // Auto-resize is off so columns keep their natural widths, and the surrounding
                // scroll pane scrolls sideways for wide data frames.
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                this.dockingPanel.attach(this.dockingPanel.createNakedDockable(new JScrollPane(table), name), AttachAnchor.BOTTOM);
            }

            // Create Configuration
            try {
                String name = "Configuration";

                configurationPanel = new ConfigurationPanel();
                this.dockingPanel.attach(this.dockingPanel.createNakedDockable(configurationPanel.getMainPanel(), name), AttachAnchor.LEFT);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }

            // Create Layers
            try {
                String name = "Layers";

                layersPanel = new JPanel();
                // OverlayLayout stacks children on top of each other; the panel stays empty here
                // and is filled with a LayersPanel only once a globe view exists.
                layersPanel.setLayout(new OverlayLayout(layersPanel));
                this.dockingPanel.attach(this.dockingPanel.createNakedDockable(layersPanel, name), AttachAnchor.LEFT);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }

            // Only now is the document's theme map model bound to the globe view, after the
            // WorldWind model has been set.
            if (themeMapView != null) {
                themeMapView.setModel(themeMapModel);

            }

            // Table and configuration panel both read the same data frame from the theme map
            // model, so they show the same rows the map uses.
            table.setModel(new DataFrameTableModel(themeMapModel.getDataFrame()));
            configurationPanel.setModel(themeMapModel.getDataFrame(), themeMapModel);

            // Exact match on the document state's name. Only that one document gets the preset
            // colouring and the extra layer below; every other document keeps default colours.
            if (document.getDocumentState().getName().equals("GeoEPR-2000-01-01.geojson")) {
                themeMapModel.getColorSelection().setSelected("politicalstatus_statusid");

                MutableColorMap statusColorMap = themeMapModel.getCategoricalColorMap("politicalstatus_statusid");

                final Color green = new Color(77, 175, 74);
                final Color red = new Color(228, 26, 28);
                final Color orange = new Color(255, 127, 0);
                final Color colour1 = new Color(152, 78, 163);

                // Status ids 1 to 4 share one colour, 5 to 9 another, and 10 is grey. Any other id
                // keeps its existing colour in the categorical map.
                statusColorMap.setColor(1, new SwingColor(green));
                statusColorMap.setColor(2, new SwingColor(green));
                statusColorMap.setColor(3, new SwingColor(green));
                statusColorMap.setColor(4, new SwingColor(green));

                statusColorMap.setColor(5, new SwingColor(red));
                statusColorMap.setColor(6, new SwingColor(red));
                statusColorMap.setColor(7, new SwingColor(red));
                statusColorMap.setColor(8, new SwingColor(red));
                statusColorMap.setColor(9, new SwingColor(red));

                statusColorMap.setColor(10, new SwingColor(new Color(127, 127, 127)));
                // The edited map must be set as current for the column, otherwise the colour
                // choices would not be applied to the selection.
                themeMapModel.setCurrentColorMap("politicalstatus_statusid", statusColorMap);

                try {
                    // Reads a CSV from a fixed local path. An IOException skips the rest of this
                    // block, so neither the layer nor the saved camera state is applied.
                    DataFrame ged = SwingDataFrameFactory.fromCSV(new File("/Users/jdoe/ethz/SNSF Scientific Image Competition 2018/ged171.csv").toURL());
                    // The extra model shares the document's probing, selection and filter objects,
                    // so interactions with one layer are reflected in the other.
                    DefaultThemeMapModel gedModel = new DefaultThemeMapModel<>("GED", ged, document.getProbing(), document.getSelection(), document.getFilter());
                    // Keeps the extra layer's flat setting in step with the main model whenever
                    // the main model reports a change.
                    themeMapModel.addThemeMapListener(new ThemeMapListener() {
                        @Override
                        public void themeMapChanged() {
                            gedModel.setFlat(themeMapModel.isFlat());
                        }
                    });
                    // Heights come from the "best" column, with 2E08 as the elevation cap, and
                    // colours come from "type_of_violence", where categories 1 to 3 all get the
                    // same colour.
                    gedModel.setMaximumElevation("best", 2E08);
                    gedModel.getColorSelection().setSelected("type_of_violence");
                    gedModel.getHeightSelection().setSelected("best");

                    MutableColorMap violenceColormap = gedModel.getCategoricalColorMap("type_of_violence");
                    violenceColormap.setColor(1, new SwingColor(orange));
                    violenceColormap.setColor(2, new SwingColor(orange));
                    violenceColormap.setColor(3, new SwingColor(orange));
                    gedModel.setCurrentColorMap("type_of_violence", violenceColormap);
                    // Added as an extra layer on top of the document's own theme map.
                    themeMapView.addLayer(gedModel);

                    // Restores the camera from an XML state file bundled next to the named class,
                    // read in full as a string.
                    themeMapView.getView().restoreState(new String(SNSFScientificImageCompetition2018.class.getResource("SNSFScientificImageCompetition2018.xml").openStream().readAllBytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The layers, go-to and state panels all need a live globe view, so none of them is
            // created when the globe could not be built.
            if (themeMapView != null) {
                layersPanel.add(new LayersPanel(themeMapView));

                {
                    // Create Go to panel
                    String name = "Go to";
                    this.dockingPanel.attach(this.dockingPanel.createNakedDockable(new GoToCoordinatePanel(themeMapView), name), AttachAnchor.LEFT);
                }

                {
                    // Create State panel
                    String name = "State";
                    JPanel panel = new JPanel(new BorderLayout());

                    final JTextArea textArea = new JTextArea();
                    textArea.setLineWrap(true);
                    textArea.setWrapStyleWord(true);

                    panel.add(textArea, BorderLayout.CENTER);

                    // Save writes the view's restorable state into the text area, and Restore
                    // below feeds the text back, so the user can copy, edit or reuse a camera
                    // position.
                    JButton save = new JButton(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String xml = themeMapView.getView().getRestorableState();
                            textArea.setText(xml);
                        }
                    });
                    save.setText("Save");
                    panel.add(save, BorderLayout.NORTH);

                    JButton restore = new JButton(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            themeMapView.getView().restoreState(textArea.getText());
                        }
                    });
                    restore.setText("Restore");
                    panel.add(restore, BorderLayout.SOUTH);

                    this.dockingPanel.attach(this.dockingPanel.createNakedDockable(panel, name), AttachAnchor.LEFT);
                }
            }
        }

        // Queued on the UI thread, so it runs after setDocument returns. It loads license data
        // through the resources model, so init must have run first.
        application.runAsyncUIThread(new Command() {
            @Override
            public void execute() {
                RegisterAction registerAction = new RegisterAction(CartoPlot.applicationModel);
                registerAction.loadLicenseData(resourcesModel.getPropertiesModel());
                registerAction.setResourcesModel(resourcesModel);
                LicenseHelper.checkLicenseData(CartoPlot.applicationModel, registerAction, window);
            }
        });
    }

    @Override
    public CartoPlotDocument getDocument() {
        return document;
    }

    /**
     * Releases the application properties passed to the constructor.
     */
    public void close() {
        properties.dispose();
    }

    public void customizeWindow(CPWindow<?, JComponent> rootPanel) {
    }

    /**
     * The commands receive themeMapView as it is at call time, which is null until setDocument has
     * built a globe.
     */
    public void customizeMenuBar(CPMenuBar<JComponent> menuBar) {
        CPMenu<JComponent> editMenu = menuBar.addMenu("Edit");
        editMenu.addAction(new AnimateCommand(this, this.themeMapView));
        editMenu.addAction(new OutputPositionCommmand(this.themeMapView));

        createHelpMenu(menuBar);
    }

    /**
     * The menu is created first and then filled by customizeHelpMenu, which subclasses can
     * override.
     */
    protected void createHelpMenu(CPMenuBar<JComponent> menuBar) {
        CPMenu<JComponent> window = menuBar.addMenu("Help");
        customizeHelpMenu(window);
    }

    public void customizeStatusBar(CPStatusBar<JComponent> statusBar) {
    }


    /**
     * Adds entries in this order: web help, update check, registration, then About, each followed
     * by a separator. If the update action's classes are missing, both the action and its
     * separator are left out.
     */
    protected void customizeHelpMenu(CPMenu helpMenu) {
        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        helpMenu.addAction(new ActionUICommand(new WebHelpAction("https://docs.example/documentation/", "action.help.label", propertiesModel)));
        helpMenu.addSeparator();
        try {
            helpMenu.addAction(new ActionUICommand(application.createCheckForUpdateAction(window, false)));
            helpMenu.addSeparator();
        } catch (NoClassDefFoundError e) {
            // Update checking is optional
        }
        RegisterAction registerAction = new RegisterAction(CartoPlot.applicationModel);
        registerAction.setResourcesModel(resourcesModel);
        registerAction.setMainFrame(window);
        helpMenu.addAction(new ActionUICommand(registerAction));
        helpMenu.addSeparator();
        // The About action is kept in a field, unlike showAbout, which builds a fresh one each
        // time.
        aboutAction = new AboutAction(resourcesModel, "about.jpg", CartoPlot.applicationModel, window.getRootPane());
        helpMenu.addAction(new ActionUICommand(aboutAction));
    }

    /**
     * Builds a new About action from the application's model and triggers it directly with a
     * synthetic event whose id is 0 and command is null.
     */
    @Override
    public void showAbout() {
        (new AboutAction(resourcesModel, "about.jpg", application.getApplicationModel(), window.getRootPane())).actionPerformed(new ActionEvent(this, 0, null));

    }

    public void setStyleClass(String... styleClasses) {
    }

    /**
     * Returns the docking panel's component, which contains every panel that setDocument attached.
     */
    @Override
    public JComponent getNativeComponent() {
        return dockingPanel.getNativeComponent();
    }


}
