/*
 * Tracks a current directory and a file for each window in two separate maps keyed by window.
 * Setters overwrite earlier values, getters return null for windows never set, and removeWindow
 * clears both maps for that window.
 */
package com.daltevex.application.file

import com.daltevex.common.file.CPFile
import org.kamaeleo.window.CPWindow
import java.util.HashMap

class DefaultFileManager : CPFileManager {
    override fun getCurrentDirectory(window: CPWindow?): CPFile? {
        return windowCurrentDirectory!![window]
    }

    override fun getFile(window: CPWindow?): CPFile? {
        return windowFile!![window]
    }

    override fun setWindowCurrentDirectory(window: CPWindow?, currentDirectory: CPFile?) {
        windowCurrentDirectory!![window] = currentDirectory
    }

    override fun setFile(window: CPWindow?, file: CPFile?) {
        windowFile!![window] = file
    }

    override fun removeWindow(window: CPWindow?) {
        windowCurrentDirectory!!.remove(window)
        windowFile!!.remove(window)
    }

    /**
     * HashMap accepts a null window as key, so null is stored like any other window.
     */
    private val windowCurrentDirectory: MutableMap<CPWindow?, CPFile?>? = HashMap()
    private val windowFile: MutableMap<CPWindow?, CPFile?>? = HashMap()
}
