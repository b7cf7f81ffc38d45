package com.daltevex.application.high_d.document;

import com.daltevex.application.document.AbstractPopulateOpenDatasetCommand;
import com.daltevex.application.window.CPWindow;

/**
 * The datasets a server offers, as commands that open them as High-D documents in the window.
 */
public class PopulateOpenDatasetCommand<Window, Component> extends AbstractPopulateOpenDatasetCommand {

    public PopulateOpenDatasetCommand(HighDApplication application, CPWindow window, String server) {
        // One OpenDatasetCommand is built per filename the server lists, each bound to this
        // application and window.
        super(server, (s, filename) -> new OpenDatasetCommand<Window, Component>(application, window, s, filename));
    }
}
