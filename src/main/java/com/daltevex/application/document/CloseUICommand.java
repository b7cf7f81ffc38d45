/*
 * Menu command for closing, whose label is read from the view's properties under the key
 * action.close.label.
 */
package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;

public class CloseUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public CloseUICommand(DocumentBasedApplication application, View view) {
        super(view.getProperties().getProperty("action.close.label"));
    }

    @Override
    public void execute(Object source) {
    }
}
