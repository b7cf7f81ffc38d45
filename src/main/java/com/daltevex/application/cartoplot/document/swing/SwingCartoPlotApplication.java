/*
 * Opens tabular and geographic data as CartoPlot documents in single-document Swing windows and
 * saves them as either a JSON file or a zip archive. init sets the look and feel, a UI default and
 * logging before the superclass initialisation runs, then starts an update check on its own
 * thread. Opening a file or URL goes through a DataSource that loads a data frame, and
 * createDocument wraps that frame and applies any CartoPlot settings the source carries. An empty
 * window gets a combo box that background commands fill with entries fetched from dataset servers.
 */
package com.daltevex.application.cartoplot.document.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.cartoplot.CartoPlotResource;
import com.daltevex.application.cartoplot.document.CartoPlotDocument;
import com.daltevex.application.cartoplot.document.CartoPlotView;
import com.daltevex.application.cartoplot.document.JavaCartoPlotApplication;
import com.daltevex.application.cartoplot.document.persistence.CartoPlotPersistence;
import com.daltevex.application.cartoplot.swing.CartoPlot;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.document.swing.SwingDragDropHere;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.GeoJSONFileType;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.common.file.InfoScopeFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.SPSSFileType;
import com.daltevex.common.file.ShapefileFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.TableHelper;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.WeakResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.swing.MComboBox;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.logging.SwingLoggingOutput;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import nu.xom.Document;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The application icon and the resources model are created on first use by their getters and kept
 * in fields, so later calls reuse the same objects.
 */
public class SwingCartoPlotApplication extends SwingSDIDocumentBasedApplication<CartoPlotDocument, CartoPlotView<JComponent>> implements JavaCartoPlotApplication<JFrame, JComponent, File> {

    /**
     * Look-and-feel name, handed to NamedLookAndFeelAction at the start of init.
     */
    private final String lf;
    /**
     * Passed to every view built in createView; getSaveFileTypes decides by getMode(), not by this
     * field.
     */
    private final boolean expertMode;
    private Image applicationIcon;
    private ResourcesModel resourcesModel;

    /**
     * The three assignments set inherited flags of the single-document base class: new documents
     * are allowed, a window starts with a new document, and exitOnClose is turned off.
     */
    public SwingCartoPlotApplication(String lf, boolean expertMode) {
        this.lf = lf;
        this.expertMode = expertMode;

        allowNewDocument = true;
        startWithNewDocument = true;
        exitOnClose = false;
    }

    /**
     * The look and feel is applied before super.init so that components built during it use it,
     * and logging is configured first so that messages raised while initialising go to the
     * configured outputs.
     */
    @Override
    public void init() {
        // init look and feel
        new NamedLookAndFeelAction(lf).perform();

        initSynthetica();
        initLogging();

        super.init();

    // Runs last, after the base application is set up; the check itself runs on a separate thread,
    // so init does not wait for it.
    autoCheckForUpdate();
    }

    /**
     * Builds a scheduled check, swaps its update action for a NewUpdateAction wrapping a fresh
     * UpdateAction, and removes the NoUpdateAction that createCheckForUpdateAction installed. It
     * then fires the check once on a new thread. Every Throwable inside the thread is swallowed,
     * and a NoClassDefFoundError while building the actions is caught here, so neither stops init.
     */
    public void autoCheckForUpdate() {
        try {
            Component mainFrame = null;

            final CheckForUpdateAction autoCheckForUpdateAction = createCheckForUpdateAction(mainFrame, true);

            // auto-check for update
            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, getApplicationModel(), createUpdateAction()));
            autoCheckForUpdateAction.setNoUpdateAction(null);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (autoCheckForUpdateAction != null) {
                            autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
                        }
                    } catch (NoClassDefFoundError ignored) {
                    } catch (RuntimeException e) {
                    } catch (Exception e) {
                    } catch (Error e) {
                    } catch (Throwable e) {
                    }
                }
            }).start();
        } catch (NoClassDefFoundError ignored) {
        }
    }

    /**
     * Reads the properties model from the shared resources model and passes checkSchedule through
     * unchanged; the result reports through an UpdateAction when an update exists and through a
     * NoUpdateAction parented on mainFrame otherwise.
     */
    public CheckForUpdateAction createCheckForUpdateAction(Component mainFrame, boolean checkSchedule) {
        final PropertiesModel propertiesModel = getResourcesModel().getPropertiesModel();

        CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://updates.example/installers/updates.xml", checkSchedule, propertiesModel);
        checkForUpdateAction.setUpdateAction(createUpdateAction());
        checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));

        return checkForUpdateAction;
    }

    /**
     * Each call returns a new UpdateAction built from the same fixed identifier string.
     */
    public UpdateAction createUpdateAction() {
        return new UpdateAction("699");
    }

    /**
     * Sets a UIManager default; it must be in place before the components that read it are
     * created, which is why init calls this before super.init.
     */
    private void initSynthetica() {
        UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
    }

    /**
     * Routes commons-logging to the application's factory, sends Swing logging to a details
     * dialog, and then has BasicConfigurator attach a console appender to the log4j root logger.
     * Setting the root level to ERROR afterwards keeps DEBUG, INFO and WARN messages off that
     * console.
     */
    private void initLogging() {
        // set common-logging provider to ours
        SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);

        SwingLogging.getInstance().setOutput(new SwingLoggingOutput[]{
                new DetailsDialogLoggingOutput(null),
        });
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.ERROR);
    }

    /**
     * Loaded once from the resource that sits beside CartoPlotResource and cached in
     * applicationIcon.
     */
    protected Image getApplicationIcon() {
        if (applicationIcon == null) {
            applicationIcon = new ImageIcon(CartoPlotResource.class.getResource("icon32x32.gif")).getImage();
        }
        return applicationIcon;
    }

    /**
     * Built from CartoPlotResource bundles with the default locale and its preferences; callers of
     * this getter, createCheckForUpdateAction and createResourcesModel all share this one
     * instance.
     */
    private ResourcesModel getResourcesModel() {
        if (resourcesModel == null) { // only instantiate once
            resourcesModel = new ResourceBundleResourcesModel(CartoPlotResource.class, CartoPlotResource.class, Locale.getDefault(), CartoPlotResource.getPreferences());
        }
        return resourcesModel;
    }

    /**
     * Each call returns a new WeakResourcesModel around the same shared model.
     */
    public ResourcesModel createResourcesModel() {
        return new WeakResourcesModel(getResourcesModel());
    }

    /**
     * Returns the static model held by CartoPlot; NewUpdateAction and AboutAction are given this
     * same object.
     */
    public ApplicationModel getApplicationModel() {
        return CartoPlot.applicationModel;
    }

    /**
     * The order here is the order in which the file types are offered for opening.
     */
    public FileType[] getOpenFileTypes() {
        return new FileType[]{
                CartoPlotFileType.getInstance(),
                GeoJSONFileType.getInstance(),
                MicrosoftExcelFileType.getInstance(),
                CommaDelimitedFileType.getInstance(),
                TabDelimitedFileType.getInstance(),
                JsonFileType.getInstance(),
                ODFSpreadsheetFileType.getInstance(),
                GeoJSONFileType.getInstance(),
                ShapefileFileType.getInstance(),
                SPSSFileType.getInstance(),
                SASFileType.getInstance(),
                InfoScopeFileType.getInstance(),
                HighDFileType.getInstance(),
        };
    }

    /**
     * Normal mode offers only the CartoPlot format, Expert mode adds JSON, and any other mode
     * throws. saveDocument writes JSON only for JsonFileType and writes the zip format for every
     * other type.
     */
    public FileType[] getSaveFileTypes() {
        switch (getMode()) {
            case Normal:
                return new FileType[]{
                        CartoPlotFileType.getInstance(),
                };

            case Expert:
                return new FileType[]{
                        CartoPlotFileType.getInstance(),
                        JsonFileType.getInstance(),
                };

            default:
                throw new UnsupportedOperationException("Unsuported mode " + getMode());
        }
    }

    public CartoPlotDocument newDocument() {
        return null;
    }

    /**
     * DataSourceFactory picks a source from the file, and the window is passed on to
     * loadDataFrame. The document is named after the file and keeps its URI string, e.g. sales.csv
     * gives the name sales.csv and a file: URL ending in /sales.csv. A MalformedURLException from
     * toURL is an IOException, so it is wrapped like the other failures.
     */
    public CartoPlotDocument openLocalDocument(File file, String content, JFrame window) throws OpenDocumentException {
        try {
            final DataSource dataSource = DataSourceFactory.getDataSource(file);
            final MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(window);

        CartoPlotDocument document = createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
        return document;
        } catch (IOException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        } catch (SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    /**
     * The loaded frame gets no parent window. A badly formed url string throws
     * MalformedURLException, an IOException subclass, so it also ends up as an
     * OpenDocumentException with the original message and cause.
     */
    public CartoPlotDocument openRemoteDocument(String name, String url, String content) throws OpenDocumentException {
        try {
            final URL u = new URL(url);
            final DataSource dataSource = DataSourceFactory.getDataSource(u);
            final MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);


            CartoPlotDocument document = createDocument(name, url, dataSource, dataFrame);
            return document;
        } catch (IOException e) {
            // As with local files, a failure to reach or parse the URL is thrown as an exception.
            throw new OpenDocumentException(e.getMessage(), e);
        } catch (SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    /**
     * Both open paths end here; the document's persistence wraps the same DataSource that loaded
     * the frame.
     */
    public CartoPlotDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame) {
        final CartoPlotDocument document = new CartoPlotDocument(name, url, dataFrame, new DefaultDataSourcePersistence(dataSource));
        // The settings a saved document holds are applied before a view shows it.
        Document xml = dataSource.getDocument(ApplicationModelFactory.CARTOPLOT);
        // A null result means the source holds no CartoPlot settings, so the document is returned
        // as constructed.
        if (xml != null) {
            // The Swing factories turn stored values into Color, Font and palette/format objects,
            // and the XOM root element is wrapped so that the generic loader can read it.
            new CartoPlotPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), new XomElementFactory()).load(new XomElement(xml.getRootElement()));
        }
        return document;
    }

    public void saveView(CartoPlotView<JComponent> view) {

    }

    /**
     * Delegates to the static saveDocument with the view's document, so the save path is the same
     * for every view.
     */
    public void saveView(CartoPlotView<JComponent> view, File file, FileType fileType) {
        saveDocument(view.getDocument(), file, fileType);
    }

    /**
     * The JSON branch writes the string with String.getBytes(), which uses the platform default
     * charset. On an IOException the stack trace is printed and a dialog names the file.
     */
    public static void saveDocument(CartoPlotDocument document, File file, FileType fileType) {
        if (fileType == JsonFileType.getInstance()) {
            try {
                String jsonOutput = JavaCartoPlotApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
                Files.write(file.toPath(), jsonOutput.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "Could not save " + file.getName() + ": " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            ZipOutputStream zos = null;
            try {
                // The settings element is built before the output file is opened. The zip then
                // gets two entries in a fixed order: datasource.ser holding the serialized table,
                // then cartoplot.xml holding the settings.
                Element root = JavaCartoPlotApplication.save(document, file, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());

                zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                zos.putNextEntry(new ZipEntry("datasource.ser"));
                // The data frame is adapted to a TableModel and converted to its externalizable
                // form before Java serialization writes it.
                final TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getDataFrame()));
                // The object stream writes straight into the open zip entry; closeEntry then ends
                // that entry so the next one can start.
                ObjectOutputStream oout = new ObjectOutputStream(zos);
                oout.writeObject(tableModel);
                zos.closeEntry();

                zos.putNextEntry(new ZipEntry("cartoplot.xml"));
                XmlElementSerializer xmlElementSerializer = new XmlElementSerializer();
                xmlElementSerializer.write(zos, root);
                zos.closeEntry();
                // Closing writes the zip directory and releases the file; this call is reached
                // only when both entries were written.
                zos.close();
            } catch (IOException ex) {
                // A failed save is printed to standard error and shown to the user; a partly
                // written zip is removed.
                System.err.println(ex);
                // zos is non-null only after the FileOutputStream was created. If opening the file
                // itself failed, nothing is deleted.
                if (zos != null) {
                    try {
                        zos.close();
                    } catch (IOException ignored) {
                    }
                    file.delete();
                }
                JOptionPane.showMessageDialog(null, "Could not save " + file.getName() + ": " + ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * A window with a view lets the view show its own about box. An empty window instead runs an
     * AboutAction built from the shared resources, the about.jpg image and the application model.
     */
    public void showAbout(CPWindow<JFrame, JComponent> window) {
        final CartoPlotView<JComponent> view = getApplicationState().getView(window);
        if (view != null) {
            view.showAbout();
        } else {
            AboutAction aboutAction = new AboutAction(getResourcesModel(), "about.jpg", getApplicationModel(), null);
            aboutAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    /**
     * Each view gets this application, its window, the expertMode flag and fresh local properties;
     * init runs before setDocument, so the document is attached to a fully built view.
     */
    @Override
    public CartoPlotView<JComponent> createView(JFrame window, CartoPlotDocument document) {
        final SwingCartPlotView view = new SwingCartPlotView(this, window, expertMode, createLocalProperties());

        view.init();
        view.setDocument(document);

        return view;
    }

    /**
     * After the superclass content, a gray label and a combo box are added. The combo box is
     * filled later by one background command per server, and each command hands its results back
     * to the UI thread.
     */
    @Override
    protected void customizeEmptyView(SwingDragDropHere dragDropHere, final CPWindow<JFrame, JComponent> window) {
        super.customizeEmptyView(dragDropHere, window);

        final JLabel label = new JLabel();
        label.setText("<html>or load document from <b>server</b></html>");
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setForeground(Color.GRAY);
        label.setFont(new Font("Monospace", Font.PLAIN, 24));
        dragDropHere.addComponent(label);

        // placeholder + update asynchronously when file server returns
        final MComboBox<UICommand> onlineMenu = new MComboBox<>();
        // The single null item is a placeholder shown until server results arrive; the selection
        // listener skips it.
        onlineMenu.addItem(null);
        dragDropHere.addComponent(onlineMenu);

        // The value is split on commas into server entries; a value with no comma yields one
        // entry, so one populate command runs.
        String servers = "https://datasets.example/";
        if (servers != null) {
            for (String server : servers.split(",")) {
                // The callback runs when the background command finishes, so it reaches the combo
                // box only through runAsyncUIThread, because Swing components must be changed on
                // the event dispatch thread.
                runAsyncBackground(new PopulateOpenDatasetCommand<JFrame, JComponent>(this, window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<JFrame, JComponent>, Object>() {
                    public Object execute(final PopulateOpenDatasetCommand<JFrame, JComponent> arg) {
                        runAsyncUIThread(new Command() {

                            // Holds the listener for this update; it is passed to
                            // WeakActionListeners.create together with onlineMenu when the
                            // listener is registered.
                            private final WeakActionListeners actionListeners = new WeakActionListeners();

                            @Override
                            public void execute() {
                                // Commands returned by this server are appended after the
                                // placeholder and after entries added by servers that finished
                                // earlier.
                                final List<UICommand> commands = arg.getCommands();
                                for (UICommand command : commands) {
                                    onlineMenu.addItem(command);
                                }
                                onlineMenu.addActionListener(actionListeners.create(new ActionListener() {

                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // The cast relies on the combo box holding only UICommand
                                        // entries or the null placeholder. The selected command is
                                        // executed with this listener as its argument.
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
}
