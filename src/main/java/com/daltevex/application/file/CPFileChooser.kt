package com.daltevex.application.file

import com.daltevex.common.file.CPFile
import com.daltevex.common.file.FileType
import java.awt.Component
import javax.swing.JFileChooser
import javax.swing.filechooser.FileFilter
import org.kamaeleo.window.CPWindow

/**
 * A CPFileChooser is a class which defines the behaviour of a dialog box to
 * prompt for a file
 */
class CPFileChooser {
    /**
     * The swing file chooser object
     */
    private var fileChooser: JFileChooser? = null

    /**
     * Used to convert from file filter to file type
     */
    private val map = HashMap<FileFilter, FileType>()

    /**
     * Used to convert from file type to file filter
     */
    private val reverseMap = HashMap<FileType?, FileFilter>()

    /**
     * Set the title of the file chooser dialog box
     * @param title The title
     */
    fun setTitle(title: String?) {
        fileChooser!!.dialogTitle = title
    }

    /**
     * Set the accepted file types of this file chooser dialog. Users will only
     * be able to select files of the passed file types.
     * @param fileTypes The list of accepted file types
     */
    fun setFileTypes(vararg fileTypes: FileType?) {
        // Resets the chooser's filters and both lookup maps together, so they cannot hold stale
        // entries from an earlier call.
        fileChooser!!.resetChoosableFileFilters()
        map.clear()
        reverseMap.clear()

        var first: FileFilter? = null
        for (fileType in fileTypes) {
            val extensions = fileType!!.extensions
            val wildCards = arrayOfNulls<String>(extensions!!.size)
            for (i in wildCards.indices) {
                wildCards[i] = "*." + fileType.extensions!![i]
            }

            // Each filter is named after its wild cards. Since equality and hashing use only
            // the name, file types with the same extensions share one key in map.
            val filter: FileFilter = object : AbstractFileFilter() {
                override val name: String
                    get() = wildCards.joinToString(" ")

                override val extensions: Array<String?>
                    get() = fileType.extensions

                override val defaultExtension: String
                    get() = fileType!!.extensions!![0]!!
            }
            // The first file type given becomes the selected filter.
            if (first == null) {
                first = filter
            }
            fileChooser!!.addChoosableFileFilter(filter)
            map[filter] = fileType
            // reverseMap is keyed by FileType, so a duplicate file type keeps only its last
            // filter.
            reverseMap[fileType] = filter
        }
        if (first != null) {
            // With no file types, the current filter is left as the reset set it.
            fileChooser!!.fileFilter = first
        }
    }

    /**
     * Show a dialog asking the user to choose a file which will be open in the
     * application
     * @param window The Parent window
     * @return A file path or null if canceled
     */
    fun showOpenDialog(window: CPWindow?): CPFile? {
        // Throws if window is null or the chooser has not been created through SwingFileChooser().
        val value = fileChooser!!.showOpenDialog(window!!.nativeWindow as Component?)
        return if (value == JFileChooser.APPROVE_OPTION) {
            val path = fileChooser!!.selectedFile
            CPFile(path)
        } else {
            null
        }
    }

    /**
     * Show a dialog asking the user to choose a file to save to
     * @param window The Parent window
     * @return A file path or null if canceled
     */
    fun showSaveDialog(window: CPWindow?): CPFile? {
        val value = fileChooser!!.showSaveDialog(window!!.nativeWindow as Component?)
        return if (value == JFileChooser.APPROVE_OPTION) {
            val path = fileChooser!!.selectedFile
            CPFile(path)
        } else {
            null
        }
    }

    /**
     * The current selected file type
     * @return The current selected file type
     */
    fun getSelectedFileType(): FileType? {
        // Because of the name-based equality of the filters, file types with the same extensions
        // resolve to the same type here.
        return map[fileChooser!!.fileFilter]
    }

    /**
     * Set the current selected file type
     * @param value The current selected file type
     */
    fun setSelectedFileType(value: FileType?) {
        // A file type that was never registered passes null to setFileFilter.
        fileChooser!!.fileFilter = reverseMap[value]
    }

    /**
     * Set the current directory of the file chooser.
     * @param currentDirectory The current directory.
     */
    fun setCurrentDirectory(currentDirectory: CPFile?) {
        fileChooser!!.currentDirectory = currentDirectory!!.nativeFile
    }

    /**
     * Set the selected file of the file chooser.
     * @param selectedFile The file to select.
     */
    fun setSelectedFile(selectedFile: CPFile?) {
        fileChooser!!.selectedFile = selectedFile!!.nativeFile
    }

    /**
     * Create and configure the underlying Swing file chooser
     */
    fun SwingFileChooser() {
        // Must run before any other method, because they all dereference fileChooser with !!.
        fileChooser = MFileChooser()
        fileChooser!!.fileSelectionMode = JFileChooser.FILES_ONLY
        // Removes the accept-all filter, so only the registered file types can be chosen.
        fileChooser!!.isAcceptAllFileFilterUsed = false
        fileChooser!!.isControlButtonsAreShown = true
    }
}
