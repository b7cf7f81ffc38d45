/*
 * Base implementation of DocumentBasedApplication that fills in defaults: an empty init, global
 * properties created once and shared, fresh local properties layered on that shared global set,
 * closing a view by calling its own close, no reload command, and command execution on the calling
 * thread. Subclasses still supply stop, document creation, opening, saving and view setup.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.application.properties.GlobalDocumentBasedApplicationProperties
import com.daltevex.application.properties.LocalDocumentBasedApplicationProperties
import com.daltevex.common.command.Command
import com.daltevex.common.command.UICommand

abstract class AbstractDocumentBasedApplication<D : Document, V : View<D>> :
    DocumentBasedApplication<D, V> {

    override fun init() {
        // nothing
    }

    private var globalPropertiesValue: DocumentBasedApplicationProperties? = null

    /**
     * Builds the global properties on first read and caches them in globalPropertiesValue, so
     * every local properties object shares one global instance.
     */
    private val globalProperties: DocumentBasedApplicationProperties?
        get() {
            if (globalPropertiesValue == null) {
                globalPropertiesValue = createGlobalProperties()
            }
            return globalPropertiesValue
        }

    protected fun createGlobalProperties(): DocumentBasedApplicationProperties? {
        return GlobalDocumentBasedApplicationProperties()
    }

    override fun createLocalProperties(): DocumentBasedApplicationProperties? {
        return LocalDocumentBasedApplicationProperties(globalProperties!!)
    }

    override fun closeView(view: V?) {
        view!!.close()
    }

    override fun getReloadCommand(view: V?): UICommand? {
        return null
    }

    /**
     * Runs the command at once on the calling thread; runAsyncBackground below does the same, so
     * neither call is actually asynchronous here.
     */
    override fun runAsyncUIThread(command: Command) {
        command.execute()
    }

    override fun runAsyncBackground(command: Command) {
        command.execute()
    }
}
