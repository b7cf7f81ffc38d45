/*
 * Loads a dataset chosen in a file chooser or given by URL and shows it in the content host. A
 * model serialized inside a jar is read through a progress-monitored object stream and checked
 * against the application version and its date. Its export flag switches export and copy, and it
 * is wrapped in a DefaultInfoModel; text files and other sources become an InfoScopeModel. A help
 * set is found inside the jar by locale candidates. Listeners keep the label in step with the
 * current preference store and the help with the locale.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.Application;
import com.daltevex.application.Version;
import com.daltevex.application.info.data.v2.InfoModel2;
import com.daltevex.application.info.data.v2.SimpleInfoModel;
import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.view.DefaultInfoModel;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.application.info.view.InfoScopeModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.export.TableModelAdapter;
import com.daltevex.data.serialization.ResolvingObjectInputStream;
import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.DataSourceFactory;
import com.daltevex.data.source2.DirectoryDataSource;
import com.daltevex.database.SimpleDatabaseModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreListener;
import com.daltevex.resources.BundleCandidates;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.file.filter.TextFileFilter;
import com.daltevex.util.files.filters.DirectoryFileFilter;
import com.daltevex.util.file.filter.JarFileFilter;
import com.daltevex.util.help.HelpAction;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.swing.FileFrame;
import com.daltevex.util.swing.ShellFreeFileChooser;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.AccessControlException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Element;

import com.app.ui.util.AppUtils;

public final class OpenAction extends AbstractAction {

    private JFileChooser fileChooser;
    /**
     * The jar filter, which the chooser lists and selects by default.
     */
    private static final FileFilter jarFilter = new JarFileFilter();

    /**
     * The only entry, so a file chosen with no chooser filter is treated as a jar only if this
     * filter accepts it.
     */
    private static final FileFilter filters[] =
            {
                    jarFilter
            };
    /**
     * Receives each loaded model through showPage.
     */
    private final ContentHost contentHost;
    private FileFrame fileFrame;
    private Container container;
    private Application application;
    private InfoActionSet actionSet;
    /**
     * Cached broker; createHelpBroker returns it even when no new help set could be built, so it
     * may still be the broker from an earlier file, or null if none was ever built.
     */
    private HelpBroker helpBroker;
    /**
     * Package-visible so HelpLocaleListener can read the locale.
     */
    ResourceManager resourceManager;
    /**
     * The model currently shown. Jar and text loads dispose it before installing a replacement.
     */
    private InfoModel infoModel;
    /**
     * One listener instance is kept so ProjectChangeListener can move the same object from the old
     * store to the new one.
     */
    final StoreListener storeListener;
    /**
     * Package-visible because ProjectChangeListener replaces it when the resource manager reports
     * a change.
     */
    PreferenceStore preferenceStore;

    public OpenAction(final ContentHost contentHost, final FileFrame fileFrame, final Container container,
                      final Application application, final InfoActionSet actionSet, final boolean embedded,
                      final ResourceManager resourceManager) {
        new SimpleInfoModel();
        new SimpleDatabaseModel();
        storeListener = new OpenLabelListener(this);
        this.contentHost = contentHost;
        // The label listener goes on the manager's current store, and ProjectChangeListener moves
        // it whenever the manager changes.
        preferenceStore = resourceManager.getStore();
        updateName(preferenceStore);
        preferenceStore.addListener(storeListener);
        resourceManager.addListener(new ProjectChangeListener(this, resourceManager));
        this.fileFrame = fileFrame;
        this.container = container;
        this.application = application;
        this.actionSet = actionSet;
        this.resourceManager = resourceManager;

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        File file = null;
        FileFilter fileFilter = null;
        // Repeats until an existing file is chosen or the dialog is cancelled; e.g. typing a name
        // that does not exist reopens the chooser.
        while (file == null || !file.exists()) {
            if (file == null || !file.exists()) {
                final JFileChooser fileChooser = getFileChooser();
                final int response = fileChooser.showOpenDialog(fileFrame);
                if (response == JFileChooser.APPROVE_OPTION) {
                    file = fileChooser.getSelectedFile();
                    fileFilter = fileChooser.getFileFilter();
                } else {
                    break;
                }
            }

            // With no filter reported, the first entry of filters that accepts the file is used.
            // If none accepts it, fileFilter stays null and openFile returns at once.
            if (file != null && fileFilter == null) {
                for (FileFilter fileFilter1 : filters) {
                    if (fileFilter1.accept(file)) {
                        fileFilter = fileFilter1;
                        break;

                    }
                }
            }

        }
        // A cancel leaves file null or nonexistent, so nothing is opened.
        if (file != null && file.exists()) {
            openFile(file, fileFilter);
        }
    }

    private void openFile(final File file, final FileFilter fileFilter) {
        // Each return below sets the default cursor back before leaving.
        container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        InfoModel infoModel = null;
        // A null filter means no known file type matched, so nothing is loaded.
        if (fileFilter == null || file == null || fileFilter == null) {
            container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // Dispatches on the filter type: jar datasets first, then text tables, then any other data
        // source.
        if (fileFilter instanceof JarFileFilter) {
            InfoModel2 infoModel2 = null;
            try {
                final JarFile jarFile = new JarFile(file);
                // The serialized model is taken from the InfoModel.ser entry of the jar.
                final ZipEntry zipEntry = jarFile.getEntry("InfoModel.ser");
                final InputStream nis = jarFile.getInputStream(zipEntry);
                // The monitor can show a progress dialog over the container while the entry is
                // read.
                final ProgressMonitorInputStream progressMonitorInputStream = new
                        ProgressMonitorInputStream(container, "Reading " + file.getName(), nis);

                final BufferedInputStream in = new BufferedInputStream(progressMonitorInputStream);
                final ObjectInputStream ois = new ResolvingObjectInputStream(in);

                infoModel2 = (InfoModel2) ois.readObject();
                ois.close();

                final Version version = infoModel2.getRequiredVersion();
                // E.g. a required version above the running application's makes compareTo positive
                // and shows the dialog. Yes restores the wait cursor and carries on; No or closing
                // the dialog returns without loading, leaving the current model in place.
                if (version != null && version.compareTo(application.getVersion()) > 0) {

                    container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    final int response = JOptionPane.showConfirmDialog(container, "This dataset requires InfoScope " +
                            "v. " + version.toString() + " or greater. Please update your installation. " +
                            "Do you want to continue anyway", "Dataset requires newer version of InfoScope",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    switch (response) {
                        case JOptionPane.YES_OPTION:
                            container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            break;
                        case JOptionPane.NO_OPTION:
                        default:
                            return;
                    }
                }

                final Date expirationDate = infoModel2.getExpirationDate();
                // When this date test holds, an error is shown and the method returns before the
                // model is installed.
                if (expirationDate != null && expirationDate.after(new Date())) {
                    container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    JOptionPane.showMessageDialog(container, "This dataset has expired. Please update your " +
                            "installation.", "Expired dataset", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Export and copy are both driven by the dataset's single export flag.
                actionSet.getExportAction().setExportEnabled(infoModel2.getExportEnabled().booleanValue());
                actionSet.getCopyAction().setCopyEnabled(infoModel2.getExportEnabled().booleanValue());

                // Help is set up only after the version and date checks have passed.
                updateHelp(file);

            } catch (Exception ex) {
                ErrorHandler.getInstance().handle(ex);
            }
            // The caught exception is reported, but if it arose after the model was read,
            // infoModel2 is already set and the model is still installed. Installation runs in the
            // same order as the text branch: dispose the old model, reload the bundles, re-set the
            // current locale, then build the new model.
            if (infoModel2 != null) {
                if (this.infoModel != null) {
                    this.infoModel.dispose();
                }
                resourceManager.reloadBundles();
                resourceManager.setLocale(resourceManager.getLocale());
                infoModel = new DefaultInfoModel(resourceManager, infoModel2);
                this.infoModel = infoModel;
            }
        } else if (fileFilter instanceof TextFileFilter) {
            // A null table leaves the current model in place and shows nothing.
            final DataTable dataTable = AppUtils.loadDataModel(file);
            if (dataTable != null) {
                if (this.infoModel != null) {
                    this.infoModel.dispose();
                }
                resourceManager.reloadBundles();
                resourceManager.setLocale(resourceManager.getLocale());
                infoModel = new InfoScopeModel(resourceManager, dataTable);
                this.infoModel = infoModel;
            }
        }
        else {
            // A directory gets a DirectoryDataSource, and anything else gets a source from
            // DataSourceFactory for the chosen filter. This branch shows its own page with a null
            // page name, and it leaves the local infoModel null, so the shared block at the end is
            // skipped.
            try {
                final DataSource dataSource;
                if (fileFilter instanceof DirectoryFileFilter) {
                    dataSource = new DirectoryDataSource(file);
                } else {
                    dataSource = DataSourceFactory.createWithFilter(file, fileFilter);
                }

                // A null table model shows nothing and leaves the frame's file unchanged.
                final TableModel tableModel = dataSource.loadTableModel(container);
                if (tableModel != null) {
                    fileFrame.setFile(file);
                    // The data source's document root element is passed to the model along with
                    // the adapted table.
                    final Element element = dataSource.getDocument(application).getRootElement();
                    this.infoModel = new InfoScopeModel(resourceManager, new TableModelAdapter(tableModel), element);
                    contentHost.showPage(null, this.infoModel);
                }

            } catch (IOException e1) {
                ErrorHandler.getInstance().handle(e1);
            } catch (SQLException e) {
                ErrorHandler.getInstance().handle(e);
            }

        }
        // Only the jar and text branches reach here with a model; their page is named after the
        // file.
        if (infoModel != null) {
            fileFrame.setFile(file);
            contentHost.showPage(file.getName(), infoModel);
        }
        container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The locale listener is registered only when a broker was returned, so a later resource
     * change rebuilds help for this same file and the new locale.
     */
    private void updateHelp(File file) {
        HelpBroker broker = createHelpBroker(file);
        if (broker != null) {
            resourceManager.addListener(new HelpLocaleListener(this, file));
            HelpAction.setBroker(broker);
            broker.setLocale(resourceManager.getLocale());
        }
    }

    /**
     * Runs the same version, date, export and help steps as the jar branch of openFile, but
     * streams the jar from the URL and names the page with pageName. It leaves the file frame
     * unchanged.
     */
    public final void openUrl(final URL url, final String pageName, final FileFilter fileFilter) {
        container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        InfoModel infoModel = null;
        if (url == null) {
            container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        InfoModel2 infoModel2 = null;
        try {
            final JarInputStream jarStream = new JarInputStream(url.openStream());
            JarEntry jarEntry = null;
            // Skip ahead to the serialized model entry
            while (jarStream.available() > 0 && !((jarEntry = jarStream.getNextJarEntry()).getName()).equals("InfoModel.ser"))
                ;

            // After getNextJarEntry, reading the JarInputStream returns the data of the entry just
            // reached, here the serialized model.
            final ProgressMonitorInputStream progressMonitorInputStream = new ProgressMonitorInputStream
                    (container, "Reading " + url.getFile(), jarStream);
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(progressMonitorInputStream);
            final ObjectInputStream objectInputStream = new ResolvingObjectInputStream(bufferedInputStream);
            infoModel2 = (InfoModel2) objectInputStream.readObject();
            objectInputStream.close();

            final Version version = infoModel2.getRequiredVersion();

            if (version != null && version.compareTo(application.getVersion()) > 0) {
                container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                final int result = JOptionPane.showConfirmDialog(container, "This dataset requires InfoScope " +
                        "v. " + version.toString() + " or greater. Please update your installation. " +
                        "Do you want to continue anyway?", "Dataset requires newer version of InfoScope",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        break;
                    case JOptionPane.NO_OPTION:
                    default:
                        return;
                }
            }

            final Date expirationDate = infoModel2.getExpirationDate();
            if (expirationDate != null && expirationDate.after(new Date())) {
                container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(container, "This dataset has expired. Please update your " +
                        "installation.", "Expired dataset", JOptionPane.ERROR_MESSAGE);
                return;
            }

            actionSet.getExportAction().setExportEnabled(infoModel2.getExportEnabled().booleanValue());
            actionSet.getCopyAction().setCopyEnabled(infoModel2.getExportEnabled().booleanValue());

            // Help is looked up only when the URL maps to a local file; a URI with no file form,
            // which the File constructor rejects with IllegalArgumentException, leaves help
            // unchanged.
            try {
                updateHelp(new File(url.toURI()));
            } catch (URISyntaxException ignored) {
            } catch (IllegalArgumentException ignored) {
            }

        } catch (Exception ex) {
            ErrorHandler.getInstance().handle(ex);
        }
        if (infoModel2 != null) {
            if (this.infoModel != null) {
                this.infoModel.dispose();
            }
            resourceManager.reloadBundles();
            resourceManager.setLocale(resourceManager.getLocale());
            infoModel = new DefaultInfoModel(resourceManager, infoModel2);
            this.infoModel = infoModel;

        }
        if (infoModel != null) {
            contentHost.showPage(pageName, infoModel);
        }
        container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Package-visible for HelpLocaleListener. It builds a help set from help/infoscope.hs inside
     * the jar for the current locale and enables the help key on the frame's root pane at the
     * set's home ID. Any failure leaves hs null, and the cached broker is then returned unchanged.
     */
    HelpBroker createHelpBroker(File file) {
        HelpSet hs = null;
        try {
            final String title = "help/infoscope";
            URL url = findHelpUrl(file.getPath(), title, ".hs");
            hs = new HelpSet(null, url);
        } catch (Exception ignored) {
        }

        if (hs != null) {
            helpBroker = hs.createHelpBroker();
            final javax.help.Map.ID id = hs.getHomeID();
            helpBroker.enableHelpKey(fileFrame.getRootPane(), id.id, hs);
        }
        return helpBroker;
    }

    /**
     * Tries a jar URL for each locale candidate name and returns the first one that opens, closing
     * the probe stream. E.g. for /d/x.jar the URL is jar:file:/d/x.jar!/help/infoscope followed by
     * the candidate name and then .hs.
     */
    private URL findHelpUrl(final String jarName, final String baseName, final String extension) {
        URL url;
        final Enumeration<String> candidates = BundleCandidates.getCandidateNames(resourceManager.getLocale());
        while (candidates.hasMoreElements()) {
            final String name = candidates.nextElement();
            String title = "jar:file:" + jarName + "!/" + baseName + name + extension;
            try {
                url = new URL(title);
                final java.io.InputStream is = url.openStream();
                if (is == null) {
                    continue;
                } else {
                    is.close();
                }
                return url;
            } catch (java.io.IOException ignored) {
            }
        }

        // The fallback has no locale suffix and is returned without checking that it exists, or as
        // null if the URL is malformed.
        String title = "jar:file:" + jarName + "!/" + baseName + extension;

        url = null;
        try {
            url = new URL(title);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return url;
    }

    /**
     * The name and tooltip both get an ellipsis, e.g. Open becomes Open....
     */
    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.open.label", "Open");
        final String name = label + "...";
        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, name);
    }

    /**
     * Built lazily on first use. It starts in the user.dir directory, shows files only and offers
     * the listed filters with no accept-all option. If an AccessControlException stops
     * construction, the method returns null and the next call tries again.
     */
    private JFileChooser getFileChooser() {
        if (fileChooser == null) {
            try {
                final String pathname = System.getProperty("user.dir");
                fileChooser = new ShellFreeFileChooser(new File(pathname));
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setAcceptAllFileFilterUsed(false);
                fileChooser.setControlButtonsAreShown(true);

                for (final FileFilter filter : filters) {
                    fileChooser.addChoosableFileFilter(filter);
                }
                fileChooser.setFileFilter(jarFilter);
            } catch (AccessControlException ex) {
                fileChooser = null;
            }
        }
        return fileChooser;
    }
}
