/*
 * Command for opening a URL, whose label is read from the view's properties under the key
 * action.openurl.label.
 */
package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;

public class OpenURLUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public OpenURLUICommand(DocumentBasedApplication application, View view) {
        super(view.getProperties().getProperty("action.openurl.label"));
    }

    @Override
    public void execute(Object source) {
    }
}
