/*
 * Menu command that opens a fresh document in a new window, labelled from the view property
 * action.new.label.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.AbstractUICommand;

public class NewUICommand extends AbstractUICommand {

    private DocumentBasedApplication application;

    public NewUICommand(DocumentBasedApplication application, View view) {
        super(view.getProperties().getProperty("action.new.label"));
        this.application = application;
    }

    @Override
    public void execute(Object source) {
        // The window is created first because createView needs it, and setup then binds that
        // window to the new view.
        CPWindow newWindow = application.createWindow();
        Document document = application.newDocument();
        application.setup(newWindow, application.createView(newWindow, document));
    }

}
