/*
 * Extends the AWT desktop so that file-open requests from an Install4J launcher's startup
 * notifications reach the given OpenFilesHandler. Only open-file registration is redirected, and
 * the other handlers still go to the AWT Desktop.
 */
package com.daltevex.application.document.swing

import com.install4j.api.launcher.StartupNotification
import com.install4j.api.launcher.StartupNotification.Listener
import com.install4j.api.launcher.StartupNotification.registerStartupListener
import com.daltevex.common.logging.Logging
import java.awt.Desktop
import java.awt.desktop.OpenFilesEvent
import java.awt.desktop.OpenFilesHandler
import java.io.File
import java.util.regex.Pattern
import javax.swing.SwingUtilities

internal class Install4JDesktop : DesktopDesktop() {
    private val startupNotification: Class<StartupNotification>? = StartupNotification::class.java

    override fun isSupported(action: Desktop.Action): Boolean {
        // This reads as (class present and action is APP_OPEN_FILE) or AWT support, because &&
        // binds tighter than ||.
        return startupNotification!=null && action == Desktop.Action.APP_OPEN_FILE || super.isSupported(action)
    }

    override fun setOpenFileHandler(openFileHandler: OpenFilesHandler) {
        val listener = Listener { arguments ->
            try {
                if (arguments != null) {
                    val files: MutableList<File> = ArrayList()
                    // Splits the arguments on whitespace, keeping quoted paths together
                    val m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*").matcher(arguments)
                    // Example: the text "/a b/c.txt" d.txt, with its quotes, yields the groups "/a
                    // b/c.txt" (quotes included) and d.txt.
                    while (m.find()) {
                        val file = m.group(1)
                        // Quotes are removed from the matched group before building the File.
                        files.add(File(file.replace("\"", "")))
                    }
                    // The handler runs later on the Swing event thread, with the parsed files and
                    // a null search term.
                    SwingUtilities.invokeLater { openFileHandler.openFiles(OpenFilesEvent(files, null)) }
                }
            } catch (e: Exception) {
                // Parsing errors are logged on the event thread and not rethrown to the launcher.
                SwingUtilities.invokeLater {
                    Logging.getInstance().process(e)
                }
            }
        }
        registerStartupListener(listener)
     }
}
