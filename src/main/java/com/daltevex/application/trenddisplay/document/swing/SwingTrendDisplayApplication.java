/*
 * Runs the Swing single-document trend display: at startup it applies the chosen look and feel, UI
 * defaults and logging, then starts a background update check. Documents come either from a
 * ".json" file holding a "data" array and an optional "TrendDisplay" settings object, or from any
 * other file or URL through a DataSource whose attached XML settings are loaded by
 * TrendDisplayPersistence. Saving writes the same settings either as a JSON object with those two
 * keys or as a ZIP holding a serialized table model and an XML entry. One lazily built
 * ResourcesModel is shared by update checks, view wrappers and preference saving on close. The
 * root-pane listener added in configureWindow is removed again in closeWindow.
 */
package com.daltevex.application.trenddisplay.document.swing;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentBasedApplicationState;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.document.swing.SwingDragDropHere;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.application.trenddisplay.TrendDisplayResource;
import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.application.trenddisplay.document.TrendDisplayView;
import com.daltevex.application.trenddisplay.document.persistence.TrendDisplayPersistence;
import com.daltevex.application.trenddisplay.swing.TrendDisplay;
import com.daltevex.application.trenddisplay.v3.document.JavaTrendDisplayApplication;
import com.daltevex.application.trenddisplay.v3.document.PopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.GeoJSONFileType;
import com.daltevex.common.file.InfoScopeFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftAccessFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.SPSSFileType;
import com.daltevex.common.file.ShapefileFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.common.file.TrendDisplayFileType;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.JsonTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.JsonMLElement;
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
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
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
import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;

/**
 * Fixes the generic base to TrendDisplayDocument and JComponent views; windows are JFrames and
 * local document locations are Files.
 */
public class SwingTrendDisplayApplication extends SwingSDIDocumentBasedApplication<TrendDisplayDocument, TrendDisplayView<JComponent>> implements JavaTrendDisplayApplication<JFrame, JComponent, File> {

    /**
     * Look-and-feel name handed to NamedLookAndFeelAction at the start of init.
     */
    private final String lf;
    /**
     * When true, getSaveFileTypes also offers JSON; otherwise only the TrendDisplay file type can
     * be chosen.
     */
    private final boolean expert;
    /**
     * Cached on first call to getApplicationIcon and reused after that.
     */
    private Image applicationIcon;
    /**
     * Built on first call to getResourcesModel; the same instance is then used for preferences,
     * update checks and every WeakResourcesModel made by createResourcesModel.
     */
    private ResourcesModel resourcesModel;

    public SwingTrendDisplayApplication(String lf, boolean expert) {
        this.lf = lf;
        this.expert = expert;

        // Flags read by the base class: new documents may be created, the application starts with
        // one, and closing is not set to exit.
        allowNewDocument = true;
        startWithNewDocument = true;
        exitOnClose = false;
    }

    @Override
    public void init() {
        AbstractScatterPlot.setLicenseKey("Example Licensee", "LICENSE-KEY-PLACEHOLDER");

        // The look and feel and the UI default are set before super.init(), so Swing components
        // the base creates afterwards are built with them.
        new NamedLookAndFeelAction(lf).perform();
        initSynthetica();
        initLogging();

        super.init();

        // On closing, the shared resources model writes its preferences; changes to the recent
        // list need no action here.
        getApplicationState().addListener(new DocumentBasedApplicationState.Listener() {
            public void closing() {
                getResourcesModel().savePreferences();
            }

            public void recentChanged() {
            }
        });

        // Runs last, and its network check happens on a separate thread, so init does not wait for
        // it.
        autoCheckForUpdate();
    }

    /**
     * Builds a scheduled check (checkSchedule true), swaps its update action for a NewUpdateAction
     * wrapping createUpdateAction, and clears the no-update action set by
     * createCheckForUpdateAction. It then runs on a new thread where every Throwable is swallowed;
     * the outer NoClassDefFoundError catch keeps startup going when update classes are absent.
     */
    public void autoCheckForUpdate() {
        try {
            // No owner component exists yet, so null is passed as the parent for both actions.
            final Component mainFrame = null;
            final CheckForUpdateAction autoCheckForUpdateAction = createCheckForUpdateAction(mainFrame, true);
            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, getApplicationModel(), createUpdateAction()));
            autoCheckForUpdateAction.setNoUpdateAction(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (autoCheckForUpdateAction != null) {
                            autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, 0, null));
                        }
                    } catch (NoClassDefFoundError e) {
                        // Ignore
                    } catch (RuntimeException e) {
                        // Ignore
                    } catch (Exception | Error e) {
                        // Ignore
                    } catch (Throwable e) {
                        // Ignore
                    }
                }
            }).start();
        } catch (NoClassDefFoundError e) {
            // Update checking is optional
        }
    }

    /**
     * Default pairing for a check: the update action from createUpdateAction and a NoUpdateAction
     * tied to mainFrame. The check receives the properties model of the shared resources model
     * together with the checkSchedule flag.
     */
    public CheckForUpdateAction createCheckForUpdateAction(Component mainFrame, boolean checkSchedule) {
        PropertiesModel propertiesModel = getResourcesModel().getPropertiesModel();
        CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://updates.example/installers/updates.xml", checkSchedule, propertiesModel);
        checkForUpdateAction.setUpdateAction(createUpdateAction());
        checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));
        return checkForUpdateAction;
    }

    public UpdateAction createUpdateAction() {
        return new UpdateAction("699");
    }

    private void initSynthetica() {
        // Put into UIManager after the look and feel has been installed, so it is not lost when
        // those defaults are replaced.
        UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
    }

    /**
     * Order: Commons Logging is routed to the application log factory, output goes to a details
     * dialog, log4j gets its basic console setup, and then the root level is lowered so only ERROR
     * and FATAL events pass.
     */
    private void initLogging() {
        // Redirect Commons Logging calls
        SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);

        // Display all logging information with a dialog
        SwingLogging.getInstance().setOutput(new SwingLoggingOutput[]{new DetailsDialogLoggingOutput(null)});

        // Configure the common output for all log calls
        BasicConfigurator.configure();

        // Per default reduce level to errors
        Logger.getRootLogger().setLevel(Level.ERROR);
    }

    protected Image getApplicationIcon() {
        // Loaded once from the TrendDisplayResource class path and cached in applicationIcon.
        if (applicationIcon == null) {
            applicationIcon = new ImageIcon(TrendDisplayResource.class.getResource("icon32x32.gif")).getImage();
        }
        return applicationIcon;
    }

    public ResourcesModel getResourcesModel() {
        // Created with the default locale and TrendDisplayResource preferences; later calls return
        // this same object.
        if (resourcesModel == null) {
            resourcesModel = new ResourceBundleResourcesModel(TrendDisplay.class, TrendDisplayResource.class, Locale.getDefault(), TrendDisplayResource.getPreferences());
        }
        return resourcesModel;
    }

    public ResourcesModel createResourcesModel() {
        // Each call returns a new WeakResourcesModel around the single shared model.
        return new WeakResourcesModel(getResourcesModel());
    }

    @Override
    public void configureWindow(JFrame window) {
        super.configureWindow(window);

        // The "UI" property fires when the root pane's UI delegate is replaced, for example after
        // a look-and-feel switch, so the theme is recomputed from the new Panel.background.
        window.getRootPane().addPropertyChangeListener("UI", rootPaneListener);
        setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
    }

    @Override
    public void closeWindow(CPWindow<JFrame, JComponent> window) {
        // Removes the same final listener instance that configureWindow added, so nothing stays
        // attached to a closed window's root pane.
        window.getNativeWindow().getRootPane().removePropertyChangeListener("UI", rootPaneListener);
        super.closeWindow(window);
    }

    /**
     * One instance is shared by all windows, which lets closeWindow remove it by identity.
     */
    final PropertyChangeListener rootPaneListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
        }
    };

    /**
     * Chooses a light theme when the background luminance is above the gray reference from
     * SwingFactory, otherwise a dark one; for example a white panel background yields
     * LightColorTheme.
     */
    private void setColorTheme(CPColor background) {
        Object colorTheme = background.lum() > SwingFactory.getInstance().getGray().lum() ? new LightColorTheme(SwingFactory.getInstance()) : new DarkColorTheme(SwingFactory.getInstance());
        for (TrendDisplayView<JComponent> view : getApplicationState().getViews()) {
            if (view.getDocument() != null) {
            }
        }
    }

    @Override
    public TrendDisplayView<JComponent> createView(JFrame window, TrendDisplayDocument document) {
        // Every view gets its own local properties and is initialised before its document is set.
        SwingTrendDisplayView view = new SwingTrendDisplayView(createLocalProperties());
        view.init();
        view.setDocument(document);

        return view;
    }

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

        final MComboBox<UICommand> onlineMenu = new MComboBox<UICommand>();
        // A null first entry leaves the box showing nothing selected; choosing it later does
        // nothing because the listener skips null.
        onlineMenu.addItem(null);
        dragDropHere.addComponent(onlineMenu);

        String servers = "https://public.example/";
        if (servers != null) {
            for (String server : servers.split(",")) {

                 runAsyncBackground(new PopulateOpenDatasetCommand<JFrame, JComponent>(this, window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<JFrame, JComponent>, Object>() {
                    @Override
                    public Object execute(final PopulateOpenDatasetCommand<JFrame, JComponent> arg) {
                        // Components are changed only on the UI thread, after the background
                        // command has fetched its command list.
                        runAsyncUIThread(new Command() {

                            private final WeakActionListeners actionListeners = new WeakActionListeners();

                            @Override
                            public void execute() {
                                List<UICommand> commands = arg.getCommands();
                                for (UICommand command : commands) {
                                    onlineMenu.addItem(command);
                                }
                                onlineMenu.addActionListener(actionListeners.create(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        UICommand selectedItem = (UICommand) onlineMenu.getSelectedItem();
                                        if (selectedItem != null) {
                                            // Runs the chosen command each time a selection fires
                                            // an action event on the combo box.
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
    public TrendDisplayDocument openLocalDocument(File file, String content, JFrame window) throws OpenDocumentException {
        if (file.getName().endsWith(".json")) {
            try {
                String json = JsonTableModel.convertStreamToString(new FileInputStream(file));
                // The file must hold a JSON object whose "data" entry is an array of rows, which
                // JsonDataFrame reads.
                JsonObject root = (JsonObject) Json.instance().parse(json);
                JsonArray data = (JsonArray) root.get("data");
                DataFrame dataFrame = new JsonDataFrame(data);

                dataFrame = new DefaultDataFrame(dataFrame, true);


                // Unlike createDocument, no data-source persistence is attached (null), and the
                // location is the file's URI in external form.
                TrendDisplayDocument<Color, Font, File> document = new TrendDisplayDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataFrame, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance());
                if (root instanceof JsonObject) {
                    // The optional "TrendDisplay" entry is the JsonML object written by
                    // saveDocument; without it the document keeps its default settings.
                    JsonObject trendDisplay = (JsonObject) root.get("TrendDisplay");
                    if (trendDisplay != null) {
                        ElementFactory elementFactory = new DefaultElementFactory();
                        TrendDisplayPersistence<Color, Font, File> persistance = new TrendDisplayPersistence(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
                        persistance.load(new JsonMLElement(trendDisplay));
                        return document;
                    }
                }

                return document;
            } catch (MalformedURLException e) {
                throw new OpenDocumentException(e.getMessage(), e);
            } catch (FileNotFoundException e) {
                throw new OpenDocumentException(e.getMessage(), e);
            }
        }

        try {
            // Picks a DataSource for the file; its data frame becomes the document and its stored
            // settings are applied in createDocument.
            DataSource dataSource = DataSourceFactory.getDataSource(file);
            MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(window);
            TrendDisplayDocument document = createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataFrame);
            return document;
        } catch (IOException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        } catch (SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    @Override
    public TrendDisplayDocument openRemoteDocument(String name, String url, String content) throws OpenDocumentException {
        try {
            URL u = new URL(url);
            DataSource dataSource = DataSourceFactory.getDataSource(u);
            MutableDataFrame<Integer, String, Object> dataFrame = dataSource.loadDataFrame(null);
            TrendDisplayDocument document = createDocument(name, url, dataSource, dataFrame);
            return document;
        } catch (IOException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        } catch (SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    /**
     * Shared by the local and remote open paths: the XML stored with the data source under the
     * TRENDDISPLAY key becomes the settings, and the document keeps a DefaultDataSourcePersistence
     * for that source. When no XML is stored, loading is skipped and defaults remain.
     */
    public TrendDisplayDocument createDocument(String name, String url, DataSource dataSource, MutableDataFrame<Integer, String, Object> dataFrame) {
        Document xml = dataSource.getDocument(ApplicationModelFactory.TRENDDISPLAY);
        XomElementFactory elementFactory = new XomElementFactory();

        TrendDisplayDocument<Color, Font, File> document = new TrendDisplayDocument(name, url, dataFrame, new DefaultDataSourcePersistence(dataSource), SwingFactory.getInstance(), SwingColorMapFactory.getInstance());
        TrendDisplayPersistence<Color, Font, File> persistance = new TrendDisplayPersistence(
                document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
        if (xml != null) {
            persistance.load(new XomElement(xml.getRootElement()));
        }

        return document;
    }

    @Override
    public void saveView(TrendDisplayView<JComponent> view) {
        // Can't save directly
    }

    @Override
    public void saveView(TrendDisplayView<JComponent> view, File file, FileType fileType) {
        saveDocument(view.getDocument(), file, fileType);
    }

    /**
     * Fills a "TrendDisplay" root element with a version attribute and the persisted settings,
     * then writes either JSON or a ZIP. Errors are printed and shown in a dialog instead of being
     * thrown, so callers cannot detect a failed save.
     */
    public static void saveDocument(TrendDisplayDocument document, File file, FileType fileType) {
        ElementFactory elementFactory = new DefaultElementFactory();
        TrendDisplayPersistence<Color, Font, File> persistance = new TrendDisplayPersistence(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
        Element root = elementFactory.newElement("TrendDisplay");
        root.addAttribute(elementFactory.newAttribute("version", TrendDisplay.applicationModel.getVersionModel().toString()));
        persistance.save(root, file);

        // Compared by identity with the JsonFileType singleton; every other type, including
        // TrendDisplayFileType, is written as a ZIP.
        if (fileType == JsonFileType.getInstance()) {
            try {
                // The XML is serialized to memory and turned into a JsonML object, then stored
                // beside the exported data under the "data" and "TrendDisplay" keys that
                // openLocalDocument reads back.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                XmlElementSerializer w = new XmlElementSerializer();
                w.write(out, root);

                JSONObject json = JSONML.toJSONObject(out.toString());
                JSONArray data = SwingDataFrameExporter.toJSON(document.getDataFrame());
                JSONObject combined = new JSONObject();
                combined.put("data", data);
                combined.put("TrendDisplay", json);

                // getBytes uses the platform default charset; openLocalDocument parses the file
                // only when its name ends with ".json".
                Files.write(file.toPath(), combined.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "Could not save " + file.getName() + ": " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Create the ZIP file
            ZipOutputStream zos = null;
            try {
                String outFilename = file.getAbsolutePath();
                // Entries are written in a fixed order: "datasource.ser" with the data, then
                // "trenddisplay.xml" with the settings.
                zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFilename)));

                ZipEntry entry = new ZipEntry("datasource.ser");
                zos.putNextEntry(entry);

                // The data frame is exposed as a table model and converted to an externalizable
                // form before Java serialization.
                TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getDataFrame()));
                ObjectOutputStream oout = new ObjectOutputStream(zos);
                oout.writeObject(tableModel);
                zos.closeEntry();

                entry = new ZipEntry("trenddisplay.xml");
                zos.putNextEntry(entry);
                XmlElementSerializer w = new XmlElementSerializer();
                w.write(zos, root);
                zos.closeEntry();

                // Closing writes the ZIP directory; without it the archive would be incomplete.
                zos.close();

            } catch (IOException ex) {
                // A failed save is printed and shown to the user; a partly written zip is removed.
                System.err.println(ex);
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

    public FileType[] getOpenFileTypes() {
        return new FileType[]{
                TrendDisplayFileType.getInstance(),
                MicrosoftExcelFileType.getInstance(),
                CommaDelimitedFileType.getInstance(),
                TabDelimitedFileType.getInstance(),
                JsonFileType.getInstance(),
                ODFSpreadsheetFileType.getInstance(),
                GeoJSONFileType.getInstance(),
                ShapefileFileType.getInstance(),
                SPSSFileType.getInstance(),
                SASFileType.getInstance(),
                MicrosoftAccessFileType.getInstance(),
                InfoScopeFileType.getInstance(),
                TreeMapFileType.getInstance(),
                CartoPlotFileType.getInstance()
        };
    }

    public FileType[] getSaveFileTypes() {
        // Both choices are handled by saveDocument: JSON by the identity check, TrendDisplay
        // through the ZIP branch.
        if (expert) {
            return new FileType[]{TrendDisplayFileType.getInstance(), JsonFileType.getInstance()};
        } else {
            return new FileType[]{TrendDisplayFileType.getInstance()};
        }
    }
}
