/*
 * Swing front end of the treemap document application. init sets the look and feel, JIDE table
 * renderers and editors and logging before the superclass init runs, then starts a background
 * update check. Files become TreeMapDocument instances in openLocalDocument, openRemoteDocument
 * and createDocument, and saveDocument writes them back as JSON or as a zip. The recent-URL list
 * lives in the lazily created resources model, written by the listener in init and read by
 * getRecent. The mode fixed in the constructor decides the save types offered and whether views
 * are built in expert form.
 */
package com.daltevex.application.treemap.document.swing;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentBasedApplicationState;
import com.daltevex.application.document.swing.SwingDragDropHere;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.file.CPDirectoryChooser;
import com.daltevex.application.file.SwingDirectoryChooser;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.treemap.SwingTreeMapResource;
import com.daltevex.application.treemap.SwingTreeMapStatusBar;
import com.daltevex.application.treemap.TreeMapResource;
import com.daltevex.application.treemap.document.JavaTreeMapApplication;
import com.daltevex.application.treemap.document.PopulateOpenDatasetCommand;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.application.treemap.document.TreeMapView;
import com.daltevex.application.treemap.document.persistence.DefaultColorMapState;
import com.daltevex.application.treemap.document.persistence.TreeMapPersistence;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.JsonTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.type.HtmlString;
import com.daltevex.data.type.series.Series;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.GeoJSONFileType;
import com.daltevex.common.file.HCILFileType;
import com.daltevex.common.file.HTMLTagCloudFileType;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.common.file.InfoScopeFileType;
import com.daltevex.common.file.JarFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftAccessFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.MicrosoftProjectDataInterchangeFileType;
import com.daltevex.common.file.MicrosoftProjectExchangeFileType;
import com.daltevex.common.file.MicrosoftProjectFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.RTFTagCloudFileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.SPSSFileType;
import com.daltevex.common.file.ShapefileFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.common.file.TextTagCloudFileType;
import com.daltevex.common.file.TreeMLFileType;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.common.file.ZipFileType;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFontFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.JavaDataFrameFactory;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.JsonMLElement;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.swing.SwingTreeMap;
import com.daltevex.treemap.v4.settings.algorithm.MAlgorithmFactory;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.swing.table.BufferedImageTableCellRenderer;
import com.daltevex.util.swing.table.SeriesTableCellRenderer;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.security.AccessControlException;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import nu.xom.Document;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Single-window application that creates views, status bars and the empty-window panel, and reads
 * and writes treemap documents through the Swing, palette and format factories.
 */
public class SwingTreeMapApplication extends SwingSDIDocumentBasedApplication<TreeMapDocument, TreeMapView<JComponent>> implements JavaTreeMapApplication<JFrame, JComponent, File> {

    /**
     * Look-and-feel name, applied through NamedLookAndFeelAction at the start of init.
     */
    private final String lf;
    /**
     * Fixed at construction; read by createView and getSaveFileTypes.
     */
    private final Mode mode;

    /**
     * Cached by getApplicationIcon after its first load.
     */
    private Image applicationIcon;

    /**
     * Created on first use by getResourcesModel; holds the preferences that store the recent list.
     */
    private ResourcesModel resourcesModel;
    /**
     * Created on first use by getDirectoryChooser.
     */
    private CPDirectoryChooser<JFrame, File> directoryChooser;

    /**
     * Sets the inherited flags before any init call so the superclass sees them when it starts: a
     * new document is allowed and opened at startup, and closing the window does not exit. Passing
     * expert=true selects Mode.Expert, which adds JSON to the save types and passes true to each
     * JideTreeMapView.
     */
    public SwingTreeMapApplication(String lf, boolean expert) {
        super();

        this.lf = lf;
        mode = expert ? Mode.Expert : Mode.Normal;
        allowNewDocument = true;
        startWithNewDocument = true;
        exitOnClose = false;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Returns whatever is stored under "treemap.recent", which the listener in init writes as a
     * String[]. If nothing is stored yet, the cast lets null through.
     */
    public String[] getRecent() {
        return (String[]) getResourcesModel().getPropertiesModel().getValue("treemap.recent");
    }

    @Override
    public void init() {
        // Registers licensee credentials with the treemap component as the first step of init,
        // ahead of the look and feel and the superclass init.
        SwingTreeMap.setLicenseKey("Example Licensee", "LICENSE-KEY-PLACEHOLDER");

        // Applied before super.init so that Swing components created during the superclass init
        // pick up this look and feel when they are built.
        new NamedLookAndFeelAction(lf).perform();

        // Renderers and editors are registered before any table exists, so every grid built later
        // finds them.
        initJide();
        initSynthetica();
        initLogging();

        super.init();

        // Each change to the recent list is copied into the preferences and saved at once, so the
        // list survives a crash or a later failure.
        getApplicationState().addListener(new DocumentBasedApplicationState.Listener() {
            public void recentChanged() {
                String[] urls = getApplicationState().getRecentURLs();
                getResourcesModel().getPropertiesModel().setValue("treemap.recent", urls);
                getResourcesModel().savePreferences();
            }
        });

        // Runs last and starts its own thread, so init returns without waiting for the network.
        autoCheckForUpdate();
    }

    /**
     * Checks for a new version in a background thread. Any failure during the check is ignored.
     */
    public void autoCheckForUpdate() {
        try {
            final Component mainFrame = null;

            // checkSchedule is true here. The update action and the no-update action set inside
            // createCheckForUpdateAction are then replaced on the next two lines.
            final CheckForUpdateAction autoCheckForUpdateAction = createCheckForUpdateAction(mainFrame, true);
            // Wraps a second, separate UpdateAction (createUpdateAction returns a new one on each
            // call) in a NewUpdateAction, with the same null parent component.
            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, getApplicationModel(), createUpdateAction()));
            // Removes the NoUpdateAction installed by createCheckForUpdateAction for this
            // automatic check.
            autoCheckForUpdateAction.setNoUpdateAction(null);

            // The check runs off the calling thread. Every Throwable is caught, so any failure
            // ends this thread quietly and never reaches the user.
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

    /**
     * Builds an update check bound to the preferences properties model, with the update feed
     * location fixed in code. Its default result actions are a fresh UpdateAction and a
     * NoUpdateAction parented to mainFrame.
     */
    public CheckForUpdateAction createCheckForUpdateAction(Component mainFrame, boolean checkSchedule) {
        final PropertiesModel propertiesModel = getResourcesModel().getPropertiesModel();
        CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://www.vendor.example/installers/updates.xml", checkSchedule, propertiesModel);
        checkForUpdateAction.setUpdateAction(createUpdateAction());
        checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));

        return checkForUpdateAction;
    }

    /**
     * Returns a new instance on every call, so each caller holds its own action.
     */
    public UpdateAction createUpdateAction() {
        return new UpdateAction("699");
    }

    /**
     * Registers JIDE grid renderers and editors keyed by the cell value class. Missing classes,
     * security refusals and runtime errors are printed and swallowed, so init goes on with
     * whatever was registered before the failure.
     */
    void initJide() {
        try {
            // The default renderers are installed first, and the registrations that follow are set
            // after them for Boolean, HtmlString, Series, BufferedImage and Color.
            CellRendererManager.initDefaultRenderer();
            CellRendererManager.registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer());
            CellRendererManager.registerRenderer(HtmlString.class, new HtmlStringCellRenderer());
            CellRendererManager.registerRenderer(Series.class, new SeriesTableCellRenderer());
            CellRendererManager.registerRenderer(BufferedImage.class, new BufferedImageTableCellRenderer());
            CellRendererManager.registerRenderer(Color.class, new ColorTableCellRenderer());

            // Same order for editors: defaults first, then the Boolean override.
            CellEditorManager.initDefaultEditor();
            CellEditorManager.registerEditor(Boolean.class, new BooleanCellEditorFactory());
            // One instance serves as the URL renderer and, through LinkCellEditorFactory, as the
            // URL editor, so both share its click handler.
            HyperlinkTableCellEditorRenderer renderer = new LinkTableCellEditorRenderer();
            CellRendererManager.registerRenderer(URL.class, renderer);
            CellEditorManager.registerEditor(URL.class, new LinkCellEditorFactory(renderer));

        } catch (java.lang.NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (AccessControlException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void initSynthetica() {
        // Writes a UIManager default for side panes, keyed so that tab text is always shown.
        UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
    }

    private void initLogging() {
        // Sends log4j output to the console with the basic layout, then raises the root level so
        // only ERROR and FATAL events are logged.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.ERROR);
    }

    public CPDirectoryChooser<JFrame, File> getDirectoryChooser() {
        if (directoryChooser == null) {
            // The raw cast fits SwingDirectoryChooser to the generic CPDirectoryChooser<JFrame,
            // File> return type.
            directoryChooser = (CPDirectoryChooser) new SwingDirectoryChooser();
        }
        return directoryChooser;
    }

    protected Image getApplicationIcon() {
        if (applicationIcon == null) {
            // Loads the icon from the resource next to SwingTreeMapResource on the first call, and
            // reuses it afterwards.
            applicationIcon = new ImageIcon(SwingTreeMapResource.class.getResource("icon32x32.gif")).getImage();
        }
        return applicationIcon;
    }

    public ResourcesModel getResourcesModel() {
        if (resourcesModel == null) {
            // Only the first call creates the model, so the recent-list listener and getRecent
            // share one instance.
            resourcesModel = createResourcesModel();
        }
        return resourcesModel;
    }

    public ResourcesModel createResourcesModel() {
        // Looks up resources from both resource classes in the default locale and attaches the
        // preferences from TreeMapResource.
        return new ResourceBundleResourcesModel(SwingTreeMapResource.class, TreeMapResource.class, Locale.getDefault(), TreeMapResource.getPreferences());
    }

    @Override
    protected CPStatusBar<JComponent> createStatusBar(CPWindow<JFrame, JComponent> window, TreeMapView<JComponent> view) {
        try {
            SwingTreeMapStatusBar statusBar = new SwingTreeMapStatusBar(new ShowAboutAction(this, window), createResourcesModel(), null);
            if (view.getDocument() != null) {
                statusBar.setModel(view.getDocument().getTreeMapModel());
            }
            return statusBar;
        } catch (UnsupportedClassVersionError e) {
            return super.createStatusBar(window, view);
        }
    }

    @Override
    public TreeMapView<JComponent> createView(final JFrame window, TreeMapDocument document) {
        // The expert flag comes from the mode. init runs before setDocument, so the view is fully
        // built when the document is attached.
        JideTreeMapView view = new JideTreeMapView(this, window, getMode() == Mode.Expert, createLocalProperties());
        view.init();
        view.setDocument(document);
        return view;
    }

    @Override
    protected void customizeEmptyView(SwingDragDropHere dragDropHere) {
        super.customizeEmptyView(dragDropHere);

        JLabel label = new JLabel();
        label.setText("<html>or load document from <b>server</b></html>");
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setForeground(Color.GRAY);
        label.setFont(new Font("Monospace", Font.PLAIN, 24));

        dragDropHere.addComponent(label);

        final JComboBox<UICommand> onlineMenu = new JComboBox<UICommand>();
        // JComboBox selects the first item added to an empty model, so null becomes the selection.
        // Later items are added without being selected, and the listener ignores a null selection.
        onlineMenu.addItem(null);
        dragDropHere.addComponent(onlineMenu);

        String servers = "https://public.vendor.example/";
        if (servers != null) {
            // Splitting on commas gives one background fetch per server. A single address with no
            // comma gives exactly one.
            for (String server : servers.split(",")) {
                runAsyncBackground(
                        new PopulateOpenDatasetCommand(this, null, server),
                        new Callback<PopulateOpenDatasetCommand<JFrame, JComponent>, Object>() {
                            @Override
                            public Object execute(final PopulateOpenDatasetCommand<JFrame, JComponent> arg) {
                                // The fetch finishes on a background thread, and Swing components
                                // may only be changed on the UI thread, so the update is posted
                                // there.
                                runAsyncUIThread(new Command() {
                                    private final WeakActionListeners actionListeners = new WeakActionListeners();

                                    @Override
                                    public void execute() {
                                        // Every command found for this server is appended after
                                        // the null entry.
                                        List<UICommand> commands = arg.getCommands();
                                        for (UICommand command : commands) {
                                            onlineMenu.addItem(command);
                                        }

                                        // The listener is wrapped by WeakActionListeners.create
                                        // together with onlineMenu, and one listener is added for
                                        // each server whose fetch completes.
                                        onlineMenu.addActionListener(actionListeners.create(new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                // Reads the current selection at event time. If the
                                                // null entry is still selected, nothing runs.
                                                UICommand selectedItem = (UICommand) onlineMenu.getSelectedItem();
                                                if (selectedItem != null) {
                                                    selectedItem.execute(this);
                                                }
                                            }
                                        }, onlineMenu));
                                    }
                                });

                                return null;
                            }
                        });
            }
        }
    }

    @Override
    public TreeMapDocument openLocalDocument(File file, String content, JFrame window) {
        if (file.getName().endsWith(".json")) {
            try {
                String json = JsonTableModel.convertStreamToString(new FileInputStream(file));
                // Reads the whole file into memory before parsing.
                JsonObject root = (JsonObject) Json.instance().parse(json);

                // The "data" array supplies the table. It is turned into a JsonDataFrame and then
                // rewrapped in a DefaultDataFrame.
                JsonArray data = (JsonArray) root.get("data");
                DataFrame dataFrame = new JsonDataFrame(data);
                dataFrame = new DefaultDataFrame(dataFrame, true);

                // The JSON branch passes null in place of a data-source persistence, unlike
                // createDocument.
                TreeMapDocument document = new TreeMapDocument(file.getName(), file.toURI().toURL().toExternalForm(),
                        dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());

                if (root instanceof JsonObject) {
                    // An optional "TreeMap" object holds saved settings. When it is absent, the
                    // document keeps the defaults it was built with.
                    JsonObject treeMap = (JsonObject) root.get("TreeMap");
                    if (treeMap != null) {
                        com.daltevex.persistence.ElementFactory elementFactory = new DefaultElementFactory();
                        // The persistence is assembled from the Swing, aggregation, palette,
                        // format and algorithm factories, and one DefaultElementFactory is shared
                        // with the color-map state.
                        TreeMapPersistence<Color, Font, File> persistance = new TreeMapPersistence<Color, Font, File>(document,
                                SwingFactory.getInstance(),
                                SwingFactory.getInstance(),
                                AggregationFactory.getInstance(),
                                SwingPaletteFactory.getInstance(),
                                SwingFormatFactory.getInstance(),
                                MAlgorithmFactory.getInstance(true, false),
                                elementFactory,
                                new DefaultColorMapState<Color, File>(SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), elementFactory));
                        // Wraps the JSON object as a JsonML element so the same persistence reader
                        // applies the settings to the document.
                        persistance.load(new JsonMLElement(treeMap));
                        return document;
                    }
                }
                return document;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            try {
                // The loaded table model is converted to a mutable data frame keyed by integer row
                // and string column.
                DataSource dataSource = DataSourceFactory.getDataSource(file);
                MutableDataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(window));

                // The file's URI in external form serves as the document URL, for example a file:
                // URL built from the absolute path.
                TreeMapDocument document = createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
                return document;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public TreeMapDocument openRemoteDocument(String name, String url, String content) {
        try {
            URL u = new URL(url);
            DataSource dataSource = DataSourceFactory.getDataSource(u);
            MutableDataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromTableModel(dataSource.load(null));

            TreeMapDocument document = createDocument(name, url, dataSource, dataFrame);
            return document;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a document that keeps its data source through DefaultDataSourcePersistence. If the
     * source offers a document for the TREEMAP_V2018 model, its root element's settings are
     * applied. Otherwise the document keeps its defaults.
     */
    public TreeMapDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame) {
        new XomElementFactory();
        TreeMapDocument document = new TreeMapDocument(name, url, dataFrame, new DefaultDataSourcePersistence(dataSource), SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());

        Document xml = dataSource.getDocument(ApplicationModelFactory.TREEMAP_V2018);
        if (xml != null) {
            JavaTreeMapApplication.loadSettings(SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), document, xml.getRootElement());
        }

        return document;
    }

    @Override
    public void saveView(TreeMapView<JComponent> view) {

    }

    @Override
    public void saveView(TreeMapView<JComponent> view, File file, FileType fileType) {
        saveDocument(view.getDocument(), file, fileType);
    }

    /**
     * The JSON type is detected by identity against its singleton. Any other type, including
     * TreeMapFileType, writes a zip with two entries: the serialized table first, then the
     * settings XML. IO failures are rethrown as UncheckedIOException.
     */
    public static void saveDocument(TreeMapDocument document, File file, FileType fileType) {
        if (fileType == JsonFileType.getInstance()) {
            try {
                String jsonOutput = JavaTreeMapApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                        SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
                // getBytes uses the platform default charset, so the encoding of the JSON file
                // depends on the machine that saves it.
                Files.write(file.toPath(), jsonOutput.getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }

        } else {
            try {
                // The settings tree is built before the output file is opened.
                Element root = JavaTreeMapApplication.save(document, file, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(),
                        SwingFormatFactory.getInstance());

                ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));

                // Datasource
                zos.putNextEntry(new ZipEntry("datasource.ser"));
                // The data frame is converted to an externalizable table model before Java
                // serialization.
                TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getDataFrame()));
                // Not closed on its own, because closing it would also close the zip stream that
                // still needs the next entry.
                ObjectOutputStream oout = new ObjectOutputStream(zos);
                oout.writeObject(tableModel);
                zos.closeEntry();

                // TreeMap
                zos.putNextEntry(new ZipEntry("treemap.xml"));
                // Serializes the settings element tree as XML into the second entry.
                new XmlElementSerializer().write(zos, root);
                zos.closeEntry();

                zos.close();
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    /**
     * Menu or status-bar action that shows the about box for the window it was created with.
     */
    private static class ShowAboutAction extends AbstractAction {
        private final SwingTreeMapApplication application;
        private final CPWindow<JFrame, JComponent> window;

        public ShowAboutAction(SwingTreeMapApplication application, CPWindow<JFrame, JComponent> window) {
            this.application = application;
            this.window = window;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            application.showAbout(window);
        }
    }

    public void showAbout(CPWindow<JFrame, JComponent> window) {
        // When the window has a view, the view shows its own about box. Otherwise a generic
        // AboutAction with the application's resources and about.jpg runs in its place.
        TreeMapView<JComponent> view = getApplicationState().getView(window);
        if (view != null) {
            view.showAbout();
        } else {
            AboutAction aboutAction = new AboutAction(getResourcesModel(), "about.jpg", getApplicationModel(), null);
            aboutAction.actionPerformed(new ActionEvent(this, 0, ""));
        }
    }

    /**
     * Swing labels render HTML only when the text starts with "<html>". So "<b>x</b>" becomes
     * "<html><b>x</b></html>", text already starting with "<html>" is passed on as is, and null
     * stays null.
     */
    private static class HtmlStringCellRenderer extends ContextSensitiveCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, addTag((HtmlString) value), isSelected, hasFocus, row, column);
        }

        public String addTag(HtmlString value) {
            if (value != null) {
                if (!value.toString().startsWith("<html>")) {
                    return "<html>" + value + "</html>";
                } else {
                    return value.toString();
                }
            } else {
                return null;
            }
        }
    }

    /**
     * After the superclass draws the color cell, the JIDE selection, focus, font and border
     * styling is applied, so color cells match their neighbors.
     */
    private static class ColorTableCellRenderer extends com.daltevex.util.swing.table.ColorTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
            ContextSensitiveCellRenderer.installColorFontAndBorder(table, component, selected, hasFocus, row, column);
            return component;
        }
    }

    /**
     * Each create call returns a new checkbox editor. The link factory below, by contrast, reuses
     * one instance.
     */
    private static class BooleanCellEditorFactory implements CellEditorFactory {
        public CellEditor create() {
            return new DefaultCellEditor(new BooleanCheckBoxCellRenderer());
        }
    }

    /**
     * URL cell renderer and editor. Clicking the link opens the button text in the default
     * browser, where the desktop supports browsing. Empty text is ignored, and malformed URLs and
     * browse failures are printed.
     */
    private static class LinkTableCellEditorRenderer extends HyperlinkTableCellEditorRenderer {

        private final SimpleTableCellRenderer nullComponent = new SimpleTableCellRenderer();

        public LinkTableCellEditorRenderer() {
            super();

            setActionListener(e -> {
                Object source = e.getSource();
                try {
                    JideButton button = (JideButton)source;
                    String text = button.getText();
                    if (text != null && text.length() > 0) {
                        URL value = new URL(text);
                        // Both checks are needed: the Desktop API may be missing entirely, or
                        // present without the BROWSE action.
                        if (Desktop.isDesktopSupported() &&
                                Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                            try {
                                Desktop.getDesktop().browse(value.toURI());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (URISyntaxException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A null cell value is shown as an empty link. Clicking it does nothing, because the
            // click handler skips empty text.
            if (value == null) {
                value = "";
            }

            if (value != null) {
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            } else {
                return null;
            }
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Same null-to-empty replacement as the editor path, so the superclass always receives
            // a non-null value.
            if (value == null) {
                value = "";
            }

            if (value != null) {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            } else {
                return nullComponent;
            }
        }
    }

    /**
     * Returns the single renderer passed in on every create, so all URL cells share one editor.
     */
    private static class LinkCellEditorFactory implements CellEditorFactory {
        private final HyperlinkTableCellEditorRenderer renderer;

        public LinkCellEditorFactory(HyperlinkTableCellEditorRenderer renderer) {
            this.renderer = renderer;
        }

        public CellEditor create() {
            return renderer;
        }
    }

    /**
     * A new array on each call, with the native treemap format listed first, followed by
     * spreadsheet, delimited, JSON, archive, tree, geographic, statistics, database, project and
     * tag-cloud formats.
     */
    public FileType[] getOpenFileTypes() {
        return new FileType[]{
                TreeMapFileType.getInstance(),
                MicrosoftExcelFileType.getInstance(),
                CommaDelimitedFileType.getInstance(),
                TabDelimitedFileType.getInstance(),
                JsonFileType.getInstance(),
                ODFSpreadsheetFileType.getInstance(),
                ZipFileType.getInstance(),
                JarFileType.getInstance(),
                TreeMLFileType.getInstance(),
                HCILFileType.getInstance(),
                GeoJSONFileType.getInstance(),
                ShapefileFileType.getInstance(),
                SPSSFileType.getInstance(),
                SASFileType.getInstance(),
                MicrosoftAccessFileType.getInstance(),
                MicrosoftProjectDataInterchangeFileType.getInstance(),
                MicrosoftProjectExchangeFileType.getInstance(),
                MicrosoftProjectFileType.getInstance(),
                TextTagCloudFileType.getInstance(),
                RTFTagCloudFileType.getInstance(),
                HTMLTagCloudFileType.getInstance(),
                InfoScopeFileType.getInstance(),
                HighDFileType.getInstance(),
                CartoPlotFileType.getInstance(),
        };
    }

    public FileType[] getSaveFileTypes() {
        // Normal mode offers only the native treemap zip. Expert mode adds JSON, which
        // saveDocument writes through saveToJSON.
        switch (getMode()) {
            case Normal:
                return new FileType[]{
                        TreeMapFileType.getInstance()
                };
            case Expert:
                return new FileType[]{
                        TreeMapFileType.getInstance(),
                        JsonFileType.getInstance()
                };
            default:
                throw new UnsupportedOperationException("Unsuported mode " + getMode());
        }
    }

    public SwingTreeMapView getFocusedView() {
        return null;
    }


    public void setFocusedModelDirty(boolean dirty) {

    }

    public Component getRootWindow() {
        return null;
    }

    public void waitUntilReady() {

    }
}
