package com.daltevex.application.high_d.document;

import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;

/**
 * The datasets a server offers, as commands that open them as High-D documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    private final HighDApplication application;
    private final CPWindow window;

    public PopulateOpenDatasetCommand(HighDApplication application, CPWindow window, String server) {
        super(server);
        this.application = application;
        this.window = window;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Command createOpenCommand(String server, String filename) {
        return new OpenDatasetCommand<Window, Component>(application, window, server, filename);
    }
}
