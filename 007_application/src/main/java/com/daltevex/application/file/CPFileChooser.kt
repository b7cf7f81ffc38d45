/*
 * Wraps a JavaFX FileChooser so callers pass CPWindow and get CPFile back. The setters write into
 * the one chooser, so they must run before showOpenDialog or showSaveDialog to affect the dialog.
 */
package com.daltevex.application.file

import com.daltevex.common.file.CPFile
import com.daltevex.common.file.FileType
import javafx.stage.FileChooser
import org.mkui.window.CPWindow

class CPFileChooser {
    private val fileChooser = FileChooser()

    fun setTitle(title: String?) {
        fileChooser.title = title
    }

    fun showOpenDialog(window: CPWindow?): CPFile? {
        val file = fileChooser.showOpenDialog(window?.window)
        // null when the dialog was cancelled
        return if (file != null) CPFile(file) else null
    }

    fun showSaveDialog(window: CPWindow?): CPFile? {
        val file = fileChooser.showSaveDialog(window?.window)
        // null when the dialog was cancelled
        return if (file != null) CPFile(file) else null
    }

    fun setFileTypes(vararg fileTypes: FileType) {
        // Clearing first means each call replaces the earlier filters instead of adding to them.
        fileChooser.extensionFilters.clear()
        fileTypes.forEach {
            // JavaFX filters take glob patterns, so each bare extension gets a "*." prefix: csv
            // and txt become *.csv and *.txt.
            val extensionsWithStars = Array(it.extensions.size) { i -> "*." + it.extensions[i] }
            fileChooser.extensionFilters.add(FileChooser.ExtensionFilter(it.description, *extensionsWithStars))
        }
    }

    fun getSelectedFileType(): FileType? {
        return null
    }

    fun setSelectedFileType(value: FileType?) {
    }

    /**
     * currentDirectory must not be null, or the !! throws before the chooser is touched.
     */
    fun setCurrentDirectory(currentDirectory: CPFile?) {
        fileChooser.initialDirectory = currentDirectory!!.nativeFile
    }

    fun setSelectedFile(selectedFile: CPFile?) {
        fileChooser.initialFileName = selectedFile!!.nativeFile.name
    }

}
