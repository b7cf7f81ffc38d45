/*
 * Adapts a Swing JFileChooser, limited to directories, to CPDirectoryChooser; a title set
 * beforehand is used when showDialog opens the chooser's modal open dialog over the window's
 * native component.
 */
package com.daltevex.application.file

import java.awt.Component
import java.io.File
import javax.swing.JFileChooser
import com.daltevex.application.window.CPWindow
import javax.swing.JFrame

class SwingDirectoryChooser : CPDirectoryChooser<JFrame, File?> {
    private val fileChooser = JFileChooser()

    init {
        fileChooser.fileSelectionMode = JFileChooser.DIRECTORIES_ONLY
    }

    override fun setTitle(title: String?) {
        fileChooser.dialogTitle = title
    }

    override fun showDialog(window: CPWindow<JFrame, *>): File? {
        val accept = fileChooser.showOpenDialog(window.nativeWindow as Component?)
        // Cancelling or closing the dialog on error yields null rather than the previous
        // selection.
        return if (accept == JFileChooser.APPROVE_OPTION) fileChooser.selectedFile else null
    }
}
