/*
 * Runs the desktop application on top of MFileBasedApplication. The constructor maps the native
 * file format, and one import format for each other data format, to CartoPlotDataView. It then
 * sets per-platform UI defaults, the action map, the menu bar, help, the splash and About screens,
 * and a closing hook that saves the look-and-feel name. For URL criteria, newData and openData
 * load a DataSource into a table model and wrap it in a CartoPlotModel inside a FileDataModel,
 * which they pass to the superclass; other criteria go straight to the superclass. open, setArgs
 * and run share the running flag and the queued args under the instance lock, so files requested
 * before startup are handed to run.
 */
package com.daltevex.application.cartoplot;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.StandardDialogRequest;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.daltevex.application.VersionModel;
import com.daltevex.application.cartoplot.file.CartoPlotFileFormat;
import com.daltevex.application.cartoplot.file.ImportFileFormat;
import com.daltevex.application.cartoplot.model.CartoPlotModel;
import com.daltevex.application.cartoplot.model.DefaultCartoPlotModel;
import com.daltevex.application.cartoplot.view.CartoPlotDataView;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.jdaf.DataViewPaneAction;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.jdaf.Splash;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.DaltevexCartoPlotFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.AboutPanel;
import com.daltevex.util.swing.window.SplashPanel;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public class CartoPlotGUIApplication extends MFileBasedApplication {

    /**
     * Supplies the resources model used for the menu bar, splash, About panel, license data and
     * the preferences saved on close.
     */
    private final CartoPlot app;

    /**
     * Arguments queued by open or setArgs before run. When non-null, they replace the arguments
     * passed to run.
     */
    private String[] args;
    /**
     * Set by run and read by open, both synchronized, so a file requested after startup is opened
     * at once instead of being queued.
     */
    private boolean running = false;

    /**
     * The native format. getFileFormat returns it, and it is the format of every FileDataModel
     * that newData and openData build from a URL.
     */
    public final CartoPlotFileFormat fileFormat;

    /**
     * lf is the look-and-feel action built in main and may be null. All registration below happens
     * here, before run is called.
     */
    public CartoPlotGUIApplication(CartoPlot app, Action lf) {
        super(CartoPlot.getApplicationModel(), lf);

        this.app = app;

        try {
            // If this registration fails from a missing native library, a missing class or a
            // runtime exception, it is skipped and construction continues.
            LauncherHelper.registerStartupListener(this);
        } catch (UnsatisfiedLinkError e) {
        } catch (NoClassDefFoundError e) {
        } catch (RuntimeException e) {
        }

        getFileHandlingFeature().setAllowFormatChanges(true);

        // This anonymous subclass parents the format's dialogs on the root window, which is looked
        // up each time a dialog is raised rather than at construction.
        fileFormat = new CartoPlotFileFormat(DataSourceFactory.getCartoPlotDataFormat(), CartoPlot.getApplicationModel()) {

            /** {@inheritDoc} */
            @Override
            protected Component getDialogParent() {
                return CartoPlotGUIApplication.this.getRootWindow();
            }
        };

        // add mapping for native file format
        addFileMapping(fileFormat, CartoPlotDataView.class);

        // add mapping for import formats
        for (FileURLDataFormat dataFormat : DataSourceFactory.getDataFormats()) {
            // This is an identity check. It skips the native data format, which is already mapped
            // above, so that format gets no second mapping as an import.
            if (dataFormat != DataSourceFactory.getCartoPlotDataFormat()) {
                addFileMapping(new ImportFileFormat(dataFormat) {

                    /** {@inheritDoc} */
                    @Override
                    protected Component getDialogParent() {
                        return CartoPlotGUIApplication.this.getRootWindow();
                    }

                }, CartoPlotDataView.class);
            }
        }

        // pass existing data models through unchanged
        addDataModelFactory(new BasicDataModelFactory(BasicDataModel.class) {

            // A DataModel passed as criteria is returned as is, so a FileDataModel built in
            // newData or openData and passed in as criteria is not wrapped again. Any other
            // criteria get the default BasicDataModel creation.
            @Override
            public DataModel createDataModel(Object criteria) throws DataModelException {
                if (criteria instanceof DataModel)
                    return (DataModel) criteria;
                else
                    return super.createDataModel(criteria);
            }
        });

        setupApplicationDefaults();
        installActions(getActionMap());

        // install a customized main menu with special items
        addMenuBarCustomizer(new CartoPlotMenuBarCustomizer(this, app.getResourcesModel()));


        // set the help to use the documentation server
        setHelp(new CartoPlotHelpSource("http://docs.example/documentation/", null));

        // display splash screen and "About" information
        installSplashScreen(new ImageIcon(app.getResourcesModel().getUrl("splash.jpg")).getImage());

        installPreferences();

        // The name of the current look and feel is stored under lookandfeel, the same key main
        // reads at the next start, and then the preferences are written out.
        addLifecycleListener(new ApplicationLifecycleAdapter() {

            /** {@inheritDoc} */
            @Override
            public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
                ResourcesModel resourcesModel = app.getResourcesModel();
                PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
                propertiesModel.setValue("lookandfeel", LookAndFeelAction.getCurrentLookAndFeelName());
                resourcesModel.savePreferences();
            }
        });
    }

    public CartoPlotFileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * Defines one hook per platform UI manager and applies them to this application through
     * customize(this). All hooks make the file dialog handler use Swing dialogs instead of AWT
     * native ones. Every hook except the macOS one also turns off toolbars.
     */
    private void setupApplicationDefaults() {
        // register the UI for each platform

        new OSApplicationCustomizer() {

            /** {@inheritDoc} */
            public void customizeApplication(com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager applicationUI) {

                applicationUI.getToolBarsUI().setUsesToolBars(false);

                // use JDialogs instead of platform native file dialogs for CrossPlatformApplicationUIManager
                Object obj = applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                // Each of these casts requires the handler registered for FileDialogRequest to be
                // a FileDialogRequestHandler; any other type throws ClassCastException during
                // construction.
                FileDialogRequestHandler handler = (FileDialogRequestHandler) obj;
                handler.setUseAWTFileDialogs(false);

            }

            /** {@inheritDoc} */
            public void customizeApplication(com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager applicationUI) {

                applicationUI.getToolBarsUI().setUsesToolBars(false);

                // use JDialogs instead of platform native file dialogs for LinuxGnomeApplicationUIManager
                Object obj = applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                FileDialogRequestHandler handler = (FileDialogRequestHandler) obj;

                handler.setUseAWTFileDialogs(false);

            }

            /** {@inheritDoc} */
            public void customizeApplication(MacOSXApplicationUIManager applicationUI) {
                // use JDialogs instead of platform native file dialogs for MacOSXApplicationUIManager
                Object obj = applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                FileDialogRequestHandler handler = (FileDialogRequestHandler) obj;
                handler.setUseAWTFileDialogs(false);
            }

            /** {@inheritDoc} */
            public void customizeApplication(WindowsXPApplicationUIManager applicationUI) {
                applicationUI.getToolBarsUI().setUsesToolBars(false);

                // use JDialogs instead of platform native file dialogs for WindowsXPApplicationUIManager
                FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
                handler.setUseAWTFileDialogs(false);
            }

        }.customize(this);
    }

    private void installSplashScreen(final Image applicationImage) {
        // The splash listener is added whatever the image is. The About dialog is set up only when
        // applicationImage is non-null, although AboutPanel reads its own about.jpg from the
        // resources rather than using the passed image.
        addLifecycleListener(new Splash(new SplashPanel(app.getResourcesModel(), "splash.jpg", getApplicationModel(), true), 2000L));
        if (applicationImage != null) {
            final JComponent aboutPane = new JPanel(new BorderLayout(0, 0));

            final AboutPanel aboutPanel = new AboutPanel(app.getResourcesModel(), "about.jpg", getApplicationModel());
            aboutPane.add(aboutPanel);

            // use StandardDialogs to display the About dialog, without window decorations
            final StandardDialogRequest request = (StandardDialogRequest) getApplicationUIManager().getDialogsUI().getQueuedDialogRequest("aboutDialog");
            request.setUseWindowDecorations(false);
            request.setContentComponent(aboutPane);
            request.setDialogListener(new DialogAdapter() {

                @Override
                public void dialogShowing(DialogEvent e) {
                    // Runs each time the dialog is shown. It removes the content pane border and
                    // gives the About panel a listener tied to this dialog instance, which hides
                    // and disposes that dialog.
                    final JDialog dialog = (JDialog) e.getDialog();
                    JPanel panel = (JPanel) dialog.getContentPane();
                    panel.setBorder(null);

                    aboutPanel.setActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    });
                }
            });
        }
    }

    private void installPreferences() {
    }

    /**
     * Sets up the global action map. Any non-standard actions must be added to
     * the action map. Application specific actions should be added here as
     * well.
     *
     * @param actionMap the action map to modify
     */
    private void installActions(ActionMap actionMap) {
        // Binds this class's resources to the action converters before any action below is
        // created.
        ActionResourcesBinding.installActionConverters(Resources.getInstance(CartoPlotGUIApplication.class), CartoPlotGUIApplication.class);

        // These standard actions are taken out of the global map. selectAll is put back below as a
        // data-view action.
        actionMap.remove("new");
        actionMap.remove("delete");

        actionMap.remove("selectAll");
        actionMap.remove("copy");
        actionMap.remove("cut");
        actionMap.remove("paste");


        actionMap.remove("preferences");

        // Each DataViewPaneAction gets the same name as the key it is stored under. The empty
        // anonymous subclasses add no behaviour.
        actionMap.put("export", new DataViewPaneAction("export") {
        });

        actionMap.put("importSettings", new DataViewPaneAction("importSettings") {
        });

        actionMap.put("exportSettings", new DataViewPaneAction("exportSettings") {
        });

        actionMap.put("exportToClipboard", new DataViewPaneAction("exportToClipboard") {
        });

        actionMap.put("reload", new DataViewPaneAction("reload") {
        });

        actionMap.put("selectAll", new DataViewPaneAction("selectAll") {
        });

        actionMap.put("selectNone", new DataViewPaneAction("selectNone") {
        });

        // License data is loaded from the stored properties and checked during construction,
        // before the action is published under register.
        RegisterAction registerAction = new RegisterAction(CartoPlot.getApplicationModel());
        registerAction.loadLicenseData(app.getResourcesModel().getPropertiesModel());
        registerAction.setResourcesModel(app.getResourcesModel());
        LicenseHelper.checkLicenseData(CartoPlot.getApplicationModel(), registerAction, null);
        actionMap.put("register", registerAction);

        // check for updates after startup
        try {
            getApp();
            // A NoClassDefFoundError anywhere in this block is caught at its end. Update actions
            // placed in the map before that point stay, and construction continues.
            VersionModel versionModel = CartoPlot.getApplicationModel().getVersionModel();
            PropertiesModel propertiesModel = getApp().getResourcesModel().getPropertiesModel();
            Component mainFrame = null;

            // Both checkers share the version model and properties. This one, created with false,
            // is the user-triggered update action and reports a missing update through
            // NoUpdateAction.
            CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://updates.example/installers/updates.xml", versionModel, false, propertiesModel);
            UpdateAction updateAction = new UpdateAction("699");
            checkForUpdateAction.setUpdateAction(updateAction);
            checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));
            actionMap.put("update", checkForUpdateAction);

            // This second checker is created with true instead of false. Its update action is a
            // NewUpdateAction that wraps the same UpdateAction as the manual checker.
            final CheckForUpdateAction autoCheckForUpdateAction = new CheckForUpdateAction("https://updates.example/installers/updates.xml", versionModel, true, propertiesModel);

            // execute the auto-check in a separate thread
            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, CartoPlot.getApplicationModel(), updateAction));
            // The check runs on its own thread so construction does not wait on it. Every
            // Throwable is caught, so a failed check ends the thread quietly.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (autoCheckForUpdateAction != null) {
                            autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, 0, null));
                        }
                    } catch (NoClassDefFoundError e) {
                    } catch (RuntimeException e) {
                    } catch (Exception e) {
                    } catch (Error e) {
                    } catch (Throwable e) {
                    }
                }
            }).start();

        } catch (NoClassDefFoundError e) {
        }
    }

    public Action getAboutAction() {
        // ActionMap.get returns null when no action is registered under about.
        return getActionMap().get("about");
    }

    @Override
    public DataModel newData(Object criteria) throws DataModelException {
        DataModel dataModel = null;

        if (criteria instanceof URL) {
            try {
                final URL url = (URL) criteria;
                DataSource dataSource = DataSourceFactory.getDataSource(url);
                final TableModel tableModel = dataSource.load(getRootWindow());
                final CartoPlotModel tmm = new DefaultCartoPlotModel(dataSource, tableModel, null);
                dataModel = new FileDataModel(getFileFormat(), FileHelper.addSuffix(new File(URLDecoder.decode(url.getFile())), "mpc")) {

                    public void openData() throws DataModelException {
                    }

                    @Override
                    public Object getData() {
                        return tmm;
                    }
                };

                try {
                    super.newData(dataModel);
                } catch (DataModelException e) {
                    Logging.getInstance().process(e);
                }
            } catch (IOException e) {
                Logging.getInstance().process(e);
            } catch (SQLException e) {
                Logging.getInstance().process(e);
            }

            // otherwise, create the data normally
        } else {
            dataModel = super.newData(criteria);
        }

        return dataModel;
    }

    @Override
    public DataModel openData(Object criteria) throws DataModelException {
        DataModel dataModel = null;

        // check for URLs
        if (criteria instanceof URL) {
            try {
                URL url = (URL) criteria;
                DataSource dataSource = DataSourceFactory.getDataSource(url, new DaltevexCartoPlotFileFilter());
                final TableModel tableModel = dataSource.load(getRootWindow());
                final CartoPlotModel tmm = new DefaultCartoPlotModel(dataSource, tableModel, null);
                dataModel = new FileDataModel(getFileFormat(), new File(URLDecoder.decode(url.getFile()))) {

                    public void openData() throws DataModelException {

                    }

                    @Override
                    public Object getData() {
                        return tmm;
                    }
                };

                try {
                    super.openData(dataModel);
                } catch (DataModelException e) {
                    Logging.getInstance().process(e);
                }
            } catch (IOException e) {
                Logging.getInstance().process(e);
            } catch (SQLException e) {
                Logging.getInstance().process(e);
            }

            // otherwise, open the file normally
        } else {
            dataModel = super.openData(criteria);
        }

        return dataModel;
    }

    @Override
    public synchronized void run(String[] args) {
        running = true;
        if (this.args != null) {
            super.run(this.args);
        } else {
            super.run(args);
        }
    }

    public synchronized void open(String filename) throws DataModelException {
        // Before run, only the last requested file is kept, because each call replaces args with a
        // one-element array. After run, the name goes to openData as a String, which is not a URL
        // and so takes the superclass path.
        if (running) {
            openData(filename);
        } else {
            setArgs(new String[] { filename });
        }
    }

    public synchronized void setArgs(String[] args) {
        this.args = args;
    }

    public CartoPlot getApp() {
        return app;
    }

}
