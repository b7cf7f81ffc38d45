package com.daltevex.application.file

import java.io.File
import javafx.stage.DirectoryChooser
import javafx.stage.Stage
import com.daltevex.application.window.CPWindow

class JavaFXDirectoryChooser : CPDirectoryChooser<Stage, File?> {
    override fun setTitle(title: String?) {
        directoryChooser.title = title
    }

    override fun showDialog(stage: CPWindow<Stage, *>): File? {
        // The chooser returns null when the dialog is cancelled.
        val file = directoryChooser.showDialog(stage.nativeWindow)
        return file
    }

    private val directoryChooser = DirectoryChooser()

}
