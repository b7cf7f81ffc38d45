/*
 * Abstract base for open commands; its label comes from the view property action.open.label, and
 * subclasses supply the rest.
 */
package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;

public abstract class OpenUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public OpenUICommand(DocumentBasedApplication application, View view) {
        super(view.getProperties().getProperty("action.open.label"));
    }
}
