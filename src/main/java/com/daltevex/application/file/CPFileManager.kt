package com.daltevex.application.file

import com.daltevex.common.file.CPFile
import org.kamaeleo.window.CPWindow

/**
 * The CPFileManager is a class the manage the file that are opened for each
 * windows.
 */
interface CPFileManager {
    /**
     * Return the directory suggested for this window as the current directory.
     *
     * @param window The window
     * @return File the directory suggested, or null
     */
    fun getCurrentDirectory(window: CPWindow?): CPFile?

    /**
     * Return the current file opened in this window.
     *
     * @param window The window
     * @return the file opened in this window (null if there is no file associated with the document)
     */
    fun getFile(window: CPWindow?): CPFile?

    /**
     * Set the directory suggested for this window.
     *
     * @param window           The window
     * @param currentDirectory The directory suggested, or null
     */
    fun setWindowCurrentDirectory(window: CPWindow?, currentDirectory: CPFile?)

    /**
     * Set the file associated with the document of this window
     *
     * @param window The window
     * @param file The file
     */
    fun setFile(window: CPWindow?, file: CPFile?)

    /**
     * Remove all data associated with a window since it has been closed.
     *
     * @param window the window
     */
    fun removeWindow(window: CPWindow?)
}
