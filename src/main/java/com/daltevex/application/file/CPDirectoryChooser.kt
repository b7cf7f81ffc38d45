package com.daltevex.application.file

import org.kamaeleo.window.CPWindow

/**
 * A CPDirectoryChooser is a class which defines the behaviour of a dialog box
 * to select a directory
 */
interface CPDirectoryChooser<F> {
    /**
     * Set the dialog box title
     * @param title The dialog box title
     */
    fun setTitle(title: String?)

    /**
     * Open a dialog box to choose a directory
     * @param window The parent window of the dialog box
     * @return The chosen directory or null if no directory was chosen
     */
    fun showDialog(window: CPWindow): F?
}
