/*
 * Swing action that opens a dataset file, either picked by the user or preset through
 * setSelectedFile, and passes the resulting model to the scope context together with the file. A
 * jar is read by deserializing one stored InfoModel entry, which is then checked against the
 * application version and its saved date, used to switch two other actions, and turned into a
 * ScopeModel; when a help broker is already set, a help set from inside the same jar replaces it.
 * A file matched by a TextFileFilter is loaded as a table and wrapped in a DatasetModel. open(URL,
 * ...) copies non-file URLs to a temporary file and then takes the same openFile path.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.application.Version;
import com.daltevex.application.info.data.v2.InfoModel;
import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.application.info.model.DatasetModel;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.model.ScopeModel;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.app.ui.util.AppUtils;
import com.daltevex.data.DataTable;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.file.filter.JarFileFilter;
import com.daltevex.util.file.filter.MisFileFilter;
import com.daltevex.util.locale.LocaleSupport;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.util.swing.FileChooser;
import com.daltevex.util.swing.ApplicationFrame;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map.ID;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.filechooser.FileFilter;

public class OpenDatasetAction extends AbstractAction {

    /**
     * Static, so all instances share it; it is also the filter preselected in the chooser.
     */
    private final static FileFilter jarFilter = new JarFileFilter();

    /**
     * Order matters here: both actionPerformed and findFilter take the first filter in this array
     * that accepts the file.
     */
    private final static FileFilter[] fileFilters = new FileFilter[]{
            jarFilter, new MisFileFilter()
    };
    private final InfoScopeContext scope;
    private ApplicationFrame rootComponent;
    private Container parentComponent;
    private ApplicationInfo application;
    private ActionProvider settings;
    private HelpBroker helpBroker;
    /**
     * File to open on the next action. When it is null or no longer exists on disk, the chooser is
     * shown instead, and openFile clears it after an attempt.
     */
    private File selectedFile;
    private boolean readOnly;
    LocaleResources resources;
    private InfoModel infoModel = new SimpleInfoModel();
    private DatabaseModel databaseModel = new SimpleDatabaseModel();

    final DataListener dataListener = new DataChangeListener(this);
    PropertyStore dataSource;


    public OpenDatasetAction(InfoScopeContext scope, ApplicationFrame rootComponent, Container parentComponent, ApplicationInfo application,
                             ActionProvider settings, boolean readOnly, RenderingHintsModel prefs, LocaleResources resources) {
        super();

        this.scope = scope;

        // The property store comes from the locale resources. The labels are filled from it before
        // the change listener is added.
        dataSource = resources.getProperties();
        updateLabels(dataSource);
        dataSource.addListener(dataListener);

        // A second listener goes on the resources themselves, built from this action and those
        // resources.
        resources.addListener(new DataViewListener(this, resources));

        this.rootComponent = rootComponent;
        this.parentComponent = parentComponent;
        this.application = application;
        this.settings = settings;
        this.readOnly = readOnly;
        this.resources = resources;

        selectedFile = null;

        // Ctrl+O triggers the action, with O as its mnemonic.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
    }

    public void setHelpBroker(HelpBroker helpBroker) {
        this.helpBroker = helpBroker;
    }

    public void actionPerformed(ActionEvent e) {
        FileFilter fileFilter = null;
        // A preset file that still exists skips the dialog entirely. In that case fileFilter stays
        // null and is found further down by matching.
        if (selectedFile==null || !selectedFile.exists()) {
            JFileChooser fc = new FileChooser(new File(System.getProperty("user.dir")));
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setAcceptAllFileFilterUsed(false);
            fc.setControlButtonsAreShown(true);
            for (int i = 0; i < fileFilters.length; i++) {
                fc.addChoosableFileFilter(fileFilters[i]);
            }
            fc.setFileFilter(jarFilter);
            int returnVal = fc.showOpenDialog(parentComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                selectedFile = file;
                fileFilter = fc.getFileFilter();
            } else {
                // Cancelling clears the file, so openFile gets nulls and only switches the cursor
                // to wait and back.
                selectedFile = null;
            }
        }
        // If no filter accepts the file, the filter stays null and openFile opens nothing, but it
        // still resets the cursor.
        if (fileFilter==null && selectedFile!=null) {
            for (int i = 0; i < fileFilters.length; i++) {
                FileFilter filter = fileFilters[i];
                if (filter.accept(selectedFile)) {
                    fileFilter = filter;
                    break;
                }
            }
        }
        openFile(selectedFile, fileFilter);
    }

    public void openFile(File file, FileFilter filter) {
        // The wait cursor is set up front. Each early return below first restores the default
        // cursor, and all other paths reach the reset at the end.
        parentComponent.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (filter!=null && file!=null) {
            ScopeContext scopeModel = null;
            if (filter instanceof JarFileFilter) {
                InfoModel infoModel = null;
                try {
                    JarFile jarFile = new JarFile(file);

                    // The dataset is the one object serialized under this fixed entry name. The
                    // read goes through a ProgressMonitorInputStream, and cancelling its monitor
                    // makes the read throw, which lands in the catch below.
                    ZipEntry zipEntry = jarFile.getEntry("InfoModel.ser");
                    ProgressMonitorInputStream progressMonitorInputStream = new ProgressMonitorInputStream(parentComponent, "Reading " + file.getName(), jarFile.getInputStream(zipEntry));
                    BufferedInputStream bufferedInput = new BufferedInputStream(progressMonitorInputStream);
                    ObjectInputStream objectStream = new ResolvingObjectInputStream(bufferedInput);
                    infoModel = (InfoModel) objectStream.readObject();
                    objectStream.close();

                    Version version = infoModel.getVersion();
                    // A null version skips this check. A dataset whose version compares greater
                    // than the running application's asks the user to confirm, and any answer
                    // other than Yes stops the open with the default cursor already restored.
                    if (version != null && version.compareTo(application.getVersion()) > 0) {
                        parentComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        int result = JOptionPane.showConfirmDialog(parentComponent, "This dataset requires InfoScope v. " + version.toString() + " or greater. Please update your installation. Do you want to continue anyway", "Dataset requires newer version of InfoScope", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (result != JOptionPane.YES_OPTION) {
                            return;
                        } else {
                            parentComponent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    }

                    // Opening stops with an error dialog when a saved date exists and lies after
                    // the current time.
                    Date expirationDate = infoModel.getSavedDate();
                    if (expirationDate != null && expirationDate.after(new Date())) {
                        parentComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        JOptionPane.showMessageDialog(parentComponent, "This dataset has expired. Please update your installation.", "Expired dataset", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    // One flag from the dataset drives both the parent action's active state and
                    // the selection action's allowed state.
                    settings.getParentAction().setActive(infoModel.getEnabledFlag());
                    settings.getSelectionAction().setAllowed(infoModel.getEnabledFlag());
                    // Resources are reloaded, and then the current locale is applied again.
                    resources.reload();
                    resources.setLocale(resources.getLocale());

                    final File finalFile = file;
                    // Dataset help is wired only when a broker already exists. A
                    // HelpLocaleListener tied to this file is added to the resources, and a broker
                    // built from the jar, if any, becomes the one HelpAction uses, set to the
                    // current locale.
                    if (helpBroker != null) {
                        resources.addListener(new HelpLocaleListener(this, finalFile));
                        HelpBroker newHelpBroker = createHelpBroker(finalFile);
                        if (newHelpBroker!=null) {
                            HelpAction.setBroker(newHelpBroker);
                            newHelpBroker.setLocale(resources.getLocale());
                        }
                    }
                } catch (Exception e) {
                    // The failure is logged and the method carries on. infoModel is non-null
                    // whenever the readObject call itself succeeded, so a failure after that point
                    // still opens the dataset.
                    Logging.getInstance().process(e);
                }

                // A file that holds no dataset is not opened, after the error above.
                if (infoModel != null) {
                    scopeModel = new ScopeModel(resources, infoModel);
                }
            } else if (filter instanceof TextFileFilter) {
                // A text dataset is loaded straight into a table, with no version, date or help
                // handling.
                DataTable data = AppUtils.loadDataModel(file);

                scopeModel = new DatasetModel(resources, data);
            }
            // Only a model that was actually built is handed to the scope.
            if (scopeModel !=null) {
                scope.open(file, scopeModel);
            }
            // Cleared so that the next action shows the chooser again.
            selectedFile = null;
        }
        parentComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens a dataset given by its URL, as an applet names it: a file URL is opened in place, any
     * other is first copied to a temporary file of the given name.
     */
    public void open(URL url, String name, FileFilter filter) {
        try {
            File file;
            if ("file".equals(url.getProtocol())) {
                file = new File(url.toURI());
            } else {
                // Both the temporary directory and the file are marked for deletion at exit.
                // Because deleteOnExit works in reverse registration order, the file goes first
                // and the directory is empty when its turn comes.
                File directory = Files.createTempDirectory("dataset").toFile();
                directory.deleteOnExit();
                // Only the last segment of name is kept, so "data/set.jar" becomes "set.jar"
                // inside the temporary directory.
                file = new File(directory, new File(name).getName());
                file.deleteOnExit();
                // Both streams close when the copy ends. A failure here is logged below and
                // nothing is opened.
                try (InputStream in = url.openStream(); FileOutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
            }
            openFile(file, filter);
        } catch (IOException | URISyntaxException e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * Besides returning a broker, this method replaces the helpBroker field when the jar holds a
     * help set and binds the help key on the root pane to that set's home ID.
     */
    HelpBroker createHelpBroker(File finalFile) {
        // Falls back to the current broker when the dataset has no help set
        HelpBroker resultBroker = helpBroker;
        HelpSet newHelpSet = null;
        try {
            ClassLoader cl = null;
            URL hsURL = getHelpUrl(finalFile, "help/infoscope");
            // Any failure leaves newHelpSet null, so the current broker is returned unchanged.
            newHelpSet = new HelpSet(cl, hsURL);
        } catch (Exception ee) {
        }

        if (newHelpSet != null) {
            this.helpBroker = newHelpSet.createHelpBroker();
            final ID homeID = newHelpSet.getHomeID();
            helpBroker.enableHelpKey(rootComponent.getRootPane(), homeID.id, newHelpSet);
            resultBroker = helpBroker;
        }

        return resultBroker;
    }

    /**
     * Tries a locale-specific path first. For each suffix s from LocaleSupport it builds
     * "jar:file:" + jar + "!/" + helpPath + s + file and returns the first URL whose stream opens;
     * for example, helpPath "help/infoscope" and file ".hs" give ".../help/infoscope" + s + ".hs".
     */
    public URL findHelpUrl(final String jarFilename, final String helpPath, final String file) {
        String helpFilename;
        final Locale language = resources.getLocale();

        Enumeration languages = LocaleSupport.getSuffixes(language);
        String lang = null;
        while (languages.hasMoreElements()) {
            lang = (String) languages.nextElement();
            helpFilename = "jar:file:" + jarFilename + "!/" + helpPath + lang + file;
            try {
                URL hsURL = new URL(helpFilename);
                InputStream is;
                // The stream is opened only to test that the entry exists and is closed at once;
                // an open failure moves on to the next suffix.
                if (hsURL != null && (is = hsURL.openStream()) != null) {
                    is.close();
                    return hsURL;
                }
            } catch (IOException ee) {
            }
        }

        // The unsuffixed fallback is returned without checking that it exists, and it is null only
        // if the URL is malformed.
        helpFilename = "jar:file:" + jarFilename + "!/" + helpPath + file;
        URL result = null;
        try {
            result = new URL(helpFilename);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }


    private URL getHelpUrl(File file, String helpPath) {
        // The help set path always ends in ".hs", placed after any locale suffix.
        return findHelpUrl(file.getPath(), helpPath, ".hs");
    }

    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }

    /**
     * Static lookup in fileFilters order that returns null when no filter accepts the file.
     */
    public static FileFilter findFilter(File file) {
        FileFilter importFilter = null;
        for (FileFilter filter : fileFilters) {
            if (filter.accept(file)) {
                importFilter = filter;
                break;
            }
        }
        return importFilter;
    }

    void updateLabels(PropertyStore dataSource) {
        // Falls back to "Open" when the store has no value for the key.
        String label = dataSource.getProperty("action.open.label", "Open");
        label += "...";
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }
}
