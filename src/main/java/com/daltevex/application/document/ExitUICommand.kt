/*
 * UI command labelled from the view's ACTION_EXIT_LABEL property; when executed, it stops the
 * whole application, not just this view.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand

class ExitUICommand<D: Document>(private val application: DocumentBasedApplication<D, View<D>>, view: View<D>) :
    AbstractUICommand(view.properties.getProperty(DocumentBasedApplicationProperties.ACTION_EXIT_LABEL)) {

    override fun execute(source: Any?) {
        application.stop()
    }
}
