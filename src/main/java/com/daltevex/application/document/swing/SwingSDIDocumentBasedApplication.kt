/*
 * Runs a Swing application in which each window holds one view of at most one document. init
 * creates the window and file managers and the shared state that maps windows to views, and
 * installs desktop open, about and quit handlers. start queues the documents to open at launch and
 * passes the first window to a background thread. setup binds a view to a window and builds its
 * menu bar, status bar and drop target, and closeView decides whether to close that window,
 * replace its view with an empty one, or exit. Because setup, closeView and closeWindow all read
 * and change the shared state, init must run before any of them.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.AbstractDocumentBasedApplication
import com.daltevex.application.document.CloseUICommand
import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentBasedApplication
import com.daltevex.application.document.DocumentBasedApplicationState
import com.daltevex.application.document.DocumentOpener
import com.daltevex.application.document.ExitUICommand
import com.daltevex.application.document.NewUICommand
import com.daltevex.application.document.OpenRecentUICommand
import com.daltevex.application.document.OpenUICommand
import com.daltevex.application.document.OpenURLUICommand
import com.daltevex.application.document.SaveAsUICommand
import com.daltevex.application.document.SaveUICommand
import com.daltevex.application.document.View
import com.daltevex.application.file.CPFileChooser
import com.daltevex.application.file.CPFileManager
import com.daltevex.application.file.DefaultFileManager
import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.application.root.CPDragDropHere
import com.daltevex.application.status.CPStatusBar
import com.daltevex.application.window.CPWindowManager
import com.daltevex.application.window.SwingMFIWindowManager
import com.daltevex.common.command.Command
import com.daltevex.common.command.Future
import com.daltevex.common.command.FutureCommand
import com.daltevex.common.file.CPFile
import com.daltevex.common.file.FileType
import com.daltevex.common.logging.Logging
import com.daltevex.common.properties.Property
import java.awt.Desktop
import java.awt.Image
import java.awt.Taskbar
import java.awt.desktop.AboutEvent
import java.awt.desktop.AboutHandler
import java.awt.desktop.OpenURIEvent
import java.awt.desktop.OpenURIHandler
import java.awt.desktop.QuitEvent
import java.awt.desktop.QuitHandler
import java.awt.desktop.QuitResponse
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.nio.file.Paths
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.RunnableFuture
import javax.swing.JFrame
import javax.swing.JMenuBar
import javax.swing.SwingUtilities
import org.kamaeleo.window.CPWindow
import org.mkui.component.menu.CPMenu
import org.mkui.component.menu.CPMenuBar

/**
 * Keeps exactly one view per window; a view with no document shows a drag-and-drop target instead
 * of document content.
 */
@ExperimentalStdlibApi
abstract class SwingSDIDocumentBasedApplication<D : Document, V : View<D>> : AbstractDocumentBasedApplication<D, V>() {

    /**
     * Null until init runs; setup and closeView dereference it with !!, so calling them earlier
     * throws.
     */
    private var state: DocumentBasedApplicationState<D, V>? = null

    /**
     * WindowManager
     */
    var windowManager: CPWindowManager<V>? = null
        private set

    /**
     * File manager
     */
    var fileManager: CPFileManager? = null
        private set

    /**
     * When false, createMenuBar leaves the New command out of the File menu.
     */
    protected var allowNewDocument = true

    /**
     * Chooses between a new document and an empty view for the first window in start(firstWindow).
     */
    @set:Suppress("unused")
    protected var startWithNewDocument = true

    /**
     * When true, closing the last view exits even if it held a document; when false, that window
     * stays open with an empty view.
     */
    @set:Suppress("unused")
    protected var exitOnClose = false

    /**
     * Lets start scan the install locations for a single openable file, but only when nothing else
     * was queued.
     */
    @set:Suppress("unused")
    protected var openFileAutomatic = true

    /**
     * Set as the last step of init; the open-URI handler reads it to decide whether to queue a URL
     * or open it at once.
     */
    internal var initialized = false

    /**
     * start asserts that this is still false.
     */
    internal var started = false

    /**
     * Openers gathered at launch from early open-URI events, the start argument or the
     * install-location scan; whether it is empty decides if the scan runs.
     */
    internal val startDocuments: MutableList<DocumentOpener<D>> = ArrayList()

    /**
     * Created on first read and reused afterwards, so one chooser is shared by every open dialog.
     */
    var fileChooser: CPFileChooser? = null
        get() {
            if (field == null) {
                field = CPFileChooser()
            }
            return field
        }
        private set

    /**
     * One listener instance is attached to every drop target that setup creates.
     */
    private val listener: CPDragDropHere.Listener = SwingSDIDocumentBasedApplicationListenerClosure(this)

    /**
     * Always null here; init passes it to the state constructor as the recent list.
     */
    val recent: Array<String>?
        get() = null

    override fun getApplicationState(): DocumentBasedApplicationState<D, V>? {
        return state
    }

    override fun init() {
        // Guards against a second init, which would replace the managers and the state.
        assert(!initialized)

        // The managers are created before the desktop handlers are installed, because the about
        // handler dereferences windowManager.
        windowManager = SwingMFIWindowManager(this)
        fileManager = DefaultFileManager()

        // These properties are read when the toolkit starts, so they are set before any window
        // exists; http.agent also sets the User-Agent header sent by the JDK's HTTP connections.
        System.setProperty("apple.laf.useScreenMenuBar", "true")
        System.setProperty("apple.awt.application.name", name)
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", name)
        System.setProperty("http.agent", name)

        state = DocumentBasedApplicationState(recent)

        // When no desktop instance is available, none of the handlers below are installed.
        val desktop = CPDesktop.getInstance()
        if (desktop != null) {
            try {
                // Each handler is registered only if the platform reports support for that action.
                if (desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
                    desktop.setOpenFileHandler(SwingSDIDocumentBasedApplicationInitClosure(this))
                }

                if (desktop.isSupported(Desktop.Action.APP_OPEN_URI)) {
                    desktop.setOpenURIHandler(object : OpenURIHandler {
                        override fun openURI(e: OpenURIEvent) {
                            val window = createWindow()
                            try {
                                val url = e.uri.toURL()
                                val url1 = url
                                // URLs that arrive before init finishes are queued for start;
                                // later ones open straight into the window created above.
                                if (!initialized) {
                                    startDocuments.add(SwingSDIDocumentBasedApplicationInitClosure2x1(this@SwingSDIDocumentBasedApplication, url1))
                                } else {
                                    setup(window, createView(window, openRemoteDocument(url1.file, url1.toExternalForm(), null)))
                                }
                            } catch (t: Throwable) {
                                // A failure to convert or open the URI is logged and not passed on
                                // to the desktop event.
                                Logging.getInstance().process(t)
                            }

                        }
                    })
                }

                if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
                    desktop.setAboutHandler(object : AboutHandler {
                        override fun handleAbout(e: AboutEvent) {
                            // The about box is shown over whichever window the window manager
                            // reports as active.
                            showAbout(windowManager!!.activeWindow)
                        }
                    })
                }

                if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
                    desktop.setQuitHandler(object : QuitHandler {
                        override fun handleQuitRequestWith(e: QuitEvent, response: QuitResponse) {
                            // stop ends the process with System.exit, so control never returns to
                            // use the QuitResponse.
                            stop()
                        }
                    })
                }
            } catch (e: NoSuchFieldError) {
                // ignore
            }

        }

        // If the Taskbar class cannot be loaded, the stack trace is printed and init carries on.
        try {
            if (Taskbar.isTaskbarSupported()) {
                try {
                    if (applicationIcon != null) {
                        Taskbar.getTaskbar().iconImage = applicationIcon
                    }
                } catch (ex: SecurityException) {
                    // A security refusal to change the icon is logged, while a missing icon API is
                    // silently skipped.
                    Logging.getInstance().process(ex)
                } catch (ex: UnsupportedOperationException) {
                    // If the platform doesn't support the icon API, ignore it.
                }

            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }

        // Set last, so that URLs arriving during the steps above are still queued rather than
        // opened.
        initialized = true
    }

    open fun showAbout(window: CPWindow?) {
    }

    /**
     * Signals the application to start loading.
     */
    fun start(fileUrl: String?) {
        // Requires a finished init and at most one call per application.
        assert(initialized)
        assert(!started)

        val windowManager = windowManager!!

        // Auto-opening a file from the install locations only happens for the first window.
        val noWindowYet = windowManager.windowCount == 0
        // The window count is read before this window is created; otherwise it could never be
        // zero.
        val firstWindow = windowManager.createWindow()

        if (fileUrl != null) {
            try {
                // Any argument beginning with "http", which covers both http: and https:, is
                // queued as a remote document; anything else is treated as a local path and
                // wrapped in a CPFile.
                if (fileUrl.startsWith("http")) {
                    startDocuments.add(SwingSDIDocumentBasedApplicationStartClosure(this, fileUrl))
                } else {
                    val file = CPFile(File(fileUrl))
                    startDocuments.add(SwingSDIDocumentBasedApplicationStartClosure2(file, this))
                }
            } catch (t: Throwable) {
                Logging.getInstance().process(t)
            }

        }

        // The scan needs all three conditions: nothing already queued, the option enabled, and no
        // window open before this call.
        if (startDocuments.isEmpty() && openFileAutomatic && noWindowYet) {
            try {
                for (directory in installLocations) {
                    val files = directory.listFiles(SwingSDIDocumentBasedApplicationStartFilesClosure(this))
                    // A directory counts only if it holds exactly one matching file; with zero or
                    // two matches it is skipped, and the first directory with a single match ends
                    // the loop.
                    if (files != null && files.size == 1) {
                        val file = files[0]
                        startDocuments.add(SwingSDIDocumentBasedApplicationStartClosure3(CPFile(file), this))
                        break
                    }
                }
            } catch (t: Throwable) {
                Logging.getInstance().process(t)
            }

        }

        // The first window and the queued openers are handed to a new background thread, so start
        // returns without waiting for any document to load.
        runAsyncBackground(SwingSDIDocumentBasedApplicationStartClosure4(firstWindow, this))
    }

    private val installLocations: Iterable<File>
        get() {
            // A LinkedHashSet keeps the probe order and drops a directory listed twice, for
            // example when the two install directory properties hold the same path.
            val directories = LinkedHashSet<File>()
            val currentRelativePath = Paths.get("")
            val file = currentRelativePath.toFile()
            directories.add(file)
            val userDir = System.getProperty("user.dir")
            if (userDir != null) {
                val dir = File(userDir)
                if (dir.exists()) {
                    directories.add(dir)
                }
            }
            // Only directories that exist on disk are added from these two install properties.
            val appDir = System.getProperty("install4j.appDir")
            if (appDir != null) {
                val dir = File(appDir)
                if (dir.exists()) {
                    directories.add(dir)
                }
            }
            val exeDir = System.getProperty("install4j.exeDir")
            if (exeDir != null) {
                val dir = File(exeDir)
                if (dir.exists()) {
                    directories.add(dir)
                }
            }
            return directories
        }

    protected fun start(firstWindow: CPWindow) {
        // Without a new document the first window gets an empty view, which setup turns into a
        // drop target.
        if (startWithNewDocument) {
            // show a window, either with a new document or empty
            setup(firstWindow, createView(firstWindow, newDocument()))
        } else {
            setup(firstWindow, createView(firstWindow, null))
        }
    }

    override fun stop() {
        // Closing is signalled through the application state before the process exits with status
        // 0.
        applicationState!!.triggerClossing()
        System.exit(0)
    }

    override fun createWindow(): CPWindow {
        return windowManager!!.createWindow()
    }

    /**
     * The window argument is not used; the document is always shown in a newly created window.
     */
    override fun showDocument(window: CPWindow?, document: D?) {
        val newWindow = createWindow()
        val view = createView(newWindow, document)
        setup(newWindow, view)
    }

    override fun openAndShowDocument(window: CPWindow?, documentOpener: DocumentOpener<D>, file: CPFile?) {
        // The window is created on the calling thread, while the document is opened and shown from
        // a background thread.
        val newWindow = createWindow()
        runAsyncBackground(SwingSDIDocumentBasedApplicationOpenAndShowDocumentClosure(documentOpener, newWindow, this, file))
    }

    fun configureWindow(window: JFrame) {
        window.iconImage = applicationIcon
    }

    @ExperimentalStdlibApi
    fun closeWindow(window: CPWindow?) {
        // If the window has no view in the state, nothing is closed.
        val applicationState = applicationState!!
        val view = applicationState.getView(window)
        if (view != null) {
            closeView(view)
        }
    }

    protected open val applicationIcon: Image?
        get() = null

    override fun setup(window: CPWindow?, view: V?) {
        val state = state!!

        // close existing view if necessary
        state.remove(window)
        state.remove(view)
        state.add(window, view)

        val name = name!!
        // For example, an application named "Editor" showing a document whose state name is
        // "a.txt" gets the title "Editor - a.txt".
        var title = name
        view!!
        if (view.document != null) {
            title += " - " + view.document!!.documentState!!.name
        }
        window!!.nativeWindow.title = title

        view.customizeWindow(window)

        val menuBar = createMenuBar(window, view)
        val statusBar = createStatusBar(window, view)
        window.setMenuBar(menuBar)
        window.setStatusBar(statusBar)

        // Both branches attach the shared listener: a view with a document shows its own
        // component, while an empty view shows the drop target, which subclasses can customize.
        if (view.document != null) {
            window.setContent(view.nativeComponent)
            val dragDropHere = CPDragDropHere(window.nativeComponent)
            dragDropHere.addListener(listener)
        } else {
            val dragDropHere = CPDragDropHere(window.nativeComponent)
            customizeEmptyView(dragDropHere, window)
            dragDropHere.addListener(listener)
            window.setContent(dragDropHere)
        }

        val windowManager = windowManager!!
        // The window manager is also told whether the window holds an empty view.
        windowManager.assign(window.component, window, view.document == null)
    }

    protected open fun customizeEmptyView(dragDropHere: CPDragDropHere?, window: CPWindow?) {
        // no-op
    }

    /**
     * Builds the File menu in a fixed order: new and open items, the recent submenu, reload, the
     * save group, then close and exit, with view hooks in between.
     */
    protected fun createMenuBar(window: CPWindow, view: V): JMenuBar {
        val cpMenuBar = CPMenuBar()
        val menuBar = cpMenuBar.nativeComponent

        val fileMenu = cpMenuBar.addMenu(view.properties.getProperty(DocumentBasedApplicationProperties.MENU_FILE_LABEL) as Property)
        if (allowNewDocument) {
            fileMenu.addAction(NewUICommand(this, view))
        }
        fileMenu.addEllipsisAction(OpenUICommand(this, view, window))
        fileMenu.addEllipsisAction(OpenURLUICommand(this, view))
        view.customizeFileOpen(fileMenu)
        val reopenMenu = fileMenu.addMenu(view.properties.getProperty(DocumentBasedApplicationProperties.MENU_OPENRECENT_LABEL) as Property)
        restoreReopen(reopenMenu, view)
        val reloadCommand = getReloadCommand(view)
        if (reloadCommand != null) {
            fileMenu.addAction(reloadCommand)
        }
        fileMenu.addSeparator()

        // The Save and Save As items appear only when saveFileTypes is non-null.
        if (saveFileTypes != null) {
            fileMenu.addSeparator()

            // Save As is built first because the Save command takes it as a constructor argument.
            val saveAsUICommand = SaveAsUICommand(this, view, window)
            fileMenu.addAction(SaveUICommand(this, view, window, saveAsUICommand))
            fileMenu.addEllipsisAction(saveAsUICommand)
        }
        view.customizeFileSave(fileMenu)

        fileMenu.addSeparator()
        fileMenu.addAction(CloseUICommand(this, view))
        fileMenu.addAction(ExitUICommand(this, view))

        view.customizeMenuBar(cpMenuBar)
        return menuBar
    }

    private fun restoreReopen(reopenMenu: CPMenu, view: V) {
        populateReopen(reopenMenu, view)
    }

    /**
     * Clears the submenu first, so repeated calls don't duplicate entries, then adds one Open
     * Recent command per state entry; getRecent must not return null.
     */
    private fun populateReopen(reopenMenu: CPMenu, view: V) {
        reopenMenu.removeAll()

        val applicationState = applicationState!!
        val states = applicationState.getRecent()!!
        for (documentState in states) {
            reopenMenu.addAction(OpenRecentUICommand(this, view, documentState!!))
        }
    }

    private fun saveReopen(reopenMenu: CPMenu) {
    }

    protected fun createStatusBar(window: CPWindow?, view: V): CPStatusBar {
        val statusBar = CPStatusBar()
        view.customizeStatusBar(statusBar)
        return statusBar
    }

    // commands

    override fun runAsyncUIThread(command: Command) {
        // Returns at once; the command runs later on the Swing event dispatch thread.
        SwingUtilities.invokeLater(SwingSDIDocumentBasedApplicationRunAsyncUIThreadClosure(command))
    }

    override fun runAsyncBackground(command: Command) {
        // Each call starts a new, unpooled thread.
        Thread(SwingSDIDocumentBasedApplicationRunAsyncBackgroundClosure(command)).start()
    }

    override fun <C : Command?, R> runAsyncBackground(command: C, callback: DocumentBasedApplication.Callback<C, R>?) {
        Thread(SwingSDIDocumentBasedApplicationRunAsyncBackgroundClosure2(command, callback)).start()
    }

    override fun <C : FutureCommand<R>?, R> runAsyncFuture(command: FutureCommand<R>?): Future<R>? {
        // The command runs inside a FutureTask on its own thread, and the caller gets a wrapper
        // around that task.
        val callable = SwingSDIDocumentBasedApplicationRunAsyncFutureCallableClosure(command)
        val future = FutureTask(callable)
        Thread(future).start()
        return SwingSDIDocumentBasedApplicationRunAsyncFutureClosure(future)
    }

    // view commands

    override fun closeView(view: V?) {
        // The base class handles the view first; after that the window is looked up and both are
        // removed from the state.
        super.closeView(view)

        val applicationState = applicationState!!
        val window = applicationState.getWindow(view)
        applicationState.remove(window)
        applicationState.remove(view)

        fileManager!!.removeWindow(window)

        // For example, closing one of two windows leaves the state non-empty, so only that window
        // is closed; a view not tied to any window stops the application instead.
        if (!applicationState.isEmpty) {
            // other windows are still open
            if (window != null) {
                // close this window
                windowManager!!.closeWindow(window)
            } else {
                stop()
            }
        } else {
            // On the last window, an empty view or exitOnClose closes the window and exits;
            // otherwise the document view is replaced by an empty one and the window stays open.
            if (exitOnClose || view!!.document == null) {
                // close the window and exit
                windowManager!!.closeWindow(window!!)
                stop()
            } else {
                // keep the window open with an empty view
                setup(window, createView(window, null))
            }
        }
    }

    /**
     * Shows an open dialog over the window, limited to copies of the open file types, and does
     * nothing if the user cancels.
     */
    fun openFileChooser(window: CPWindow) {
        val fileChooser = fileChooser
        fileChooser!!.title = "Open File"
        val openFileTypes = openFileTypes
        val types: Array<FileType> = openFileTypes.copyOf()
        fileChooser.setFileTypes(types)
        val file = fileChooser.showOpenDialog(window)
        if (file != null) {
            try {
                // The opener only reads the file when openDocument is called, which
                // openAndShowDocument arranges after creating the new window.
                val documentOpener1 = object : DocumentOpener<D> {
                    override fun openDocument(window: CPWindow?): D? {
                        return openLocalDocument(file, null, window)
                    }
                }
                openAndShowDocument(window, documentOpener1, file)
            } catch (t: Throwable) {
                Logging.getInstance().process(t)
            }

        }
    }

    companion object {

        private val BACKGROUND_LOADING = true

        /**
         * Posts the task to the event thread and returns it straight away; calling get on it
         * blocks until the callable has run there.
         */
        fun <T> invokeLater(callable: Callable<T>?): FutureTask<T> {
            val task = FutureTask<T>(callable!!)

            SwingUtilities.invokeLater(task)

            return task
        }

        /**
         * Calls the callable directly when already on the event thread, because waiting for a task
         * queued behind the current one would never finish.
         */
        @Throws(InterruptedException::class, InvocationTargetException::class)
        fun <T> invokeAndWait(callable: Callable<T>): T {
            val result: Any?
            if (SwingUtilities.isEventDispatchThread()) {
                try {
                    result = callable.call()
                } catch (e: Exception) {
                    // The thrown exception itself is passed on. A RuntimeException is
                    // rethrown, and any other exception is wrapped in InvocationTargetException,
                    // which mirrors SwingUtilities.invokeAndWait.
                    val targetException: Throwable = e
                    if (targetException is RuntimeException) {
                        throw targetException
                    }
                    if (targetException is InvocationTargetException) {
                        throw targetException
                    }
                    throw InvocationTargetException(targetException)
                }

            } else {
                try {
                    result = invokeLater(callable).get()
                } catch (ee: ExecutionException) {
                    // The cause of the ExecutionException is unwrapped and then rethrown as-is or
                    // wrapped, by the same rule as the event-thread branch.
                    val targetException = ee.cause
                    if (targetException is RuntimeException) {
                        throw targetException
                    }
                    if (targetException is InvocationTargetException) {
                        throw targetException
                    }
                    throw InvocationTargetException(targetException)
                }

            }
            // Unchecked cast: the caller's type parameter is trusted to match the callable's
            // result.
            return result as T
        }

        /**
         * Runs inline on the event thread or posts the task and blocks; unlike invokeAndWait,
         * failures surface as ExecutionException.
         */
        @Throws(InterruptedException::class, ExecutionException::class)
        fun <V> getFromEDT(callable: Callable<V>?): V {
            val f: RunnableFuture<V> = FutureTask(callable)
            if (SwingUtilities.isEventDispatchThread()) {
                f.run()
            } else {
                SwingUtilities.invokeLater(f)
            }
            return f.get()
        }
    }
}
