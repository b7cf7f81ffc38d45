/*
 * UI command labelled from the view's ACTION_CLOSE_LABEL property; when executed, it asks the
 * application to close the view it was built for.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand

class CloseUICommand<D: Document>(private val application: DocumentBasedApplication<D, View<D>>, view: View<D>) :
    AbstractUICommand(view.properties.getProperty(DocumentBasedApplicationProperties.ACTION_CLOSE_LABEL)) {

    private val view: View<D>? = view

    override fun execute(source: Any?) {
        application.closeView(view)
    }
}
