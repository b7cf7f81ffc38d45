package com.daltevex.application.treemap.document;

import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;

/**
 * The datasets a server offers, as commands that open them as treemap documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    public PopulateOpenDatasetCommand(TreeMapApplication application, CPWindow window, String server) {
        // Each dataset filename becomes an OpenDatasetCommand for this window; s is the server
        // argument the lambda receives from the superclass.
        super(server, (s, filename) -> new OpenDatasetCommand<Window, Component>(application, window, s, filename));
    }
}
