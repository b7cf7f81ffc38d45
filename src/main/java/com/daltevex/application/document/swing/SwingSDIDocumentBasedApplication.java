/*
 * Runs a Swing application that shows one document per window. init creates the window manager,
 * the file manager and the shared state, and registers the desktop open, about and quit handlers.
 * start then picks the first document from an argument, from a single matching file in a known
 * directory, or from a new or empty document. Every path that shows a document ends in setup,
 * which pairs a window with a view in the shared state, sets the title, builds the bars and
 * installs either the view or a drop target. init must run before start or any window call,
 * because the managers and state are created there.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.AbstractDocumentBasedApplication;
import com.daltevex.application.document.Document;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentBasedApplicationState;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.DocumentState;
import com.daltevex.application.document.View;
import com.daltevex.application.file.CPFileChooser;
import com.daltevex.application.file.CPFileManager;
import com.daltevex.application.file.DefaultFileManager;
import com.daltevex.application.file.SwingFileChooser;
import com.daltevex.application.menu.SwingMenu;
import com.daltevex.application.menu.SwingMenuBar;
import com.daltevex.application.root.CPDragDropHere;
import com.daltevex.application.status.CPStatusBar;
import com.daltevex.application.status.SwingStatusBar;
import com.daltevex.application.window.CPWindow;
import com.daltevex.application.window.CPWindowManager;
import com.daltevex.application.window.SwingMFIWindowManager;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.Taskbar;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Subclasses supply the documents, views, names and file types; this class handles the windows,
 * the menus and the open and close flow around them.
 */
public abstract class SwingSDIDocumentBasedApplication<D extends Document, V extends View<JComponent, D>> extends AbstractDocumentBasedApplication<JFrame, JComponent, File, D, V> {

    /**
     * Maps each window to its view and holds the recent documents; setup adds pairs and closeView
     * removes them.
     */
    private DocumentBasedApplicationState<JFrame, JComponent, D, V> state;
    /**
     * Created in init; until then start, createWindow and setup cannot work.
     */
    private CPWindowManager<JFrame, V, JComponent> windowManager;
    private CPFileManager<JFrame, File> fileManager;

    /**
     * When false, createMenuBar leaves out the New item.
     */
    protected boolean allowNewDocument = true;

    /**
     * Chooses between a new document and an empty drop-target view when start finds nothing to
     * open.
     */
    protected boolean startWithNewDocument = true;
    /**
     * When true, closing the last document exits the application instead of keeping an empty
     * window.
     */
    protected boolean exitOnClose = false;
    /**
     * Enables the scan of install locations for a single document when start gets no argument.
     */
    protected boolean openFileAutomatic = true;

    /**
     * Created lazily by getFileChooser, so one chooser is shared by every window.
     */
    private CPFileChooser<JFrame, File> fileChooser;

    public String[] getRecent() {
        return null;
    }

    public DocumentBasedApplicationState<JFrame, JComponent, D, V> getApplicationState() {
        return state;
    }

    /**
     * Order matters: the managers and state exist before any desktop handler can fire, because the
     * handlers call createWindow and setup.
     */
    public void init() {
        windowManager = new SwingMFIWindowManager<>(this);
        fileManager = new DefaultFileManager<>();

        // The macOS menu-bar and application-name properties, and the agent string used by the JDK
        // HTTP client, all take the application name.
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty("apple.awt.application.name", getName());
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", getName());
        System.setProperty("http.agent", getName());

        state = new DocumentBasedApplicationState<>(getRecent());

        // Register desktop integration handlers (open file, open URI, about, quit)
        if (Desktop.isDesktopSupported()) {
            // A NoSuchFieldError thrown during registration is swallowed, so init still goes on to
            // set the icon.
            try {

                if (Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
                    // Each file gets its own window; a failure on one file is printed and does not
                    // stop the rest.
                    Desktop.getDesktop().setOpenFileHandler(new OpenFilesHandler() {
                        @Override
                        public void openFiles(OpenFilesEvent event) {
                            for (File file : event.getFiles()) {
                                CPWindow<JFrame, JComponent> window = null;
                                try {
                                    window = createWindow();
                                    setup(window, createView(window.getNativeWindow(), openLocalDocument(file, null, window.getNativeWindow())));
                                    fileManager.setFile(window.getNativeWindow(), file);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    closeUnused(window);
                                }
                            }
                        }
                    });
                }
                if (Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_URI)) {
                    // The window is created before the try block so that closeUnused can reach it
                    // when opening fails.
                    Desktop.getDesktop().setOpenURIHandler(event -> {
                        CPWindow<JFrame, JComponent> window = createWindow();
                        try {
                            URL url = event.getURI().toURL();
                            setup(window, createView(window.getNativeWindow(), openRemoteDocument(url.getFile(), url.toExternalForm(), null)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            closeUnused(window);
                        }
                    });
                }

                if (Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT)) {
                    Desktop.getDesktop().setAboutHandler(event -> showAbout(null));
                }
                if (Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
                    // Quitting from the desktop menu takes the same path as closing the last
                    // window: the closing listeners run, then the process exits.
                    Desktop.getDesktop().setQuitHandler((e, response) -> stop());
                }
            } catch (final NoSuchFieldError ignore) {
            }
        }

        // Set an icon for the application
        try {
            // A SecurityException is printed, while an unsupported operation, or the Taskbar class
            // missing at runtime, is ignored, so init never fails because of the icon.
            if (Taskbar.isTaskbarSupported()) {
                try {
                    if (getApplicationIcon() != null) {
                        Taskbar.getTaskbar().setIconImage(getApplicationIcon());
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (java.lang.UnsupportedOperationException ignored) {
                }
            }
        } catch (NoClassDefFoundError ignored) {
        }
    }

    public CPFileChooser<JFrame, File> getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new SwingFileChooser();
        }
        return fileChooser;
    }

    public void showAbout(CPWindow<JFrame, JComponent> notNull) {
    }

    /**
     * A URL starting with "http" opens as a remote document and any other argument as a local
     * file. With no argument, one file may be picked automatically. If nothing opens, the window
     * gets a new or empty document.
     */
    public void start(String fileUrl) {
        boolean success = false;
        // Read before createWindow, so this is true only when no window existed yet; the automatic
        // scan then runs just for the first window.
        boolean useExisting = windowManager.getWindowCount() == 0;
        CPWindow<JFrame, JComponent> window = windowManager.createWindow();
        if (fileUrl != null) {
            try {
                if (fileUrl.startsWith("http")) {
                    D document = openRemoteDocument(fileUrl, fileUrl, null);
                    setup(window, createView(window.getNativeWindow(), document));
                    success = true;
                } else {
                    File file = new File(fileUrl);
                    setup(window, createView(window.getNativeWindow(), openLocalDocument(file, null, window.getNativeWindow())));
                    fileManager.setFile(window.getNativeWindow(), file);
                    success = true;
                }
            } catch (Exception ex) {
                // A failure is only printed; success stays false, so the same window falls back to
                // start(window) below.
                ex.printStackTrace();
            }
        } else {
            if (openFileAutomatic && useExisting) {
                try {
                    // If there is only one document in the installation directory, open that one
                    Iterable<File> directories = getInstallLocations();
                    for (File directory : directories) {
                        // Matches only the first extension of the first open file type, e.g. names
                        // ending in ".abc" when that type lists "abc" first.
                        File[] files = directory.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.endsWith("." + getOpenFileTypes()[0].getExtensions()[0]);
                            }
                        });
                        // Exactly one match is required: a directory holding two matching files is
                        // skipped and the next directory is tried.
                        if (files != null && files.length == 1) {
                            File file = files[0];
                            setup(window, createView(window.getNativeWindow(), openLocalDocument(file, null, window.getNativeWindow())));
                            fileManager.setFile(window.getNativeWindow(), file);
                            success = true;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (!success) {
            start(window);
        }
    }

    /**
     * Collects candidate directories in a fixed order: a relative current path, the user.dir
     * directory, then two more from system properties, each added only when set and existing.
     */
    private Iterable<File> getInstallLocations() {
        // A LinkedHashSet keeps insertion order and drops equal entries, so the same File is not
        // scanned twice.
        Set<File> directories = new LinkedHashSet<>();
        Path currentRelativePath = Paths.get("");
        directories.add(currentRelativePath.toFile());

        String userDir = System.getProperty("user.dir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }
        String appDir = System.getProperty("install4j.appDir");
        if (appDir != null) {
            File dir = new File(appDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }
        String exeDir = System.getProperty("install4j.exeDir");
        if (exeDir != null) {
            File dir = new File(exeDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }
        return directories;
    }

    /**
     * The fallback used when no document was opened; a null document makes setup install the
     * drop-target view.
     */
    protected final void start(CPWindow<JFrame, JComponent> window) {
        if (startWithNewDocument) {
            setup(window, createView(window.getNativeWindow(), newDocument()));
        } else {
            setup(window, createView(window.getNativeWindow(), null));
        }
    }

    /**
     * Tells the state listeners that the application closes, then exits the JVM with status zero,
     * for both the quit handler and closing the last window.
     */
    public void stop() {
        getApplicationState().triggerClossing();
        System.exit(0);
    }

    public CPWindow<JFrame, JComponent> createWindow() {
        return windowManager.createWindow();
    }

    /**
     * The document always goes to a newly created window from createWindow, paired with a fresh
     * view.
     */
    public V showDocument(CPWindow<JFrame, JComponent> window, D document) {
        CPWindow<JFrame, JComponent> newWindow = createWindow();
        V view = createView(newWindow.getNativeWindow(), document);
        setup(newWindow, view);
        return view;
    }

    /**
     * The document is opened in the background; a new window then shows it, or is closed again
     * when opening fails.
     */
    public void openAndShowDocument(CPWindow<JFrame, JComponent> window, DocumentOpener<D, JFrame, JComponent> documentOpener, File file) {
        // The window is created on the calling thread, before the background open starts, and is
        // handed to the opener.
        final CPWindow<JFrame, JComponent> newWindow = createWindow();
        runAsyncBackground(() -> {
            try {
                final D document = documentOpener.openDocument(newWindow);
                // invokeAndWait keeps the background thread waiting until the window is set up on
                // the Swing event thread.
                SwingUtilities.invokeAndWait(() -> {
                    if (file != null) {
                        fileManager.setFile(newWindow.getNativeWindow(), file);
                    }
                    setup(newWindow, createView(newWindow.getNativeWindow(), document));
                });
            } catch (Throwable t) {
                // Any Throwable, errors included, is logged, and the window is closed later on the
                // event thread.
                Logging.getInstance().process(t);
                SwingUtilities.invokeLater(() -> windowManager.closeWindow(newWindow));
            }
        });
    }

    public void configureWindow(JFrame window) {
        window.setIconImage(getApplicationIcon());
    }

    public void closeWindow(CPWindow<JFrame, JComponent> window) {
        final V view = getApplicationState().getView(window);
        if (view != null) {
            closeView(view);
        }
    }

    protected Image getApplicationIcon() {
        return null;
    }

    /**
     * Removing the old pairings of this window and this view first ensures each is paired at most
     * once when a window gets a new view.
     */
    public void setup(CPWindow<JFrame, JComponent> window, V view) {
        state.remove(window);
        state.remove(view);

        state.add(window, view);

        // The title is the application name alone, or "Name - DocName" when a document is present,
        // e.g. "Editor - notes".
        String title = getName();
        if (view.getDocument() != null) {
            title += " - " + view.getDocument().getDocumentState().getName();
        }
        window.getNativeWindow().setTitle(title);

        view.customizeWindow(window);
        JMenuBar menuBar = createMenuBar(window, view);
        CPStatusBar<JComponent> statusBar = createStatusBar(window, view);

        window.setMenuBar(menuBar);
        window.setStatusBar(statusBar);
        // A window with a document shows the view and gets a drop target on the window component;
        // an empty window shows the drop target itself as content.
        if (view.getDocument() != null) {
            window.setContent(view.getNativeComponent());
            SwingDragDropHere dragDropHere = new SwingDragDropHere(window.getNativeComponent());
            dragDropHere.addListener(listener);
        } else {
            final SwingDragDropHere dragDropHere = new SwingDragDropHere(window.getNativeComponent());
            customizeEmptyView(dragDropHere, window);
            dragDropHere.addListener(listener);
            window.setContent(dragDropHere.getNativeComponent());
        }

        // The last argument tells the window manager whether the window holds an empty view.
        windowManager.assign(window.getNativeComponent(), window, view.getDocument() == null);
    }

    /**
     * Shared by every drop target: each dropped file opens in its own window, the same way the
     * desktop open-files handler does it.
     */
    private final CPDragDropHere.Listener listener = files -> {
        for (File file : files) {
            CPWindow<JFrame, JComponent> window = null;
            try {
                window = createWindow();
                setup(window, createView(window.getNativeWindow(), openLocalDocument(file, null, window.getNativeWindow())));
                fileManager.setFile(window.getNativeWindow(), file);
            } catch (Exception ex) {
                ex.printStackTrace();
                closeUnused(window);
            }
        }
    };

    /**
     * Closes a window that a failed open left without a view. createWindow may hand back the
     * empty window already shown, which keeps its view and stays open.
     */
    private void closeUnused(CPWindow<JFrame, JComponent> window) {
        if (window != null && state.getView(window) == null) {
            windowManager.closeWindow(window);
        }
    }

    protected void customizeEmptyView(SwingDragDropHere dragDropHere) {
    }

    /**
     * The empty view with the window that shows it; by default the same as the one-argument form.
     */
    protected void customizeEmptyView(SwingDragDropHere dragDropHere, CPWindow<JFrame, JComponent> window) {
        customizeEmptyView(dragDropHere);
    }

    protected JMenuBar createMenuBar(CPWindow<JFrame, JComponent> window, V view) {
        SwingMenuBar cpMenuBar = new SwingMenuBar();
        JMenuBar menuBar = cpMenuBar.getNativeComponent();

        // The File menu is built in this order: New, Open, Open URL, view additions, Open Recent,
        // Reload, the save items, view save additions, Close and Exit.
        SwingMenu fileMenu = cpMenuBar.addMenu(view.getProperties().getProperty("menu.file.label"));
        if (allowNewDocument) {
            fileMenu.addAction(new NewUICommand(this, view));
        }
        fileMenu.addEllipsisAction(new OpenUICommand(this, view, window));
        fileMenu.addEllipsisAction(new OpenURLUICommand(this, view, window));

        // Add 'Open ...' action
        view.customizeFileOpen(fileMenu);

        // Recent
        SwingMenu reopenMenu = fileMenu.addMenu(view.getProperties().getProperty("menu.openrecent.label"));
        restoreReopen(reopenMenu);
        final UICommand reloadCommand = getReloadCommand(view);
        if (reloadCommand != null) {
            fileMenu.addAction(reloadCommand);
        }

        fileMenu.addSeparator();

        // Add 'Save ...' action
        if (getSaveFileTypes() != null) {
            // The save items appear only when the subclass returns save file types; Save gets the
            // Save As command to use when needed.
            fileMenu.addSeparator();
            SaveAsUICommand<D, V> saveAsUICommand = new SaveAsUICommand<>(this, window.getNativeWindow(), view);
            fileMenu.addAction(new SaveUICommand(this, window.getNativeWindow(), view, saveAsUICommand));
            fileMenu.addEllipsisAction(saveAsUICommand);
        }
        view.customizeFileSave(fileMenu);
        fileMenu.addSeparator();

        fileMenu.addAction(new CloseUICommand(this, view));
        fileMenu.addAction(new ExitUICommand(this, view));

        view.customizeMenuBar(cpMenuBar);

        return menuBar;
    }

    private void restoreReopen(SwingMenu reopenMenu) {
        populateReopen(reopenMenu);
    }

    /**
     * removeAll runs first, so repeated calls rebuild the menu from the state's recent list
     * instead of adding duplicates.
     */
    private void populateReopen(SwingMenu reopenMenu) {
        // Add 'Reopen' menu item
        reopenMenu.removeAll();
        for (DocumentState documentState : getApplicationState().getRecent()) {
            reopenMenu.addAction(new OpenRecentUICommand(this, documentState));
        }
    }

    private void saveReopen(SwingMenu reopenMenu) {
    }

    /**
     * A fresh status bar for each setup call, filled in by the view.
     */
    protected CPStatusBar<JComponent> createStatusBar(CPWindow<JFrame, JComponent> window, V view) {
        SwingStatusBar statusBar = new SwingStatusBar();
        view.customizeStatusBar(statusBar);
        return statusBar;
    }

    /**
     * Queues the command on the Swing event thread and returns at once.
     */
    public void runAsyncUIThread(final Command command) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                command.execute();
            }
        });
    }

    /**
     * Starts a new thread for each call; there is no pool or limit.
     */
    public void runAsyncBackground(final Command command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                command.execute();
            }
        }).start();
    }

    /**
     * The callback runs on the same background thread, after execute returns; if execute throws,
     * the callback is not called.
     */
    public <C extends Command, R> void runAsyncBackground(final C command, final DocumentBasedApplication.Callback<C, R> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                command.execute();
                callback.execute(command);
            }
        }).start();
    }

    @Override
    public void closeView(V view) {
        // The superclass runs first; the window is looked up afterwards, while the view is still
        // paired in the state.
        super.closeView(view);

        CPWindow<JFrame, JComponent> window = getApplicationState().getWindow(view);
        getApplicationState().remove(window);
        getApplicationState().remove(view);
        getFileManager().removeWindow(window.getNativeWindow());

        // Once the state is empty, the last window either stays open as an empty view or is closed
        // and the process exits.
        if (getApplicationState().isEmpty()) {
            // Closing an empty view, e.g. via Close on the empty window, exits even when
            // exitOnClose is false.
            if (!exitOnClose && view.getDocument() != null) {
                setup(window, createView(window.getNativeWindow(), null));
            } else {
                windowManager.closeWindow(window);
                stop();
            }
        } else {
            // With other windows still open, only this window closes; stop runs when the view had
            // no window.
            if (window != null) {
                windowManager.closeWindow(window);
            } else {
                stop();
            }
        }
    }

    /**
     * A null file from the dialog means it was cancelled, and nothing opens.
     */
    public void openFileChooser(CPWindow<JFrame, JComponent> window) {
        CPFileChooser<JFrame, File> fileChooser = getFileChooser();
        fileChooser.setTitle("Open File");
        fileChooser.setFileTypes(getOpenFileTypes());
        File file = fileChooser.showOpenDialog(window.getNativeWindow());
        if (file != null) {
            try {
                D document = openLocalDocument(file, null, window.getNativeWindow());
                V view = showDocument(window, document);
                // The file is recorded against the new window that shows the view, not against the
                // window that opened the chooser.
                fileManager.setFile((JFrame) getApplicationState().getWindow(view).getNativeWindow(), file);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public CPWindowManager<JFrame, V, JComponent> getWindowManager() {
        return windowManager;
    }

    public CPFileManager<JFrame, File> getFileManager() {
        return fileManager;
    }

}
