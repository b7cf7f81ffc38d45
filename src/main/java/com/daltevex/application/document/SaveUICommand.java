/*
 * Save command whose title is the fixed text Save rather than a value from the view's properties.
 */
package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;

public class SaveUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public SaveUICommand(DocumentBasedApplication application, View view) {
        super("Save");
    }

    @Override
    public void execute(Object source) {
    }
}
