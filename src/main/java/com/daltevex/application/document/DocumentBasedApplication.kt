package com.daltevex.application.document

import com.daltevex.application.ApplicationModel
import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.Command
import com.daltevex.common.command.Future
import com.daltevex.common.command.FutureCommand
import com.daltevex.common.command.UICommand
import com.daltevex.common.file.CPFile
import com.daltevex.common.file.FileType
import org.kamaeleo.window.CPWindow

/**
 * Contract for an application that opens documents, shows each in a view hosted by a window, and
 * tracks them in its state.
 */
interface DocumentBasedApplication<D : Document, V : View<D>> {

    /**
     * Mode. Can be used to display more advanced functionality. Default is Normal.
     */
    val mode: Mode?
        get() = Mode.Normal

    /**
     * Application state.
     */
    @ExperimentalStdlibApi
    val applicationState: DocumentBasedApplicationState<D, V>?

    val applicationModel: ApplicationModel

    /**
     * Name of the application.
     */
    val name: String?
        get() = applicationModel.name

    /**
     * Initializes the application.
     */
    fun init()

    /**
     * Stops the application.
     */
    fun stop()

    /**
     * @return contains all the file types that can be opened.
     */
    val openFileTypes: Array<FileType>

    /**
     * @return contains all the file types that can be saved.
     */
    val saveFileTypes: Array<FileType>?
        get() = null

    /**
     * Creates a new document.
     */
    fun newDocument(): D?

    /**
     * Opens a document.
     *
     * @param file    the file.
     * @param content the content if the file is provided via drag and drop. If content is null,
     *                attempt to load content from file.
     * @return the document
     */
    fun openLocalDocument(file: CPFile?, content: String?, window: CPWindow?): D?

    /**
     * Opens a document.
     *
     * @param url     the URL.
     * @param content the content if the file is provided via drag and drop. If content is null,
     *                attempt to load content from file.
     * @return the document
     */
    fun openRemoteDocument(name: String?, url: String?, content: String?): D?

    /**
     * Action that can be invoked from the UI to reload the document displayed in a view.
     */
    fun getReloadCommand(view: V?): UICommand?

    /**
     * Saves the view.
     *
     * @param view the view.
     */
    fun saveView(view: V?)

    /**
     * Saves the view.
     *
     * @param view     the view.
     * @param file     the target file.
     * @param fileType the target file type.
     */
    fun saveView(view: V?, file: CPFile?, fileType: FileType?)

    /**
     * Uninstalls the view.
     *
     * @param view the view.
     */
    fun closeView(view: V?)

    /**
     * Shows the document in a window. Opens a new window or reuses an existing one.
     *
     * @param document the document.
     */
    fun showDocument(window: CPWindow?, document: D?)

    /**
     * Creates the view and opens the document.
     *
     * @param window        the window.
     * @param documentOpener the document opener.
     * @param file          the file.
     */
    fun openAndShowDocument(window: CPWindow?, documentOpener: DocumentOpener<D>, file: CPFile?)

    /**
     * Creates the properties to be used for a new document or view. See [createView].
     */
    fun createLocalProperties(): DocumentBasedApplicationProperties?

    /**
     * Creates a view for the document. The properties are provided by [createLocalProperties].
     */
    fun createView(window: CPWindow?, document: D?): V?

    /**
     * Creates a new window..
     */
    fun createWindow(): CPWindow

    /**
     * Sets up a newly created view.
     */
    fun setup(window: CPWindow?, view: V?)

    /**
     * Runs the provided Runnable [command] on the UI Thread asynchronously.
     *
     * @param command the command to be executed.
     */
    fun runAsyncUIThread(command: Command)

    /**
     * Runs the provided Runnable [command] in the background asynchronously.
     *
     * @param command the command to be executed.
     */
    fun runAsyncBackground(command: Command)

    /**
     * Runs the command in a background thread.
     */
    fun <C : Command, R> runAsyncBackground(command: C?, callback: Callback<C, R>?)

    /**
     * Runs a command in the background in the scope of the application.
     */
    fun <C : FutureCommand<R>, R> runAsyncFuture(command: FutureCommand<R>?): Future<R>?

    interface Callback<T, R> {
        // Both the argument and the result may be null.
        fun execute(arg: T?): R?
    }

    enum class Mode {
        Normal, Expert
    }
}
