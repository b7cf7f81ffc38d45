/*
 * Save-as command whose title is the fixed text Save as rather than a value from the view's
 * properties.
 */
package com.daltevex.application.document;

import com.daltevex.common.command.AbstractUICommand;

public class SaveAsUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public SaveAsUICommand(DocumentBasedApplication application, View view) {
        super("Save as");
    }

    @Override
    public void execute(Object source) {
    }
}
