package com.daltevex.application.file

import java.io.File
import javafx.stage.DirectoryChooser
import org.mkui.window.CPWindow

class JavaFXDirectoryChooser : CPDirectoryChooser<File> {
    override fun setTitle(title: String?) {
        directoryChooser.title = title
    }

    override fun showDialog(stage: CPWindow): File {
        // The chooser returns null when the dialog is cancelled, even though the declared return
        // type is non-null.
        val file = directoryChooser.showDialog(stage.window)
        return file
    }

    private val directoryChooser = DirectoryChooser()

}
